/*
 * Lets the user set a payment password. A TextWatcher caps the field at mMaxTradePswNum
 * characters, and initData adds RegularUtils.SpaceFilter and AsteriskPasswordTransformationMethod.
 * The button sends the text as pay_password to "api/v1.Center/payPass" with the stored token.
 * view() toasts the reply message and closes the screen only when the code is 0.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.AsteriskPasswordTransformationMethod;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * 设置支付密码
 */
public class SetTradePasswordActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.edit_trade_psw)
    EditText editTradePsw;
    @BindView(R.id.btn_set_trade_psw)
    TextView btnSetTradePsw;
    private BaseSPUtil sp;

    /**
     * Length limit kept by the TextWatcher. The check runs after each change, so an extra
     * character enters the field and is then removed.
     */
    private int mMaxTradePswNum = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_set_trade_password;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        inListener();
        rlBack.setOnClickListener(this);
        btnSetTradePsw.setOnClickListener(this);
    }

    private void inListener() {

        //为支付密码编辑框设置监听，可以判断删除，是否超出长度
        editTradePsw.addTextChangedListener(new TextWatcher() {
            // Text as of the last onTextChanged; afterTextChanged reads it to test the length.
            private CharSequence wordNum;//记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                wordNum = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = editTradePsw.getSelectionStart();
                selectionEnd = editTradePsw.getSelectionEnd();
                // Example with limit 6: typing a seventh character at the end leaves the cursor at
                // 7, so delete(6, 7) removes it and the text is back to 6. That in-place delete
                // fires this watcher again, but the length is then 6, so the branch is skipped.
                if (wordNum.length() > mMaxTradePswNum) {
                    //删除多余输入的字（不会显示出来）
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editTradePsw.setText(editable);
                    editTradePsw.setSelection(tempSelection);//设置光标在最后
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Nothing is requested when the screen opens, so the progress dialog is dismissed right
        // away.
        progressDialog.dismiss();
        editTradePsw.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
        editTradePsw.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        // sp must be set before the submit button is tapped, because the click reads the token
        // from it.
        sp = new BaseSPUtil(this, "fangche");
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_set_trade_psw:
                // Only emptiness is checked here, since the watcher already caps the length. The
                // token goes in the first map, the password in the second, and the reply is
                // matched as a PresenterStatusBean.
                if (!TextUtils.isEmpty(editTradePsw.getText().toString())) {
                    //设置支付密码
                    Map<String, Object> tipMap = new HashMap<>();
                    tipMap.put("token", sp.getString("token"));
                    Map<String, Object> tipOptions = new HashMap<>();
                    tipOptions.put("pay_password", editTradePsw.getText().toString());
                    mPresenter.postPresenter("api/v1.Center/payPass", tipMap, tipOptions, PresenterStatusBean.class);
                } else {
                    ToastUtil.showShort("请输入支付密码");
                }
                break;
        }
    }

    @Override
    public void view(Object bean) {
        if (bean instanceof PresenterStatusBean) {
            PresenterStatusBean statusBean = (PresenterStatusBean) bean;
            // Code 0 shows the message and closes the screen. Any other code only shows the
            // message, so the user stays here and can try again.
            if (statusBean.code == 0) {
                ToastUtil.showShort(statusBean.message);
                finish();
            } else {
                ToastUtil.showShort(statusBean.message);
            }
        }
    }
}
