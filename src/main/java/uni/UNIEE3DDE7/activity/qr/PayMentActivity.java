/*
 * Collects a payment amount for a scanned QR result, confirms it and submits it with a
 * six-character trade password. initData reads the QrResultBean extra, keeps the amount format
 * through an InputFilter plus a TextWatcher, attaches the custom keyboard and asks the presenter
 * for a MoneyPointBean; onRestart asks again. The keyboard's OK opens the confirm dialog only once
 * view() has stored that bean, and its pay button leads either to SetTradePasswordActivity or to
 * the password dialog. Six typed characters post the payment, and view() finishes the screen on
 * code 0 or shows the message otherwise.
 */
package uni.UNIEE3DDE7.activity.qr;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

import java.util.HashMap;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.mine.SetTradePasswordActivity;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.MoneyPointBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.QrResultBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.AsteriskPasswordTransformationMethod;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.KeepTwoDecimalPlacesUtil;
import uni.UNIEE3DDE7.utils.KeybordUtil;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.PaymentMoneyDialog;
import uni.UNIEE3DDE7.widght.keyboard.OfoKeyboard;

public class PayMentActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    @BindView(R.id.edit_input_money)
    EditText editInputMoney;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.iv_delete_edit)
    ImageView ivDeleteEdit;

    /**
     * Built anew on each OK press; a previous instance is dismissed first, so only one confirm
     * dialog is open at a time.
     */
    private PaymentMoneyDialog paymentMoneyDialog;
    /**
     * Source of the token header for every request; created in initData and again in onRestart.
     */
    private BaseSPUtil sp;
    /**
     * Non-null only while the password dialog is open; the close icon and the six-character submit
     * both null it, and the text watcher posts only while it is set.
     */
    private BaseCircleDialog payPswDialog;
    /**
     * Read from the "qrResultBean" intent extra; its member_id, type, sign and address fields are
     * copied into the payment request.
     */
    private QrResultBean qrResultBean;
    /**
     * Null until view() receives the first MoneyPointBean, and while null the confirm dialog is
     * not shown; pay_type picks the next step and point_amount is displayed in the dialog.
     */
    private MoneyPointBean moneyPointBean;
    /**
     * Length cap for the trade password field, enforced in afterTextChanged; the submit itself
     * fires at exactly 6 characters.
     */
    private int mMaxPayPswNum = 6;

    @Override
    protected void initView()
    {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("付款");
        initListener();

        rlBack.setOnClickListener(this);
        ivDeleteEdit.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        progressDialog.dismiss();
        sp=new BaseSPUtil(this,"fangche");
        qrResultBean = (QrResultBean)getIntent().getSerializableExtra("qrResultBean");

        // The filter limits decimals per insertion and the watcher from initListener repairs the
        // whole text after each change, so what one lets through the other trims.
        editInputMoney.setFilters(new InputFilter[]{inputFilter});

        //初始化时弹出键盘
        final OfoKeyboard keyboard = new OfoKeyboard(this);
        // Attached at once so the keyboard is up on entry; the click listener attaches it again on
        // each tap of the field.
        keyboard.attachTo(editInputMoney, false);
        //点击输入框弹出键盘
        editInputMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.attachTo(editInputMoney, false);
            }
        });
        //点击完成展示dialog
        keyboard.setOnOkClick(new OfoKeyboard.OnOkClick() {
            @Override
            public void onOkClick() {
                // Only emptiness is checked here: "0." or "7." passes, and Double.valueOf later
                // reads them as 0.0 and 7.0.
                if(!TextUtils.isEmpty(editInputMoney.getText().toString())){
                    paymentMoneyDialog();

                }else {
                    ToastUtil.showShort("请输入金额");
                }

            }
        });
        //收起键盘
        keyboard.setOnCancelClick(new OfoKeyboard.OnCancelClcik() {
            @Override
            public void onCancelClick() {
                Toast.makeText(PayMentActivity.this,"隐藏键盘",Toast.LENGTH_SHORT).show();
            }
        });

        //获取转入比例
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", sp.getString("token"));
        Map<String, Object> params = new HashMap<>();
        // Posted with empty params; the answer reaches view() as a MoneyPointBean and fills
        // moneyPointBean.
        mPresenter.postPresenter("api/v1.user/MoneyPoint",headers,params, MoneyPointBean.class);

    }
    //页面重启的时候
    @Override
    protected void onRestart() {
        // Fetches the point data again each time the activity returns to the front, so coming back
        // from SetTradePasswordActivity replaces moneyPointBean before the next confirm.
        super.onRestart();
        sp=new BaseSPUtil(this,"fangche");
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", sp.getString("token"));
        Map<String, Object> params = new HashMap<>();
        mPresenter.postPresenter("api/v1.user/MoneyPoint",headers,params, MoneyPointBean.class);
    }

    /**
     * Counts the characters of data equal to pattern: counter("1.2.3", '.') returns 2, and an
     * empty string returns 0.
     */
    public int counter(String data,char pattern){
        int count = 0;
        for(int i=0;i<data.length();i++){
            if(data.charAt(i) == pattern){
                count++;
            }
        }
        return count;
    }

    /**
     * 监听输入框内容变化
     */
    private void initListener() {
        //监听edit值变化
        editInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Over two decimals the text is cut to the dot plus two digits: "12.345" has the
                // dot at index 2 and 6 - 1 - 2 = 3 > 2, so it becomes "12.34"; setText re-enters
                // this watcher, which then finds nothing to change.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editInputMoney.setText(s);
                        editInputMoney.setSelection(s.length());
                    }
                } else {
                    // Without a dot the integer part is capped at 6 digits: "1234567" becomes
                    // "123456", and the cursor goes to the end of the capped text.
                    if (s.length() > 6) {
                        editInputMoney.setText(s.subSequence(0, 6));
                        editInputMoney.setSelection(editInputMoney.length());
                    }
                }
                // When the text is exactly "." it becomes "0." with the cursor after the dot;
                // substring(0) returns the whole trimmed text.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editInputMoney.setText(s);
                    editInputMoney.setSelection(2);
                }
                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editInputMoney.setText(s.subSequence(0, 1));
                        editInputMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //限制小数点后最多两位
    private InputFilter inputFilter = new InputFilter() {
        // Only an insertion after the dot is limited. Once two decimals exist, it is shortened by
        // (decimals - 1): with dest "1.23", typing "4" at the end yields "" and is dropped.
        // "1." splits to one part, so nothing is trimmed.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            String[] mPointLength = dest.toString().split("\\.");
            // Only insertions right of the dot are cut; with dest "1.2" the cut is 1 + 1 - 2 = 0,
            // so a paste of "345" passes whole and the watcher then trims "1.2345" to "1.23".
            if (mPointLength.length > 1 && dstart > dest.toString().indexOf(".")) {
                int length = mPointLength[1].length();
                if (length + 1 - 2 > 0) {
                    return source.subSequence(start, end - (length + 1 - 2));
                }
            }
            return null;
        }
    };

    /**
     * Shows the typed amount next to the current point_amount; it needs a stored moneyPointBean
     * and a non-empty field, which the OK handler checks.
     */
    private void paymentMoneyDialog() {
        // No point data yet (the answer is pending or failed): no confirm dialog.
        if(moneyPointBean==null||moneyPointBean.data==null){
            return;
        }
        if(paymentMoneyDialog!=null){
            paymentMoneyDialog.dismiss();
            paymentMoneyDialog=null;
        }
        paymentMoneyDialog = new PaymentMoneyDialog(this);
        TextView tvPaymentMoney = paymentMoneyDialog.findViewById(R.id.tv_payment_money);
        TextView tvCurrentIntegral = paymentMoneyDialog.findViewById(R.id.tv_current_integral);
        // The dialog shows keepTwo of the parsed amount, while the password dialog and the payment
        // request use the field's raw text, such as "7.".
        tvPaymentMoney.setText(KeepTwoDecimalPlacesUtil.keepTwo(Double.valueOf(editInputMoney.getText().toString()).doubleValue()));
        tvCurrentIntegral.setText(moneyPointBean.data.point_amount);
        //点击取消关闭当前dialog，点击立即支付设置或输入交易密码
        paymentMoneyDialog.setOnPaymentMoneyListente(new PaymentMoneyDialog.PaymentMoneyListener() {
            @Override
            public void closeDialog() {
                paymentMoneyDialog.dismiss();
            }

            @Override
            public void immediatelyPay() {
                // pay_type 0 opens SetTradePasswordActivity instead of the password dialog; any
                // other value opens the dialog. The confirm dialog is dismissed in both cases.
                if (moneyPointBean.data.pay_type == 0) {
                    startActivity(new Intent(PayMentActivity.this, SetTradePasswordActivity.class));
                } else {
                    tradePsswordDialog();
                }
                paymentMoneyDialog.dismiss();

            }
        });
        paymentMoneyDialog.setCancelable(true);
        paymentMoneyDialog.setCanceledOnTouchOutside(true);
        paymentMoneyDialog.show();

    }

    /**
     * 输入交易密码
     */
    public void tradePsswordDialog() {

        // Trade password dialog. It cannot be closed by tapping outside, only by the close icon or
        // by completing 6 characters. payPswDialog is nulled on each close.
        payPswDialog = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)//设置点击空白区域不关闭
                .setBodyView(R.layout.dialog_payment_psw, new OnCreateBodyViewListener() {
                    // Runs when the dialog body from dialog_payment_psw is created and wires the
                    // close icon, the amount label and the password field.
                    @Override
                    public void onCreateBodyView(View view) {
                        ImageView ivPaymentPswDialog = view.findViewById(R.id.iv_payment_psw_dialog);
                        TextView tvPaymentDialogMoney = view.findViewById(R.id.tv_payment_dialog_money);
                        EditText editPayPsw = view.findViewById(R.id.edit_pay_psw);
                        // The soft keyboard is requested for the password field at once, so typing
                        // can start without tapping it.
                        KeybordUtil.showSoftInput(PayMentActivity.this, editPayPsw);
                        //不能输入空格
                        editPayPsw.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
                        //输入内容以星号显示
                        editPayPsw.setTransformationMethod(new AsteriskPasswordTransformationMethod());


                        // Shows the amount field's raw text, not the keepTwo form from the confirm
                        // dialog.
                        tvPaymentDialogMoney.setText("转入:"+editInputMoney.getText().toString());

                        ivPaymentPswDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payPswDialog.dialogDismiss();
                                payPswDialog=null;
                            }
                        });

                        // Watches the password field: exactly 6 characters submits the payment,
                        // and more than mMaxPayPswNum is deleted back.
                        editPayPsw.addTextChangedListener(new TextWatcher() {
                            // wordNum keeps the latest text from onTextChanged so afterTextChanged
                            // can test its length; the selection fields hold the cursor before
                            // trimming.
                            private CharSequence wordNum;
                            private int selectionStart;
                            private int selectionEnd;

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                wordNum = s;
                                // The dialog is dismissed and payPswDialog nulled before posting,
                                // so further changes to this field no longer pass the null check
                                // and post nothing.
                                if ((wordNum.toString()).length() == 6 && payPswDialog != null) {
                                    payPswDialog.dialogDismiss();
                                    payPswDialog=null;

                                    Map<String, Object> headers = new HashMap<>();
                                    headers.put("token", sp.getString("token"));
                                    Map<String, Object> params = new HashMap<>();
                                    // The QR fields, the raw amount text and the password go into
                                    // one request whose answer reaches view() as a
                                    // PresenterStatusBean.
                                    params.put("member_id", qrResultBean.member_id);
                                    params.put("type", qrResultBean.type);
                                    params.put("sign", qrResultBean.sign);
                                    params.put("address", qrResultBean.address);
                                    params.put("money", editInputMoney.getText().toString());
                                    params.put("password", editPayPsw.getText().toString()); //交易密码
                                    mPresenter.postPresenter("api/v1.qr/qrPay",headers,params, PresenterStatusBean.class);
                                    // The progress dialog stays up until view() dismisses it when
                                    // the answer arrives.
                                    progressDialog.show();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Cuts the text back to mMaxPayPswNum in one go: the excess just
                                // before the cursor, or the tail when the cursor is at the start
                                // (text set whole, as by a paste), then restores the cursor.
                                selectionStart = editPayPsw.getSelectionStart();
                                selectionEnd = editPayPsw.getSelectionEnd();
                                //设置EditText的最大输入长度
                                if (wordNum.length() > mMaxPayPswNum) {
                                    //删除多余的输入字符
                                    int over = s.length() - mMaxPayPswNum;
                                    // Trace: seven characters with the cursor at 7 give over = 1
                                    // and tempSelection = 6, so the seventh character is deleted;
                                    // setText then re-enters the watcher with the six remaining
                                    // characters.
                                    int tempSelection = selectionStart >= over ? selectionStart - over : mMaxPayPswNum;
                                    s.delete(tempSelection, tempSelection + over);
                                    editPayPsw.setText(s);
                                    editPayPsw.setSelection(tempSelection);
                                }
                            }
                        });
                    }
                })
                .show(getSupportFragmentManager());


    }

    @Override
    protected int initLayout() { return R.layout.activity_pay_ment; }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected Presenter initPresenter()
    {
        return new Presenter();
    }
    /**
     * Back finishes the screen; the delete icon empties the amount, which the amount watcher
     * leaves unchanged.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_delete_edit:
                editInputMoney.setText("");

                break;
        }
    }
    @Override
    public void view(Object data)
    {
        // Every answer dismisses the progress dialog first, whichever request it belongs to.
        progressDialog.dismiss();
        if(data instanceof PresenterStatusBean){
            PresenterStatusBean bean=(PresenterStatusBean)data;
            // Code 0 shows the message in a centred long toast built from view_toast_payment and
            // finishes; any other code shows a short toast and keeps the amount, so OK can be
            // pressed again.
            if(bean.code==0){
                View layout = LayoutInflater.from(this).inflate(R.layout.view_toast_payment,null);

                TextView tv = layout.findViewById(R.id.tv_payment_toast);
                tv.setText(bean.message);

                Toast toast = new Toast(this);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
                finish();
            }else{
                ToastUtil.showShort(bean.message);
            }
        }else if(data instanceof MoneyPointBean){
            // Stored for paymentMoneyDialog; each MoneyPointBean answer replaces the previous one.
            moneyPointBean=(MoneyPointBean)data;
        }

    }
    @Override
    public boolean isBaseOnWidth()
    {
        return false;
    }

    @Override
    public float getSizeInDp()
    {
        return 640;
    }
}
