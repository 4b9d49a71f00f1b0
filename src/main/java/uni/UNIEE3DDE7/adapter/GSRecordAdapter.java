/*
 * Shows GS record rows with the description, a creation time converted from a Unix-seconds string,
 * and a signed amount picked by record type.
 */
package uni.UNIEE3DDE7.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.GSRecordBean;

public class GSRecordAdapter extends BaseQuickAdapter<GSRecordBean.DataBean.ListBean, BaseViewHolder> {

    public GSRecordAdapter(int layoutResId, List<GSRecordBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GSRecordBean.DataBean.ListBean item) {

        // create_time must parse as a long, because Long.valueOf throws on anything else.
        String date = getDateToString(Long.valueOf(item.create_time));
        helper.setText(R.id.tv_integral_way,item.order_describe)
                .setText(R.id.tv_integral_create_at,date);

        // Types 1 and 3 show total_money with "-", type 2 shows refund_money with "+", and type 4
        // shows total_money with "+".
        if (item.type == 1)
            helper.setText(R.id.tv_integral_balance,"-"+item.total_money);
        else if (item.type == 2)
            helper.setText(R.id.tv_integral_balance,"+"+item.refund_money);
        else if (item.type == 3)
            helper.setText(R.id.tv_integral_balance,"-"+item.total_money);
        else if (item.type == 4)
            helper.setText(R.id.tv_integral_balance,"+"+item.total_money);
    }


    /**
     * 将时间戳转换为时间
     */
    public static String getDateToString(long time) {
        // Seconds times 1000 gives the milliseconds Date expects, so 1500 becomes 1500000; the
        // formatter uses the device's default time zone.
        Date d = new Date(time*1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }
}
