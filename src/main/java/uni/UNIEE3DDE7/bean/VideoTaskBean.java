/*
 * Holds a status code and a message string, nothing more.
 */
package uni.UNIEE3DDE7.bean;

public class VideoTaskBean {
    public int code;
    public String message;
}
