/*
 * Sets ValueAnimator's private static sDurationScale to 1 through reflection. Any failure is
 * printed and leaves the scale as it was.
 */
package uni.UNIEE3DDE7.utils.adsdk;

import android.animation.ValueAnimator;

import java.lang.reflect.Field;

/**
 * 文件名：ValueAnimatorUtils
 * 描    述：系统关闭或缩放动画时，把 ValueAnimator 的时长缩放恢复为 1，倒计时动画按真实时长运行
 */
public class ValueAnimatorUtils {

    public static void resetDurationScale() {
        try {
            Field field = ValueAnimator.class.getDeclaredField("sDurationScale");
            field.setAccessible(true);
            // The target is null because the field is static.
            field.setFloat(null, 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
