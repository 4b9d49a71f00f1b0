/*
 * Holds a status code and a list of collected products, each with image, price, name, description
 * and product_id as strings.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class ProductCollectListBean {
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        public String product_default_img;
        public String product_price;
        public String product_name;
        public String product_desc;
        public String product_id;
    }
}
