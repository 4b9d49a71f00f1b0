/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a close image and a pay
 * button, and forwards taps on them to an optional PaymentMoneyListener. BaseDialog's constructor
 * inflates dialog_payment_money and calls setView, which binds both views, before mContext is
 * assigned here.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import uni.UNIEE3DDE7.R;

/**
 * 支付弹窗
 */
public class PaymentMoneyDialog extends BaseDialog implements View.OnClickListener {

    private final Context mContext;

    private ImageView btn_close_dialog;
    private TextView btn_immediately_pay;

    private PaymentMoneyListener mListener;

    public PaymentMoneyDialog(Context mContext) {
        super(mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.mContext = mContext;
    }

    @Override
    public void setView() {
        // setView runs after BaseDialog has applied its animation style, so this zero replaces
        // that style and the dialog appears without animation.
        getWindow().setWindowAnimations(0);
        btn_close_dialog = findViewById(R.id.btn_close_dialog);
        btn_immediately_pay = findViewById(R.id.btn_immediately_pay);
        btn_close_dialog.setOnClickListener(this);
        btn_immediately_pay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The dialog never dismisses itself here; the listener decides whether it closes. If the
        // listener is null, the tap is ignored.
        switch (v.getId()) {
            case R.id.btn_close_dialog://关闭
                if (mListener != null)
                    mListener.closeDialog();
                break;
            case R.id.btn_immediately_pay://支付
                if (mListener != null)
                    mListener.immediatelyPay();
                break;
        }
    }


    public void setOnPaymentMoneyListente(PaymentMoneyListener listener) {
        this.mListener = listener;
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_payment_money;
    }


    public interface PaymentMoneyListener {
        void closeDialog();
        void immediatelyPay();
    }

}
