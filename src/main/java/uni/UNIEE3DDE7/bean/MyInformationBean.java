/*
 * Holds a status code and profile fields under data; every field is a string, including the
 * birthday and the province, city and area ids.
 */
package uni.UNIEE3DDE7.bean;

public class MyInformationBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String avatar;
        public String username;
        public String motto;
        public String mobile;
        public String sex;
        public String birthday;
        public String city_name;
        public String province_id;
        public String city_id;
        public String area_id;
    }
}
