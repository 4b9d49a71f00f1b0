/*
 * Holds a status code and one page of gs records as data.list, with isLoadMore and end_time beside
 * it; each record holds times, description, int type and money strings.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class GSRecordBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;
        public boolean isLoadMore;
        public String end_time;

        public static class ListBean {
            public String create_time;
            public String order_describe;
            public int type;
            public String total_money;
            public String refund_money;
        }
    }
}
