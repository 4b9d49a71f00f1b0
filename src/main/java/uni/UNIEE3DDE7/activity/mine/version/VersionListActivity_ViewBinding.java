/*
 * Looks up each @BindView field of VersionListActivity by id in the given root view and assigns
 * it, then sets them all back to null on unbind. findRequiredViewAsType throws when an id is
 * missing or its view has another class, and its message names the field. A layout change that
 * drops or retypes one of these views therefore fails at bind time.
 */
package uni.UNIEE3DDE7.activity.mine.version;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

/**
 * Binds VersionListActivity's title bar, list and empty state; unbind clears them.
 */
public class VersionListActivity_ViewBinding implements Unbinder {
  private VersionListActivity target;

  public VersionListActivity_ViewBinding(VersionListActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.rvVersionList = Utils.findRequiredViewAsType(source, R.id.rv_version_list, "field 'rvVersionList'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    VersionListActivity target = this.target;
    // Target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.rvVersionList = null;
    target.llNoData = null;
    target.tvNoData = null;
  }
}
