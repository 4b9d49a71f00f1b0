/*
 * Binds VipCardActivity's four views for ButterKnife: each id is looked up under a root view, cast
 * to the field's type and stored on the activity, and unbind later clears those references.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class VipCardActivity_ViewBinding implements Unbinder {
  private VipCardActivity target;

  public VipCardActivity_ViewBinding(VipCardActivity target) {
    // When no root is given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public VipCardActivity_ViewBinding(VipCardActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when an id is missing or has the
    // wrong type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.viewPagerVip = Utils.findRequiredViewAsType(source, R.id.view_pager_vip, "field 'viewPagerVip'", ViewPager.class);
    target.btnBuyVip = Utils.findRequiredViewAsType(source, R.id.btn_buy_vip, "field 'btnBuyVip'", TextView.class);
  }

  @Override
  public void unbind() {
    VipCardActivity target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.viewPagerVip = null;
    target.btnBuyVip = null;
  }
}
