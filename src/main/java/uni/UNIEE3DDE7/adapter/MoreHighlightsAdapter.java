/*
 * Fills each recommended hotel row with its name, a ￥-prefixed minimum price and a distance line,
 * then loads the front image through Glide with a placeholder and GlideRoundTransform.
 */
package uni.UNIEE3DDE7.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.HotelRecommendListBean;
import uni.UNIEE3DDE7.utils.GlideRoundTransform;

@SuppressLint("WrongConstant")
public class MoreHighlightsAdapter extends BaseQuickAdapter<HotelRecommendListBean.DataBean, BaseViewHolder> {

    public MoreHighlightsAdapter(int layoutResId, List<HotelRecommendListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelRecommendListBean.DataBean item) {

        helper.setText(R.id.tv_hotel_name,item.pointName)
                .setText(R.id.tv_hotel_price,"￥"+item.min_price)
                .setText(R.id.tv_hotel_distance,"距离"+item.distance+"km");

        ImageView draw = helper.getView(R.id.iv_hotel_draw);
        // Because the memory cache is skipped and no fade runs, each bind loads from Glide's disk
        // cache or the network rather than from memory.
        Glide.with(mContext)
                .load(item.frontImage)  // 图片地址
                .skipMemoryCache(true)
                .dontAnimate()
                .placeholder(mContext.getResources().getDrawable(R.drawable.default_image))
                .transform(new GlideRoundTransform(10))
                .into(draw);
    }
}
