/*
 * Holds only a numeric status code, kept as a public field.
 */
package uni.UNIEE3DDE7.bean;

public class VideoLikeBean {
    public int code;
}
