/*
 * ButterKnife view binding for NewVipCardActivity. The two-argument constructor finds each of the
 * five views by id under the given root and assigns it to the matching activity field, and the
 * one-argument form uses the window's decor view as root. unbind() sets those fields back to null.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class NewVipCardActivity_ViewBinding implements Unbinder {
  private NewVipCardActivity target;

  public NewVipCardActivity_ViewBinding(NewVipCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewVipCardActivity_ViewBinding(NewVipCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, naming the
    // quoted field in the error.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.ivVipCardBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_card_bg, "field 'ivVipCardBg'", ImageView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.tvVipDescribe = Utils.findRequiredViewAsType(source, R.id.tv_vip_describe, "field 'tvVipDescribe'", TextView.class);
  }

  @Override
  public void unbind() {
    NewVipCardActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.ivVipCardBg = null;
    target.tvVipName = null;
    target.tvVipDescribe = null;
  }
}
