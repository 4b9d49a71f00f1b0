/*
 * Formats a double with two decimals; Locale.ROOT keeps a dot as separator under any device
 * locale.
 */
package uni.UNIEE3DDE7.utils;

import java.util.Locale;

/**
 * 文件名：KeepTwoDecimalPlacesUtil
 * 描    述：保留两位小数（四舍五入），如 2.5 -> "2.50"
 */
public class KeepTwoDecimalPlacesUtil {

    public static String keepTwo(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
