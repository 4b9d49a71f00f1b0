/*
 * Holds a status code and one page of task records nested as data.list.data with isLoadMore; each
 * record has task name, creation time, int type and task_value string.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class RvcRecordBean {
    public int code;
    public DataBeanX data;

    public static class DataBeanX {
        public ListBean list;

        public static class ListBean {
            public List<DataBean> data;
            public boolean isLoadMore;

            public static class DataBean {
                public String task_name;
                public String create_time;
                public int type;
                public String task_value;
            }
        }
    }
}
