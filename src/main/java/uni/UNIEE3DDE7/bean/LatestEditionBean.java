/*
 * Holds a status code and version data: two URLs, android version, description and is_force as an
 * int.
 */
package uni.UNIEE3DDE7.bean;

public class LatestEditionBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String url;
        public String jump_url;
        public String android_version;
        public String android_describe;
        public int is_force;
    }
}
