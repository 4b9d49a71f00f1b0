/*
 * Shows the user's consumption-points balance and offers two actions: opening a transfer screen
 * and opening a usage-record screen. initData reads the balance from the intent extra
 * "gsIntegral", formats it for display and keeps the raw string. onClick then passes that raw
 * string to whichever screen is chosen.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseActivity;
import uni.UNIEE3DDE7.utils.KeepTwoDecimalPlacesUtil;

public class GSIntegralDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rl_roll_out_zst)
    RelativeLayout rlRollOutZst;
    @BindView(R.id.rl_gs_use_record)
    RelativeLayout rlGsUseRecord;
    @BindView(R.id.tv_current_gs_num)
    TextView tvCurrentGsNum;

    /**
     * Raw balance string from the intent; it is passed on unchanged, not the formatted text shown
     * on screen.
     */
    private String gsIntegral;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("消费积分");

        rlBack.setOnClickListener(this);
        rlRollOutZst.setOnClickListener(this);
        rlGsUseRecord.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gsIntegral = getIntent().getStringExtra("gsIntegral");
        // The extra must parse as a number, because Double.valueOf throws on null or on
        // non-numeric text. For example 15000 becomes keepTwo(1.5) followed by "万"; 10000 or less
        // is shown as received.
        if (Double.valueOf(gsIntegral) > 10000) {
            String s = KeepTwoDecimalPlacesUtil.keepTwo(Double.valueOf(gsIntegral) / 10000);
            tvCurrentGsNum.setText(s + "万");
        } else {
            tvCurrentGsNum.setText(gsIntegral);
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640f;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_g_s_integral_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_roll_out_zst:
                // The transfer screen gets the balance under the key "gsIntegral".
                startActivity(new Intent(this, GSRollOutActivity.class).putExtra("gsIntegral", gsIntegral));
                break;
            case R.id.rl_gs_use_record:
                // The record screen gets the same value under the key "currentMoney" instead.
                startActivity(new Intent(this, GSRecordActivity.class).putExtra("currentMoney", gsIntegral));
                break;
        }
    }
}
