/*
 * Binds each of the eight view fields of IntegralRecordActivity to the view with the matching id,
 * checking it against the expected class, and sets them all back to null on unbind. A description
 * string such as "field 'rlBack'" names the field in the error raised when a view is missing or
 * has another type.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import uni.UNIEE3DDE7.R;

public class IntegralRecordActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private IntegralRecordActivity target;

    public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
        target.rvIntegralRecord = Utils.findRequiredViewAsType(source, R.id.rv_integral_record, "field 'rvIntegralRecord'", RecyclerView.class);
        target.smartRefreshIntegral = Utils.findRequiredViewAsType(source, R.id.smart_refresh_integral, "field 'smartRefreshIntegral'", SmartRefreshLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        IntegralRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so that a repeated call hits the guard above.
        this.target = null;

        // Each field is reset so that the activity keeps no view references after unbind.
        target.rlBack = null;
        target.tvColumnTitle = null;
        target.rvIntegralRecord = null;
        target.smartRefreshIntegral = null;
        target.llNoData = null;
        target.tvCurrentNum = null;
        target.ivNoData = null;
        target.tvNoData = null;
    }
}
