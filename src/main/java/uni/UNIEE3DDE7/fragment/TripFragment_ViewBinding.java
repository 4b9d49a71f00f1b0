/*
 * Fills the six bound view fields of a TripFragment from its layout and clears them again on
 * unbind; a missing id or a view of the wrong class makes construction throw, and a second unbind
 * throws as well.
 */
package uni.UNIEE3DDE7.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class TripFragment_ViewBinding implements Unbinder {
  private TripFragment target;

  /**
   * Runs when the fragment calls ButterKnife.bind in initView, before initView goes on to use
   * tvNoData and ivNoData.
   */
  public TripFragment_ViewBinding(TripFragment target, View source) {
    this.target = target;

    target.rvTripList = Utils.findRequiredViewAsType(source, R.id.rv_trip_list, "field 'rvTripList'", RecyclerView.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  public void unbind() {
    TripFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the state check above rejects any
    // later call.
    this.target = null;

    target.rvTripList = null;
    target.tvColumnTitle = null;
    target.llNoData = null;
    target.swipeRefreshLayout = null;
    target.tvNoData = null;
    target.ivNoData = null;
  }
}
