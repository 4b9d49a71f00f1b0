/*
 * Shows a network-error screen with a retry button and keeps at most one such screen alive at a
 * time, using a static flag. After the base setup, onCreate checks the flag: a duplicate finishes
 * at once without claiming it, and only the instance that set the flag clears it in onDestroy.
 * Retry asks ConnectivityManager for the active network and closes the screen only when that
 * network is connected.
 */
package uni.UNIEE3DDE7.activity.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseActivity;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * 网络异常界面, started by the Presenter when the backend host cannot be resolved. Every failed
 * request starts it, so a copy created while another is open closes at once. 重新加载 closes it
 * once a network is connected; back closes it.
 */
public class NetWorkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by all instances; true while the instance that claimed it is alive.
     */
    private static boolean sShowing;
    /**
     * Marks the instance that set sShowing, so a duplicate that finished at once does not clear
     * the flag in its own onDestroy.
     */
    private boolean mShown;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.btn_net_retry)
    TextView btnNetRetry;

    @Override
    protected int initLayout() {
        return R.layout.activity_net_work;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("网络异常");
        rlBack.setOnClickListener(this);
        btnNetRetry.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (sShowing) {
            finish();
            return;
        }
        sShowing = mShown = true;
    }

    @Override
    protected void onDestroy() {
        if (mShown) {
            sShowing = false;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_net_retry:
                // getActiveNetworkInfo returns null when no network is active; both null and
                // not-connected keep the screen open and show the toast.
                NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    finish();
                } else {
                    ToastUtil.showShort("抱歉，当前网络无法连接");
                }
                break;
            default:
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
