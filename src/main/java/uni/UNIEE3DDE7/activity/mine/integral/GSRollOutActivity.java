/*
 * Transfers a typed amount of points out to the account shown by the stored phone, with a fee
 * computed from a rate the server returns. initData and every onResume post api/v1.user/rate.
 * view() then stores the RateBean, shows the rate and re-sets the amount, so the TextWatcher
 * computes the fee into procedure. Confirming needs a non-empty amount and a loaded rate; it then
 * opens SetTradePasswordActivity when is_pay is 0, or otherwise shows the password dialog. That
 * dialog's confirm button posts api/v1.user/userTransfer with the password, the amount and
 * procedure, and a successful TransferBean opens MyIntegralActivity and closes this screen.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.RateBean;
import uni.UNIEE3DDE7.bean.TransferBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.AsteriskPasswordTransformationMethod;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.KeepTwoDecimalPlacesUtil;
import uni.UNIEE3DDE7.utils.KeybordUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.TradePsswordDialog;

/**
 * GS转出界面
 */

public class GSRollOutActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.edit_roll_out_gs)
    EditText editRollOutGs;
    @BindView(R.id.btn_confirm_roll_out)
    TextView btnConfirmRollOut;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_poundage_money)
    TextView tvPoundageMoney;
    @BindView(R.id.tv_gs_integral)
    TextView tvGsIntegral;
    @BindView(R.id.tv_roll_out_account)
    TextView tvRollOutAccount;
    /**
     * Set when the password dialog is shown, and nulled when either of its buttons is pressed.
     */
    private BaseCircleDialog rollOutDialog;
    /**
     * Null until the first rate response; both the fee calculation and the confirm button wait for
     * it.
     */
    private RateBean rateBean;
    private BaseSPUtil sp;
    /**
     * Fee text from the last amount change, sent as "procedure"; it stays null until an amount is
     * typed after the rate has loaded.
     */
    private String procedure;

    /**
     * Longest amount text, in characters, that afterTextChanged allows.
     */
    private int mMaxRollPutNum = 8;

    /**
     * Built anew by tradePsswordDialog(), which dismisses any earlier instance first.
     */
    private TradePsswordDialog tradePsswordDialog;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();//设置状态栏透明

        setStatusBarFontDark(true);//设置黑色字体图标

        tvColumnTitle.setText("转出");

        rlBack.setOnClickListener(this);
        btnConfirmRollOut.setOnClickListener(this);

        initListener();
    }

    private void initListener() {
        editRollOutGs.addTextChangedListener(new TextWatcher() {
            // These carry the cursor range and the current text from onTextChanged to
            // afterTextChanged.
            private int selectionStart;
            private int selectionEnd;
            private CharSequence wordNum;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saved before the rate check, so the length limit still applies before the rate
                // loads.
                wordNum = s;
                // The fee waits for the rate.
                if (rateBean == null || rateBean.data == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {//如果editText的值不为空

                    // The rate is a percentage: with rate "0.5" and amount 200, the fee is 200 ×
                    // 0.005 = 1.0 before keepTwo formats it.
                    double rate = Double.valueOf(rateBean.data.rate) / 100;
                    double poundage = Double.valueOf(editRollOutGs.getText().toString()) * rate;
                    procedure = KeepTwoDecimalPlacesUtil.keepTwo(poundage);

                    tvPoundageMoney.setText(procedure);//手续费

                } else {
                    // Clearing the field resets the shown fee, but procedure keeps its last value.
                    tvPoundageMoney.setText("0");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editRollOutGs.getSelectionStart();
                selectionEnd = editRollOutGs.getSelectionEnd();
                // Text longer than mMaxRollPutNum loses the character before the cursor; for
                // example, a ninth digit typed at the end deletes the range 8 to 9. setText runs
                // the watcher again on the shorter text, which recomputes the fee and stops here
                // because the length is then 8.
                if (wordNum.length() > mMaxRollPutNum) {
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editRollOutGs.setText(s);
                    editRollOutGs.setSelection(tempSelection);//设置光标在最后
                }
            }
        });
    }

    @Override
    protected void initData() {
        sp = new BaseSPUtil(this, "fangche");

        // The destination account shown is the phone number kept in the preferences.
        tvRollOutAccount.setText("您转出到的账户：" + sp.getString("phone") + "");

        // Shown as passed, with no unit conversion.
        String gsIntegral = getIntent().getStringExtra("gsIntegral");
        tvGsIntegral.setText(gsIntegral);

        Map<String, Object> headers = new HashMap<>();
        headers.put("token", sp.getString("token"));
        HashMap<String, Object> params = new HashMap<>();
        // The rate request carries only the token header and an empty parameter map.
        mPresenter.postPresenter("api/v1.user/rate", headers, params, RateBean.class);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_g_s_roll_out;
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //重新加载费率信息
        sp = new BaseSPUtil(this, "fangche");
        // Posting again here means is_pay is read anew whenever the user comes back, for example
        // from SetTradePasswordActivity.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", sp.getString("token"));
        HashMap<String, Object> params = new HashMap<>();
        mPresenter.postPresenter("api/v1.user/rate", headers, params, RateBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_roll_out:
                if (!TextUtils.isEmpty(editRollOutGs.getText().toString())) {//如果editText的值不为空
                    // is_pay of 0 sends the user to set a trade password instead of opening the
                    // password dialog. This requires rateBean to be loaded: until then nothing opens.
                    if (rateBean == null || rateBean.data == null) {
                        break;
                    }
                    if (rateBean.data.is_pay == 0) {
                        startActivity(new Intent(this, SetTradePasswordActivity.class));
                    } else {
                        rollOutPswDialog();
                    }
                } else {
                    //提示输入转出数量
                    ToastUtil.showLong("请输入转出数量");
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Shows a TradePsswordDialog with the keyboard raised and the input masked. Both of its
     * callbacks only dismiss it, so no request is sent from this dialog.
     */
    public void tradePsswordDialog() {
        if (tradePsswordDialog != null) {
            tradePsswordDialog.dismiss();
            tradePsswordDialog = null;
        }
        tradePsswordDialog = new TradePsswordDialog(this);

        EditText editTradePsw = tradePsswordDialog.findViewById(R.id.edit_trade_psw);
        //显示软键盘
        KeybordUtil.showSoftInput(this, editTradePsw);
        //输入密码自动加密文
        editTradePsw.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        tradePsswordDialog.setOnTradePasswordListente(new TradePsswordDialog.TradePasswordListener() {
            @Override
            public void cancelPay() {
                tradePsswordDialog.dismiss();
            }

            @Override
            public void confirmPay() {
                tradePsswordDialog.dismiss();
            }
        });

        tradePsswordDialog.setCancelable(true);
        tradePsswordDialog.setCanceledOnTouchOutside(true);
        tradePsswordDialog.show();
    }


    public void rollOutPswDialog() {
        // Builds a CircleDialog from the trade password layout; touching outside it does not close
        // it.
        rollOutDialog = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setBodyView(R.layout.dialog_trade_password, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        EditText editTradePsw = view.findViewById(R.id.edit_trade_psw);
                        TextView btnCancelPay = view.findViewById(R.id.btn_cancel_pay);
                        TextView btnConfirmPay = view.findViewById(R.id.btn_confirm_pay);
                        //显示软键盘
                        KeybordUtil.showSoftInput(GSRollOutActivity.this, editTradePsw);
                        //输入密码自动加密文
                        editTradePsw.setTransformationMethod(new AsteriskPasswordTransformationMethod());

                        btnCancelPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rollOutDialog.dialogDismiss();
                                rollOutDialog = null;
                            }
                        });

                        btnConfirmPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //确定支付操作，调接口
                                rollOutDialog.dialogDismiss();
                                rollOutDialog = null;

                                if (!TextUtils.isEmpty(editTradePsw.getText().toString())) {//如果editText的值不为空

                                    Map<String, Object> headers = new HashMap<>();
                                    headers.put("token", sp.getString("token"));
                                    Map<String, Object> params = new HashMap<>();
                                    // The typed password, the amount text and the fee text go as
                                    // params; procedure is whatever the watcher computed last.
                                    params.put("password", editTradePsw.getText().toString());
                                    params.put("roll_out", editRollOutGs.getText().toString());
                                    params.put("procedure", procedure);
                                    mPresenter.postPresenter("api/v1.user/userTransfer", headers, params, TransferBean.class);
                                    // Shown after posting; view() dismisses it whatever result
                                    // comes back.
                                    progressDialog.show();
                                } else {
                                    ToastUtil.showShort("请输入支付密码");
                                }
                            }
                        });
                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    public void view(Object data) {
        progressDialog.dismiss();
        if (data instanceof RateBean) {
            // Stored before the code check, so a rate response with a non-zero code still replaces
            // rateBean.
            rateBean = (RateBean) data;

            if (rateBean.code == 0) {
                tvRate.setText(rateBean.data.rate + "%");
                // an amount typed before the rate gets its fee now
                editRollOutGs.setText(editRollOutGs.getText());
                // Moves the cursor back to the end of the amount after setText.
                editRollOutGs.setSelection(editRollOutGs.length());
            }
        } else if (data instanceof TransferBean) {
            TransferBean transferBean = (TransferBean) data;

            // Only a zero code acts here; any other code leaves the screen as it is, with no
            // message.
            if (transferBean.code == 0) {
                ToastUtil.showShort(transferBean.message);

                Intent intent = new Intent(this, MyIntegralActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (data instanceof PresenterStatusBean) {

            PresenterStatusBean statusBean = (PresenterStatusBean) data;

            // A status result is only toasted here, whichever request it belongs to.
            ToastUtil.showShort(statusBean.message);
        }
    }

    @Override
    public float getSizeInDp() {
        // The same fixed 640 and isBaseOnWidth() false pair as the record screen.
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
