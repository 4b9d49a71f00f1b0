/*
 * Fills each product row with its name, a ￥-prefixed price and a 销量 (sales) count, then loads the
 * product's default image into the row's picture with Glide. BaseQuickAdapter calls convert each
 * time a row is bound, so every field is rewritten on each bind.
 */
package uni.UNIEE3DDE7.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.BoutiqueRouteBean;
import uni.UNIEE3DDE7.utils.GlideRoundTransform;
import uni.UNIEE3DDE7.utils.KeepTwoDecimalPlacesUtil;

@SuppressLint("WrongConstant")
public class BoutiqueRouteAdapter extends BaseQuickAdapter<BoutiqueRouteBean.DataBean, BaseViewHolder> {

    public BoutiqueRouteAdapter(int layoutResId, List<BoutiqueRouteBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoutiqueRouteBean.DataBean item) {

        // product_price must be a numeric string, because Double.valueOf parses it before keepTwo
        // formats it; "12.5" is parsed to 12.5 first.
        helper.setText(R.id.tv_road_name,item.product_name)
                .setText(R.id.tv_road_price,"￥"+ KeepTwoDecimalPlacesUtil.keepTwo(Double.valueOf(item.product_price).doubleValue()))
                .setText(R.id.tv_road_xiaoliang,"销量:"+item.num);
        ImageView draw = helper.getView(R.id.iv_road_draw);
        // skipMemoryCache and dontAnimate make each bind load without Glide's memory cache and
        // without a fade; the placeholder shows until the load ends.
        Glide.with(mContext)
                .load(item.product_default_img)  // 图片地址
                .skipMemoryCache(true)
                .dontAnimate()
                .placeholder(mContext.getResources().getDrawable(R.drawable.default_image))
                .transform(new GlideRoundTransform(10))
                .into(draw);
    }
}
