/*
 * Holds a status code and a page of comments with isLoadMore; each comment has id, avatar,
 * username, time, content, and zan and is_zan ints.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class VideoCommentsListBean {
    public int code;
    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;
        public boolean isLoadMore;

        public static class DataBean {
            public String id;
            public String avatar;
            public String username;
            public String create_time;
            public String content;
            public int zan;
            public int is_zan;
        }
    }
}
