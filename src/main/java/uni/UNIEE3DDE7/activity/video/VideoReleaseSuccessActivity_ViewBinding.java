/*
 * Assigns VideoReleaseSuccessActivity's back row, title and 完成 button by id from the given root
 * view, and nulls them again on unbind. Each lookup throws, naming the field, if its id is missing
 * from the layout or its view has another class.
 */
package uni.UNIEE3DDE7.activity.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

/**
 * Binds VideoReleaseSuccessActivity's back button, title and 完成 button; unbind clears them.
 */
public class VideoReleaseSuccessActivity_ViewBinding implements Unbinder {
  private VideoReleaseSuccessActivity target;

  public VideoReleaseSuccessActivity_ViewBinding(VideoReleaseSuccessActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.btnReleaseComplete = Utils.findRequiredViewAsType(source, R.id.btn_release_complete, "field 'btnReleaseComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoReleaseSuccessActivity target = this.target;
    // Target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.btnReleaseComplete = null;
  }
}
