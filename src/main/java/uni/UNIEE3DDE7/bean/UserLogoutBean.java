/*
 * Holds only a numeric status code, with no message or data.
 */
package uni.UNIEE3DDE7.bean;

public class UserLogoutBean {
    public int code;
}
