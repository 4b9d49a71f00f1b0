/*
 * Drives the password login screen, where text watchers cap the phone and password fields at 11
 * and 20 characters. Taps open registration, open the forgot-password check, or send a login. A
 * login passes phone, password and type 2 to the presenter's postPresenter, and the reply comes
 * back through view(), which branches on the class of the returned object. On success it saves the
 * token and phone in the "fangche" preferences, binds the push alias to the phone and finishes the
 * host activity, so initData must have run before a reply is handled.
 */
package uni.UNIEE3DDE7.fragment.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.login.RegisteredActivity;
import uni.UNIEE3DDE7.activity.mine.forget.OutSideForgetPswValidationActivity;
import uni.UNIEE3DDE7.base.BaseMVPFragment;
import uni.UNIEE3DDE7.bean.LoginBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class LoginPswFragment extends BaseMVPFragment<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    /**
     * These fields are package-private because LoginPswFragment_ViewBinding assigns them directly.
     */
    @BindView(R.id.edit_login_tel)
    EditText editLoginTel;
    @BindView(R.id.btn_registered)
    TextView btnRegistered;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_forget_password)
    TextView btnForgetPassword;
    @BindView(R.id.edit_login_psw)
    EditText editLoginPsw;

    private BaseSPUtil sp;
    private int mMaxLoginTelNum = 11; //可以输入的手机号最大位数
    private int mMaxLoginPswNum = 20; //可以输入的密码最大位数

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView(View view) {
        // Binding has to come first, since initListener and the click registrations use the bound
        // fields.
        ButterKnife.bind(this, view);
        initListener();
        btnRegistered.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnForgetPassword.setOnClickListener(this);
    }

    private void initListener() {

        // Any text beyond the cap is cut just before the cursor; e.g. a 12th digit typed at the
        // end gives over = 1 and tempSelection = 11, so index 11 is deleted and the cursor returns
        // to 11.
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
                    // When the cursor sits before fewer characters than the excess, the tail from
                    // the cap onward is cut instead.
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxLoginTelNum;
                    s.delete(tempSelection, tempSelection + over);
                    // setText fires the watcher again, but the text is now within the cap, so the
                    // calls do not loop.
                    editLoginTel.setText(s);
                    editLoginTel.setSelection(tempSelection);
                }
            }
        });

        // The password field is trimmed the same way with a cap of 20: pasting 5 characters after
        // 18 gives length 23 and cursor 23, so over = 3 and indices 20–23 are cut, which keeps the
        // first two pasted characters.
        editLoginPsw.addTextChangedListener(new TextWatcher() {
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
                selectionStart = editLoginPsw.getSelectionStart();
                selectionEnd = editLoginPsw.getSelectionEnd();
                if (wordNum.length() > mMaxLoginPswNum) {
                    //超出最大长度时删除光标前刚输入的字符，并恢复光标位置
                    int over = s.length() - mMaxLoginPswNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxLoginPswNum;
                    s.delete(tempSelection, tempSelection + over);
                    editLoginPsw.setText(s);
                    editLoginPsw.setSelection(tempSelection);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // This preference file is shared with LoginCodeFragment, so both logins write the same
        // keys.
        sp = new BaseSPUtil(getActivity(), "fangche");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_registered:
                //注册
                startActivity(new Intent(getActivity(), RegisteredActivity.class));
                break;
            case R.id.btn_login:
                //登陆
                if (!TextUtils.isEmpty(editLoginTel.getText().toString()) && !TextUtils.isEmpty(editLoginPsw.getText().toString())) {
                    Map<String, Object> mDataMap = new HashMap<>();
                    mDataMap.put("phone", editLoginTel.getText().toString());
                    mDataMap.put("password", editLoginPsw.getText().toString());
                    // Type 2 marks a password login at the endpoint LoginCodeFragment calls with
                    // type 1.
                    mDataMap.put("type", 2);
                    mPresenter.postPresenter("api/v1.login/login", mDataMap, LoginBean.class);
                } else {
                    ToastUtil.showLong("手机号或密码有误");
                }
                break;
            case R.id.btn_forget_password:
                //忘记密码
                startActivity(new Intent(getActivity(), OutSideForgetPswValidationActivity.class));
                break;
            default:
                break;
        }
    }

    //网络请求回传
    @Override
    public void view(Object object) {
        // A non-zero code in a LoginBean reply is dropped without any message.
        if (object instanceof LoginBean) {
            LoginBean bean = (LoginBean) object;
            if (bean.code == 0) {
                ToastUtil.showShort(bean.message);
                // A success reply must carry data, since bean.data is read without a check.
                sp.saveData("token", bean.data.token);
                sp.saveData("phone", editLoginTel.getText().toString());
                // Only the push alias is bound here; unlike the code login, this path sets no ad
                // or video SDK user id.
                PushManager.getInstance().bindAlias(getActivity(), editLoginTel.getText().toString());
                getActivity().finish();
            }
        } else if (object instanceof PresenterStatusBean) {
            // Presenter status objects are shown as a short toast.
            PresenterStatusBean bean = (PresenterStatusBean) object;
            ToastUtil.showShort(bean.message);
        }

    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_login_psw;
    }


}
