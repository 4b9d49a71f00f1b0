/*
 * Inflates one row per string in its list using the given layout; convert binds nothing, so each
 * row shows the layout exactly as inflated.
 */
package uni.UNIEE3DDE7.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderTicketListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OrderTicketListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }


}
