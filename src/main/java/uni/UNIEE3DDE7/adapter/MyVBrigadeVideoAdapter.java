/*
 * Shows the user's own videos with a Glide-loaded cover, a review status label, the content, the
 * creation time and the like count. The menu area is registered as a child click for the host to
 * handle.
 */
package uni.UNIEE3DDE7.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.VideoListBean;
import uni.UNIEE3DDE7.utils.GlideRoundTransform;

public class MyVBrigadeVideoAdapter extends BaseQuickAdapter<VideoListBean.DataBeanX.DataBean, BaseViewHolder> {

    public MyVBrigadeVideoAdapter(int layoutResId, List<VideoListBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.DataBeanX.DataBean item) {

        ImageView video = helper.getView(R.id.iv_my_video_thumb);
        Glide.with(mContext)
                .load(item.cover_pic)  // 图片地址
                .skipMemoryCache(true)
                .dontAnimate()
                .placeholder(mContext.getResources().getDrawable(R.drawable.default_image))
                .transform(new GlideRoundTransform(10))
                .into(video);

        // A status of 0 is 审核中 (under review), 1 is 已发布 (published), and any other value falls to
        // 已驳回 (rejected).
        if (item.status == 0)
            helper.setText(R.id.tv_video_status,"审核中");
        else if (item.status == 1)
            helper.setText(R.id.tv_video_status,"已发布");
        else
            helper.setText(R.id.tv_video_status,"已驳回");

        helper.setText(R.id.tv_video_content,item.content)
                .setText(R.id.tv_video_create_time,item.create_time)
                .setText(R.id.tv_zhen_zan,item.zhen_zan+"")
                .addOnClickListener(R.id.ll_video_menu);
    }
}
