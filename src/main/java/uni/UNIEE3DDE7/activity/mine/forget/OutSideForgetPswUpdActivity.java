/*
 * Sets a new password in the recovery flow. It takes a token from the launching Intent, caps both
 * password fields at 20 characters, and installs a RegularUtils filter on each field. When the
 * button is pressed, onClick checks that both fields are filled and equal, then posts them to the
 * server with the token as a header. The server's reply returns through view(), which closes the
 * screen on success and shows the server's message in every case.
 */
package uni.UNIEE3DDE7.activity.mine.forget;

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
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class OutSideForgetPswUpdActivity extends BaseMVPActivity<Contract.View,Presenter> implements View.OnClickListener, Contract.View {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.btn_forget_psw_upd)
    TextView btnForgetPswUpd;
    @BindView(R.id.edit_forget_new_psw)
    EditText editForgetNewPsw;
    @BindView(R.id.edit_forget_confirm_psw)
    EditText editForgetConfirmPsw;
    /**
     * Length cap for both password fields, enforced by the watchers below.
     */
    private int mMaxForgetPswNum = 20;
    /**
     * Read once in initData from the launching Intent's token extra; it is null if the caller put
     * none, and is sent as-is in the request header.
     */
    private String token ;


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        initListener();
        rlBack.setOnClickListener(this);
        btnForgetPswUpd.setOnClickListener(this);
    }
    private void initListener() {
        editForgetNewPsw.addTextChangedListener(new TextWatcher() {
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
                selectionStart = editForgetNewPsw.getSelectionStart();
                selectionEnd = editForgetNewPsw.getSelectionEnd();
                // Excess text is deleted at the cursor, as in the validation screen. For example,
                // typing a 21st character at the end gives over 1 and cursor 21, so index 20 is
                // removed and the cursor returns to 20.
                if (currentText.length() > mMaxForgetPswNum) {
                    int over = s.length() - mMaxForgetPswNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxForgetPswNum;
                    s.delete(tempSelection, tempSelection + over);
                    editForgetNewPsw.setText(s);
                    editForgetNewPsw.setSelection(tempSelection);
                }
            }
        });

        editForgetConfirmPsw.addTextChangedListener(new TextWatcher() {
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
                selectionStart = editForgetConfirmPsw.getSelectionStart();
                selectionEnd = editForgetConfirmPsw.getSelectionEnd();
                // Same cap and trimming rule as the new-password field.
                if (currentText.length() > mMaxForgetPswNum) {
                    int over = s.length() - mMaxForgetPswNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxForgetPswNum;
                    s.delete(tempSelection, tempSelection + over);
                    editForgetConfirmPsw.setText(s);
                    editForgetConfirmPsw.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // progressDialog is inherited from BaseMVPActivity and is closed once the screen is ready.
        progressDialog.dismiss();
        token = getIntent().getStringExtra("token");
        // setFilters replaces any filters the layout declared, so from here on each field has only
        // the RegularUtils filter.
        editForgetNewPsw.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
        editForgetConfirmPsw.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_forget_psw_upd:
                // Empty fields are rejected first, then fields that do not match. The comparison
                // is exact and case-sensitive, and it runs after the length cap and filter have
                // already shaped the text.
                if(!TextUtils.isEmpty(editForgetNewPsw.getText().toString())&&!TextUtils.isEmpty(editForgetConfirmPsw.getText().toString())){
                    if(editForgetConfirmPsw.getText().toString().equals(editForgetNewPsw.getText().toString())){
                        Map<String,Object> head = new HashMap<>();
                        head.put("token",token);
                        Map<String ,Object > map = new HashMap<>();
                        // Both values are sent even though they match, as the server expects
                        // separate password and repassword fields.
                        map.put("password",editForgetNewPsw.getText().toString());
                        map.put("repassword",editForgetConfirmPsw.getText().toString());
                        // The reply arrives in view() as a PresenterStatusBean.
                        mPresenter.postPresenter("api/v1.Center/editPass",head,map, PresenterStatusBean.class);
                    }else {
                        ToastUtil.showShort("两次输入密码不一致");
                    }
                }else{
                    ToastUtil.showShort("密码不能为空");
                }
                break;
        }
    }


    @Override
    public void view(Object o) {
        if(o instanceof PresenterStatusBean){
            PresenterStatusBean statusBean = (PresenterStatusBean) o;
            // A code of 0 means the password was changed. The toast is shown after finish() is
            // called, which still works because the toast does not depend on this activity staying
            // open.
            if(statusBean.code==0){
                finish();
                ToastUtil.showShort(statusBean.message);
            }else {
                ToastUtil.showShort(statusBean.message);

            }
        }
    }

    @Override
    public float getSizeInDp() {
        // Screen-adaptation base of 640dp, measured along the height because isBaseOnWidth returns
        // false.
        return 640;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_psw_upd;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
