/*
 * Holds a status code and a message only, with no data part.
 */
package uni.UNIEE3DDE7.bean;

public class LoginSendBean {
    public int code;
    public String message;
}
