/*
 * Holds a status code and, under data, img_path and address strings.
 */
package uni.UNIEE3DDE7.bean;

public class QRImageBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String img_path;
        public String address;
    }
}
