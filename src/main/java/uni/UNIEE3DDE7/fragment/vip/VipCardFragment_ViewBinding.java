/*
 * Binds the three views of VipCardFragment by id in the constructor, failing if any is missing or
 * has another type, and clears all three in unbind.
 */
package uni.UNIEE3DDE7.fragment.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class VipCardFragment_ViewBinding implements Unbinder {
  private VipCardFragment target;

  public VipCardFragment_ViewBinding(VipCardFragment target, View source) {
    this.target = target;

    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.ivVipCardBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_card_bg, "field 'ivVipCardBg'", ImageView.class);
    target.tvVipDescribe = Utils.findRequiredViewAsType(source, R.id.tv_vip_describe, "field 'tvVipDescribe'", TextView.class);
  }

  @Override
  public void unbind() {
    VipCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above throws on any later unbind call.
    this.target = null;

    target.tvVipName = null;
    target.ivVipCardBg = null;
    target.tvVipDescribe = null;
  }
}
