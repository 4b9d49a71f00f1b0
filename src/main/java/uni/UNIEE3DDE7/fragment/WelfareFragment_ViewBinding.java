/*
 * Binds WelfareFragment's six view fields to the views with matching ids when
 * ButterKnife.bind(this, view) runs in initView, and clears them again on unbind.
 */
package uni.UNIEE3DDE7.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class WelfareFragment_ViewBinding implements Unbinder {
  private WelfareFragment target;

  /**
   * Each lookup throws with the field's name if source lacks the id or the view is not of the
   * declared type, so a layout mismatch fails at bind time rather than as a later null.
   */
  public WelfareFragment_ViewBinding(WelfareFragment target, View source) {
    this.target = target;

    target.rvTaskList = Utils.findRequiredViewAsType(source, R.id.rv_task_list, "field 'rvTaskList'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.btnIntegralBalance = Utils.findRequiredViewAsType(source, R.id.btn_integral_balance, "field 'btnIntegralBalance'", TextView.class);
    target.tvTaskCurrentIntegral = Utils.findRequiredViewAsType(source, R.id.tv_task_current_integral, "field 'tvTaskCurrentIntegral'", TextView.class);
    target.btnRvcRule = Utils.findRequiredViewAsType(source, R.id.btn_rvc_rule, "field 'btnRvcRule'", TextView.class);
    target.swipeRefreshWelfare = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_welfare, "field 'swipeRefreshWelfare'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WelfareFragment target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any repeat call.
    this.target = null;

    target.rvTaskList = null;
    target.llNoData = null;
    target.btnIntegralBalance = null;
    target.tvTaskCurrentIntegral = null;
    target.btnRvcRule = null;
    target.swipeRefreshWelfare = null;
  }
}
