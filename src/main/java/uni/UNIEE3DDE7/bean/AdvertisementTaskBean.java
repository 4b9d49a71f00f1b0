/*
 * Holds a numeric status code and a message, with no behaviour.
 */
package uni.UNIEE3DDE7.bean;

public class AdvertisementTaskBean {
    public int code;
    public String message;
}
