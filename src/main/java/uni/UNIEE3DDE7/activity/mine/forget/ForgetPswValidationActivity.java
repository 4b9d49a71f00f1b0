/*
 * Runs the first step of password recovery: the user enters a phone number, requests a
 * verification code, then submits phone and code for checking. Each button press is handled in
 * onClick, which posts a request through the presenter with the stored token as a header; the
 * presenter's reply comes back through view(), which tells the two calls apart by the result type.
 * A successful send starts a 60-second countdown that locks the send button. A successful check
 * opens ForgetPswUpdActivity and closes this screen. Text watchers cap both input fields.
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
import uni.UNIEE3DDE7.bean.LoginSendBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class ForgetPswValidationActivity extends BaseMVPActivity<Contract.View, Presenter> implements Contract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_forget_validation)
    TextView tvForgetValidation;
    @BindView(R.id.edit_forget_tel)
    EditText editForgetTel;
    @BindView(R.id.edit_forget_code)
    EditText editForgetCode;
    @BindView(R.id.tv_get_forget_code)
    TextView tvGetForgetCode;
    private BaseSPUtil sp;

    private MyCountDownTimer myCountDownTimer;
    /**
     * Length caps for the phone and code fields, enforced by the watchers in initListener rather
     * than by the layout.
     */
    private int mMaxForgetTelNum = 11;
    private int mMaxForgetCodeNum = 6;

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        initListener();
        rlBack.setOnClickListener(this);
        tvGetForgetCode.setOnClickListener(this);
        tvForgetValidation.setOnClickListener(this);

    }
    private void initListener() {
        editForgetTel.addTextChangedListener(new TextWatcher() {
            // Each watcher keeps its own copy of the latest text and cursor, so the two fields
            // never share state.
            private CharSequence currentText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editForgetTel.getSelectionStart();
                selectionEnd = editForgetTel.getSelectionEnd();
                // Over-long text is cut back at the cursor, so the characters just typed or pasted
                // are the ones removed. For example, pasting 3 digits at position 5 into 10 digits
                // gives length 13, over 2 and cursor 8, so tempSelection is 6 and characters 6 to
                // 7 are deleted.
                if (currentText.length() > mMaxForgetTelNum) {
                    int over = s.length() - mMaxForgetTelNum;
                    // If the cursor sits before the excess, cutting ending at the cursor would run
                    // past the start, so the cut begins at the cap instead and trims the tail.
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxForgetTelNum;
                    s.delete(tempSelection, tempSelection + over);
                    // setText fires this watcher again, but the text is now exactly at the cap, so
                    // the branch does not run a second time.
                    editForgetTel.setText(s);
                    editForgetTel.setSelection(tempSelection);
                }
            }
        });

        editForgetCode.addTextChangedListener(new TextWatcher() {
            private CharSequence currentText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editForgetCode.getSelectionStart();
                selectionEnd = editForgetCode.getSelectionEnd();
                // Same trimming as the phone field, with a cap of 6. Typing a 7th digit at the end
                // gives over 1 and cursor 7, so the digit at index 6 is removed.
                if (currentText.length() > mMaxForgetCodeNum) {
                    int over = s.length() - mMaxForgetCodeNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxForgetCodeNum;
                    s.delete(tempSelection, tempSelection + over);
                    editForgetCode.setText(s);
                    editForgetCode.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // progressDialog is inherited from BaseMVPActivity and is closed here, before any request
        // is made.
        progressDialog.dismiss();
        // The preferences file opened here supplies the token header for both requests in onClick.
        sp = new BaseSPUtil(this, "fangche");
        // Counts down 60 seconds, ticking each second. It is created here but started only in
        // view(), after a send succeeds.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_forget_validation:
                // Only emptiness is checked here; the phone and code are sent as typed, and the
                // server decides whether they are valid.
                if (!TextUtils.isEmpty(editForgetTel.getText().toString()) && !TextUtils.isEmpty(editForgetCode.getText().toString())) {
                    Map<String,Object> head = new HashMap<>();
                    head.put("token",sp.getString("token"));
                    Map<String ,Object > map = new HashMap<>();
                    map.put("phone",editForgetTel.getText().toString());
                    map.put("code",editForgetCode.getText().toString());
                    // The reply reaches view() as a PresenterStatusBean, which is how it is told
                    // apart from the send-code reply.
                    mPresenter.postPresenter("api/v1.Center/checkCode",head,map, PresenterStatusBean.class);
                } else {
                    ToastUtil.showShort("手机号或验证码不能为空");
                }
                break;
            case R.id.tv_get_forget_code:
                if (!TextUtils.isEmpty(editForgetTel.getText().toString())) {
                    Map<String,Object> head = new HashMap<>();
                    head.put("token",sp.getString("token"));
                    Map<String ,Object > map = new HashMap<>();
                    map.put("phone",editForgetTel.getText().toString());
                    // The reply reaches view() as a LoginSendBean; the countdown starts only when
                    // its code is 0.
                    mPresenter.postPresenter("api/v1.Center/sendMes",head,map, LoginSendBean.class);
                } else {
                    ToastUtil.showShort("请输入手机号");
                }
                break;
        }
    }


    @Override
    public void view(Object o) {
        if(o instanceof PresenterStatusBean){
            PresenterStatusBean statusBean = (PresenterStatusBean) o;
            // A code of 0 means success. In every case the server's message is shown as a toast.
            if(statusBean.code==0){
                ToastUtil.showShort(statusBean.message);
                startActivity(new Intent(this,ForgetPswUpdActivity.class));
                // Finishing removes this screen from the back stack, so going back from the next
                // screen skips the code check.
                finish();

            }else {
                ToastUtil.showShort(statusBean.message);

            }
        }else if(o instanceof LoginSendBean){
            LoginSendBean sendBean = (LoginSendBean) o;
            if(sendBean.code==0){
                // Starting the timer disables the send button through onTick until onFinish runs
                // 60 seconds later.
                myCountDownTimer.start();
                ToastUtil.showShort(sendBean.message);

            }else {
                ToastUtil.showShort(sendBean.message);
            }
        }
    }

    /**
     * Drives the send-code button's look and clickability; it is an inner class so it can reach
     * the activity's views and resources.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            tvGetForgetCode.setClickable(false);
            // Integer division floors the remaining milliseconds. For example, 59400 ms shows as
            // 59.
            tvGetForgetCode.setText((l / 1000) + "秒");
            tvGetForgetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_unbtn));
            tvGetForgetCode.setTextColor(getResources().getColor(R.color.colorFont4));
        }

        @Override
        public void onFinish() {
            // Restores the button's original label, style and clickability so a new code can be
            // requested.
            tvGetForgetCode.setText("获取验证码");
            tvGetForgetCode.setClickable(true);
            tvGetForgetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_btn));
            tvGetForgetCode.setTextColor(getResources().getColor(R.color.colorFont2));
        }
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_psw_validation;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }


}
