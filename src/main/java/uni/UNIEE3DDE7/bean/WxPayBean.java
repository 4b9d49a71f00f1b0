/*
 * Holds status code, message and payment fields, all strings, including money and params.
 */
package uni.UNIEE3DDE7.bean;

import com.google.gson.annotations.SerializedName;

public class WxPayBean {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String money;
        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
        /**
         * package is a Java keyword, so Gson maps the JSON key package onto packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String params;
    }
}
