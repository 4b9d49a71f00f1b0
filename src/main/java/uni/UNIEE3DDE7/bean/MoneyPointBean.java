/*
 * Holds a status code, point_amount as a string, and the int flags is_vip, plane, is_wechat,
 * is_jifen and pay_type.
 */
package uni.UNIEE3DDE7.bean;

public class MoneyPointBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String point_amount;
        public int is_vip;
        public int plane;
        public int is_wechat;
        public int is_jifen;
        public int pay_type;
    }
}
