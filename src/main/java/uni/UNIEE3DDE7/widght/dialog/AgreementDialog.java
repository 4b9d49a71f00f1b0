/*
 * Shows the agreement dialog full-width and centred, and turns taps on its agree and disagree
 * buttons into calls on an optional AgreementListener. BaseDialog's constructor inflates the
 * layout and runs setView before this constructor's body, so the buttons are wired first and
 * mContext is stored afterwards. The listener can be attached at any time before a tap.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.widght.textview.SpanTouchFixTextView;

/**
 * 协议弹框
 */
public class AgreementDialog extends BaseDialog implements View.OnClickListener {

    private final Context mContext;
    private TextView btn_unagreee_submit;
    private TextView btn_agreee_submit;
    private SpanTouchFixTextView tv_app_agreement;
    private AgreementListener mListener;

    public AgreementDialog(Context mContext) {
        super(mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        this.mContext = mContext;
    }

    @Override
    public void setView() {
        // This runs after BaseDialog has applied its animation style, so the zero replaces that
        // style and the dialog appears without a window animation.
        getWindow().setWindowAnimations(0);
        btn_unagreee_submit = findViewById(R.id.btn_unagreee_submit);
        btn_agreee_submit = findViewById(R.id.btn_agreee_submit);
        tv_app_agreement = findViewById(R.id.tv_app_agreement);
        btn_unagreee_submit.setOnClickListener(this);
        btn_agreee_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the dialog, so the listener must close it.
        switch (v.getId()) {
            case R.id.btn_agreee_submit://同意
                if (mListener != null)
                    mListener.agreeSubmit();
                break;
            case R.id.btn_unagreee_submit://不同意
                if (mListener != null)
                    mListener.unAgreeSubmit();
                break;
        }
    }

    public void setOnAgreementListener(AgreementListener listener) {
        this.mListener = listener;
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_agreement_layout;
    }

    public interface AgreementListener {

        void agreeSubmit();

        void unAgreeSubmit();
    }
}
