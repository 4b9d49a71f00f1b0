/*
 * Lets the user set a new password by typing it twice, then posts both values with the saved
 * token. In initData both fields get a space filter, and in initListener each gets a watcher that
 * trims text past mMaxForgetPswNum characters while keeping the cursor in place. Before sending,
 * the update button checks that neither field is empty and that the two match. view() closes the
 * screen when the reply code is 0 and toasts the server message either way.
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
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class ForgetPswUpdActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {
    
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.btn_forget_psw_upd)
    TextView btnForgetPswUpd;
    @BindView(R.id.edit_forget_new_psw)
    EditText editForgetNewPsw;
    @BindView(R.id.edit_forget_confirm_psw)
    EditText editForgetConfirmPsw;
    
    private BaseSPUtil sp;
    
    /** 最多输入字符数 */
    private int mMaxForgetPswNum = 20;
    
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
            // Set by onTextChanged to the field's current text, so afterTextChanged can check its
            // length.
            private CharSequence wordNum;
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
                selectionStart = editForgetNewPsw.getSelectionStart();
                selectionEnd = editForgetNewPsw.getSelectionEnd();
                if (wordNum.length() > mMaxForgetPswNum) {
                    //删除多余输入的字
                    int over = s.length() - mMaxForgetPswNum;
                    // Example with the limit of 20: pasting until the text has 23 characters with
                    // the cursor at 23 gives over 3 and tempSelection 20, so characters 20 to 22
                    // are removed and the cursor returns to 20. If the cursor sits before index
                    // over, the cut starts at index 20 instead.
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxForgetPswNum;
                    s.delete(tempSelection, tempSelection + over);
                    // Writing the trimmed text back runs this watcher again, but the length is
                    // then at the limit, so nothing more is cut; setSelection follows because
                    // setText moves the cursor.
                    editForgetNewPsw.setText(s);
                    editForgetNewPsw.setSelection(tempSelection);//恢复光标位置
                }
            }
        });
        
        editForgetConfirmPsw.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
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
                selectionStart = editForgetConfirmPsw.getSelectionStart();
                selectionEnd = editForgetConfirmPsw.getSelectionEnd();
                // Same trimming rule as the new-password field, applied to the confirmation field.
                if (wordNum.length() > mMaxForgetPswNum) {
                    //删除多余输入的字
                    int over = s.length() - mMaxForgetPswNum;
                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxForgetPswNum;
                    s.delete(tempSelection, tempSelection + over);
                    editForgetConfirmPsw.setText(s);
                    editForgetConfirmPsw.setSelection(tempSelection);//恢复光标位置
                }
            }
        });
    }
    
    @Override
    protected void initData() {
        // Dismissed as soon as the screen loads; the only request is sent from the update button.
        progressDialog.dismiss();
        sp = new BaseSPUtil(this, "fangche");
        // setFilters replaces the field's filter array, so RegularUtils.SpaceFilter becomes each
        // field's only input filter.
        editForgetNewPsw.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
        editForgetConfirmPsw.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    
    @Override
    protected int initLayout() {
        return R.layout.activity_forget_psw_upd;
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
            case R.id.btn_forget_psw_upd:
                // The empty check runs first, so the mismatch message appears only when both
                // fields hold text.
                if (TextUtils.isEmpty(editForgetNewPsw.getText().toString()) || TextUtils.isEmpty(editForgetConfirmPsw.getText().toString())) {
                    ToastUtil.showShort("密码不能为空");
                } else if (editForgetConfirmPsw.getText().toString().equals(editForgetNewPsw.getText().toString())) {
                    //修改密码
                    Map<String, Object> headMap = new HashMap<>();
                    headMap.put("token", sp.getString("token"));
                    
                    Map<String, Object> parameterMap = new HashMap<>();
                    parameterMap.put("password", editForgetNewPsw.getText().toString());
                    parameterMap.put("repassword", editForgetConfirmPsw.getText().toString());
                    // The confirmation is sent as repassword, and the reply comes back to view()
                    // as a PresenterStatusBean.
                    mPresenter.postPresenter("api/v1.Center/editPass", headMap, parameterMap, PresenterStatusBean.class);
                } else {
                    ToastUtil.showShort("两次输入密码不一致");
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void view(Object object) {
        if (object instanceof PresenterStatusBean) {
            PresenterStatusBean presenterStatusBean = (PresenterStatusBean) object;
            // Code 0 closes the screen and toasts the message; any other code keeps the screen
            // open for another try and still toasts the message.
            if (presenterStatusBean.code == 0) {
                finish();
                ToastUtil.showShort(presenterStatusBean.message);
            } else {
                ToastUtil.showShort(presenterStatusBean.message);
            }
        }
    }
    
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
    
    @Override
    public float getSizeInDp() {
        return 640;
    }
}
