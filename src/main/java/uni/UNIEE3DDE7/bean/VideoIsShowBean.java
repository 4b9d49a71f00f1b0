/*
 * Holds a status code and a message string, with no data.
 */
package uni.UNIEE3DDE7.bean;

public class VideoIsShowBean {
    public int code;
    public String message;
}
