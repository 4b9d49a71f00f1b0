/*
 * Assigns NetWorkActivity's back row, title and retry button by id from the given root view, and
 * nulls them again on unbind. Each lookup throws, naming the field, if its id is missing or its
 * view has another class.
 */
package uni.UNIEE3DDE7.activity.net;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

/**
 * Binds NetWorkActivity's back button, title and retry button; unbind clears them.
 */
public class NetWorkActivity_ViewBinding implements Unbinder {
  private NetWorkActivity target;

  public NetWorkActivity_ViewBinding(NetWorkActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.btnNetRetry = Utils.findRequiredViewAsType(source, R.id.btn_net_retry, "field 'btnNetRetry'", TextView.class);
  }

  @Override
  public void unbind() {
    NetWorkActivity target = this.target;
    // Target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.btnNetRetry = null;
  }
}
