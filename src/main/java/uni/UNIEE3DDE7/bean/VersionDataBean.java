/*
 * Holds a list of android_version and create_time pairs, with no status code field.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class VersionDataBean {
    public List<DataBean> data;

    public static class DataBean {
        public String android_version;
        public String create_time;
    }
}
