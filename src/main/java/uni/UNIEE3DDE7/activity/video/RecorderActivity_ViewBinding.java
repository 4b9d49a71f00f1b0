/*
 * Assigns RecorderActivity's preview surface, back row, timer label and record button by id from
 * the given root view, and nulls them on unbind. Each lookup throws, naming the field, if the id
 * is missing or the view has another class, so layout mismatches fail when binding rather than on
 * first use.
 */
package uni.UNIEE3DDE7.activity.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

/**
 * Binds RecorderActivity's preview surface, back button, timer and record button; unbind clears them.
 */
public class RecorderActivity_ViewBinding implements Unbinder {
  private RecorderActivity target;

  public RecorderActivity_ViewBinding(RecorderActivity target, View source) {
    this.target = target;

    target.surfaceRecorder = Utils.findRequiredViewAsType(source, R.id.surface_recorder, "field 'surfaceRecorder'", SurfaceView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    RecorderActivity target = this.target;
    // Target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceRecorder = null;
    target.rlBack = null;
    target.tvRecordTime = null;
    target.btnRecord = null;
  }
}
