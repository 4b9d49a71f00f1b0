/*
 * Holds a status code and a message, with no data part.
 */
package uni.UNIEE3DDE7.bean;

public class UploadVideoReleaseBean {
    public int code;
    public String message;
}
