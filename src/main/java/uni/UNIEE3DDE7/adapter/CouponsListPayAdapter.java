/*
 * Renders a coupon choice row with a check icon that follows the item's select flag and a label
 * joining the coupon name and deduction amount.
 */
package uni.UNIEE3DDE7.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.CouponCarListBean;

public class CouponsListPayAdapter extends BaseQuickAdapter<CouponCarListBean.DataBean.ListBean, BaseViewHolder> {


    public CouponsListPayAdapter(int layoutResId, List<CouponCarListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponCarListBean.DataBean.ListBean item) {

        ImageView check = helper.getView(R.id.iv_fangche_coupons_select);
        // select true shows agree3, and false shows agree1.
        if (item.select)
            check.setBackground(mContext.getResources().getDrawable(R.mipmap.agree3));
        else
            check.setBackground(mContext.getResources().getDrawable(R.mipmap.agree1));

        // The name and amount are separated by eight spaces, so "Voucher" and "20" give "Voucher
        // 20".
        helper.setText(R.id.tv_fangche_coupons_name, item.coupon_name + "        " + item.deduction_price);
    }
}
