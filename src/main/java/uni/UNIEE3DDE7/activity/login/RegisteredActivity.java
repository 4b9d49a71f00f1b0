/*
 * Signs a user in by phone number and SMS code. Two text watchers cap the phone field at 11
 * characters and the code field at 6. "Get code" posts a send request, and a successful reply
 * starts a 60-second countdown that locks the button. "Finish" needs the agreement toggle on and
 * both fields non-empty, then posts the login request. A successful login stores the token and
 * phone in the "fangche" preferences, binds the push alias and restarts the app at MainActivity in
 * a new task. Every presenter reply reaches view(), which dispatches on the bean's type.
 */
package uni.UNIEE3DDE7.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.LoginBean;
import uni.UNIEE3DDE7.bean.LoginSendBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

public class RegisteredActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_right)
    TextView tvColumnRight;

    //注册登录页面
    @BindView(R.id.edit_regist_tel)
    EditText editRegistTel;
    @BindView(R.id.tv_get_regist_code)
    TextView tvGetRegistCode;
    @BindView(R.id.edit_regist_code)
    EditText editRegistCode;
    @BindView(R.id.btn_finish_regist)
    TextView btnFinishRegist;
    @BindView(R.id.iv_agreement_select)
    ImageView ivAgreementSelect;
    @BindView(R.id.btn_regist_agreenment)
    TextView btnRegistAgreenment;
    @BindView(R.id.btn_regist_mianze)
    TextView btnRegistMianze;

    /**
     * Caps enforced by the text watchers in initListener: 11 characters for the phone, 6 for the
     * code.
     */
    private int mMaxLoginTelNum = 11;
    private int mMaxRegistCodeNum = 6;

    /**
     * Starts true, so the form can be submitted without touching the checkbox. Each tap on
     * ivAgreementSelect flips it.
     */
    private boolean agreeStatus = true;

    /**
     * Created in initData and started from view() only after the send request succeeds.
     */
    private MyCountDownTimer myCountDownTimer;

    private BaseSPUtil sp;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);//状态字体更改

        initListener();

        tvColumnTitle.setText("注册");

        rlBack.setOnClickListener(this);
        tvGetRegistCode.setOnClickListener(this);
        btnFinishRegist.setOnClickListener(this);

        ivAgreementSelect.setOnClickListener(this);
        btnRegistAgreenment.setOnClickListener(this);
        btnRegistMianze.setOnClickListener(this);

    }

    private void initListener() {

        // onTextChanged keeps the new text in wordNum, and afterTextChanged reads the cursor
        // position and trims any excess.
        editRegistTel.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;// 记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editRegistTel.getSelectionStart();
                selectionEnd = editRegistTel.getSelectionEnd();
                // The excess is cut just before the cursor, which removes what was just typed or
                // pasted. Example: an 11-digit number with the cursor at the end plus 2 pasted
                // digits gives length 13, over 2 and tempSelection 11, so characters 11 to 13 go
                // and the cursor stays at 11. If the cursor sits nearer the start than the excess
                // length, the cut starts at index 11 and removes the tail instead.
                if (wordNum.length() > mMaxLoginTelNum) {
                    //删除多余输入的字（不会显示出来）
                    int over = s.length() - mMaxLoginTelNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxLoginTelNum;
                    s.delete(tempSelection, tempSelection + over);
                    // Writes the trimmed text back and puts the cursor at the cut point. The
                    // callbacks this triggers see text within the limit and change nothing.
                    editRegistTel.setText(s);
                    editRegistTel.setSelection(tempSelection);
                }
            }
        });


        editRegistCode.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;// 记录输入的字数
            private int selectionStart;
            private int selectionEnd;


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editRegistCode.getSelectionStart();
                selectionEnd = editRegistCode.getSelectionEnd();
                // Same trimming with a limit of 6. Example: 6 digits plus one more typed at the
                // end gives over 1 and a cursor at 7, so character 6 is removed and the cursor
                // returns to 6.
                if (wordNum.length() > mMaxRegistCodeNum) {
                    //删除多余输入的字（不会显示出来）
                    int over = s.length() - mMaxRegistCodeNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxRegistCodeNum;
                    s.delete(tempSelection, tempSelection + over);
                    editRegistCode.setText(s);
                    editRegistCode.setSelection(tempSelection);
                }
            }
        });

    }

    @Override
    protected void initData() {

        progressDialog.dismiss();

        // 60000 ms total with 1000 ms ticks, so the label counts down whole seconds computed as
        // millisUntilFinished / 1000.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);

        sp = new BaseSPUtil(this, "fangche");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_registered;
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_get_regist_code:
                // Only emptiness is checked here; length is already capped at 11 by the watcher.
                // The send request carries no token header.
                if (!TextUtils.isEmpty(editRegistTel.getText().toString())) {
                    Map<String, Object> paramsSendMap = new HashMap<>();
                    paramsSendMap.put("mobile", editRegistTel.getText().toString());
                    mPresenter.postPresenter("api/v1.login/send", paramsSendMap, LoginSendBean.class);
                } else {
                    ToastUtil.showLong("请输入手机号");
                }
                break;
            case R.id.btn_finish_regist:
                // The agreement toggle is checked before the fields, so with it off the
                // empty-field message never appears.
                if (agreeStatus) {
                    if (!TextUtils.isEmpty(editRegistTel.getText().toString()) && !TextUtils.isEmpty(editRegistCode.getText().toString())) {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("security_code", editRegistCode.getText().toString());
                        paramsMap.put("phone", editRegistTel.getText().toString());
                        // Type 1 is sent to the same login endpoint; the phone goes under "phone"
                        // here but under "mobile" in the send request.
                        paramsMap.put("type", 1);

                        mPresenter.postPresenter("api/v1.login/login", paramsMap, LoginBean.class);
                    } else {
                        ToastUtil.showShort("手机号或验证码有误");
                    }
                } else {
                    ToastUtil.showShort("请先阅读并同意协议");
                }
                break;
            case R.id.iv_agreement_select:
                // The drawable is picked from the value before flipping, so agree1 ends up shown
                // while agreeStatus is false and agree2 while it is true.
                if (agreeStatus) {
                    ivAgreementSelect.setBackground(getResources().getDrawable(R.mipmap.agree1));
                } else {
                    ivAgreementSelect.setBackground(getResources().getDrawable(R.mipmap.agree2));
                }
                agreeStatus = !agreeStatus;
                break;
            // Both links open WebActivity with the page address passed in the "url" extra.
            case R.id.btn_regist_agreenment:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", "https://app.example/agreement/useragreement.html#/"));
                break;
            case R.id.btn_regist_mianze:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", "https://app.example/agreement/disclaimers.html#/"));
                break;
        }
    }

    /**
     * For both LoginSendBean and LoginBean, code 0 counts as success. Other codes from those two
     * are ignored without a message, while a PresenterStatusBean always has its message shown.
     */
    @Override
    public void view(Object object) {
        if (object instanceof LoginSendBean) {
            LoginSendBean loginSendBean = (LoginSendBean) object;
            if (loginSendBean.code == 0) {
                ToastUtil.showLong(loginSendBean.message);
                // The countdown starts only after the server accepts the send. Its ticks make the
                // button unclickable until it finishes.
                myCountDownTimer.start();
            }
        } else if (object instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) object;
            if (loginBean.code == 0) {
                ToastUtil.showLong(loginBean.message);
                // LiveListActivity reads this token key from the same store and sends it as a
                // request header.
                sp.saveData("token", loginBean.data.token);
                sp.saveData("phone", editRegistTel.getText().toString());
                // The push alias is the entered phone number, so pushes can target this user by
                // phone.
                PushManager.getInstance().bindAlias(this, editRegistTel.getText().toString());
                Intent intent = new Intent();
                intent.setClass(RegisteredActivity.this, MainActivity.class);
                // 清空已有任务栈，以新任务启动主页
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } else if (object instanceof PresenterStatusBean) {
            PresenterStatusBean presenterStatusBean = (PresenterStatusBean) object;
            ToastUtil.showShort(presenterStatusBean.message);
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

    //获取验证码按钮的倒计时
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick disables the button, shows the remaining seconds and applies the greyed style.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetRegistCode.setClickable(false);
            tvGetRegistCode.setText(millisUntilFinished / 1000 + "秒");
            tvGetRegistCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_unbtn));
            tvGetRegistCode.setTextColor(getResources().getColor(R.color.colorFont4));
        }

        /**
         * Restores the label, clickability and active style so a new code can be requested.
         */
        @Override
        public void onFinish() {
            tvGetRegistCode.setText("获取验证码");
            tvGetRegistCode.setClickable(true);
            tvGetRegistCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_btn));
            tvGetRegistCode.setTextColor(getResources().getColor(R.color.colorFont2));

        }
    }
}
