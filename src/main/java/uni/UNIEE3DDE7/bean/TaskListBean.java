/*
 * Holds a status code, the rvc_total string and a task list whose entries carry counts num and
 * total_num, is_attestation, image path and content.
 */
package uni.UNIEE3DDE7.bean;

import java.io.Serializable;
import java.util.List;

public class TaskListBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String rvc_total;
        public List<ListBean> list;

        /**
         * Only ListBean is Serializable, so a single task, not the whole answer, can be put into
         * an Intent.
         */
        public static class ListBean implements Serializable {
            public String task_key;
            public String task_name;
            public int num;
            public String task_value;
            public int total_num;
            public int is_attestation;
            public String img_path;
            public String task_content;
        }
    }
}
