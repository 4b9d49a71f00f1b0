/*
 * Lets the activity's layout extend under the status bar and tints the bar black at the given
 * opacity. It then moves the Toolbar's contents down by the system status bar height so they sit
 * below the bar. Each call adds the height again, so call it once per toolbar.
 */
package uni.UNIEE3DDE7.utils.qr;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

/**
 * 文件名：StatusBarUtils
 * 描    述：沉浸式状态栏，Toolbar 下移一个状态栏高度
 */
public class StatusBarUtils {

    /**
     * @param alpha 状态栏黑色遮罩透明度 0~1
     */
    public static void immersiveStatusBar(Activity activity, Toolbar toolbar, float alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Existing UI flags are kept by OR-ing the two layout flags onto them.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Example: alpha 0.4 gives (int)(0.4 × 255) = 102 as the alpha of an otherwise black
        // colour.
        window.setStatusBarColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        if (toolbar != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // If the system dimension is not found, the height is 0 and the toolbar is left where
            // it is.
            int statusBarHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            // Only a fixed pixel height is enlarged (e.g. 56 dp becomes 56 dp plus the status
            // bar). MATCH_PARENT and WRAP_CONTENT are negative constants, so they are skipped, and
            // the padding alone moves the content.
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
            }
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }
}
