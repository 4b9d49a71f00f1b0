/*
 * Tells whether a string is null or has no characters.
 */
package uni.UNIEE3DDE7.widght.version;

/**
 * 判空工具
 */
public class CheckUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
