/*
 * Collects an advertiser's name, phone and email and sends them to the server as an application to
 * advertise. The back area closes the screen. The submit button checks the three fields in turn
 * and, if all pass, posts them through the presenter with the stored token as a header. Replies
 * come back through view(), which closes the screen on a success code or shows a status message.
 */
package uni.UNIEE3DDE7.activity.adsdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.AdvertiserDataBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class AdvertisingJoinActivity extends BaseMVPActivity<Contract.View, Presenter> implements Contract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.edit_advertiser_name)
    EditText editAdvertiserName;
    @BindView(R.id.edit_advertiser_phone)
    EditText editAdvertiserPhone;
    @BindView(R.id.edit_advertiser_email)
    EditText editAdvertiserEmail;
    @BindView(R.id.btn_submit_advertiser)
    TextView btnSubmitAdvertiser;
    /**
     * Opened on the same named preference store SplashActivity uses; read here only for the
     * "token" header.
     */
    private BaseSPUtil sp;

    @Override
    protected int initLayout() {
        return R.layout.activity_advertising_join;
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        //沉浸式
        setTranslucentStatus();
        setStatusBarFontDark(true);
        //设置标题
        tvColumnTitle.setText("广告入驻");

        rlBack.setOnClickListener(this);
        btnSubmitAdvertiser.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Closes the inherited progress dialog, since initData() starts no request on entry.
        progressDialog.dismiss();
        sp = new BaseSPUtil(this, "fangche");
    }

    @Override
    public void view(Object object) {
        if (object instanceof AdvertiserDataBean) {
            AdvertiserDataBean advertiserDataBean = (AdvertiserDataBean) object;
            // Only code 0 shows the server message and closes the screen; any other code leaves
            // the form open with no message.
            if (advertiserDataBean.code == 0) {
                ToastUtil.showShort(advertiserDataBean.message);
                finish();
            }
        } else if (object instanceof PresenterStatusBean) {
            // Shows the presenter's status message as-is, without closing the form.
            PresenterStatusBean presenterStatusBean = (PresenterStatusBean) object;
            ToastUtil.showShort(presenterStatusBean.message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Checks run in order: all fields non-empty, then phone format, then email format, and
            // the first failure shows its toast and sends nothing. For example, a filled name and
            // email with an empty phone gives the empty-field toast, not the phone-format one.
            case R.id.btn_submit_advertiser:
                //校验
                if (!TextUtils.isEmpty(editAdvertiserName.getText().toString()) && !TextUtils.isEmpty(editAdvertiserPhone.getText().toString()) && !TextUtils.isEmpty(editAdvertiserEmail.getText().toString())) {
                    //校验手机号码
                    if (RegularUtils.isTelPhoneNumber(editAdvertiserPhone.getText().toString())) {
                        //校验邮箱
                        if (RegularUtils.isEmail(editAdvertiserEmail.getText().toString())) {
                            Map<String, Object> headMap = new HashMap<>();
                            // The token goes in the header map and the form values in the
                            // parameter map.
                            headMap.put("token", sp.getString("token"));
                            Map<String, Object> parameterMap = new HashMap<>();
                            parameterMap.put("name", editAdvertiserName.getText().toString());
                            parameterMap.put("phone", editAdvertiserPhone.getText().toString());
                            parameterMap.put("email", editAdvertiserEmail.getText().toString());
                            // AdvertiserDataBean.class is passed as the expected reply type, which
                            // is the type view() checks for.
                            mPresenter.postPresenter("api/v1.Other/AdvertiserData", headMap, parameterMap, AdvertiserDataBean.class);
                        } else {
                            ToastUtil.showShort("邮箱不规范");

                        }
                    } else {
                        ToastUtil.showShort("手机号码不规范");
                    }

                } else {
                    ToastUtil.showShort("请检查信息不能为空");
                }
                break;
        }
    }



    @Override
    public boolean isBaseOnWidth() {
        // Returns the same false/640 pair as the other activities in this package.
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }


}
