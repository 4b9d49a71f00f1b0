/*
 * Holds a status code and one order; only the inner DataBean is Serializable, so the order alone
 * can travel in an Intent.
 */
package uni.UNIEE3DDE7.bean;

import java.io.Serializable;

public class PayBillBean {
    public int code;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String order_sn;
        public String total_money;
        public String product_key;
        public int status;
        public String dis_money;
        public String body;
    }
}
