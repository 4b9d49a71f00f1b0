/*
 * Screen for changing the login password. Four input fields are capped in length as the user
 * types. The submit control checks that the three password fields are filled and that the new and
 * confirm values match, then posts them with the stored token through the presenter. ButterKnife
 * fills the view fields in initView, and initData opens the preference store and pre-fills the
 * phone field from the launching intent. The presenter's reply comes back through view, which
 * closes the screen only when the status code is 0.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.content.Intent;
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
import uni.UNIEE3DDE7.activity.mine.forget.ForgetPswValidationActivity;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * 修改登录密码
 */

public class UpdLoginPswActivity extends BaseMVPActivity<Contract.View,Presenter> implements View.OnClickListener,Contract.View {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_right)
    TextView tvColumnRight;
    @BindView(R.id.edit_upd_tel)
    EditText editUpdTel;
    @BindView(R.id.edit_upd_old_psw)
    EditText editUpdOldPsw;
    @BindView(R.id.edit_upd_new_psw)
    EditText editUpdNewPsw;
    @BindView(R.id.edit_upd_confirm_psw)
    EditText editUpdConfirmPsw;
    @BindView(R.id.btn_forget_password)
    TextView btnForgetPassword;

    /**
     * Preference store opened in initData; onClick reads the token from it, so submitting relies
     * on initData having run first.
     */
    private BaseSPUtil sp;
    /**
     * Character caps checked by the watchers in initListener: 11 for the phone field, 20 for each
     * of the three password fields.
     */
    private int mMaxLoginTelNum = 11;
    private int mMaxLoginPswNum = 20;

    /**
     * Binding comes first because each setOnClickListener call below dereferences a bound field.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        rlBack.setOnClickListener(this);
        tvColumnRight.setOnClickListener(this);
        btnForgetPassword.setOnClickListener(this);
        initListener();
    }

    /**
     * Attaches one watcher per field; all four use the same trimming steps and differ only in the
     * field and the cap.
     */
    private void initListener(){
        editUpdTel.addTextChangedListener(new TextWatcher() {
            private int selectionStart, selectionEnd;
            private CharSequence wordNum;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;//实时记录输入的内容
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The cursor is read after the edit, so selectionStart marks the end of what was
                // just typed or pasted.
                selectionStart = editUpdTel.getSelectionStart();
                selectionEnd = editUpdTel.getSelectionEnd();
                // The setText below runs this watcher again; the text is then within the cap, so
                // this check stops the recursion.
                if (wordNum.length() > mMaxLoginTelNum) {
                    int over = s.length() - mMaxLoginTelNum;
                    // Removes the over characters just before the cursor, so the end of the new
                    // input is dropped and older text is kept. Example: 10 digits, cursor at 2,
                    // pasting 5 gives 15 with the cursor at 7; over = 4 and tempSelection = 3, so
                    // indices 3..7 go, leaving 11 with the cursor at 3. When the cursor is before
                    // index over, the tail from index 11 is cut instead.
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxLoginTelNum;
                    s.delete(tempSelection, tempSelection + over);
                    editUpdTel.setText(s);
                    editUpdTel.setSelection(tempSelection);//恢复光标位置
                }

            }
        });

        editUpdOldPsw.addTextChangedListener(new TextWatcher() {
            private int selectionStart, selectionEnd;
            private CharSequence wordNum;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;//实时记录输入的内容
            }
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editUpdOldPsw.getSelectionStart();
                selectionEnd = editUpdOldPsw.getSelectionEnd();
                // Same trimming with a cap of 20: typing a 21st character at the end gives over =
                // 1 and deletes index 20.
                if (wordNum.length() > mMaxLoginPswNum) {
                    int over = s.length() - mMaxLoginPswNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxLoginPswNum;
                    s.delete(tempSelection, tempSelection + over);
                    editUpdOldPsw.setText(s);
                    editUpdOldPsw.setSelection(tempSelection);//恢复光标位置
                }

            }
        });

        editUpdNewPsw.addTextChangedListener(new TextWatcher() {
            private int selectionStart, selectionEnd;
            private CharSequence wordNum;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;//实时记录输入的内容
            }
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editUpdNewPsw.getSelectionStart();
                selectionEnd = editUpdNewPsw.getSelectionEnd();
                // New password field, trimmed to 20 in the same way.
                if (wordNum.length() > mMaxLoginPswNum) {
                    int over = s.length() - mMaxLoginPswNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxLoginPswNum;
                    s.delete(tempSelection, tempSelection + over);
                    editUpdNewPsw.setText(s);
                    editUpdNewPsw.setSelection(tempSelection);//恢复光标位置
                }

            }
        });

        editUpdConfirmPsw.addTextChangedListener(new TextWatcher() {
            private int selectionStart, selectionEnd;
            private CharSequence wordNum;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;//实时记录输入的内容
            }
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editUpdConfirmPsw.getSelectionStart();
                selectionEnd = editUpdConfirmPsw.getSelectionEnd();
                if (wordNum.length() > mMaxLoginPswNum) {
                    int over = s.length() - mMaxLoginPswNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxLoginPswNum;
                    s.delete(tempSelection, tempSelection + over);
                    editUpdConfirmPsw.setText(s);
                    editUpdConfirmPsw.setSelection(tempSelection);//恢复光标位置
                }

            }
        });
    }

    /**
     * Dismisses the base class's progress dialog, then sets up the store, filters and pre-filled
     * phone value.
     */
    @Override
    protected void initData() {
        progressDialog.dismiss();
        sp = new BaseSPUtil(this, "fangche");
        // setFilters replaces the field's whole filter array with this single filter, so any
        // length filter declared in the layout no longer applies and length rests on the watchers.
        editUpdTel.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
        editUpdOldPsw.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
        editUpdNewPsw.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
        editUpdConfirmPsw.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
        // A missing "tel" extra gives null, which setText shows as an empty field; the submit
        // action reads only the three password fields.
        String TEL = getIntent().getStringExtra("tel");
        editUpdTel.setText(TEL);
    }

    /**
     * Binds the views once more after the base class's onCreate, filling the same fields that
     * initView binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Supplies the presenter that the base class exposes as mPresenter, used on submit.
     */
    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Submit: all three password fields must be non-empty, then confirm must equal new;
            // either failure shows a toast and sends nothing.
            case R.id.tv_column_right:
                if(!TextUtils.isEmpty(editUpdOldPsw.getText().toString()) && !TextUtils.isEmpty(editUpdNewPsw.getText().toString())
                        && !TextUtils.isEmpty(editUpdConfirmPsw.getText().toString())){
                    if(editUpdConfirmPsw.getText().toString().equals(editUpdNewPsw.getText().toString())){
                        // The token goes in the header map and the three password strings in the
                        // body; the reply is expected as a PresenterStatusBean, which view checks
                        // for.
                        Map<String, Object> head = new HashMap<>();
                        head.put("token", sp.getString("token"));
                        Map<String, Object> body = new HashMap<>();
                        body.put("old_password", editUpdOldPsw.getText().toString());
                        body.put("password", editUpdNewPsw.getText().toString());
                        body.put("repassword", editUpdConfirmPsw.getText().toString());
                        mPresenter.postPresenter("api/v1.Center/logPass", head,body, PresenterStatusBean.class);
                    }else{
                        ToastUtil.showShort("两次输入密码不一致");
                    }

                }else {
                    ToastUtil.showShort("请输入密码");
                }

                break;
            case R.id.btn_forget_password:
                startActivity(new Intent(this, ForgetPswValidationActivity.class));
                break;
        }
    }

    /**
     * Only PresenterStatusBean replies are handled; code 0 shows the server message and closes the
     * screen, any other code shows it and keeps the input for another try.
     */
    @Override
    public void view(Object data) {
        if (data instanceof PresenterStatusBean) {
            PresenterStatusBean presenterStatusBean = (PresenterStatusBean) data;
            if (presenterStatusBean.code == 0) {
                ToastUtil.showShort(presenterStatusBean.message);
                finish();
            }else{
                ToastUtil.showShort(presenterStatusBean.message);
            }
        }

    }

    /**
     * Constant design size of 640 dp, paired with isBaseOnWidth returning false; the nickname and
     * signature screens return the same values.
     */
    @Override
    public float getSizeInDp() {
        return 640f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
    /**
     * Layout resource for this screen; it must contain every id the view binding looks up.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_upd_login_psw;
    }
}
