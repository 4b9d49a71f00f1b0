/*
 * Holds a status code and video settings: title, content, is_switch, award_point, single_award and
 * duration.
 */
package uni.UNIEE3DDE7.bean;

public class VideoDataBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String title;
        public String content;
        public int is_switch;
        public String award_point;
        public String single_award;
        public String duration;
    }
}
