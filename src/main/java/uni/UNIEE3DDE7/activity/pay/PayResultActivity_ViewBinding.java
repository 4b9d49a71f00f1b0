/*
 * Fills PayResultActivity's four view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root. Each lookup
 * throws if the id is absent or the view has a different type.
 */
package uni.UNIEE3DDE7.activity.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    this.target = target;

    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    target.btnGoMain = Utils.findRequiredViewAsType(source, R.id.btn_go_main, "field 'btnGoMain'", TextView.class);
    target.btnWatchOrder = Utils.findRequiredViewAsType(source, R.id.btn_watch_order, "field 'btnWatchOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayResult = null;
    target.tvPayResult = null;
    target.btnGoMain = null;
    target.btnWatchOrder = null;
  }
}
