/*
 * Connects a MineFragment to the views of its inflated layout and later releases them. The
 * constructor resolves each layout id under the given root view, casts the match to the declared
 * widget type and stores it straight into a field of the fragment, so those fields must be
 * reachable from this package. unbind reverses the work: it forgets the fragment first, then sets
 * every one of the same fields back to null, and it may run only once per binding.
 */
package uni.UNIEE3DDE7.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import uni.UNIEE3DDE7.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; it stays set from construction until unbind and becomes null once
   * unbind runs, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Every lookup is required: a missing id or a view of another class makes the call throw, naming
   * the field through the quoted string, so a layout change shows up here rather than later as a
   * null field.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each line only reads source and writes one field, so the order of the lookups has no effect
    // on the result.
    target.llMyProfile = Utils.findRequiredViewAsType(source, R.id.ll_my_profile, "field 'llMyProfile'", LinearLayout.class);
    target.llMyIntegral = Utils.findRequiredViewAsType(source, R.id.ll_my_integral, "field 'llMyIntegral'", LinearLayout.class);
    target.llMyAuthentication = Utils.findRequiredViewAsType(source, R.id.ll_my_authentication, "field 'llMyAuthentication'", LinearLayout.class);
    target.llMyTask = Utils.findRequiredViewAsType(source, R.id.ll_my_task, "field 'llMyTask'", LinearLayout.class);
    target.tvMineNickName = Utils.findRequiredViewAsType(source, R.id.tv_mine_nick_name, "field 'tvMineNickName'", TextView.class);
    target.rlMineLogin = Utils.findRequiredViewAsType(source, R.id.rl_mine_login, "field 'rlMineLogin'", RelativeLayout.class);
    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'ivHeadIcon'", SimpleDraweeView.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.tvMineTel = Utils.findRequiredViewAsType(source, R.id.tv_mine_tel, "field 'tvMineTel'", TextView.class);
    target.btnOpenVip = Utils.findRequiredViewAsType(source, R.id.btn_open_vip, "field 'btnOpenVip'", ImageView.class);
    // The field rlMineVip takes the view with id rl_mime_vip, so a rename on either side has to be
    // made in this line and in the layout together.
    target.rlMineVip = Utils.findRequiredViewAsType(source, R.id.rl_mime_vip, "field 'rlMineVip'", RelativeLayout.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.llCallUs = Utils.findRequiredViewAsType(source, R.id.ll_call_us, "field 'llCallUs'", LinearLayout.class);
    target.llOrderBg = Utils.findRequiredViewAsType(source, R.id.ll_order_bg, "field 'llOrderBg'", LinearLayout.class);
    target.rlMsgCenter = Utils.findRequiredViewAsType(source, R.id.rl_msg_center, "field 'rlMsgCenter'", RelativeLayout.class);
    target.llHotelOrder = Utils.findRequiredViewAsType(source, R.id.ll_hotel_order, "field 'llHotelOrder'", LinearLayout.class);
    target.llPlaneOrder = Utils.findRequiredViewAsType(source, R.id.ll_plane_order, "field 'llPlaneOrder'", LinearLayout.class);
    target.llCarOrder = Utils.findRequiredViewAsType(source, R.id.ll_car_order, "field 'llCarOrder'", LinearLayout.class);
    target.llPhoneOrder = Utils.findRequiredViewAsType(source, R.id.ll_phone_order, "field 'llPhoneOrder'", LinearLayout.class);
    target.llLifeOrder = Utils.findRequiredViewAsType(source, R.id.ll_life_order, "field 'llLifeOrder'", LinearLayout.class);
    target.llTrainOrder = Utils.findRequiredViewAsType(source, R.id.ll_train_order, "field 'llTrainOrder'", LinearLayout.class);
    target.llDownloadQr = Utils.findRequiredViewAsType(source, R.id.ll_download_qr, "field 'llDownloadQr'", LinearLayout.class);
    // The quoted name must keep matching the field exactly, spelling included, for the error text
    // to point at the right member.
    target.ivMimeVipBg = Utils.findRequiredViewAsType(source, R.id.iv_mime_vip_bg, "field 'ivMimeVipBg'", ImageView.class);
    target.tvVipDescribe = Utils.findRequiredViewAsType(source, R.id.tv_vip_describe, "field 'tvVipDescribe'", TextView.class);
    target.llMineVVideo = Utils.findRequiredViewAsType(source, R.id.ll_mine_v_video, "field 'llMineVVideo'", LinearLayout.class);
    target.llMyCoupons = Utils.findRequiredViewAsType(source, R.id.ll_my_coupons, "field 'llMyCoupons'", LinearLayout.class);
    target.llMyCollect = Utils.findRequiredViewAsType(source, R.id.ll_my_collect, "field 'llMyCollect'", LinearLayout.class);
    target.llMyVideo = Utils.findRequiredViewAsType(source, R.id.ll_my_video, "field 'llMyVideo'", LinearLayout.class);
    target.llAdService = Utils.findRequiredViewAsType(source, R.id.ll_ad_service, "field 'llAdService'", LinearLayout.class);
    // The description string repeats the field name exactly as declared, underscores included.
    target.tv_upgrade_btn = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_btn, "field 'tv_upgrade_btn'", TextView.class);
    target.llShippingAddress = Utils.findRequiredViewAsType(source, R.id.ll_shipping_address, "field 'llShippingAddress'", LinearLayout.class);
    target.llShopOrder = Utils.findRequiredViewAsType(source, R.id.ll_shop_order, "field 'llShopOrder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before clearing the field lets the nulling below still reach the
    // fragment after this binding has let go of it.
    MineFragment target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared, so the fragment holds no view references after
    // unbinding; a field added above must also be added to this list.
    target.llMyProfile = null;
    target.llMyIntegral = null;
    target.llMyAuthentication = null;
    target.llMyTask = null;
    target.tvMineNickName = null;
    target.rlMineLogin = null;
    target.ivHeadIcon = null;
    target.rlSetting = null;
    target.tvMineTel = null;
    target.btnOpenVip = null;
    target.rlMineVip = null;
    target.tvVipName = null;
    target.llCallUs = null;
    target.llOrderBg = null;
    target.rlMsgCenter = null;
    target.llHotelOrder = null;
    target.llPlaneOrder = null;
    target.llCarOrder = null;
    target.llPhoneOrder = null;
    target.llLifeOrder = null;
    target.llTrainOrder = null;
    target.llDownloadQr = null;
    target.ivMimeVipBg = null;
    target.tvVipDescribe = null;
    target.llMineVVideo = null;
    target.llMyCoupons = null;
    target.llMyCollect = null;
    target.llMyVideo = null;
    target.llAdService = null;
    target.tv_upgrade_btn = null;
    target.llShippingAddress = null;
    target.llShopOrder = null;
  }
}
