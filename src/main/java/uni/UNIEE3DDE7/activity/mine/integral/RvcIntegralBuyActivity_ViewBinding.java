/*
 * Assigns the four views of RvcIntegralBuyActivity by id and clears them again. The one-argument
 * constructor searches the window's decor view, the other any given root, and each lookup throws
 * if the id is missing or has the wrong type.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class RvcIntegralBuyActivity_ViewBinding implements Unbinder {

    private RvcIntegralBuyActivity target;

    public RvcIntegralBuyActivity_ViewBinding(RvcIntegralBuyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RvcIntegralBuyActivity_ViewBinding(RvcIntegralBuyActivity target, View source) {
        this.target = target;

        // The quoted field name only appears in the error raised when this lookup fails.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
        target.rvTopUpRvcList = Utils.findRequiredViewAsType(source, R.id.rv_top_up_rvc_list, "field 'rvTopUpRvcList'", RecyclerView.class);
        target.btnConfirmBuyRvc = Utils.findRequiredViewAsType(source, R.id.btn_confirm_buy_rvc, "field 'btnConfirmBuyRvc'", TextView.class);
    }

    @Override
    public void unbind() {
        RvcIntegralBuyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields, so a second unbind hits the check above and throws.
        this.target = null;

        target.rlBack = null;
        target.tvColumnTitle = null;
        target.rvTopUpRvcList = null;
        target.btnConfirmBuyRvc = null;
    }
}
