/*
 * Connects LoginCodeFragment's layout views to its fields and clears them again. The constructor
 * looks up each of the five ids in the given root view and assigns the results. unbind() nulls the
 * same fields and drops the target, so a second unbind throws.
 */
package uni.UNIEE3DDE7.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class LoginCodeFragment_ViewBinding implements Unbinder {
  private LoginCodeFragment target;

  public LoginCodeFragment_ViewBinding(LoginCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.editLoginTel = Utils.findRequiredViewAsType(source, R.id.edit_login_tel, "field 'editLoginTel'", EditText.class);
    target.btnRegistered = Utils.findRequiredViewAsType(source, R.id.btn_registered, "field 'btnRegistered'", TextView.class);
    target.tvGetLoginCode = Utils.findRequiredViewAsType(source, R.id.tv_get_login_code, "field 'tvGetLoginCode'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.editLoginCode = Utils.findRequiredViewAsType(source, R.id.edit_login_code, "field 'editLoginCode'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginCodeFragment target = this.target;
    // The nulled target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLoginTel = null;
    target.btnRegistered = null;
    target.tvGetLoginCode = null;
    target.btnLogin = null;
    target.editLoginCode = null;
  }
}
