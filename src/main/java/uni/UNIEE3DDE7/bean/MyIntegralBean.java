/*
 * Holds a status code and four strings under data: rvc, gds, gs and coupon.
 */
package uni.UNIEE3DDE7.bean;

public class MyIntegralBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String rvc;
        public String gds;
        public String gs;
        public String coupon;
    }
}
