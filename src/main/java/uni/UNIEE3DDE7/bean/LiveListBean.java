/*
 * Holds a status code and a list under data.list, each entry with image URL, subject, pv and
 * webinar_id strings.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class LiveListBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public String img_url;
            public String subject;
            public String pv;
            public String webinar_id;
        }
    }
}
