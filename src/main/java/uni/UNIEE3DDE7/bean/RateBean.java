/*
 * Holds a status code, the rate as a string, and is_pay.
 */
package uni.UNIEE3DDE7.bean;

public class RateBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String rate;
        public int is_pay;
    }
}
