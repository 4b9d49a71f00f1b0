/*
 * Looks up rl_back in the given root, or in the window's decor view by default, assigns it to
 * rlBack, and clears it again on unbind.
 */
package uni.UNIEE3DDE7.activity.mine.order;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class PlaneTicketDetailsActivity_ViewBinding implements Unbinder{

    private PlaneTicketDetailsActivity target;

    public PlaneTicketDetailsActivity_ViewBinding(PlaneTicketDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlaneTicketDetailsActivity_ViewBinding(PlaneTicketDetailsActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    }

    /**
     * A second call throws IllegalStateException, since the first one set target to null.
     */
    @Override
    public void unbind() {
        PlaneTicketDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlBack = null;
    }
}
