/*
 * Binds rows whose items are strings. When a row is bound, its string is registered with
 * PreloadManager at the row's layout position, and when the row is detached, the task for that
 * position's string is removed. The last bound holder and TikTokView stay in fields, so
 * mTikTokView and getTag give the most recently bound row, not necessarily the one on screen.
 */
package uni.UNIEE3DDE7.adapter;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.widght.tiktok.PreloadManager;
import uni.UNIEE3DDE7.widght.tiktok.TikTokView;

public class TikTokAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TikTokView mTikTokView;
    /**
     * Kept so that onViewDetachedFromWindow can look up the string by the detached holder's
     * position.
     */
    private final List<String> data;

    public TikTokAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.data = data;
    }

    private BaseViewHolder holper;

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(BaseViewHolder holper, String s) {
        this.holper = holper;
        mTikTokView = holper.getView(R.id.tiktok_View);
        ImageView thumb = mTikTokView.findViewById(R.id.iv_thumb);
        FrameLayout container = holper.getView(R.id.container);

        holper.itemView.setTag(this);
        PreloadManager.getInstance(mContext).addPreloadTask(s, holper.getLayoutPosition());
    }

    public BaseViewHolder getTag() {
        return holper;
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        PreloadManager.getInstance(holder.itemView.getContext()).removePreloadTask(data.get(holder.getLayoutPosition()));
    }
}
