/*
 * Binds each video comment row with the author avatar, name, time, text, like count and a heart
 * icon. The like area is registered as a child click, so the host's item-child listener handles
 * taps. This adapter only redraws is_zan and zan as they stand in the item.
 */
package uni.UNIEE3DDE7.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.VideoCommentsListBean;

@SuppressLint("WrongConstant")
public class CommentsListAdapter extends BaseQuickAdapter<VideoCommentsListBean.DataBeanX.DataBean, BaseViewHolder> {

    public CommentsListAdapter(int layoutResId, List<VideoCommentsListBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentsListBean.DataBeanX.DataBean item) {

        // With a null avatar the head view is cleared, so a recycled row shows no earlier author's image.
        SimpleDraweeView head = helper.getView(R.id.iv_comments_head);
        head.setImageURI(item.avatar != null ? Uri.parse(item.avatar) : null);
        helper.setText(R.id.tv_comments_name,item.username)
                .setText(R.id.tv_comments_time,item.create_time)
                .setText(R.id.tv_comments_content,item.content)
                .setText(R.id.tv_comments_like_nums,item.zan+"")
                .addOnClickListener(R.id.ll_comments_like);


        ImageView like = helper.getView(R.id.iv_comments_like);
        // An is_zan of 0 shows comments_heart1, and every other value shows comments_heart2.
        if (item.is_zan == 0)
            like.setBackground(mContext.getResources().getDrawable(R.mipmap.comments_heart1));
        else
            like.setBackground(mContext.getResources().getDrawable(R.mipmap.comments_heart2));

    }
}
