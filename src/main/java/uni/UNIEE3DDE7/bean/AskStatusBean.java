/*
 * Holds only a numeric status code, kept as a public field.
 */
package uni.UNIEE3DDE7.bean;

public class AskStatusBean {
    public int code;
}
