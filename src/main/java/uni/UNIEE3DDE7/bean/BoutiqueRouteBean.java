/*
 * Holds a status code and a list of product entries; price and num are strings, not numbers.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class BoutiqueRouteBean {
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        public String product_name;
        public String product_price;
        public String num;
        public String product_default_img;
        public String jump_url;
    }
}
