/*
 * Holds a status code, a message and one page of videos with total and isLoadMore; each video
 * carries media URLs, author and text, the zhen_ counters, int flags such as is_zan, is_coll and
 * is_follow, a linked product, and limit, duration and reward fields.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class VideoListBean {
    public int code;
    public String message;
    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;
        public int total;
        public boolean isLoadMore;

        public static class DataBean {
            public String id;
            public String uid;
            public String video_url;
            public String cover_pic;
            public String title;
            public String content;
            public String avatar;
            public String create_time;
            public int status;
            public int is_show;
            public int zhen_zan;
            public int zhen_mess;
            public int zhen_coll;
            public int zhen_zhuan;
            public int is_zan;
            public int is_coll;
            public int is_follow;
            public int product_id;
            public String product_name;
            public String product_price;
            public String product_default_img;
            public String sale_count;
            public int fvalid;
            public int min;
            public int max;
            /**
             * duration is the only long; product_id is an int, while product_price and sale_count
             * are strings.
             */
            public long duration;
            public int is_switch;
            public String single_award;
            public int is_reward;
        }
    }
}
