/*
 * Assigns and releases the four views of RvcRuleActivity, including rlColumnTop, which the
 * activity recolours, and ivRvcRule, the image target. Lookup goes through the decor view unless a
 * root is passed, and a missing or mistyped id throws.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class RvcRuleActivity_ViewBinding implements Unbinder {
    private RvcRuleActivity target;

    public RvcRuleActivity_ViewBinding(RvcRuleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RvcRuleActivity_ViewBinding(RvcRuleActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
        target.rlColumnTop = Utils.findRequiredViewAsType(source, R.id.rl_column_top, "field 'rlColumnTop'", RelativeLayout.class);
        target.ivRvcRule = Utils.findRequiredViewAsType(source, R.id.iv_rvc_rule, "field 'ivRvcRule'", ImageView.class);
    }

    /**
     * Clears target before the fields, so a second call reaches the null check and throws instead
     * of passing silently.
     */
    @Override
    public void unbind() {
        RvcRuleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlBack = null;
        target.tvColumnTitle = null;
        target.rlColumnTop = null;
        target.ivRvcRule = null;
    }
}
