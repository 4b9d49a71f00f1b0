/*
 * Shows a centred payment-password dialog with cancel and confirm buttons. Each tap is forwarded
 * to the TradePasswordListener set through setOnTradePasswordListente. The dialog implements
 * AutoSize's CustomAdapt so that it sizes itself against its own design width.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.jessyan.autosize.internal.CustomAdapt;

import uni.UNIEE3DDE7.R;

/**
 * @Description: 支付密码弹出Dialog
 */
public class TradePsswordDialog extends BaseDialog implements View.OnClickListener, CustomAdapt {

    private final Context mContext;

    private TextView btn_cancel_pay,btn_confirm_pay;
    private TradePasswordListener mListener;

    public TradePsswordDialog(Context context) {
        // Full width, content height and centred, where the bottom sheets in this package pass
        // Gravity.BOTTOM instead.
        super(context, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        this.mContext = context;
    }

    @Override
    public void setView() {
        getWindow().setWindowAnimations(0);//设置窗口弹出动画
        // Both ids must resolve in the dialog's content view, otherwise the field stays null and
        // setOnClickListener throws.
        btn_cancel_pay = findViewById(R.id.btn_cancel_pay);
        btn_confirm_pay = findViewById(R.id.btn_confirm_pay);
        btn_cancel_pay.setOnClickListener(this);
        btn_confirm_pay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks are only forwarded: nothing here dismisses the dialog, and with no listener set a
        // tap does nothing.
        switch (v.getId()) {
            case R.id.btn_cancel_pay://取消支付
                if (null != mListener) mListener.cancelPay();
                break;
            case R.id.btn_confirm_pay://确认支付
                if (null != mListener) mListener.confirmPay();
                break;
        }
    }

    public void setOnTradePasswordListente(TradePasswordListener listener) {
        this.mListener = listener;
    }


    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth true, AutoSize scales dp values in this dialog so that the screen
        // width counts as 360dp.
        return 360;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public int layoutID() {
        return (R.layout.dialog_trade_password);
    }

    public interface TradePasswordListener {
        void cancelPay();

        void confirmPay();
    }

}
