/*
 * Runs the order payment screen. It shows an order passed in by Intent and lets the user pick
 * WeChat, Alipay, points, or points plus one cash method, with car coupons added for the
 * zll_touring_car product. The choice goes to the server through the MVP presenter. Every server
 * reply comes back through view(Object), which branches on the reply's class to update the UI or
 * start the next step: the WeChat or Alipay SDK, PayUtil.CashierPay, a zero-amount purchase or
 * PayResultActivity. The current selection lives in three flag/type pairs that onClick, the
 * password dialog, the Alipay result handler and view all read, so they must be changed together.
 * Outcomes also arrive from outside the request flow: a String on EventBus, a Handler message from
 * the Alipay thread, onActivityResult and a deep-link URI in onNewIntent.
 */
package uni.UNIEE3DDE7.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.GsonBuilder;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.mine.SetTradePasswordActivity;
import uni.UNIEE3DDE7.adapter.CouponsListPayAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.AskOtherPayBean;
import uni.UNIEE3DDE7.bean.AskStatusBean;
import uni.UNIEE3DDE7.bean.CouponCarListBean;
import uni.UNIEE3DDE7.bean.MixPayBean;
import uni.UNIEE3DDE7.bean.MoneyPointBean;
import uni.UNIEE3DDE7.bean.PayBillBean;
import uni.UNIEE3DDE7.bean.PayResult;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.WxPayBean;
import uni.UNIEE3DDE7.bean.ZeroBuyBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.AnimationUtils;
import uni.UNIEE3DDE7.utils.AsteriskPasswordTransformationMethod;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.KeepTwoDecimalPlacesUtil;
import uni.UNIEE3DDE7.utils.KeybordUtil;
import uni.UNIEE3DDE7.utils.WeiXinUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.TradePsswordDialog;

/**
 * The activity is both the click listener for every row and the presenter's view, so all taps
 * arrive in onClick and all server replies arrive in view().
 */
public class PayTypeActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.iv_wechat_select)
    ImageView ivWechatSelect;
    @BindView(R.id.iv_alipay_select)
    ImageView ivAlipaySelect;
    @BindView(R.id.btn_confirm_pay)
    TextView btnConfirmPay;
    @BindView(R.id.tv_column_right)
    TextView tvColumnRight;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.ll_wechat_select)
    LinearLayout llWechatSelect;
    @BindView(R.id.ll_alipay_select)
    LinearLayout llAlipaySelect;
    @BindView(R.id.ll_integral_select)
    LinearLayout llIntegralSelect;
    @BindView(R.id.iv_integral_select)
    ImageView ivIntegralSelect;
    @BindView(R.id.tv_pay_integtal_balance)
    TextView tvPayIntegtalBalance;
    @BindView(R.id.vv_wechat_select)
    View vvWechatSelect;
    @BindView(R.id.vv_integral_select)
    View vvIntegralSelect;
    @BindView(R.id.iv_integral_icon)
    ImageView ivIntegralIcon;
    @BindView(R.id.tv_integral_title)
    TextView tvIntegralTitle;
    @BindView(R.id.tv_random_money)
    TextView tvRandomMoney;
    @BindView(R.id.tv_integral_deduction)
    TextView tvIntegralDeduction;
    @BindView(R.id.ll_coupons_select)
    LinearLayout llCouponsSelect;
    @BindView(R.id.ll_fangche_coupons)
    LinearLayout llFangcheCoupons;
    @BindView(R.id.vv_coupons_select)
    View vvCouponsSelect;
    @BindView(R.id.ll_coupons_list)
    LinearLayout llCouponsList;
    @BindView(R.id.rv_fangche_coupons_list)
    RecyclerView rvFangcheCouponsList;

    /**
     * Preferences store named "fangche". Every request reads its "token" entry, and onRestart and
     * onResume rebuild the store before they use it.
     */
    private BaseSPUtil sp;
    /**
     * Each flag is true while its method is selected and is flipped at the end of every tap on
     * that row. payAlipayFlag starts true to match payAlipayType starting at 2, which makes Alipay
     * the default choice.
     */
    private boolean payIntegtalFlag = false;
    private boolean payWechatFlag = false;
    private boolean payAlipayFlag = true;

    /**
     * Type codes: 1 means not selected and 2 means selected. The confirm, dialog, handler and view
     * branches test these codes rather than the flags, so a row handler must keep each code in
     * step with its flag.
     */
    private int payIntegtalType = 1;
    private int payWechatType = 1;
    private int payAlipayType = 2;

    /**
     * The order being paid, read from the "payBillBean" extra in initData. It is dereferenced
     * there without a null check, so the starting Intent must carry it.
     */
    private PayBillBean.DataBean payBillBean;

    private TradePsswordDialog tradePsswordDialog;
    /**
     * Latest account reply. It stays null until the MoneyPoint request returns; the points row
     * checks for this, while the confirm branches that read pay_type do not.
     */
    private MoneyPointBean moneyPointBean;//积分
    /**
     * Percentage of the order total that points may cover, copied from data.is_vip. It stays 0
     * until the first MoneyPoint reply arrives. A value of 100 means points alone can settle the
     * order, and this changes both the row exclusion rules and the confirm branches.
     */
    private int ratio;//积分的抵扣比例
    private static final String TAG = "PayTypeActivity";


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        rlBack.setOnClickListener(this);
        tvColumnTitle.setText("订单支付");

        // The payment rows, the confirm button and the coupon header all share onClick, which
        // switches on the view id.
        llWechatSelect.setOnClickListener(this);
        llAlipaySelect.setOnClickListener(this);
        llIntegralSelect.setOnClickListener(this);
        btnConfirmPay.setOnClickListener(this);
        llCouponsSelect.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it has already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        sp = new BaseSPUtil(this, "fangche");
        // Everything below reads this bean, and so do the request builders in onClick, onRestart
        // and view.
        payBillBean = (PayBillBean.DataBean) getIntent().getSerializableExtra("payBillBean");
        tvOrderSn.setText(payBillBean.order_sn);
        tvOrderMoney.setText("￥" + payBillBean.total_money);
        int vipType = getIntent().getIntExtra("vipType", 0);//0 非vip订单 1 vip订单

        Map<String, Object> moneyParams = new HashMap<>();
        moneyParams.put("token", sp.getString("token"));
        Map<String, Object> orderSn = new HashMap<>();
        orderSn.put("product_key", payBillBean.product_key);
        orderSn.put("order_sn", payBillBean.order_sn);
        // Fetches the points account for this order. The MoneyPointBean reply sets ratio,
        // plane_ratio, the balance text, the WeChat row's visibility and the points row's enabled
        // state in view().
        mPresenter.postPresenter("api/v1.user/MoneyPoint", moneyParams, orderSn, MoneyPointBean.class);

        // Coupon orders swap the points row for a coupon list. The request asks for coupons of
        // type 5, and the CouponCarListBean reply fills rvFangcheCouponsList using the layout
        // manager set here.
        if (payBillBean.product_key.equals("zll_touring_car")) {
            vvIntegralSelect.setVisibility(View.GONE);
            llIntegralSelect.setVisibility(View.GONE);
            llFangcheCoupons.setVisibility(View.VISIBLE);
            vvCouponsSelect.setVisibility(View.VISIBLE);

            Map<String, Object> invitationCode = new HashMap<>();
            invitationCode.put("token", sp.getString("token"));
            Map<String, Object> page = new HashMap<>();
            page.put("type", 5);
            mPresenter.postPresenter("api/v1.User/CouponCarList", invitationCode, page, CouponCarListBean.class);

            LinearLayoutManager couponsListLin = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rvFangcheCouponsList.setLayoutManager(couponsListLin);
        } else {
            llFangcheCoupons.setVisibility(View.GONE);
            vvCouponsSelect.setVisibility(View.GONE);

            // VIP orders hide points payment. When status is 1, the server's dis_money reduction
            // is shown in tvRandomMoney.
            if (vipType == 1) {
                vvIntegralSelect.setVisibility(View.GONE);
                llIntegralSelect.setVisibility(View.GONE);

                if (payBillBean.status == 1) {
                    tvRandomMoney.setVisibility(View.VISIBLE);
                    tvRandomMoney.setText("最高随机立减5元,本次随机立减金额:" + payBillBean.dis_money + "元");
                } else {
                    tvRandomMoney.setVisibility(View.GONE);
                }
            } else {//非vip订单
                // Only non-VIP, non-coupon orders show the points row. Whether it is enabled is
                // decided later, when the account reply arrives.
                vvIntegralSelect.setVisibility(View.VISIBLE);
                llIntegralSelect.setVisibility(View.VISIBLE);
                tvRandomMoney.setVisibility(View.GONE);
            }
            llFangcheCoupons.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData, so the bus stops delivering wxPayState to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted on the default bus reaches this method on the main thread. Only "0" and
     * "-2" have an effect. "0" closes the screen. "-2" (cancelled) posts the order to the mixture
     * endpoint, and the MixPayBean reply is then handled in view().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayState(String state) {
        if (state.equals("0")) {//支付成功
            finish();
        } else if (state.equals("-2")) {//支付取消
            Map<String, Object> mixtureParams = new HashMap<>();
            mixtureParams.put("token", sp.getString("token"));

            Map<String, Object> order_sn = new HashMap<>();
            order_sn.put("order_sn", payBillBean.order_sn);
            mPresenter.postPresenter("api/v1.ask/mixture", mixtureParams, order_sn, MixPayBean.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_pay_type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Confirm builds one request from the three type codes. Coupon ids are collected first
            // so that every branch below can attach them.
            case R.id.btn_confirm_pay://确定支付
                // Joins the ids of selected coupons into product_id. Selected ids 3 and 7 give
                // ",3,7", and substring(1) trims the leading comma to "3,7"; no selection gives
                // "". If the coupon reply has not arrived yet, product_id keeps its earlier value.
                if (payBillBean.product_key.equals("zll_touring_car")) {
                    if (couponCarListBean != null) {
                        if (couponList.size() > 0) {
                            String coupons_id = "";
                            for (int i = 0; i < couponList.size(); i++) {
                                if (couponList.get(i).select) {
                                    coupons_id += "," + couponList.get(i).id;
                                }
                            }
                            product_id = coupons_id.length() > 0 ? coupons_id.substring(1, coupons_id.length()) : "";
                        }
                    }
                }

                // All three codes at 1 means nothing is selected, so no request is built.
                if (payWechatType == 1 && payAlipayType == 1 && payIntegtalType == 1) {
                    ToastUtil.showShort("请选择支付方式");
                } else {
                    // With ratio 100, points can pay the whole order. Points alone therefore
                    // becomes a real payment, guarded by a balance check.
                    if (ratio == 100) {
                        // WeChat alone sends askOtherPay with wx_type 1. The Alipay code is not
                        // tested here because the row handlers never leave WeChat and Alipay both
                        // at 2.
                        if (payWechatType == 2 && payIntegtalType == 1) {
                            Map<String, Object> askOtherPayParams = new HashMap<>();
                            askOtherPayParams.put("token", sp.getString("token"));
                            Map<String, Object> o_order_sn = new HashMap<>();

                            o_order_sn.put("wx_type", 1);
                            o_order_sn.put("product_key", payBillBean.product_key);
                            o_order_sn.put("body", payBillBean.body);
                            o_order_sn.put("order_sn", payBillBean.order_sn);
                            o_order_sn.put("total_money", payBillBean.total_money);
                            if (payBillBean.product_key.equals("zll_touring_car")) {
                                o_order_sn.put("product_id", product_id);
                            }
                            mPresenter.postPresenter("api/v1.Ask/askOtherPay", askOtherPayParams, o_order_sn, AskOtherPayBean.class);
                        } else if (payAlipayType == 2 && payIntegtalType == 1) {
                            Map<String, Object> askOtherPayParams = new HashMap<>();
                            askOtherPayParams.put("token", sp.getString("token"));
                            Map<String, Object> o_order_sn = new HashMap<>();

                            o_order_sn.put("wx_type", 2);//支付宝支付
                            o_order_sn.put("product_key", payBillBean.product_key);
                            o_order_sn.put("body", payBillBean.body);
                            o_order_sn.put("order_sn", payBillBean.order_sn);
                            o_order_sn.put("total_money", payBillBean.total_money);
                            if (payBillBean.product_key.equals("zll_touring_car")) {
                                o_order_sn.put("product_id", product_id);
                            }
                            mPresenter.postPresenter("api/v1.Ask/askOtherPay", askOtherPayParams, o_order_sn, AskOtherPayBean.class);
                        } else if (payWechatType == 1 && payAlipayType == 1 && payIntegtalType == 2) {
                            if (moneyPointBean.data.pay_type == 0) {
                                Intent intent = new Intent(PayTypeActivity.this, SetTradePasswordActivity.class);
                                startActivity(intent);
                            } else {
                                if (Double.valueOf(moneyPointBean.data.point_amount) < Double.valueOf(payBillBean.total_money)) {
                                    ToastUtil.showShort("积分不足");
                                } else {
                                    tradePsswordDialog();
                                }
                            }
                        } else {
                            // Reached with points plus a cash method. The mixed payment still
                            // needs the trade password, which tradePsswordDialog collects and
                            // sends.
                            if (moneyPointBean.data.pay_type == 0) {
                                Intent intent = new Intent(PayTypeActivity.this, SetTradePasswordActivity.class);
                                startActivity(intent);
                            } else {
                                tradePsswordDialog();
                            }
                        }
                    } else {
                        // Below 100, the cash-only branches match the ones above.
                        if (payWechatType == 2 && payIntegtalType == 1) {
                            Map<String, Object> askOtherPayParams = new HashMap<>();
                            askOtherPayParams.put("token", sp.getString("token"));
                            Map<String, Object> o_order_sn = new HashMap<>();

                            o_order_sn.put("wx_type", 1);
                            o_order_sn.put("product_key", payBillBean.product_key);
                            o_order_sn.put("body", payBillBean.body);
                            o_order_sn.put("order_sn", payBillBean.order_sn);
                            o_order_sn.put("total_money", payBillBean.total_money);
                            if (payBillBean.product_key.equals("zll_touring_car")) {
                                o_order_sn.put("product_id", product_id);
                            }
                            mPresenter.postPresenter("api/v1.Ask/askOtherPay", askOtherPayParams, o_order_sn, AskOtherPayBean.class);
                        } else if (payAlipayType == 2 && payIntegtalType == 1) {
                            Map<String, Object> askOtherPayParams = new HashMap<>();
                            askOtherPayParams.put("token", sp.getString("token"));
                            Map<String, Object> o_order_sn = new HashMap<>();

                            o_order_sn.put("wx_type", 2);//支付宝支付
                            o_order_sn.put("product_key", payBillBean.product_key);
                            o_order_sn.put("body", payBillBean.body);
                            o_order_sn.put("order_sn", payBillBean.order_sn);
                            o_order_sn.put("total_money", payBillBean.total_money);
                            if (payBillBean.product_key.equals("zll_touring_car")) {
                                o_order_sn.put("product_id", product_id);
                            }
                            mPresenter.postPresenter("api/v1.Ask/askOtherPay", askOtherPayParams, o_order_sn, AskOtherPayBean.class);
                        } else if (payWechatType == 1 && payAlipayType == 1 && payIntegtalType == 2) {
                            if (moneyPointBean.data.pay_type == 0) {
                                Intent intent = new Intent(PayTypeActivity.this, SetTradePasswordActivity.class);
                                startActivity(intent);
                            } else {
                                // The cap is the total times the percentage: plane_ratio for plane
                                // tickets, ratio for everything else. For example, a total of 200
                                // with ratio 30 gives 200 × 0.30 = 60 in the toast.
                                if (payBillBean.product_key.equals("hanglvfeike_plane_ticket")) {
                                    double saleRatio = Double.valueOf(plane_ratio) / 100;
                                    double integral_money = Double.valueOf(payBillBean.total_money) * saleRatio;
                                    ToastUtil.showShort("(您的积分最高抵扣：" + KeepTwoDecimalPlacesUtil.keepTwo(integral_money) + "元)");
                                } else {
                                    double saleRatio = Double.valueOf(ratio) / 100;
                                    double integral_money = Double.valueOf(payBillBean.total_money) * saleRatio;
                                    ToastUtil.showShort("(您的积分最高抵扣：" + KeepTwoDecimalPlacesUtil.keepTwo(integral_money) + "元)");
                                }
                            }
                        } else {
                            // Points plus a cash method at a partial ratio. As above, the mix
                            // needs a trade password or first needs one to be set.
                            if (moneyPointBean.data.pay_type == 0) {
                                Intent intent = new Intent(PayTypeActivity.this, SetTradePasswordActivity.class);
                                startActivity(intent);
                            } else {
                                tradePsswordDialog();
                            }
                        }
                    }
                }
                break;
            case R.id.ll_alipay_select:
                // Both cash icons are reset to the unselected image first, and the toggle below
                // repaints only Alipay. WeChat therefore always ends up shown as unselected.
                clearState();
                // ratio is set only from a MoneyPoint reply, so 100 here implies moneyPointBean is
                // loaded. When points cover the whole order, points are also deselected, because
                // points alone would already pay it. Otherwise points may stay selected for a
                // mixed payment.
                if (ratio == 100) {
                    if (Double.valueOf(moneyPointBean.data.point_amount) >= Double.valueOf(payBillBean.total_money)) {
                        payWechatFlag = false;
                        payWechatType = 1;
                        payIntegtalFlag = false;
                        payIntegtalType = 1;

                        ivIntegralSelect.setBackground(getResources().getDrawable(R.mipmap.agree1));
                    } else {
                        payWechatFlag = false;
                        payWechatType = 1;
                    }
                } else {
                    payWechatFlag = false;
                    payWechatType = 1;
                }

                // A selected row (flag true) drops to type 1 and shows agree1; an unselected row
                // rises to type 2 and shows agree3. The flag then flips to record the new state.
                if (payAlipayFlag) {
                    payAlipayType = 1;
                    ivAlipaySelect.setBackground(getResources().getDrawable(R.mipmap.agree1));
                } else {
                    payAlipayType = 2;
                    ivAlipaySelect.setBackground(getResources().getDrawable(R.mipmap.agree3));
                }
                payAlipayFlag = !payAlipayFlag;
                break;
            case R.id.ll_wechat_select:
                // Mirrors the Alipay row with the roles swapped: Alipay is always cleared, and
                // points are cleared too when they alone cover the order.
                clearState();
                if (ratio == 100) {
                    if (Double.valueOf(moneyPointBean.data.point_amount) >= Double.valueOf(payBillBean.total_money)) {
                        payAlipayFlag = false;
                        payAlipayType = 1;
                        payIntegtalFlag = false;
                        payIntegtalType = 1;

                        ivIntegralSelect.setBackground(getResources().getDrawable(R.mipmap.agree1));
                    } else {
                        payAlipayFlag = false;
                        payAlipayType = 1;
                    }
                } else {
                    payAlipayFlag = false;
                    payAlipayType = 1;
                }

                if (payWechatFlag) {
                    payWechatType = 1;
                    ivWechatSelect.setBackground(getResources().getDrawable(R.mipmap.agree1));
                } else {
                    payWechatType = 2;
                    ivWechatSelect.setBackground(getResources().getDrawable(R.mipmap.agree3));
                }
                payWechatFlag = !payWechatFlag;
                break;
            case R.id.ll_integral_select://积分支付
                // Taps are ignored until the account reply has arrived.
                if (moneyPointBean == null || moneyPointBean.data == null) {
                    break;
                }
                // A zero balance is recognised only by the exact text "0.00". In that case the
                // selection is left unchanged.
                if (moneyPointBean.data.point_amount.equals("0.00")) {
                    ToastUtil.showShort("积分不足");
                } else {
                    // When points cover the whole order, choosing points clears both cash methods
                    // so that the points-alone branch applies. Below that, a selected cash method
                    // stays selected and the confirm produces a mixed payment.
                    if (ratio == 100) {
                        if (Double.valueOf(moneyPointBean.data.point_amount) >= Double.valueOf(payBillBean.total_money)) {
                            clearState();
                            payWechatFlag = false;
                            payWechatType = 1;
                            payAlipayFlag = false;
                            payAlipayType = 1;
                        }
                    }
                    // Same toggle scheme as the cash rows: flag true leads to type 1 with agree1,
                    // flag false leads to type 2 with agree3.
                    if (payIntegtalFlag) {
                        payIntegtalType = 1;
                        ivIntegralSelect.setBackground(getResources().getDrawable(R.mipmap.agree1));
                    } else {
                        payIntegtalType = 2;
                        ivIntegralSelect.setBackground(getResources().getDrawable(R.mipmap.agree3));
                    }
                    payIntegtalFlag = !payIntegtalFlag;
                }

                break;
            case R.id.ll_coupons_select://现金券选择
                // unfoldType starts false, so the first tap runs the hide animation and the next
                // tap shows the list again.
                if (!unfoldType) {
                    AnimationUtils.invisibleAnimator(llCouponsList);
                } else {
                    AnimationUtils.visibleAnimator(llCouponsList);
                }
                unfoldType = !unfoldType;
                break;
            default:
                break;
        }
    }

    /**
     * The what value used to tag the Alipay result that the worker thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The Handler is created with the activity on the main thread, so results posted from the
     * Alipay thread are handled there. That lets this code start activities and call finish.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // A resultStatus of "9000" opens the success page. For points plus Alipay, a
                    // failure first goes to the mixture endpoint, and the MixPayBean reply opens
                    // the failure page. Any other failure opens that page at once.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        startActivity(new Intent(PayTypeActivity.this, PayResultActivity.class).putExtra("payResult", "success"));
                        finish();
                    } else if (payAlipayType == 2 && payIntegtalType == 2) {
                        Map<String, Object> mixtureParams = new HashMap<>();
                        mixtureParams.put("token", sp.getString("token"));

                        Map<String, Object> order_sn = new HashMap<>();
                        order_sn.put("order_sn", payBillBean.order_sn);
                        mPresenter.postPresenter("api/v1.ask/mixture", mixtureParams, order_sn, MixPayBean.class);
                    } else {
                        startActivity(new Intent(PayTypeActivity.this, PayResultActivity.class).putExtra("payResult", "faild"));
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The open password dialog. Either button dismisses it and then clears this field.
     */
    private BaseCircleDialog showShop;
    /**
     * Comma-separated ids of the selected coupons. onClick fills it for coupon orders before
     * building a request.
     */
    private String product_id = "";

    /**
     * Opens a password dialog that a tap outside cannot close. Confirm dismisses it and sends
     * askOtherPay with the typed password and a wx_type taken from the selection at that moment: 3
     * for points alone, 4 for points plus WeChat, 5 for points plus Alipay. The reply is handled
     * in view().
     */
    public void tradePsswordDialog() {
        showShop = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setBodyView(R.layout.dialog_trade_password, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        final EditText edtTradePsw = view.findViewById(R.id.edit_trade_psw);
                        TextView btnCancel = view.findViewById(R.id.btn_cancel_pay);
                        TextView btnConfirm = view.findViewById(R.id.btn_confirm_pay);
                        // The keyboard opens with the dialog, and the field masks what is typed
                        // with AsteriskPasswordTransformationMethod.
                        KeybordUtil.showSoftInput(PayTypeActivity.this, edtTradePsw);
                        //设置EditText的显示方式为密码模式
                        edtTradePsw.setTransformationMethod(new AsteriskPasswordTransformationMethod());

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showShop.dialogDismiss();
                                showShop = null;
                            }
                        });
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showShop.dialogDismiss();
                                showShop = null;
                                // The selection is read when the user confirms, not when the
                                // dialog was opened, so the request follows the codes as they are
                                // now.
                                if (payWechatType == 1 && payAlipayType == 1 && payIntegtalType == 2) {
                                    Map<String, Object> askOtherPayParams = new HashMap<>();
                                    askOtherPayParams.put("token", sp.getString("token"));
                                    Map<String, Object> integralParams = new HashMap<>();

                                    integralParams.put("wx_type", 3);//积分支付
                                    integralParams.put("product_key", payBillBean.product_key);
                                    integralParams.put("body", payBillBean.body);
                                    integralParams.put("order_sn", payBillBean.order_sn);
                                    integralParams.put("total_money", payBillBean.total_money);
                                    integralParams.put("password", edtTradePsw.getText().toString());
                                    mPresenter.postPresenter("api/v1.Ask/askOtherPay", askOtherPayParams, integralParams, AskOtherPayBean.class);
                                } else if (payWechatType == 2 && payIntegtalType == 2) {
                                    Map<String, Object> askOtherPayParams = new HashMap<>();
                                    askOtherPayParams.put("token", sp.getString("token"));
                                    Map<String, Object> o_order_sn = new HashMap<>();

                                    o_order_sn.put("wx_type", 4);//积分-微信支付
                                    o_order_sn.put("product_key", payBillBean.product_key);
                                    o_order_sn.put("body", payBillBean.body);
                                    o_order_sn.put("order_sn", payBillBean.order_sn);
                                    o_order_sn.put("total_money", payBillBean.total_money);
                                    o_order_sn.put("password", edtTradePsw.getText().toString());
                                    mPresenter.postPresenter("api/v1.Ask/askOtherPay", askOtherPayParams, o_order_sn, AskOtherPayBean.class);


                                } else if (payAlipayType == 2 && payIntegtalType == 2) {
                                    Map<String, Object> askOtherPayParams = new HashMap<>();
                                    askOtherPayParams.put("token", sp.getString("token"));
                                    Map<String, Object> o_order_sn = new HashMap<>();

                                    o_order_sn.put("wx_type", 5);//积分-支付宝支付
                                    o_order_sn.put("product_key", payBillBean.product_key);
                                    o_order_sn.put("body", payBillBean.body);
                                    o_order_sn.put("order_sn", payBillBean.order_sn);
                                    o_order_sn.put("total_money", payBillBean.total_money);
                                    o_order_sn.put("password", edtTradePsw.getText().toString());
                                    mPresenter.postPresenter("api/v1.Ask/askOtherPay", askOtherPayParams, o_order_sn, AskOtherPayBean.class);
                                }

                                // view() dismisses this progress dialog when the next reply
                                // arrives.
                                progressDialog.show();
                            }
                        });
                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Returning from another screen, such as SetTradePasswordActivity, reloads the account. This
     * refreshes pay_type and the balance before the next confirm.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        sp = new BaseSPUtil(this, "fangche");
        Map<String, Object> moneyParams = new HashMap<>();
        moneyParams.put("token", sp.getString("token"));
        Map<String, Object> orderSn = new HashMap<>();
        orderSn.put("product_key", payBillBean.product_key);
        orderSn.put("order_sn", payBillBean.order_sn);
        mPresenter.postPresenter("api/v1.user/MoneyPoint", moneyParams, orderSn, MoneyPointBean.class);
        Log.i("支付页面的生命周期", "onRestart");
    }


    @Override
    protected void onResume() {
        super.onResume();
        sp = new BaseSPUtil(this, "fangche");
        if (payBillBean != null) {
            Map<String, Object> askStatusParams = new HashMap<>();
            askStatusParams.put("token", sp.getString("token"));
            Map<String, Object> order_sn = new HashMap<>();
            order_sn.put("order_sn", payBillBean.order_sn);

        }
    }

    /**
     * Paints both cash rows with the unselected image without touching any flag or type. Callers
     * set the codes themselves.
     */
    private void clearState() {
        ivWechatSelect.setBackground(getResources().getDrawable(R.mipmap.agree1));
        ivAlipaySelect.setBackground(getResources().getDrawable(R.mipmap.agree1));
    }

    /**
     * Deduction percentage used instead of ratio for hanglvfeike_plane_ticket orders. It comes
     * from data.plane.
     */
    private int plane_ratio;

    /**
     * One callback for every presenter reply. It dismisses the progress dialog first, then
     * branches on the reply's class; replies of other classes are ignored.
     */
    @Override
    public void view(Object response) {
        progressDialog.dismiss();
        if (response instanceof MoneyPointBean) {//查询账户
            moneyPointBean = (MoneyPointBean) response;
            if (moneyPointBean.code == 0) {
                // Balances of 10000 or more are shown in units of 万. For example, 25000 becomes
                // 2.5, is passed through keepTwo and gets 万 appended; smaller balances show the
                // raw string.
                if (Double.valueOf(moneyPointBean.data.point_amount) >= 10000d) {
                    double pointValue = Double.valueOf(moneyPointBean.data.point_amount) / 10000;
                    tvPayIntegtalBalance.setText(KeepTwoDecimalPlacesUtil.keepTwo(pointValue) + "万");
                } else {
                    tvPayIntegtalBalance.setText(moneyPointBean.data.point_amount);
                }
                ratio = moneyPointBean.data.is_vip;
                plane_ratio = moneyPointBean.data.plane;

                // Shows the deduction cap under the points row. A total of 300 with plane_ratio 50
                // shows 150 after keepTwo; other products use ratio.
                if (payBillBean.product_key.equals("hanglvfeike_plane_ticket")) {
                    double saleRatio = Double.valueOf(plane_ratio) / 100;
                    double integral_money = Double.valueOf(payBillBean.total_money) * saleRatio;
                    tvIntegralDeduction.setText("(最高抵扣：" + KeepTwoDecimalPlacesUtil.keepTwo(integral_money) + "元)");
                } else {
                    double saleRatio = Double.valueOf(ratio) / 100;
                    double integral_money = Double.valueOf(payBillBean.total_money) * saleRatio;
                    tvIntegralDeduction.setText("(最高抵扣：" + KeepTwoDecimalPlacesUtil.keepTwo(integral_money) + "元)");
                }

                int is_wechat = moneyPointBean.data.is_wechat;
                // is_wechat 0 hides the WeChat row and its divider.
                if (is_wechat == 0) {
                    vvWechatSelect.setVisibility(View.GONE);
                    llWechatSelect.setVisibility(View.GONE);
                } else {
                    vvWechatSelect.setVisibility(View.VISIBLE);
                    llWechatSelect.setVisibility(View.VISIBLE);
                }

                int is_jifen = moneyPointBean.data.is_jifen;
                // Plane tickets always allow points. Other products enable the row only when
                // is_jifen is 1; otherwise it is greyed and disabled, and a disabled row does not
                // pass taps on to onClick.
                if (payBillBean.product_key.equals("hanglvfeike_plane_ticket")) {
                    //飞机票支付可以选择积分支付
                    llIntegralSelect.setEnabled(true);
                    ivIntegralIcon.setBackground(getResources().getDrawable(R.mipmap.balance_icon));
                    tvIntegralTitle.setTextColor(getResources().getColor(R.color.colorFont4));
                    tvPayIntegtalBalance.setTextColor(getResources().getColor(R.color.colorFont4));
                } else {
                    if (is_jifen == 1) {
                        llIntegralSelect.setEnabled(true);
                        ivIntegralIcon.setBackground(getResources().getDrawable(R.mipmap.balance_icon));
                        tvIntegralTitle.setTextColor(getResources().getColor(R.color.colorFont4));
                        tvPayIntegtalBalance.setTextColor(getResources().getColor(R.color.colorFont4));
                    } else {
                        llIntegralSelect.setEnabled(false);
                        ivIntegralIcon.setBackground(getResources().getDrawable(R.mipmap.balance_icon2));
                        tvIntegralTitle.setTextColor(getResources().getColor(R.color.colorFont7));
                        tvPayIntegtalBalance.setTextColor(getResources().getColor(R.color.colorFont7));
                    }
                }
            }
        } else if (response instanceof WxPayBean) {//微信支付下单返回
            WxPayBean wxPayBean = (WxPayBean) response;
            if (wxPayBean.code == 0) {
                // A payable amount of "0" skips the payment SDKs and calls zeroBuy. Its
                // ZeroBuyBean reply opens the success page.
                if (wxPayBean.data.money.equals("0")) {//实付金额为0 ，直接支付成功
                    Map<String, Object> wxPayParams = new HashMap<>();
                    wxPayParams.put("token", sp.getString("token"));

                    Map<String, Object> order_sn = new HashMap<>();
                    order_sn.put("product_key", payBillBean.product_key);
                    order_sn.put("order_sn", payBillBean.order_sn);
                    mPresenter.postPresenter("api/v1.ask/zeroBuy", wxPayParams, order_sn, ZeroBuyBean.class);

                    progressDialog.dismiss();
                } else {
                    // The SDK is chosen from the type codes. WeChat gets a PayReq built from the
                    // server's signed fields, and the outcome later arrives as a String on
                    // EventBus.
                    if (payWechatType == 2) {//微信支付
                        IWXAPI api;
                        api = WXAPIFactory.createWXAPI(PayTypeActivity.this, WeiXinUtil.APP_ID);
                        api.registerApp(WeiXinUtil.APP_ID);
                        PayReq req = new PayReq();
                        req.appId = wxPayBean.data.appid;
                        req.nonceStr = wxPayBean.data.noncestr;
                        req.partnerId = wxPayBean.data.partnerid;
                        req.prepayId = wxPayBean.data.prepayid;
                        req.sign = wxPayBean.data.sign;
                        req.timeStamp = String.valueOf(wxPayBean.data.timestamp);
                        req.packageValue = wxPayBean.data.packageX;
                        api.sendReq(req);

                        progressDialog.dismiss();
                    } else if (payAlipayType == 2) {//支付宝
                        // payV2 waits until the Alipay flow ends, so it runs on its own thread.
                        // Its result map is posted to mHandler, tagged SDK_PAY_FLAG.
                        final String orderInfo = wxPayBean.data.params;   // 订单信息
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayTypeActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        progressDialog.dismiss();
                    } else if (payWechatType == 1 && payAlipayType == 1 && payIntegtalType == 2) {//积分支付
                        startActivity(new Intent(PayTypeActivity.this, PayResultActivity.class).putExtra("payResult", "success"));
                        finish();

                        progressDialog.dismiss();
                    }
                }

            } else if (wxPayBean.code == 201) {
                // Code 201 shows the server's message and closes the screen.
                ToastUtil.showShort(wxPayBean.message);
                finish();
            }
        } else if (response instanceof AskOtherPayBean) {
            // askOtherPay reply. For points alone, code 0 means the payment is already done. For
            // every other selection, the data goes to the cashier SDK.
            AskOtherPayBean askOtherPayBean = (AskOtherPayBean) response;
            if (askOtherPayBean.code == 0) {
                if (payWechatType == 1 && payAlipayType == 1 && payIntegtalType == 2) {//积分支付
                    startActivity(new Intent(PayTypeActivity.this, PayResultActivity.class).putExtra("payResult", "success"));
                    finish();

                    progressDialog.dismiss();
                } else {
                    String content = new GsonBuilder().disableHtmlEscaping().create().toJson(askOtherPayBean.data);
                    PayUtil.CashierPay(this, content);
                    Log.i("json串", content);
                }

            } else if (askOtherPayBean.code == 201) {
                ToastUtil.showShort(askOtherPayBean.message);
                finish();
            }
        } else if (response instanceof PresenterStatusBean) {
            // Status messages are toasted unless the code is 500 or the message is the exact
            // "不可用积分支付" text.
            PresenterStatusBean presenterStatusBean = (PresenterStatusBean) response;
            if (presenterStatusBean.code != 500 && !presenterStatusBean.message.equals("不可用积分支付")) {
                ToastUtil.showShort(presenterStatusBean.message);
            }
        } else if (response instanceof MixPayBean) {
            MixPayBean mixPayBean = (MixPayBean) response;
            // The mixture reply opens the failure page only for points plus Alipay. After a WeChat
            // cancel it has no visible effect.
            if (payAlipayType == 2 && payIntegtalType == 2) {
                startActivity(new Intent(PayTypeActivity.this, PayResultActivity.class).putExtra("payResult", "faild"));
                finish();
            }
        } else if (response instanceof CouponCarListBean) {//租车券
            // Keeps the reply and the list for onClick, which reads the select flags when the user
            // confirms.
            couponCarListBean = (CouponCarListBean) response;
            if (couponCarListBean.code == 0) {
                int couponCarCount = couponCarListBean.data.count;
                couponList = couponCarListBean.data.list;
                if (couponList.size() > 0) {//有优惠券列表
                    CouponsListPayAdapter couponsListAdapter = new CouponsListPayAdapter(R.layout.item_fangche_coupons_list, couponList);
                    rvFangcheCouponsList.setAdapter(couponsListAdapter);
                    couponsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Tapping a coupon flips its select flag and redraws the list, so any
                            // number of coupons can be chosen.
                            if (couponList.get(position).select) {
                                couponList.get(position).select = false;
                            } else {
                                couponList.get(position).select = true;
                            }
                            couponsListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } else if (response instanceof ZeroBuyBean) {
            ZeroBuyBean zeroBuyBean = (ZeroBuyBean) response;
            if (zeroBuyBean.code == 0) {
                startActivity(new Intent(PayTypeActivity.this, PayResultActivity.class).putExtra("payResult", "success"));
                finish();
            }
        } else if (response instanceof AskStatusBean) {
            AskStatusBean askStatusBean = (AskStatusBean) response;
            if (askStatusBean.code == 0) {
                startActivity(new Intent(PayTypeActivity.this, PayResultActivity.class).putExtra("payResult", "success"));
                finish();
            }
        }
    }

    /**
     * Starts false. The coupon header tap flips it after choosing the hide or show animation.
     */
    private boolean unfoldType;//现金券是否展开的状态
    private List<CouponCarListBean.DataBean.ListBean> couponList;
    private CouponCarListBean couponCarListBean;

    /**
     * Request code 100 with RESULT_OK and an "orderInfo" extra continues the payment by launching
     * a WeChat mini program. Other results, or a null data Intent, do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode:" + requestCode);
        if (data == null) return;
        if (requestCode == 100 && resultCode == RESULT_OK) {
            OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
            if (orderInfo != null) {
                startWxpay(this, orderInfo);
            }
        }
    }

    /**
     * Registers the app id from the OrderInfo and launches the mini program it names. The path is
     * pathUrl followed directly by "token_id=" and the token, so pathUrl must already end with a
     * query separator. Integer.parseInt throws NumberFormatException if the type string is not
     * numeric.
     */
    public static void startWxpay(Context mContext, OrderInfo info) {
        String app_Code = info.getWxAppId();

        IWXAPI api = WXAPIFactory.createWXAPI(mContext, app_Code);
        api.registerApp(app_Code);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = info.getGhOriId(); // 填小程序原始id
        req.path = info.getPathUrl() + "token_id=" + info.getTokenId();             //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = Integer.parseInt(info.getMiniProgramType());// 0 正式 1 开发 2 体验
        api.sendReq(req);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A deep link returning to this activity carries the outcome in payCode. "2" opens the
        // success page; any other value, including a missing one, opens the failure page. An
        // Intent with no data is ignored.
        Uri uri = intent.getData();
        if (uri != null) {
            String payCode = uri.getQueryParameter("payCode");

            if ("2".equals(payCode)) {
                startActivity(new Intent(PayTypeActivity.this, PayResultActivity.class).putExtra("payResult", "success"));
                finish();
            } else {
                startActivity(new Intent(PayTypeActivity.this, PayResultActivity.class).putExtra("payResult", "faild"));
                finish();
            }
        }

    }
}
