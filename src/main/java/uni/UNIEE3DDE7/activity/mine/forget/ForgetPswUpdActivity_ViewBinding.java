/*
 * Binds ForgetPswUpdActivity's back button, update button and two password fields for ButterKnife.
 * Each one is found by id under a root view and cast to the field's type, and unbind releases
 * them.
 */
package uni.UNIEE3DDE7.activity.mine.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class ForgetPswUpdActivity_ViewBinding implements Unbinder {
  private ForgetPswUpdActivity target;

  public ForgetPswUpdActivity_ViewBinding(ForgetPswUpdActivity target) {
    // Without an explicit root, the window's decor view is searched for all four ids.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPswUpdActivity_ViewBinding(ForgetPswUpdActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.btnForgetPswUpd = Utils.findRequiredViewAsType(source, R.id.btn_forget_psw_upd, "field 'btnForgetPswUpd'", TextView.class);
    // Both password fields must be EditText views; a missing id or a view of another type fails
    // with a message naming the field.
    target.editForgetNewPsw = Utils.findRequiredViewAsType(source, R.id.edit_forget_new_psw, "field 'editForgetNewPsw'", EditText.class);
    target.editForgetConfirmPsw = Utils.findRequiredViewAsType(source, R.id.edit_forget_confirm_psw, "field 'editForgetConfirmPsw'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgetPswUpdActivity target = this.target;
    // Clearing target first makes any later unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.btnForgetPswUpd = null;
    target.editForgetNewPsw = null;
    target.editForgetConfirmPsw = null;
  }
}
