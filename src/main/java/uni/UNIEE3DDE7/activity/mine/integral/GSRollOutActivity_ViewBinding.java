/*
 * Looks up GSRollOutActivity's eight annotated views by id, assigns them to its fields and nulls
 * them again in unbind(). The single-argument constructor passes the window's decor view to the
 * two-argument one, which does the lookups.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class GSRollOutActivity_ViewBinding implements Unbinder {
  private GSRollOutActivity target;

  public GSRollOutActivity_ViewBinding(GSRollOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GSRollOutActivity_ViewBinding(GSRollOutActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type.
    target.editRollOutGs = Utils.findRequiredViewAsType(source, R.id.edit_roll_out_gs, "field 'editRollOutGs'", EditText.class);
    // btnConfirmRollOut is bound as a TextView, so the view with that id must be a TextView or a
    // subclass of it.
    target.btnConfirmRollOut = Utils.findRequiredViewAsType(source, R.id.btn_confirm_roll_out, "field 'btnConfirmRollOut'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvPoundageMoney = Utils.findRequiredViewAsType(source, R.id.tv_poundage_money, "field 'tvPoundageMoney'", TextView.class);
    target.tvGsIntegral = Utils.findRequiredViewAsType(source, R.id.tv_gs_integral, "field 'tvGsIntegral'", TextView.class);
    target.tvRollOutAccount = Utils.findRequiredViewAsType(source, R.id.tv_roll_out_account, "field 'tvRollOutAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    GSRollOutActivity target = this.target;
    // A second unbind() throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code running after unbind() finds these fields null.
    target.rlBack = null;
    target.tvColumnTitle = null;
    target.editRollOutGs = null;
    target.btnConfirmRollOut = null;
    target.tvRate = null;
    target.tvPoundageMoney = null;
    target.tvGsIntegral = null;
    target.tvRollOutAccount = null;
  }
}
