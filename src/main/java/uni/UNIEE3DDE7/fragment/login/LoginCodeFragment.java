/*
 * Drives the SMS-code login screen, where the user types a phone number and a code, each capped in
 * length by a text watcher, and taps to request a code or to log in. Both taps build a parameter
 * map and pass it to the presenter's postPresenter with a response class. Results come back
 * through view(), which branches on the class of the returned object. A successful send starts a
 * 60-second countdown that disables the get-code button and shows the seconds left. A successful
 * login stores the token and phone in the "fangche" preferences, tags the ad, video and push SDKs
 * with the phone, and finishes the host activity, so initData must have created the timer and
 * preferences before any reply is handled.
 */
package uni.UNIEE3DDE7.fragment.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.mob.adsdk.AdSdk;
import com.mob.videosdk.VideoSdk;

import java.util.HashMap;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.login.RegisteredActivity;
import uni.UNIEE3DDE7.app.Application;
import uni.UNIEE3DDE7.base.BaseMVPFragment;
import uni.UNIEE3DDE7.bean.LoginBean;
import uni.UNIEE3DDE7.bean.LoginSendBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * Acts as both the presenter's view and the click listener, so presenter replies land in view()
 * and all three buttons share onClick.
 */
public class LoginCodeFragment extends BaseMVPFragment<Contract.View, Presenter> implements View.OnClickListener, Contract.View {


    /**
     * These fields are package-private, not private, because LoginCodeFragment_ViewBinding assigns
     * them directly after inflating the layout.
     */
    @BindView(R.id.edit_login_tel)
    EditText editLoginTel;
    @BindView(R.id.btn_registered)
    TextView btnRegistered;
    @BindView(R.id.tv_get_login_code)
    TextView tvGetLoginCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.edit_login_code)
    EditText editLoginCode;

    /**
     * Created once in initData and started only from view() after a code send succeeds.
     */
    private MyCountDownTimer myCountDownTimer;//定时器
    private BaseSPUtil sp;

    /**
     * Read by the watchers on every edit, so changing these values changes the cap at once.
     */
    private int mMaxLoginTelNum = 11; //可以输入的手机号最大位数
    private int mMaxLoginCodeNum = 6; //可以输入的验证码最大位数

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView(View view) {
        // Binding has to come first: initListener and the setOnClickListener calls use the bound
        // fields, which stay null until then.
        ButterKnife.bind(this, view);
        initListener();
        btnRegistered.setOnClickListener(this);
        tvGetLoginCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }


    private void initListener() {

        // onTextChanged keeps the new text so afterTextChanged can test its length; any excess is
        // cut just before the cursor, where typed or pasted text lands. Example: with 11 digits
        // present, a 12th typed at the end gives length 12 and cursor 12, so over = 1 and
        // tempSelection = 11, and the range 11–12 is deleted with the cursor put back at 11.
        editLoginTel.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;// 当前输入的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editLoginTel.getSelectionStart();
                selectionEnd = editLoginTel.getSelectionEnd();
                if (wordNum.length() > mMaxLoginTelNum) {
                    //超出最大长度时删除光标前刚输入的字符，并恢复光标位置
                    int over = s.length() - mMaxLoginTelNum;
                    // When the cursor sits before fewer characters than the excess, the cut falls
                    // on the tail from the cap onward instead.
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxLoginTelNum;
                    s.delete(tempSelection, tempSelection + over);
                    // setText fires this watcher again, but the text is then within the cap, so
                    // the branch is skipped and the calls do not loop.
                    editLoginTel.setText(s);
                    editLoginTel.setSelection(tempSelection);
                }
            }
        });

        // The code field is trimmed the same way with a cap of 6; e.g. a 7th digit typed at
        // position 3 leaves the cursor at 4, so over = 1 and the character at index 3 is removed.
        editLoginCode.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;// 当前输入的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editLoginCode.getSelectionStart();
                selectionEnd = editLoginCode.getSelectionEnd();
                if (wordNum.length() > mMaxLoginCodeNum) {
                    //超出最大长度时删除光标前刚输入的字符，并恢复光标位置
                    int over = s.length() - mMaxLoginCodeNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxLoginCodeNum;
                    s.delete(tempSelection, tempSelection + over);
                    editLoginCode.setText(s);
                    editLoginCode.setSelection(tempSelection);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Runs 60 s in all with a tick every second.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        // LoginPswFragment uses the same preference file name, so both login paths write the token
        // under the same keys.
        sp = new BaseSPUtil(getActivity(), "fangche");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_registered:
                //注册
                startActivity(new Intent(getActivity(), RegisteredActivity.class));
                break;
            case R.id.tv_get_login_code:
                //获取验证码
                if (!TextUtils.isEmpty(editLoginTel.getText().toString())) {
                    Map<String, Object> mDataMap = new HashMap<>();
                    mDataMap.put("mobile", editLoginTel.getText().toString());
                    // The reply reaches view() as a LoginSendBean, which starts the countdown on
                    // success.
                    mPresenter.postPresenter("api/v1.login/send", mDataMap, LoginSendBean.class);
                } else {
                    ToastUtil.showLong("请输入手机号");
                }
                break;
            case R.id.btn_login:
                //登陆
                if (!TextUtils.isEmpty(editLoginTel.getText().toString()) && !TextUtils.isEmpty(editLoginCode.getText().toString())) {
                    Map<String, Object> mDataMap = new HashMap<>();
                    mDataMap.put("security_code", editLoginCode.getText().toString());
                    mDataMap.put("phone", editLoginTel.getText().toString());
                    // Type 1 marks a code login; LoginPswFragment sends type 2 with a password to
                    // the same endpoint.
                    mDataMap.put("type", 1);
                    mPresenter.postPresenter("api/v1.login/login", mDataMap, LoginBean.class);
                } else {
                    ToastUtil.showLong("手机号或验证码有误");
                }
                break;
            default:
                break;
        }
    }

    //网络请求回传
    @Override
    public void view(Object object) {
        // The response class passed to postPresenter selects the branch here; a non-zero code
        // shows nothing in either branch.
        if (object instanceof LoginSendBean) {
            LoginSendBean bean = (LoginSendBean) object;
            if (bean.code == 0) {
                ToastUtil.showLong(bean.message);
                // The countdown starts only on success, so a failed send leaves the button
                // clickable for an immediate retry.
                myCountDownTimer.start();
            }

        } else if (object instanceof LoginBean) {
            LoginBean bean = (LoginBean) object;
            if (bean.code == 0) {
                ToastUtil.showLong(bean.message);
                // A success reply must carry data, since bean.data is read without a check.
                sp.saveData("token", bean.data.token);
                sp.saveData("phone", editLoginTel.getText().toString());
                AdSdk.getInstance().setUserId(editLoginTel.getText().toString());
                VideoSdk.getInstance().setUserId(editLoginTel.getText().toString());
                // All three SDKs are keyed by the phone text now in the field, not by a value from
                // the reply.
                PushManager.getInstance().bindAlias(getActivity(), editLoginTel.getText().toString());
                getActivity().finish();
            }
        } else if (object instanceof PresenterStatusBean) {
            // Status objects from the presenter are shown as a short toast whatever their cause.
            PresenterStatusBean bean = (PresenterStatusBean) object;
            ToastUtil.showShort(bean.message);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_login_code;
    }


    /**
     * 定时器
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // These calls repeat on every tick; integer division shows whole seconds, e.g. 59400
            // ms becomes "59秒".
            tvGetLoginCode.setClickable(false); //设置不可点击,
            tvGetLoginCode.setText(millisUntilFinished / 1000 + "秒");  //设置倒计时时间
            tvGetLoginCode.setBackground(Application.getContextObject().getResources().getDrawable(R.drawable.shape_get_code_unbtn));
            tvGetLoginCode.setTextColor(Application.getContextObject().getResources().getColor(R.color.colorFont4));
        }

        @Override
        public void onFinish() {
            // Puts back the label, clickability and enabled colours that onTick replaced.
            tvGetLoginCode.setText("获取验证码");
            tvGetLoginCode.setClickable(true);
            tvGetLoginCode.setBackground(Application.getContextObject().getResources().getDrawable(R.drawable.shape_get_code_btn));
            tvGetLoginCode.setTextColor(Application.getContextObject().getResources().getColor(R.color.colorFont2));
        }
    }

}
