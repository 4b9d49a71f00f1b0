/*
 * Holds a status code and a banner list under data, each with banners_url and jump_url strings.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class HomeBannerBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public List<BannerBean> banner;

        public static class BannerBean {
            public String banners_url;
            public String jump_url;
        }
    }
}
