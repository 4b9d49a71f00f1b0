/*
 * Binds ThridPartyActivity's six view fields, the back area, title and right-hand text, the two
 * entry rows and the brand list, by finding each id under a root view as the declared type. It
 * clears all six in unbind. The fields are filled as soon as the constructor runs.
 */
package uni.UNIEE3DDE7.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class ThridPartyActivity_ViewBinding implements Unbinder {
    private ThridPartyActivity target;

    public ThridPartyActivity_ViewBinding(ThridPartyActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ThridPartyActivity_ViewBinding(ThridPartyActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
        // with the quoted field description in the message.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
        target.tvColumnRight = Utils.findRequiredViewAsType(source, R.id.tv_column_right, "field 'tvColumnRight'", TextView.class);
        target.llBuyTrain = Utils.findRequiredViewAsType(source, R.id.ll_buy_train, "field 'llBuyTrain'", LinearLayout.class);
        target.llLocalLife = Utils.findRequiredViewAsType(source, R.id.ll_local_life, "field 'llLocalLife'", LinearLayout.class);
        target.rvBrandList = Utils.findRequiredViewAsType(source, R.id.rv_brand_list, "field 'rvBrandList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ThridPartyActivity target = this.target;
        // Nulling target before clearing the fields makes any second unbind call throw instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvColumnTitle = null;
        target.tvColumnRight = null;
        target.llBuyTrain = null;
        target.llLocalLife = null;
        target.rvBrandList = null;
    }
}
