/*
 * Second step of a password reset for a user who is not logged in: the user enters a phone number,
 * asks for a verification code, then submits the number and the code for checking. Clicks reach
 * onClick, which posts through the presenter. The reply comes back in view, which either starts
 * the 60-second resend countdown or, after a passed check, opens OutSideForgetPswUpdActivity with
 * the returned token. Two text watchers cap the phone field at 11 characters and the code field at
 * 6. view uses the countdown timer that initData creates.
 */
package uni.UNIEE3DDE7.activity.mine.forget;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import uni.UNIEE3DDE7.bean.LoginBean;
import uni.UNIEE3DDE7.bean.LoginSendBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class OutSideForgetPswValidationActivity extends BaseMVPActivity<Contract.View, Presenter>
        implements Contract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_forget_validation)
    TextView tvForgetValidation;

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields, so initListener and the setOnClickListener calls below find
        // the views set.
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        // Must run after binding, because both watchers are added to the bound EditText fields.
        initListener();
        rlBack.setOnClickListener(this);
        tvGetForgetCode.setOnClickListener(this);
        tvForgetValidation.setOnClickListener(this);
    }

    /**
     * ButterKnife binds this field by its annotation, so declaring it after the methods makes no
     * difference.
     */
    @BindView(R.id.edit_forget_tel)
    EditText editForgetTel;

    //  最大输入手机号长度
    private int mMaxForgetTelNum = 11;

    private void initListener() {
        // Trims input past mMaxForgetTelNum by deleting the surplus characters that end at the
        // cursor, which are the ones just typed or pasted.
        editForgetTel.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private CharSequence wordNum;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps the new text so afterTextChanged can compare its length with the limit.
                wordNum = s;//赋值
            }

            @Override
            public void afterTextChanged(Editable s) {


                selectionStart = editForgetTel.getSelectionStart();
                selectionEnd = editForgetTel.getSelectionEnd();
                if (wordNum.length() > mMaxForgetTelNum) {
                    int over = s.length() - mMaxForgetTelNum;
                    // For example, with 11 digits and the cursor at 5, typing one more gives a
                    // length of 12 and a cursor at 6. Then over is 1 and tempSelection is 5, so
                    // delete(5, 6) removes the new digit. If the cursor sits nearer the start than
                    // over, the cut starts at position 11 instead.
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxForgetTelNum;
                    s.delete(tempSelection, tempSelection + over);
                    // setText fires this watcher again, but the text is now exactly at the limit,
                    // so the check fails and the loop ends. setSelection then puts the cursor back
                    // at the cut point.
                    editForgetTel.setText(s);
                    editForgetTel.setSelection(tempSelection);//设置光标在最后


                }
            }
        });

        // Same trimming as the phone field, using the 6-character code limit.
        editForgetCode.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private CharSequence wordNum;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                wordNum = s;//赋值
            }

            @Override
            public void afterTextChanged(Editable s) {


                selectionStart = editForgetCode.getSelectionStart();
                selectionEnd = editForgetCode.getSelectionEnd();
                if (wordNum.length() > mMaxForgetCodeNum) {
                    int over = s.length() - mMaxForgetCodeNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxForgetCodeNum;
                    s.delete(tempSelection, tempSelection + over);
                    editForgetCode.setText(s);
                    editForgetCode.setSelection(tempSelection);//设置光标在最后


                }
            }
        });
    }

    @Override
    protected void initData() {
        // This screen sends no request when it opens, so the base class's progress dialog is
        // closed here.
        progressDialog.dismiss();
        // Preference helper on the store named "fangche", the same name the other screens in this
        // document read the token from.
        sp = new BaseSPUtil(this, "fangche");
        // Runs 60,000 ms in total with a tick every 1,000 ms. It is started only from view, after
        // a send-code reply with code 0.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_psw_validation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Drives the get-code button. Each tick shows the remaining whole seconds and keeps the button
     * unclickable. onFinish restores the label, background, colour and clickability.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInfuture, long countDowninterval) {
            super(millisInfuture, countDowninterval);
        }

        @Override//计时过程
        public void onTick(long l) {
            //防止计时过程中重复点击
            tvGetForgetCode.setClickable(false);
            // Integer division drops the milliseconds, so 59,400 ms left shows as 59秒.
            tvGetForgetCode.setText(l / 1000 + "秒");
            tvGetForgetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_unbtn));
            tvGetForgetCode.setTextColor(getResources().getColor(R.color.colorFont4));
        }

        @Override//计时完毕的方法
        public void onFinish() {
            //重新给Button设置文字
            tvGetForgetCode.setText("获取验证码");
            //设置可点击
            tvGetForgetCode.setClickable(true);
            tvGetForgetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_btn));
            tvGetForgetCode.setTextColor(getResources().getColor(R.color.colorFont2));
        }
    }

    private MyCountDownTimer myCountDownTimer;
    private BaseSPUtil sp;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_forget_validation:
                // Both fields only have to be non-empty. Their length is limited only by the caps
                // the watchers apply.
                if (TextUtils.isEmpty(editForgetTel.getText().toString()) || TextUtils.isEmpty(editForgetCode.getText().toString())) {
                    ToastUtil.showShort("手机号或验证码不能为空");
                } else {
                    // The header map stays empty. LoginBean.class tells the presenter which type
                    // to hand back to view for this reply.
                    Map<String, Object> headr = new HashMap<>();
                    Map<String, Object> params = new HashMap<>();
                    params.put("phone", editForgetTel.getText().toString());
                    params.put("security_code", editForgetCode.getText().toString());
                    mPresenter.postPresenter("api/v1.index/forgetCode", headr, params, LoginBean.class);
                }


                break;
            case R.id.tv_get_forget_code:
                if (TextUtils.isEmpty(editForgetTel.getText().toString())) {
                    ToastUtil.showShort("请输入手机号");
                } else {
                    Map<String, Object> headr = new HashMap<>();
                    Map<String, Object> params = new HashMap<>();
                    // The send-code call uses the key mobile, while the check call uses phone. Its
                    // LoginSendBean reply decides in view whether the countdown starts.
                    params.put("mobile", editForgetTel.getText().toString());
                    mPresenter.postPresenter("api/v1.index/forget", headr, params, LoginSendBean.class);
                }

                break;
            default:
                break;
        }
    }

    @BindView(R.id.tv_get_forget_code)
    TextView tvGetForgetCode;

    @Override
    public void view(Object data) {
        // Replies are told apart by type: PresenterStatusBean marks a failed request,
        // LoginSendBean answers the send-code call, and LoginBean answers the check.
        if (data instanceof PresenterStatusBean) {
            //---------------------------------------------------------------------------------请求失败
            ToastUtil.showShort(((PresenterStatusBean) data).message);
        } else {
            //数据请求成功
            if (data instanceof LoginSendBean) {
                LoginSendBean loginSendBean = (LoginSendBean) data;
                if (loginSendBean.code == 0) {
                    //请求验证码
                    myCountDownTimer.start();
                    ToastUtil.showShort(loginSendBean.message);
                } else {
                    ToastUtil.showShort(loginSendBean.message);
                }
            } else if (data instanceof LoginBean) {
                LoginBean loginBean = (LoginBean) data;
                if (loginBean.code == 0) {
                    ToastUtil.showShort("验证通过");
                    // Passes the token from the check to the reset screen, then finishes, so Back
                    // from that screen skips this step.
                    startActivity(new Intent(this, OutSideForgetPswUpdActivity.class).putExtra("token", loginBean.data.token));
                    finish();
                } else {
                    ToastUtil.showShort("验证失败");
                }
            }
        }
    }


    //  最大输入验证码长度
    private int mMaxForgetCodeNum = 6;
    @BindView(R.id.edit_forget_code)
    EditText editForgetCode;

    /**
     * Paired with getSizeInDp below. The other screens in this document return the same false and
     * 640 pair.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }
}
