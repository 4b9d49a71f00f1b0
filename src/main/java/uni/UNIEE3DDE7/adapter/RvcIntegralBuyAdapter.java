/*
 * Renders RVC purchase options with the RVC count, the package description, a bonus line and a
 * background that marks the selected option.
 */
package uni.UNIEE3DDE7.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.RvcInformationBean;

public class RvcIntegralBuyAdapter extends BaseQuickAdapter<RvcInformationBean.DataBean, BaseViewHolder> {

    public RvcIntegralBuyAdapter(int layoutResId, List<RvcInformationBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RvcInformationBean.DataBean item) {

        RelativeLayout select = helper.getView(R.id.rl_select_bg);
        helper.setText(R.id.tv_rvc_num, item.number + "")
                .setText(R.id.tv_traffic_package_price, item.desc)
                .setText(R.id.tv_giving_rvc_num, "赠送" + item.number + "RVC");
        // select picks one of the two shape drawables on each bind, so a recycled row drops its
        // old highlight.
        if (item.select)
            select.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rvc_buy_select));
        else
            select.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rvc_buy_unselect));

    }
}
