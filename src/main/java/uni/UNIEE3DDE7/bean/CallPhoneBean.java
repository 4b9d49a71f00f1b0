/*
 * Holds a status code and a list of phone numbers with titles.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class CallPhoneBean {
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        public String phone;
        public String title;
    }
}
