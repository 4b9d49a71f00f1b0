/*
 * Holds a status code, an is_complete int, and a list of reward tasks with key, name and value
 * strings.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class VideoTaskRewardBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;
        public int is_complete;

        public static class ListBean {
            public String task_key;
            public String task_name;
            public String task_value;
        }
    }
}
