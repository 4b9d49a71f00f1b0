/*
 * Holds a status code and a single url string under data.
 */
package uni.UNIEE3DDE7.bean;

public class GengXinBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String url;
    }
}
