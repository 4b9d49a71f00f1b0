/*
 * Holds a status code and the user record: strings for avatar, username, mobile and the VIP
 * fields, ints for id, grade and the status flags.
 */
package uni.UNIEE3DDE7.bean;

public class UserBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String avatar;
        public int id;
        public String username;
        public String mobile;
        public String vip_url;
        public String vip_name;
        public int grade;
        public String expire_vip;
        public int is_upgrade;
        public int identity_status;
        public int video_status;
    }
}
