/*
 * Binds PaymentRecordActivity's five view fields by id: the one-argument constructor searches the
 * window's decor view and the other a given root, and each lookup goes through
 * Utils.findRequiredViewAsType, which fails with the field name in its message when a view is
 * missing or of another type. unbind nulls the five fields and the target, and throws
 * IllegalStateException if called again.
 */
package uni.UNIEE3DDE7.activity.qr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import uni.UNIEE3DDE7.R;

public class PaymentRecordActivity_ViewBinding implements Unbinder {
  private PaymentRecordActivity target;

  public PaymentRecordActivity_ViewBinding(PaymentRecordActivity target) {
    // The decor view is the root of the whole window, so the activity's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentRecordActivity_ViewBinding(PaymentRecordActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.rvPaymentRecord = Utils.findRequiredViewAsType(source, R.id.rv_payment_record, "field 'rvPaymentRecord'", RecyclerView.class);
    target.smartRefreshPaymentRecord = Utils.findRequiredViewAsType(source, R.id.smart_refresh_payment_record, "field 'smartRefreshPaymentRecord'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.rvPaymentRecord = null;
    target.smartRefreshPaymentRecord = null;
    target.llNoData = null;
  }
}
