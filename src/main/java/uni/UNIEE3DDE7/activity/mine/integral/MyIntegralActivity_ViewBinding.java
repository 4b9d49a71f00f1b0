/*
 * Binds the ten view fields of MyIntegralActivity to the views with matching ids, checking each
 * against its expected class, and resets them to null on unbind. Four of these fields are record
 * rows, and one is back. A missing view or wrong type raises an error that names the field through
 * the description string.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which the guard in unbind uses to
     * reject a second call.
     */
    private MyIntegralActivity target;

    public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
        // Searches from the window's decor view, so the activity's layout has to be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
        target.rlGsRecord = Utils.findRequiredViewAsType(source, R.id.rl_gs_record, "field 'rlGsRecord'", RelativeLayout.class);
        target.rlRvcRecord = Utils.findRequiredViewAsType(source, R.id.rl_rvc_record, "field 'rlRvcRecord'", RelativeLayout.class);
        target.tvCurrentRvc = Utils.findRequiredViewAsType(source, R.id.tv_current_rvc, "field 'tvCurrentRvc'", TextView.class);
        target.tvCurrentGds = Utils.findRequiredViewAsType(source, R.id.tv_current_gds, "field 'tvCurrentGds'", TextView.class);
        target.tvCurrentGs = Utils.findRequiredViewAsType(source, R.id.tv_current_gs, "field 'tvCurrentGs'", TextView.class);
        target.tvCurrentFangche = Utils.findRequiredViewAsType(source, R.id.tv_current_fangche, "field 'tvCurrentFangche'", TextView.class);
        target.rlGdsRecord = Utils.findRequiredViewAsType(source, R.id.rl_gds_record, "field 'rlGdsRecord'", RelativeLayout.class);
        target.rlCouponRecord = Utils.findRequiredViewAsType(source, R.id.rl_coupon_record, "field 'rlCouponRecord'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyIntegralActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails at the guard instead of touching the fields
        // again.
        this.target = null;

        // All ten fields are reset, so the activity holds no view references once unbound.
        target.rlBack = null;
        target.tvColumnTitle = null;
        target.rlGsRecord = null;
        target.rlRvcRecord = null;
        target.tvCurrentRvc = null;
        target.tvCurrentGds = null;
        target.tvCurrentGs = null;
        target.tvCurrentFangche = null;
        target.rlGdsRecord = null;
        target.rlCouponRecord = null;
    }
}
