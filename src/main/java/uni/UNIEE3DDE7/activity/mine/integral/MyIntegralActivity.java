/*
 * Shows the user's RVC, GDS and GS balances and a coupon value, fetched by posting the stored
 * token to "api/v1.user/myIntegral". The request is sent from initData and again from every
 * onResume, so coming back from a detail screen shows fresh numbers. Each reply lands in view(),
 * which keeps it in myIntegralBean. onClick then reads the balances from there and passes them to
 * the record screens.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.mine.goods.MyCouponsActivity;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.MyIntegralBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.KeepTwoDecimalPlacesUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * @描述 我的积分
 */
public class MyIntegralActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rl_gs_record)
    RelativeLayout rlGsRecord;
    @BindView(R.id.rl_rvc_record)
    RelativeLayout rlRvcRecord;
    @BindView(R.id.tv_current_rvc)
    TextView tvCurrentRvc;
    @BindView(R.id.tv_current_gds)
    TextView tvCurrentGds;
    @BindView(R.id.tv_current_gs)
    TextView tvCurrentGs;
    @BindView(R.id.tv_current_fangche)
    TextView tvCurrentFangche;
    @BindView(R.id.rl_gds_record)
    RelativeLayout rlGdsRecord;
    @BindView(R.id.rl_coupon_record)
    RelativeLayout rlCouponRecord;
    private BaseSPUtil sp;
    /**
     * Last reply of this type, kept whatever its code; it stays null until the first reply
     * arrives, which onClick checks.
     */
    private MyIntegralBean myIntegralBean;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("我的积分");
        rlBack.setOnClickListener(this);
        rlGsRecord.setOnClickListener(this);
        rlRvcRecord.setOnClickListener(this);
        rlGdsRecord.setOnClickListener(this);
        rlCouponRecord.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The token comes from the "fangche" preferences store, as in the record screen; this
        // request sends no body parameters.
        sp = new BaseSPUtil(this, "fangche");
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", sp.getString("token"));
        Map<String, Object> params = new HashMap<>();
        mPresenter.postPresenter("api/v1.user/myIntegral", headers, params, MyIntegralBean.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same request as initData; the preferences helper is rebuilt each time before the token
        // is read.
        sp = new BaseSPUtil(this, "fangche");
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", sp.getString("token"));
        Map<String, Object> params = new HashMap<>();
        mPresenter.postPresenter("api/v1.user/myIntegral", headers, params, MyIntegralBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    public void onClick(View v) {
        // The record rows pass the balances, so they do nothing until those have arrived.
        if ((myIntegralBean == null || myIntegralBean.data == null) && v.getId() != R.id.rl_back
                && v.getId() != R.id.rl_coupon_record) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_gs_record:
                // GS goes under the "gsIntegral" key, while RVC and GDS use "currentMoney".
                // IntegralRecordActivity reads that key as a string and parses it as a number.
                startActivity(new Intent(this, GSIntegralDetailsActivity.class).putExtra("gsIntegral", myIntegralBean.data.gs));
                break;
            case R.id.rl_rvc_record:
                startActivity(new Intent(this, IntegralRecordActivity.class).putExtra("currentMoney", myIntegralBean.data.rvc));
                break;
            case R.id.rl_gds_record:
                startActivity(new Intent(this, GDSRecordActivity.class).putExtra("currentMoney", myIntegralBean.data.gds));
                break;
            case R.id.rl_coupon_record:
                // Coupons need no balance, which is why the guard above lets this row through.
                startActivity(new Intent(this, MyCouponsActivity.class));
                break;
        }
    }

    @Override
    public void view(Object data) {
        progressDialog.dismiss();
        if (data instanceof MyIntegralBean) {
            // Stored before the code check, so a reply with a non-zero code still replaces the
            // previous one.
            myIntegralBean = (MyIntegralBean) data;
            if (myIntegralBean.code == 0) {
                // The same rule applies to each of the three balances. Above 10000 the value is
                // divided by 10000, formatted by keepTwo and given 万, so 12345 passes 1.2345 to
                // keepTwo. A value of 10000 or less is shown as is.
                if (Double.valueOf(myIntegralBean.data.rvc) > 10000) {
                    tvCurrentRvc.setText(KeepTwoDecimalPlacesUtil.keepTwo(Double.valueOf(myIntegralBean.data.rvc) / 10000) + "万");
                } else {
                    // Appending "" turns the value into text for setText.
                    tvCurrentRvc.setText(myIntegralBean.data.rvc + "");
                }
                if (Double.valueOf(myIntegralBean.data.gds) > 10000) {
                    tvCurrentGds.setText(KeepTwoDecimalPlacesUtil.keepTwo(Double.valueOf(myIntegralBean.data.gds) / 10000) + "万");
                } else {
                    tvCurrentGds.setText(myIntegralBean.data.gds + "");
                }
                if (Double.valueOf(myIntegralBean.data.gs) > 10000) {
                    tvCurrentGs.setText(KeepTwoDecimalPlacesUtil.keepTwo(Double.valueOf(myIntegralBean.data.gs) / 10000) + "万");
                } else {
                    tvCurrentGs.setText(myIntegralBean.data.gs + "");
                }
                // The coupon value goes in unchanged, with no 万 conversion.
                tvCurrentFangche.setText(myIntegralBean.data.coupon);
            }
        } else if (data instanceof PresenterStatusBean) {
            // Status replies are only shown as a toast; the balances on screen stay as they were.
            ToastUtil.showShort(((PresenterStatusBean) data).message);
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

}
