/*
 * Binds the product-collection screen's title bar, list and empty-state views into fields of
 * MyProductCollectActivity, and clears them again on unbind. The constructor must run on the UI
 * thread after the activity's content view exists, because each lookup searches the given root
 * view.
 */
package uni.UNIEE3DDE7.activity.mine.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class MyProductCollectActivity_ViewBinding implements Unbinder {
  private MyProductCollectActivity target;

  @UiThread
  public MyProductCollectActivity_ViewBinding(MyProductCollectActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProductCollectActivity_ViewBinding(MyProductCollectActivity target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception that names the field if the id is missing or the
    // view has another type, so a layout change shows up when the screen opens.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.rvProductCollectList = Utils.findRequiredViewAsType(source, R.id.rv_product_collect_list, "field 'rvProductCollectList'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    MyProductCollectActivity target = this.target;
    // A second unbind call throws instead of doing nothing, so each binding may be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references the activity holds after it is torn down.
    target.rlBack = null;
    target.tvColumnTitle = null;
    target.rvProductCollectList = null;
    target.llNoData = null;
    target.ivNoData = null;
    target.tvNoData = null;
  }
}
