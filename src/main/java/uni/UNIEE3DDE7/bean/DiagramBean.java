/*
 * Holds a status code and, one level down as data.data, a list of index photos with jump URLs.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class DiagramBean {
    public int code;
    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String index_photo;
            public String jump_url;
        }
    }
}
