/*
 * Fills VideoLiveFragment's two radio buttons, their group and the pager from the layout, throwing
 * if any id is missing or of another class, and nulls them again on unbind, which may run only
 * once.
 */
package uni.UNIEE3DDE7.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.widght.NoScrollViewPager;

public class VideoLiveFragment_ViewBinding implements Unbinder {
  private VideoLiveFragment target;

  public VideoLiveFragment_ViewBinding(VideoLiveFragment target, View source) {
    this.target = target;

    target.rbLive = Utils.findRequiredViewAsType(source, R.id.rb_live, "field 'rbLive'", RadioButton.class);
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
    target.radioGroupVideo = Utils.findRequiredViewAsType(source, R.id.radio_group_video, "field 'radioGroupVideo'", RadioGroup.class);
    target.viewPagerVideo = Utils.findRequiredViewAsType(source, R.id.view_pager_video, "field 'viewPagerVideo'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    VideoLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail the check above.
    this.target = null;

    target.rbLive = null;
    target.rbVideo = null;
    target.radioGroupVideo = null;
    target.viewPagerVideo = null;
  }
}
