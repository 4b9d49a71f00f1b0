/*
 * Shows short or long toasts with the context from Application.getContextObject(), so callers pass
 * only text. Call it on the main thread.
 */
package uni.UNIEE3DDE7.widght;

import android.widget.Toast;

import uni.UNIEE3DDE7.app.Application;

/**
 * 文件名：ToastUtil
 * 描    述：吐司工具，使用 Application 的 Context，调用处无需传入
 */
public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(Application.getContextObject(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(Application.getContextObject(), msg, Toast.LENGTH_LONG).show();
    }
}
