/*
 * Wires the views of MainActivity's layout into the activity's fields and clears them again. The
 * two-argument constructor looks up each view by ID under the given root, checks its type and
 * assigns it to the activity. unbind() nulls every field it set and can run only once.
 */
package uni.UNIEE3DDE7.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.widght.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent from the layout or the view is not
    // of the given class, so layout edits must keep these IDs and view types.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbTrip = Utils.findRequiredViewAsType(source, R.id.rb_trip, "field 'rbTrip'", RadioButton.class);
    target.rbWelfare = Utils.findRequiredViewAsType(source, R.id.rb_welfare, "field 'rbWelfare'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // Despite its prefix, rbVideo is bound as a LinearLayout, so the activity field must have a
    // type that a LinearLayout fits.
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", LinearLayout.class);
    target.tvVideoWatch = Utils.findRequiredViewAsType(source, R.id.tv_video_watch, "field 'tvVideoWatch'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rbHome = null;
    target.rbTrip = null;
    target.rbWelfare = null;
    target.rbMine = null;
    target.radioGroup = null;
    target.rbVideo = null;
    target.tvVideoWatch = null;
  }
}
