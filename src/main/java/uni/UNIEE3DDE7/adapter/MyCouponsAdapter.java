/*
 * Binds each coupon row's name, deduction price, category and title as plain text.
 */
package uni.UNIEE3DDE7.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.CouponsListBean;

@SuppressLint("WrongConstant")
public class MyCouponsAdapter extends BaseQuickAdapter<CouponsListBean.DataBean, BaseViewHolder> {

    public MyCouponsAdapter(int layoutResId, List<CouponsListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsListBean.DataBean item) {

        ImageView select = helper.getView(R.id.iv_select_coupon);

        // The four fields are copied as they are, with no currency sign, prefix or rounding added,
        // so a deduction_price of "20" shows just "20".
        helper.setText(R.id.tv_coupon_content,item.coupon_name)
                .setText(R.id.tv_coupon_price,item.deduction_price)
                .setText(R.id.tv_category_name,item.category_name)
                .setText(R.id.tv_coupon_title,item.coupon_title);
    }
}
