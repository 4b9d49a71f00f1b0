/*
 * Binds the profile screen's header, profile rows, avatar image and text fields into the fields of
 * a MyProfileActivity, then clears them again on unbind. The constructor looks up each view by its
 * resource id under a source view and stores it in the matching field. unbind first drops the
 * activity reference and then nulls every one of those fields. The constructor must therefore run
 * before unbind, and unbind may run only once.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import uni.UNIEE3DDE7.R;

public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between binding and unbind; null afterwards marks the bindings as
   * cleared.
   */
  private MyProfileActivity target;

  /**
   * Uses the window's decor view as the source, so the activity's content view must already be set
   * when this runs, or the required lookups below fail.
   */
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if no view with this id exists under source or
    // if the view has another type, and it puts the quoted field name in that error message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.tvColumnRight = Utils.findRequiredViewAsType(source, R.id.tv_column_right, "field 'tvColumnRight'", TextView.class);
    target.rlUpdLoginPsw = Utils.findRequiredViewAsType(source, R.id.rl_upd_login_psw, "field 'rlUpdLoginPsw'", RelativeLayout.class);
    target.rlTradePsw = Utils.findRequiredViewAsType(source, R.id.rl_trade_psw, "field 'rlTradePsw'", RelativeLayout.class);
    // The avatar is looked up as a Fresco SimpleDraweeView rather than a plain ImageView, so the
    // activity field must have that type for the cast to succeed.
    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'ivHeadIcon'", SimpleDraweeView.class);
    target.tvMyProfileName = Utils.findRequiredViewAsType(source, R.id.tv_my_profile_name, "field 'tvMyProfileName'", TextView.class);
    target.tvMyProfileSignature = Utils.findRequiredViewAsType(source, R.id.tv_my_profile_signature, "field 'tvMyProfileSignature'", TextView.class);
    target.tvMyProfileTel = Utils.findRequiredViewAsType(source, R.id.tv_my_profile_tel, "field 'tvMyProfileTel'", TextView.class);
    target.tvMyProfileSix = Utils.findRequiredViewAsType(source, R.id.tv_my_profile_six, "field 'tvMyProfileSix'", TextView.class);
    target.tvMyProfileBirthday = Utils.findRequiredViewAsType(source, R.id.tv_my_profile_birthday, "field 'tvMyProfileBirthday'", TextView.class);
    target.tvMyProfileCity = Utils.findRequiredViewAsType(source, R.id.tv_my_profile_city, "field 'tvMyProfileCity'", TextView.class);
    target.rlSixSelect = Utils.findRequiredViewAsType(source, R.id.rl_six_select, "field 'rlSixSelect'", RelativeLayout.class);
    target.rlBirthdaySelect = Utils.findRequiredViewAsType(source, R.id.rl_birthday_select, "field 'rlBirthdaySelect'", RelativeLayout.class);
    target.rlAddressSelect = Utils.findRequiredViewAsType(source, R.id.rl_address_select, "field 'rlAddressSelect'", RelativeLayout.class);
    target.rlAvatarUpd = Utils.findRequiredViewAsType(source, R.id.rl_avatar_upd, "field 'rlAvatarUpd'", RelativeLayout.class);
    target.rlNicknameUpd = Utils.findRequiredViewAsType(source, R.id.rl_nickname_upd, "field 'rlNicknameUpd'", RelativeLayout.class);
    target.rlSignatureUpd = Utils.findRequiredViewAsType(source, R.id.rl_signature_upd, "field 'rlSignatureUpd'", RelativeLayout.class);
    target.rlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    target.tvMyAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_my_app_version, "field 'tvMyAppVersion'", TextView.class);
    target.rlAboutLvhang = Utils.findRequiredViewAsType(source, R.id.rl_about_lvhang, "field 'rlAboutLvhang'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing any views, so a second
    // unbind call hits the null check and throws instead of running again.
    MyProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the views be released with their layout while the activity
    // object lives on; reading any of these fields after unbind gives null.
    target.rlBack = null;
    target.tvColumnTitle = null;
    target.tvColumnRight = null;
    target.rlUpdLoginPsw = null;
    target.rlTradePsw = null;
    target.ivHeadIcon = null;
    target.tvMyProfileName = null;
    target.tvMyProfileSignature = null;
    target.tvMyProfileTel = null;
    target.tvMyProfileSix = null;
    target.tvMyProfileBirthday = null;
    target.tvMyProfileCity = null;
    target.rlSixSelect = null;
    target.rlBirthdaySelect = null;
    target.rlAddressSelect = null;
    target.rlAvatarUpd = null;
    target.rlNicknameUpd = null;
    target.rlSignatureUpd = null;
    target.rlLogout = null;
    target.tvMyAppVersion = null;
    target.rlAboutLvhang = null;
  }
}
