/*
 * Binds the points-details screen's title bar, two action rows and balance text into fields of
 * GSIntegralDetailsActivity, and clears them on unbind. The lookup needs the content view to be in
 * place on the UI thread first.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class GSIntegralDetailsActivity_ViewBinding implements Unbinder {
  private GSIntegralDetailsActivity target;

  @UiThread
  public GSIntegralDetailsActivity_ViewBinding(GSIntegralDetailsActivity target) {
    // Searches from the window's decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GSIntegralDetailsActivity_ViewBinding(GSIntegralDetailsActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws an exception that names the field.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.rlRollOutZst = Utils.findRequiredViewAsType(source, R.id.rl_roll_out_zst, "field 'rlRollOutZst'", RelativeLayout.class);
    target.rlGsUseRecord = Utils.findRequiredViewAsType(source, R.id.rl_gs_use_record, "field 'rlGsUseRecord'", RelativeLayout.class);
    target.tvCurrentGsNum = Utils.findRequiredViewAsType(source, R.id.tv_current_gs_num, "field 'tvCurrentGsNum'", TextView.class);
  }

  @Override
  public void unbind() {
    GSIntegralDetailsActivity target = this.target;
    // Clearing a second time throws, so each binding is unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.rlRollOutZst = null;
    target.rlGsUseRecord = null;
    target.tvCurrentGsNum = null;
  }
}
