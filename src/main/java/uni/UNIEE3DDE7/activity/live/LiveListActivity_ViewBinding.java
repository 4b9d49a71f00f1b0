/*
 * Links LiveListActivity's six view fields to the views in its layout, and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up each id under the given root and casts it to the field's type, failing if a view is
 * missing or has another type. unbind() nulls the same fields and may succeed only once.
 */
package uni.UNIEE3DDE7.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class LiveListActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and nulled by unbind(); a null value marks the bindings as already
	 * cleared, so a second unbind() throws.
	 */
	private LiveListActivity target;

	public LiveListActivity_ViewBinding(LiveListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public LiveListActivity_ViewBinding(LiveListActivity target, View source) {
		this.target = target;

		target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
		target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
		target.rvLiveList = Utils.findRequiredViewAsType(source, R.id.rv_live_list, "field 'rvLiveList'", RecyclerView.class);
		target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
		target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
		target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		LiveListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rlBack = null;
		target.tvColumnTitle = null;
		target.rvLiveList = null;
		target.ivNoData = null;
		target.tvNoData = null;
		target.llNoData = null;
	}
}
