/*
 * Detects the soft keyboard opening and closing by re-measuring the window's visible frame on
 * every global layout pass of the decor view, then reporting a change of more than 200 px to the
 * listener. setListener is the only way in. The instance it creates is kept alive by the layout
 * listener it registers, and that listener holds the last measured height between passes.
 */
package uni.UNIEE3DDE7.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 文件名：SoftKeyBoardListener
 * 描    述：根据窗口可见高度的变化（超过 200px）判断软键盘弹出/收起
 */
public class SoftKeyBoardListener {

    /**
     * Last visible height, used as the baseline. 0 means no layout pass has run yet.
     */
    private int rootViewVisibleHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first pass only records the baseline, so a keyboard already open at that moment
            // is never reported.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
            } else if (rootViewVisibleHeight - visibleHeight > 200) {
                // Example: baseline 1920, visible 1100, so the frame shrank by 820 (> 200),
                // keyBoardShow(820) is called and the baseline becomes 1100. A change of 200 or
                // less leaves the baseline unchanged.
                listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                rootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                // Example: baseline 1100, visible 1920, so keyBoardHide(820) is called and the
                // baseline returns to 1920.
                listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
