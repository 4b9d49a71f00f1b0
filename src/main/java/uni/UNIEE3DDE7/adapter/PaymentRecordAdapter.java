/*
 * Lists payment collection records with a description, creation time and received amount.
 */
package uni.UNIEE3DDE7.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.QrGatherBean;

@SuppressLint("WrongConstant")
public class PaymentRecordAdapter extends BaseQuickAdapter<QrGatherBean.DataBeanX.ListBean.DataBean, BaseViewHolder> {
    public PaymentRecordAdapter(int layoutResId, List<QrGatherBean.DataBeanX.ListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QrGatherBean.DataBeanX.ListBean.DataBean item) {
        // create_time is shown as stored, with no conversion.
        helper.setText(R.id.tv_integral_way, item.order_describe)
                .setText(R.id.tv_integral_create_at, item.create_time);

        // Every row is prefixed "+" with no check of the item, so a total_amount of "88.00" shows
        // "+88.00".
        helper.setText(R.id.tv_integral_balance, "+" + item.total_amount);
    }
}
