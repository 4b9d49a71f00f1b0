/*
 * ButterKnife view binding for SetTradePasswordActivity. The two-argument constructor finds the
 * three views by id under the given root and stores them in the activity's fields, and unbind()
 * sets them back to null.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class SetTradePasswordActivity_ViewBinding implements Unbinder {
  private SetTradePasswordActivity target;

  public SetTradePasswordActivity_ViewBinding(SetTradePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetTradePasswordActivity_ViewBinding(SetTradePasswordActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong class, naming the quoted field.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.editTradePsw = Utils.findRequiredViewAsType(source, R.id.edit_trade_psw, "field 'editTradePsw'", EditText.class);
    target.btnSetTradePsw = Utils.findRequiredViewAsType(source, R.id.btn_set_trade_psw, "field 'btnSetTradePsw'", TextView.class);
  }

  @Override
  public void unbind() {
    SetTradePasswordActivity target = this.target;
    // Because target is cleared first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.editTradePsw = null;
    target.btnSetTradePsw = null;
  }
}
