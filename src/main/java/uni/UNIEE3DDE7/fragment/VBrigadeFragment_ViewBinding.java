/*
 * Connects a VBrigadeFragment to thirteen views of its layout and releases them again. The
 * constructor looks each id up under the root view, checks it against the declared widget class
 * and writes it into the fragment's field, throwing with the field's name in the message when the
 * id is missing or the class differs. unbind may run once: it drops its fragment reference, then
 * nulls every field it set.
 */
package uni.UNIEE3DDE7.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class VBrigadeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what marks this binding as spent.
   */
  private VBrigadeFragment target;

  public VBrigadeFragment_ViewBinding(VBrigadeFragment target, View source) {
    this.target = target;

    target.rvTiktok = Utils.findRequiredViewAsType(source, R.id.rv_tiktok, "field 'rvTiktok'", RecyclerView.class);
    target.progressVideo = Utils.findRequiredViewAsType(source, R.id.progress_video, "field 'progressVideo'", ProgressBar.class);
    target.progressStatus = Utils.findRequiredViewAsType(source, R.id.progress_status, "field 'progressStatus'", TextView.class);
    target.tvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tvRemainingTime'", TextView.class);
    target.llSuanlibiao = Utils.findRequiredViewAsType(source, R.id.ll_suanlibiao, "field 'llSuanlibiao'", LinearLayout.class);
    target.tvJiangliRvc = Utils.findRequiredViewAsType(source, R.id.tv_jiangli_rvc, "field 'tvJiangliRvc'", TextView.class);
    // These radio buttons are looked up only under this fragment's own root view, so they are
    // separate views from the buttons with the same ids bound in VideoLiveFragment.
    target.rbLive = Utils.findRequiredViewAsType(source, R.id.rb_live, "field 'rbLive'", RadioButton.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VBrigadeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; adding a binding means adding it in
    // both places.
    target.rvTiktok = null;
    target.progressVideo = null;
    target.progressStatus = null;
    target.tvRemainingTime = null;
    target.llSuanlibiao = null;
    target.tvJiangliRvc = null;
    target.rbLive = null;
    target.rlProgress = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.rbVideo = null;
    target.swipeRefreshLayout = null;
  }
}
