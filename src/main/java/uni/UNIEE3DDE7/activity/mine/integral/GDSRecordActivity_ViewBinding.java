/*
 * Binds the points-record screen's title bar, balance text, refresh layout, list and empty-state
 * views into fields of GDSRecordActivity, and clears them on unbind. The lookups must run on the
 * UI thread after the layout is inflated, since every view is found under the given root.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import uni.UNIEE3DDE7.R;

public class GDSRecordActivity_ViewBinding implements Unbinder {
  private GDSRecordActivity target;

  @UiThread
  public GDSRecordActivity_ViewBinding(GDSRecordActivity target) {
    // Uses the decor view as the root, so views anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GDSRecordActivity_ViewBinding(GDSRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view's class
    // does not match, so a broken layout fails when the screen opens.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.rvIntegralRecord = Utils.findRequiredViewAsType(source, R.id.rv_integral_record, "field 'rvIntegralRecord'", RecyclerView.class);
    // The refresh layout found here is the one view() later gives its refresh and load-more
    // listeners.
    target.smartRefreshIntegral = Utils.findRequiredViewAsType(source, R.id.smart_refresh_integral, "field 'smartRefreshIntegral'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  public void unbind() {
    GDSRecordActivity target = this.target;
    // Clearing twice throws, so unbind may be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields go back to null so it keeps no references to its views.
    target.rlBack = null;
    target.tvColumnTitle = null;
    target.rvIntegralRecord = null;
    target.smartRefreshIntegral = null;
    target.llNoData = null;
    target.tvCurrentNum = null;
    target.tvNoData = null;
    target.ivNoData = null;
  }
}
