/*
 * Shows a wrap-content, centred dialog whose close image and finish-task image forward taps to an
 * optional IntegralWarningListener. Building it runs BaseDialog first, which inflates the layout
 * and calls setView to bind both views before mContext is stored. The caller then attaches the
 * listener with setOnIntegralWarningListener.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import uni.UNIEE3DDE7.R;

/**
 * 积分警告
 */
public class IntegralWarningDialog extends BaseDialog implements View.OnClickListener {

    private final Context mContext;

    private ImageView iv_close_integral_warning;
    private ImageView btn_finish_task;

    private IntegralWarningListener mListener;

    public IntegralWarningDialog(Context mContext) {
        super(mContext, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        this.mContext = mContext;
    }

    @Override
    public void setView() {
        // This runs after BaseDialog's animation setup, so passing zero removes the window
        // animation for this dialog.
        getWindow().setWindowAnimations(0);
        iv_close_integral_warning = findViewById(R.id.iv_close_integral_warning);
        btn_finish_task = findViewById(R.id.btn_finish_task);
        iv_close_integral_warning.setOnClickListener(this);
        btn_finish_task.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps made while no listener is set are dropped, and the dialog stays open in either
        // case. An outside touch or a back press still cancels it without any callback.
        switch (v.getId()) {
            case R.id.iv_close_integral_warning:
                if (mListener != null)
                    mListener.closeDialog();
                break;
            case R.id.btn_finish_task:
                if (mListener != null)
                    mListener.WelfareDialog();
                break;
        }
    }

    public void setOnIntegralWarningListener(IntegralWarningListener listener) {
        this.mListener = listener;
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_integtal_warning;
    }


    public interface IntegralWarningListener {
        void closeDialog();
        void WelfareDialog();
    }
}
