/*
 * Binds VideoStartActivity's back area, title text and VideoView from its layout to the activity's
 * fields, and nulls them again in unbind(). Each lookup throws if its ID is missing or the view is
 * of another class.
 */
package uni.UNIEE3DDE7.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.salient.artplayer.VideoView;

import uni.UNIEE3DDE7.R;

public class VideoStartActivity_ViewBinding implements Unbinder {
  private VideoStartActivity target;

  public VideoStartActivity_ViewBinding(VideoStartActivity target) {
    // Roots the lookups at the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoStartActivity_ViewBinding(VideoStartActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.videoStart = Utils.findRequiredViewAsType(source, R.id.video_start, "field 'videoStart'", VideoView.class);
  }

  @Override
  public void unbind() {
    VideoStartActivity target = this.target;
    // unbind() may run only once; a repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.videoStart = null;
  }
}
