/*
 * Holds a status code and a message string as public fields.
 */
package uni.UNIEE3DDE7.bean;

public class AdvertiserDataBean {
    public int code;
    public String message;
}
