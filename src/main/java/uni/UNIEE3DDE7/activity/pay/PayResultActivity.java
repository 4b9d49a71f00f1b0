/*
 * Shows the payment outcome passed in as the "payResult" intent extra and routes the user on from
 * there. initView binds the views and registers this activity as the click listener for both
 * buttons. initData stores the extra in a field and sets the image, message and second button
 * label for "success" or "faild". onClick reads that same field to choose the second button's
 * action, and both routes into MainActivity carry "welfare" set to 1.
 */
package uni.UNIEE3DDE7.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.base.BaseActivity;

/**
 * 支付结果界面
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_pay_result)
    ImageView ivPayResult;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.btn_go_main)
    TextView btnGoMain;
    @BindView(R.id.btn_watch_order)
    TextView btnWatchOrder;
    /**
     * Set in initData and read again in onClick, where it decides what the second button does.
     */
    private String payResult;

    @Override
    protected int initLayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        btnGoMain.setOnClickListener(this);
        btnWatchOrder.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        payResult = getIntent().getStringExtra("payResult");
        // The match is exact and case-sensitive; any other value leaves the image, message and
        // button label as the layout defines them.
        if (payResult.equals("success")) {
            ivPayResult.setBackground(getResources().getDrawable(R.mipmap.pay_success));
            tvPayResult.setText("支付成功");
            btnWatchOrder.setText("查看订单");

        } else if (payResult.equals("faild")) {
            ivPayResult.setBackground(getResources().getDrawable(R.mipmap.pay_faild));
            tvPayResult.setText("支付失败");
            btnWatchOrder.setText("重新支付");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_main:
               Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the existing task, so MainActivity
                // starts as its only activity and Back cannot return to the payment screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("welfare",1);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_watch_order:
                // Only a success result opens MainActivity with task "payType". Failure, where the
                // button reads 重新支付, and any other value just close this screen, returning to
                // whatever lies below it.
                if (payResult.equals("success")) {
                    startActivity(new Intent(this, MainActivity.class).putExtra("task",
                            "payType").putExtra("welfare", 1));
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
