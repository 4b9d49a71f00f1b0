/*
 * Holds a status code, a coupon count and a coupon list; each coupon carries a select flag beside
 * its id, name and deduction price.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class CouponCarListBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public int count;
        public List<ListBean> list;

        public static class ListBean {
            public boolean select;
            public String id;
            public String coupon_name;
            public String deduction_price;
        }
    }
}
