/*
 * Binds each collected product row with a picture from its default image URL, a price styled by
 * RegularUtils.changTVsize, the name and the description. The clear button is registered as a
 * child click, so removal is left to the host's listener.
 */
package uni.UNIEE3DDE7.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.ProductCollectListBean;
import uni.UNIEE3DDE7.utils.RegularUtils;

@SuppressLint("WrongConstant")
public class MyProductCollectAdapter extends BaseQuickAdapter<ProductCollectListBean.DataBean, BaseViewHolder> {

    public MyProductCollectAdapter(int layoutResId, List<ProductCollectListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCollectListBean.DataBean item) {


        ImageView draw = helper.getView(R.id.iv_product_img);
        // product_default_img must be non-null, because Uri.parse is applied to it directly and
        // the resulting URI goes to the ImageView as is.
        draw.setImageURI(Uri.parse(item.product_default_img));

        helper.setText(R.id.tv_product_price, RegularUtils.changTVsize(item.product_price))
                .setText(R.id.tv_product_name,item.product_name)
                .setText(R.id.tv_product_desc,item.product_desc)
                .addOnClickListener(R.id.btn_clear_collect);
    }
}
