/*
 * Holds a status code and a message only.
 */
package uni.UNIEE3DDE7.bean;

public class SucTaskBean {
    public int code;
    public String message;
}
