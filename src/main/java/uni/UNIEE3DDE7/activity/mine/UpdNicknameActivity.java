/*
 * Screen for editing the nickname. A watcher caps the input at 6 characters, and initData
 * pre-fills it from the launching intent. The submit control posts the non-empty value with the
 * stored token through the presenter. The reply arrives in view, which shows the server message
 * and closes the screen only when the code is 0.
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
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * 修改昵称
 */

public class UpdNicknameActivity extends BaseMVPActivity<Contract.View,Presenter> implements Contract.View,View.OnClickListener {

    /**
     * Supplies the presenter that the base class keeps as mPresenter, used by onClick.
     */
    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_nick_upd)
    TextView tvNickUpd;
    @BindView(R.id.edit_upd_nickname)
    EditText editUpdNickname;

    private BaseSPUtil sp;
    /**
     * Nickname cap, held only by the watcher below; sp is set in initData and read on submit.
     */
    private int mMaxNickNum = 6;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        initLisenter();
        rlBack.setOnClickListener(this);
        tvNickUpd.setOnClickListener(this);
    }

    /**
     * Whenever the text exceeds the cap, the watcher removes the excess before the cursor. For
     * example, with 6 characters and the cursor at the end, typing a 7th deletes range 6..7,
     * leaving 6.
     */
    private void initLisenter(){
        editUpdNickname.addTextChangedListener(new TextWatcher() {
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
                selectionStart = editUpdNickname.getSelectionStart();
                selectionEnd = editUpdNickname.getSelectionEnd();
                // The setText below re-enters this watcher with at most 6 characters, which fails
                // this check and ends the loop.
                if (wordNum.length() > mMaxNickNum) {
                    // The excess goes in one cut: the text just entered before the cursor, or the
                    // end when the cursor sits nearer the start (setText leaves it at 0).
                    int over = wordNum.length() - mMaxNickNum;
                    // Example: 5 characters, cursor at 2, pasting 4 gives 9 with the cursor at 6;
                    // over = 3 and from = 3, so indices 3..6 go and 6 characters remain, keeping
                    // the first pasted one.
                    int from = selectionEnd >= over ? selectionEnd - over : mMaxNickNum;
                    s.delete(from, from + over);
                    // min puts the cursor at the cut point after a cut before it, or leaves it in
                    // place when the tail was cut: with the cursor at 0 and 10 characters, over =
                    // 4 and from = 6, indices 6..10 go, and the cursor stays at 0.
                    int tempSelection = Math.min(selectionEnd, from);
                    editUpdNickname.setText(s);
                    editUpdNickname.setSelection(tempSelection);//恢复光标位置
                }

            }
        });
    }


    @Override
    protected void initData() {
        progressDialog.dismiss();
        // Replaces the field's whole filter array with the space filter, so the 6-character cap
        // rests on the watcher alone.
        editUpdNickname.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
        sp = new BaseSPUtil(this, "fangche");
        // A missing extra gives null, which setText shows as empty; submitting then stops with the
        // toast below.
        String NickName = getIntent().getStringExtra("nickname");
        editUpdNickname.setText(NickName);
    }

    @Override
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
            // Only emptiness is checked here, since length was already held to 6 while typing.
            case R.id.tv_nick_upd:
                if(!TextUtils.isEmpty(editUpdNickname.getText().toString())){
                    Map<String, Object> head = new HashMap<>();
                    head.put("token", sp.getString("token"));
                    Map<String, Object> body = new HashMap<>();
                    body.put("nickname",editUpdNickname.getText().toString());
                    mPresenter.postPresenter("api/v1.Center/SetNickname", head,body, PresenterStatusBean.class);

                }else{
                    ToastUtil.showShort("请输入昵称");
                }

                break;
        }
    }

    /**
     * Handles only PresenterStatusBean replies: code 0 shows the message and closes the screen,
     * anything else shows the message and keeps the field for a retry.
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

    @Override
    public float getSizeInDp() {
        return 640f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
    /**
     * Layout that must contain the three ids the binder looks up.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_upd_nickname;
    }
}
