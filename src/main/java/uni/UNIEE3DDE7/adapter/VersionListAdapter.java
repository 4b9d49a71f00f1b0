/*
 * Binds version records into rows of the caller's layout, showing a heading built from the Android
 * version and the creation time.
 */
package uni.UNIEE3DDE7.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.VersionDataBean;

public class VersionListAdapter extends BaseQuickAdapter<VersionDataBean.DataBean, BaseViewHolder> {
    public VersionListAdapter(int layoutResId, @Nullable List<VersionDataBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VersionDataBean.DataBean item) {
        // The layout must contain both tv_version_name and tv_version_date.
        helper.setText(R.id.tv_version_name,"旅航"+item.android_version+"主要更新")
                .setText(R.id.tv_version_date,item.create_time);
    }
}
