/*
 * Fills CallPhoneActivity's six view fields from a root view and clears them on unbind. The
 * one-argument constructor uses the activity's window decor view as that root.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class CallPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private CallPhoneActivity target;

  public CallPhoneActivity_ViewBinding(CallPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallPhoneActivity_ViewBinding(CallPhoneActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, and the message
    // names the field.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.tvColumnRight = Utils.findRequiredViewAsType(source, R.id.tv_column_right, "field 'tvColumnRight'", TextView.class);
    target.rvPhoneList = Utils.findRequiredViewAsType(source, R.id.rv_phone_list, "field 'rvPhoneList'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.btnServiceOnline = Utils.findRequiredViewAsType(source, R.id.btn_service_online, "field 'btnServiceOnline'", TextView.class);
  }

  @Override
  public void unbind() {
    CallPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding cannot be unbound again.
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.tvColumnRight = null;
    target.rvPhoneList = null;
    target.llNoData = null;
    target.btnServiceOnline = null;
  }
}
