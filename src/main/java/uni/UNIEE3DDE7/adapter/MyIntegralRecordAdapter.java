/*
 * Lists integral task records with the task name, creation time and a signed task value. Both sign
 * branches set the text, so a recycled row is always overwritten.
 */
package uni.UNIEE3DDE7.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.RvcRecordBean;

@SuppressLint("WrongConstant")
public class MyIntegralRecordAdapter extends BaseQuickAdapter<RvcRecordBean.DataBeanX.ListBean.DataBean, BaseViewHolder> {

    public MyIntegralRecordAdapter(int layoutResId, List<RvcRecordBean.DataBeanX.ListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RvcRecordBean.DataBeanX.ListBean.DataBean item) {

        helper.setText(R.id.tv_integral_way,item.task_name)
                .setText(R.id.tv_integral_create_at,item.create_time);

        // Type 1 is prefixed "+" and every other type "-", so a task_value of 10 shows "+10" or
        // "-10".
        if (item.type == 1){
            helper.setText(R.id.tv_integral_balance,"+"+item.task_value);
        }else {
            helper.setText(R.id.tv_integral_balance,"-"+item.task_value);
        }
    }
}
