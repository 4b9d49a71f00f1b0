/*
 * Binds PayMentActivity's four view fields by id: the one-argument constructor searches the
 * window's decor view, the two-argument one a given root, and each lookup goes through
 * Utils.findRequiredViewAsType with the field name for its error text. unbind clears the four
 * fields and the target; a second unbind throws IllegalStateException.
 */
package uni.UNIEE3DDE7.activity.qr;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class PayMentActivity_ViewBinding implements Unbinder {
  private PayMentActivity target;

  public PayMentActivity_ViewBinding(PayMentActivity target) {
    // The decor view is the root of the whole window, so the activity's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PayMentActivity_ViewBinding(PayMentActivity target, View source) {
    this.target = target;

    target.editInputMoney = Utils.findRequiredViewAsType(source, R.id.edit_input_money, "field 'editInputMoney'", EditText.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.ivDeleteEdit = Utils.findRequiredViewAsType(source, R.id.iv_delete_edit, "field 'ivDeleteEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayMentActivity target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editInputMoney = null;
    target.rlBack = null;
    target.tvColumnTitle = null;
    target.ivDeleteEdit = null;
  }
}
