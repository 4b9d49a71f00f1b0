/*
 * Shows or hides the soft keyboard. showSoftInput makes the field focusable, focuses it, and posts
 * the show request onto the field's own queue. closeKeybord hides the keyboard using the window
 * token of the focused view, or of the decor view when nothing has focus.
 */
package uni.UNIEE3DDE7.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 文件名：KeybordUtil
 * 描    述：软键盘显示/隐藏
 */
public class KeybordUtil {

    /**
     * 输入框获取焦点并弹出软键盘（输入框尚未显示时，等其附加到窗口后再弹出）
     */
    public static void showSoftInput(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.post(() -> imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT));
    }

    /**
     * 隐藏软键盘
     */
    public static void closeKeybord(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard whether it was shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
