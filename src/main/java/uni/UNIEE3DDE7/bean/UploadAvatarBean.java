/*
 * Holds status code, message and the new avatar string under data.
 */
package uni.UNIEE3DDE7.bean;

public class UploadAvatarBean {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String avatar;
    }
}
