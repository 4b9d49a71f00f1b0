/*
 * Shows a full-width, centred dialog with a cancel button and a confirm button, and reports taps
 * on them to an optional TradePasswordListener. BaseDialog's constructor calls layoutID and
 * setView before mContext is assigned here, so the buttons are wired at construction. A listener
 * can be set at any time before a tap.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uni.UNIEE3DDE7.R;

/**
 * 支付密码弹窗
 */
public class IntegralRewardDialog extends BaseDialog implements View.OnClickListener {

    private final Context mContext;

    private TextView btn_cancel_pay;
    private TextView btn_confirm_pay;

    private TradePasswordListener mListener;

    public IntegralRewardDialog(Context mContext) {
        super(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        this.mContext = mContext;
    }

    @Override
    public void setView() {
        // The zero overrides the animation that BaseDialog set just before calling setView, so the
        // dialog shows without one.
        getWindow().setWindowAnimations(0);
        btn_cancel_pay = findViewById(R.id.btn_cancel_pay);
        btn_confirm_pay = findViewById(R.id.btn_confirm_pay);
        btn_cancel_pay.setOnClickListener(this);
        btn_confirm_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing, and neither branch closes the dialog.
        switch (v.getId()) {
            case R.id.btn_cancel_pay:
                if (mListener != null)
                    mListener.cancelPay();
                break;
            case R.id.btn_confirm_pay:
                if (mListener != null)
                    mListener.confirmPay();
                break;
        }
    }

    public void setOnTradePasswordListente(TradePasswordListener listener) {
        this.mListener = listener;
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_trade_password;
    }


    public interface TradePasswordListener {
        void cancelPay();
        void confirmPay();
    }
}
