/*
 * Looks up the video list screen's header, list, refresh layout and empty-state views by id and
 * stores them in a MyVBrigadeVideoActivity; unbind nulls them again, and it may run only once.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import uni.UNIEE3DDE7.R;

public class MyVBrigadeVideoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the null check in unbind relies on that.
   */
  private MyVBrigadeVideoActivity target;

  public MyVBrigadeVideoActivity_ViewBinding(MyVBrigadeVideoActivity target) {
    // The decor view holds the content views only after the activity has set its layout, so this
    // constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  public MyVBrigadeVideoActivity_ViewBinding(MyVBrigadeVideoActivity target, View source) {
    this.target = target;

    // Every lookup throws if the id is missing or the view has another type, and the error names
    // the field given in the quoted string.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.rvMineVVideo = Utils.findRequiredViewAsType(source, R.id.rv_mine_v_video, "field 'rvMineVVideo'", RecyclerView.class);
    target.smartRefreshMyVideo = Utils.findRequiredViewAsType(source, R.id.smart_refresh_my_video, "field 'smartRefreshMyVideo'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    MyVBrigadeVideoActivity target = this.target;
    // A second call throws, because the first call has already dropped the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.rvMineVVideo = null;
    target.smartRefreshMyVideo = null;
    target.llNoData = null;
    target.ivNoData = null;
    target.tvNoData = null;
  }
}
