/*
 * Base class for the app's dialogs. The constructor inflates the subclass layout, gives the window
 * a transparent background, size and gravity, and allows cancelling by back press or outside touch
 * before it calls setView. The shorter constructors use the Dialog_Standard theme, and the
 * one-argument form also uses wrap-content size, centred.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import uni.UNIEE3DDE7.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.Dialog_Standard, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public BaseDialog(Context context, int width, int height, int gravity) {
        this(context, R.style.Dialog_Standard, width, height, gravity);
    }

    public BaseDialog(Context context, int theme, int width, int height, int gravity) {
        super(context, theme);


        // This is called from the constructor, so layoutID and setView run before any subclass
        // constructor body, and fields assigned in those bodies are still null at that point.
        setContentView(layoutID());
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.defualt_dilaog_animation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = gravity;

        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setView();
    }

    public abstract void setView();

    public abstract int layoutID();

}
