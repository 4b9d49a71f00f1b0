/*
 * Draws each brand tab. The icon and title come from the item's name, and a selection line and
 * background come from its select flag. Each branch sets every view it touches, so a recycled row
 * never keeps the previous item's look.
 */
package uni.UNIEE3DDE7.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.BrandListBean;

@SuppressLint("WrongConstant")
public class BrandListAdapter extends BaseQuickAdapter<BrandListBean, BaseViewHolder> {

    public BrandListAdapter(int layoutResId, List<BrandListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandListBean item) {

        RelativeLayout bg = helper.getView(R.id.rl_brand_bg);
        View line = helper.getView(R.id.vw_select_line);
        ImageView iv = helper.getView(R.id.iv_brand_icon);
        TextView  title = helper.getView(R.id.tv_brand_name);
        // Only a name equal to "1" gives the 全部 (all) title and icon, and any other name shows the
        // fixed 51Book label; name must be non-null.
        if (item.name.equals("1")){
            title.setText("全部");
            iv.setBackground(mContext.getResources().getDrawable(R.mipmap.all_modules));
        }else {
            title.setText("51Book");
            iv.setBackground(mContext.getResources().getDrawable(R.mipmap.book_icon));
        }

        // Selected rows show the line on white, and unselected rows hide the line on colorBg5.
        if (item.select){
            line.setVisibility(View.VISIBLE);
            bg.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        }else {
            line.setVisibility(View.GONE);
            bg.setBackgroundColor(mContext.getResources().getColor(R.color.colorBg5));
        }
    }
}
