/*
 * A full-width, centred dialog on BaseDialog using dialog_common. setView finds the title, message
 * and two button views and makes this dialog the click handler for both buttons; onClick forwards
 * each click to OnClickBottomListener. The fluent setters write straight into those views, which
 * are null until setView has run. The dialog never dismisses itself.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import uni.UNIEE3DDE7.R;

/**
 * 通用提示框: a title, a message and two buttons. Clicks go to the listener only; the caller
 * dismisses the dialog.
 */
public class CommonDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvPositive;
    private TextView tvNegtive;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public void setView() {
        tvTitle = findViewById(R.id.tv_common_title);
        tvMessage = findViewById(R.id.tv_common_message);
        tvPositive = findViewById(R.id.tv_common_positive);
        tvNegtive = findViewById(R.id.tv_common_negtive);
        tvPositive.setOnClickListener(this);
        tvNegtive.setOnClickListener(this);
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_common;
    }

    /**
     * Each setter returns this, so calls chain:
     * setTitle(..).setMessage(..).setOnClickBottomListener(..).
     */
    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public CommonDialog setPositive(String positive) {
        tvPositive.setText(positive);
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        tvNegtive.setText(negtive);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, button clicks do nothing.
        if (onClickBottomListener == null) {
            return;
        }
        if (v == tvPositive) {
            onClickBottomListener.onPositiveClick();
        } else {
            onClickBottomListener.onNegtiveClick();
        }
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
