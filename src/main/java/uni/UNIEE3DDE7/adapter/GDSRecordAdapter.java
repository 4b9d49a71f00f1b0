/*
 * Lists GDS record rows with a description, a creation time and an amount whose sign depends on
 * the record type.
 */
package uni.UNIEE3DDE7.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.GDSRecordBean;

public class GDSRecordAdapter extends BaseQuickAdapter<GDSRecordBean.DataBeanX.ListBean.DataBean, BaseViewHolder> {

    public GDSRecordAdapter(int layoutResId, List<GDSRecordBean.DataBeanX.ListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GDSRecordBean.DataBeanX.ListBean.DataBean item) {

        helper.setText(R.id.tv_integral_way,item.order_describe)
                .setText(R.id.tv_integral_create_at,item.create_time);

        // Only type 1 gets a leading "+", and other types show gds unchanged; a gds of "50" shows
        // "+50" for type 1 and "50" otherwise.
        if (item.type == 1){
            helper.setText(R.id.tv_integral_balance,"+"+item.gds);
        }else {
            helper.setText(R.id.tv_integral_balance,item.gds);
        }
    }
}
