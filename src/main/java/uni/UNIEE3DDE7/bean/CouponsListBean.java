/*
 * Holds a status code and a list of coupons with name, deduction price, category name and title.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class CouponsListBean {
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        public String coupon_name;
        public String deduction_price;
        public String category_name;
        public String coupon_title;
    }
}
