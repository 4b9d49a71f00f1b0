/*
 * Shows one membership card built from a VipListBean.DataBean stored under "vipBean" in the
 * arguments. The card image comes from vip_url with rounded corners, and name and describe fill
 * two text views. initData needs the views bound by initView first.
 */
package uni.UNIEE3DDE7.fragment.vip;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseFragment;
import uni.UNIEE3DDE7.bean.VipListBean;
import uni.UNIEE3DDE7.utils.GlideRoundTransform;

public class VipCardFragment extends BaseFragment {

    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.iv_vip_card_bg)
    ImageView ivVipCardBg;
    @BindView(R.id.tv_vip_describe)
    TextView tvVipDescribe;

    public static VipCardFragment newInstance(Bundle args) {
        VipCardFragment f = new VipCardFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {

        // A missing "vipBean" entry yields null here, and the field reads below then throw.
        VipListBean.DataBean dataBean = (VipListBean.DataBean) getArguments().getSerializable("vipBean");

        // skipMemoryCache(true) keeps this image out of Glide's in-memory cache; dontAnimate shows
        // it without a fade.
        Glide.with(getActivity()).load(Uri.parse(dataBean.vip_url))
                .skipMemoryCache(true)
                .dontAnimate()
                .transform(new GlideRoundTransform(5))
                .into(ivVipCardBg);

        tvVipName.setText(dataBean.name);
        tvVipDescribe.setText(dataBean.describe);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_vip_card;
    }
}
