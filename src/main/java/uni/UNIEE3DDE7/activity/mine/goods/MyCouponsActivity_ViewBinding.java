/*
 * Finds and assigns the six view fields MyCouponsActivity marks with @BindView, then clears them
 * on unbind. When only the activity is given, the lookups start from its window decor view. Each
 * lookup requires the view to exist and to match the field's type, and the quoted field name goes
 * into the error otherwise. After unbind the target reference is null, so a second unbind throws
 * IllegalStateException.
 */
package uni.UNIEE3DDE7.activity.mine.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class MyCouponsActivity_ViewBinding implements Unbinder {
    private MyCouponsActivity target;

    public MyCouponsActivity_ViewBinding(MyCouponsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyCouponsActivity_ViewBinding(MyCouponsActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
        // The view with this ID must be a RecyclerView; any other type fails the type check.
        target.rvCouponsList = Utils.findRequiredViewAsType(source, R.id.rv_coupons_list, "field 'rvCouponsList'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCouponsActivity target = this.target;
        // Because the target is cleared right after this check, any repeated unbind stops here
        // before touching the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvColumnTitle = null;
        target.rvCouponsList = null;
        target.llNoData = null;
        target.ivNoData = null;
        target.tvNoData = null;
    }
}
