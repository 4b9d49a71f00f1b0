/*
 * Holds a status code and one share entry: URL, product name, description and image.
 */
package uni.UNIEE3DDE7.bean;

public class FormShareBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String url;
        public String product_name;
        public String product_desc;
        public String product_default_img;
    }
}
