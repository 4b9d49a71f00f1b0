/*
 * Binds the registration screen's ten views into RegisteredActivity's fields and later clears
 * them. One constructor searches the activity's window decor view and the other searches any given
 * root view; both fill the same fields. unbind then nulls them again, and it works only once.
 */
package uni.UNIEE3DDE7.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class RegisteredActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity. It is set to null on unbind, which is how a second
   * unbind is detected.
   */
  private RegisteredActivity target;

  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public RegisteredActivity_ViewBinding(RegisteredActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // text names the field in the exception thrown when the view is missing or has another type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.tvColumnRight = Utils.findRequiredViewAsType(source, R.id.tv_column_right, "field 'tvColumnRight'", TextView.class);
    target.editRegistTel = Utils.findRequiredViewAsType(source, R.id.edit_regist_tel, "field 'editRegistTel'", EditText.class);
    target.tvGetRegistCode = Utils.findRequiredViewAsType(source, R.id.tv_get_regist_code, "field 'tvGetRegistCode'", TextView.class);
    target.editRegistCode = Utils.findRequiredViewAsType(source, R.id.edit_regist_code, "field 'editRegistCode'", EditText.class);
    target.btnFinishRegist = Utils.findRequiredViewAsType(source, R.id.btn_finish_regist, "field 'btnFinishRegist'", TextView.class);
    target.ivAgreementSelect = Utils.findRequiredViewAsType(source, R.id.iv_agreement_select, "field 'ivAgreementSelect'", ImageView.class);
    target.btnRegistAgreenment = Utils.findRequiredViewAsType(source, R.id.btn_regist_agreenment, "field 'btnRegistAgreenment'", TextView.class);
    target.btnRegistMianze = Utils.findRequiredViewAsType(source, R.id.btn_regist_mianze, "field 'btnRegistMianze'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisteredActivity target = this.target;
    // A repeated unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.tvColumnRight = null;
    target.editRegistTel = null;
    target.tvGetRegistCode = null;
    target.editRegistCode = null;
    target.btnFinishRegist = null;
    target.ivAgreementSelect = null;
    target.btnRegistAgreenment = null;
    target.btnRegistMianze = null;
  }
}
