/*
 * Binds each live-stream row with a cover picture that Fresco's SimpleDraweeView loads from the
 * item's image URL, the subject and a popularity line.
 */
package uni.UNIEE3DDE7.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.LiveListBean;

@SuppressLint("WrongConstant")
public class LiveListAdapter extends BaseQuickAdapter<LiveListBean.DataBean.ListBean, BaseViewHolder> {

    public LiveListAdapter(int layoutResId, List<LiveListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListBean.DataBean.ListBean item) {

        SimpleDraweeView draw = helper.getView(R.id.simple_drawee_live_pic);
        // img_url must be non-null here, since it goes straight into Uri.parse.
        draw.setImageURI(Uri.parse(item.img_url));
        helper.setText(R.id.tv_live_title,item.subject)
                .setText(R.id.tv_live_hot, item.pv + "热度");
    }
}
