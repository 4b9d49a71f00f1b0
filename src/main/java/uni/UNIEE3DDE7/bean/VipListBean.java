/*
 * Holds a status code and a list of VIP levels; each level is Serializable and has id, name,
 * price, is_buy, grade, vip_url and describe.
 */
package uni.UNIEE3DDE7.bean;

import java.io.Serializable;
import java.util.List;

public class VipListBean {
    public int code;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String id;
        public String name;
        public String price;
        public int is_buy;
        public int grade;
        public String vip_url;
        public String describe;
    }
}
