/*
 * ButterKnife view binding for MyWelfareActivity. The two-argument constructor looks up each of
 * the six views by id under the given root and stores it in the activity's field, and unbind()
 * sets those fields back to null. The one-argument constructor uses the window's decor view as
 * that root.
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

public class MyWelfareActivity_ViewBinding implements Unbinder {
  private MyWelfareActivity target;

  public MyWelfareActivity_ViewBinding(MyWelfareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWelfareActivity_ViewBinding(MyWelfareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted field name goes into that error message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rvTaskList = Utils.findRequiredViewAsType(source, R.id.rv_task_list, "field 'rvTaskList'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvCurrentIntegral = Utils.findRequiredViewAsType(source, R.id.tv_current_integral, "field 'tvCurrentIntegral'", TextView.class);
    target.btnIntegralBalance = Utils.findRequiredViewAsType(source, R.id.btn_integral_balance, "field 'btnIntegralBalance'", TextView.class);
    target.btnRvcRule = Utils.findRequiredViewAsType(source, R.id.btn_rvc_rule, "field 'btnRvcRule'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWelfareActivity target = this.target;
    // target is cleared before the fields are, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rvTaskList = null;
    target.llNoData = null;
    target.tvCurrentIntegral = null;
    target.btnIntegralBalance = null;
    target.btnRvcRule = null;
  }
}
