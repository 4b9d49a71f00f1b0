/*
 * Shows the outcome of a real-name verification request, chosen by the integer extra
 * "identity_status" on the launching intent: 1 is in progress, 2 passed and 3 failed, each with
 * its own icon, message, text color and button label. Any other value, including the default 0
 * when the extra is absent, leaves the layout as inflated. The button finishes the screen, and
 * only in the failed case does it first open RealNameAuthenticationActivity so the user can submit
 * again.
 */
package uni.UNIEE3DDE7.activity.mine.realname;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseActivity;

/**
 * @des 实名认证状态
 */
public class AuthenticationStateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible rather than private because the generated
     * AuthenticationStateActivity_ViewBinding assigns these fields directly.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.tv_column_right)
    TextView tvColumnRight;
    @BindView(R.id.iv_authentication_state)
    ImageView ivAuthenticationState;
    @BindView(R.id.tv_authentication_state)
    TextView tvAuthenticationState;
    @BindView(R.id.btn_authentication_state)
    TextView btnAuthenticationState;
    /**
     * 1:认证中，2认证通过，3认证失败
     */
    private int identity_status;

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_authentication_state;
    }

    @Override
    protected void initView() {
        // Must run before any bound field is used; until then every @BindView field is null.
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("实名认证");
        rlBack.setOnClickListener(this);
        btnAuthenticationState.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which matches no branch below, so the icon, text and button
        // keep their layout defaults and the button just finishes.
        identity_status = getIntent().getIntExtra("identity_status", 0);

        if (identity_status == 1) {
            //1:认证中
            Drawable draw = getResources().getDrawable(R.mipmap.authentication_state3);
            ivAuthenticationState.setBackground(draw);
            tvAuthenticationState.setText("实名认证中，请耐心等待！");
            // Pending and failed share colorFont6; only the passed state uses colorFont9.
            tvAuthenticationState.setTextColor(getResources().getColor(R.color.colorFont6));
            btnAuthenticationState.setText("确定");

        } else if (identity_status == 2) {
            //2认证通过
            Drawable draw = getResources().getDrawable(R.mipmap.authentication_state1);
            ivAuthenticationState.setBackground(draw);
            tvAuthenticationState.setText("恭喜,您实名认证申请已通过审核！");
            tvAuthenticationState.setTextColor(getResources().getColor(R.color.colorFont9));
            btnAuthenticationState.setText("完成");

        } else if (identity_status == 3) {
            //3认证失败
            Drawable draw = getResources().getDrawable(R.mipmap.authentication_state2);
            ivAuthenticationState.setBackground(draw);
            tvAuthenticationState.setText("实名认证申请未通过审核！");
            tvAuthenticationState.setTextColor(getResources().getColor(R.color.colorFont6));
            btnAuthenticationState.setText("重新认证");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding again after super.onCreate looks up the same ids, so the fields are simply
        // reassigned.
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.btn_authentication_state:
                // Only status 3 leads back to the form; finishing afterwards keeps this result
                // screen off the back stack, so Back from the form does not return here.
                if (identity_status == 3) {
                    startActivity(new Intent(AuthenticationStateActivity.this, RealNameAuthenticationActivity.class));
                    finish();
                } else {
                    finish();
                }

                break;
            default:
                break;
        }
    }

}
