/*
 * Wires PayTypeActivity's view fields by looking each id up in a root view, and sets them all back
 * to null on unbind. The fields cover the pay-method choices, order number and amount, integral
 * balance and deduction, coupon list and title bar. The constructors only work once the layout is
 * in place, since every lookup is required and throws when an id is missing or a view has another
 * type. unbind is one-shot: it detaches the activity before nulling the fields, so a second call
 * throws.
 */
package uni.UNIEE3DDE7.activity.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class PayTypeActivity_ViewBinding implements Unbinder {
  private PayTypeActivity target;

  public PayTypeActivity_ViewBinding(PayTypeActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which holds the
    // activity's whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public PayTypeActivity_ViewBinding(PayTypeActivity target, View source) {
    this.target = target;

    // The field description passed with each lookup is used only in the exception message when
    // that lookup fails.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.tvColumnRight = Utils.findRequiredViewAsType(source, R.id.tv_column_right, "field 'tvColumnRight'", TextView.class);
    target.llWechatSelect = Utils.findRequiredViewAsType(source, R.id.ll_wechat_select, "field 'llWechatSelect'", LinearLayout.class);
    target.llAlipaySelect = Utils.findRequiredViewAsType(source, R.id.ll_alipay_select, "field 'llAlipaySelect'", LinearLayout.class);
    target.llIntegralSelect = Utils.findRequiredViewAsType(source, R.id.ll_integral_select, "field 'llIntegralSelect'", LinearLayout.class);
    target.ivWechatSelect = Utils.findRequiredViewAsType(source, R.id.iv_wechat_select, "field 'ivWechatSelect'", ImageView.class);
    target.ivAlipaySelect = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'ivAlipaySelect'", ImageView.class);
    target.ivIntegralSelect = Utils.findRequiredViewAsType(source, R.id.iv_integral_select, "field 'ivIntegralSelect'", ImageView.class);
    target.btnConfirmPay = Utils.findRequiredViewAsType(source, R.id.btn_confirm_pay, "field 'btnConfirmPay'", TextView.class);
    target.tvPayIntegtalBalance = Utils.findRequiredViewAsType(source, R.id.tv_pay_integtal_balance, "field 'tvPayIntegtalBalance'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    // The vv* fields use the untyped lookup, so any View type satisfies them; they are checked for
    // presence only.
    target.vvIntegralSelect = Utils.findRequiredView(source, R.id.vv_integral_select, "field 'vvIntegralSelect'");
    target.tvIntegralDeduction = Utils.findRequiredViewAsType(source, R.id.tv_integral_deduction, "field 'tvIntegralDeduction'", TextView.class);
    target.tvRandomMoney = Utils.findRequiredViewAsType(source, R.id.tv_random_money, "field 'tvRandomMoney'", TextView.class);
    target.vvCouponsSelect = Utils.findRequiredView(source, R.id.vv_coupons_select, "field 'vvCouponsSelect'");
    target.llCouponsSelect = Utils.findRequiredViewAsType(source, R.id.ll_coupons_select, "field 'llCouponsSelect'", LinearLayout.class);
    // Only the RecyclerView reference is bound here; its adapter and layout manager are not set by
    // this class.
    target.rvFangcheCouponsList = Utils.findRequiredViewAsType(source, R.id.rv_fangche_coupons_list, "field 'rvFangcheCouponsList'", RecyclerView.class);
    target.llCouponsList = Utils.findRequiredViewAsType(source, R.id.ll_coupons_list, "field 'llCouponsList'", LinearLayout.class);
    target.llFangcheCoupons = Utils.findRequiredViewAsType(source, R.id.ll_fangche_coupons, "field 'llFangcheCoupons'", LinearLayout.class);
    target.vvWechatSelect = Utils.findRequiredView(source, R.id.vv_wechat_select, "field 'vvWechatSelect'");
    target.ivIntegralIcon = Utils.findRequiredViewAsType(source, R.id.iv_integral_icon, "field 'ivIntegralIcon'", ImageView.class);
    target.tvIntegralTitle = Utils.findRequiredViewAsType(source, R.id.tv_integral_title, "field 'tvIntegralTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PayTypeActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops this object's hold on the views, and the activity must not use
    // them afterwards.
    target.rlBack = null;
    target.tvColumnTitle = null;
    target.tvColumnRight = null;
    target.llWechatSelect = null;
    target.llAlipaySelect = null;
    target.llIntegralSelect = null;
    target.ivWechatSelect = null;
    target.ivAlipaySelect = null;
    target.ivIntegralSelect = null;
    target.btnConfirmPay = null;
    target.tvPayIntegtalBalance = null;
    target.tvOrderSn = null;
    target.tvOrderMoney = null;
    target.vvIntegralSelect = null;
    target.tvIntegralDeduction = null;
    target.tvRandomMoney = null;
    target.vvCouponsSelect = null;
    target.llCouponsSelect = null;
    target.rvFangcheCouponsList = null;
    target.llCouponsList = null;
    target.llFangcheCoupons = null;
    target.vvWechatSelect = null;
    target.ivIntegralIcon = null;
    target.tvIntegralTitle = null;
  }
}
