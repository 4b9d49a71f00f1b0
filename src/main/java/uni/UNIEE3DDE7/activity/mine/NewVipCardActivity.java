/*
 * Shows the user's current VIP card. initData posts the stored token to "api/v1.user/vipList", and
 * view() handles the VipListBean reply. The list entry whose is_buy is 3 supplies the card image,
 * loaded with Glide, and the card name, and the description is set to empty text. A status reply
 * is only shown as a toast.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.VipListBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.GlideRoundTransform;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * 新版VIP卡界面
 */
public class NewVipCardActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.iv_vip_card_bg)
    ImageView ivVipCardBg;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_describe)
    TextView tvVipDescribe;
    /**
     * VIP entries from the latest successful reply; only view() reads them.
     */
    private List<VipListBean.DataBean> vipList;
    private BaseSPUtil sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_new_vip_card;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(false);
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sp = new BaseSPUtil(this, "fangche");
        Map<String, Object> head = new HashMap<>();
        head.put("token", sp.getString("token"));
        Map<String, Object> body = new HashMap<>();
        mPresenter.postPresenter("api/v1.user/vipList", head, body, VipListBean.class);
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void view(Object bean) {
        progressDialog.dismiss();
        if (bean instanceof VipListBean) {
            VipListBean vipListBean = (VipListBean) bean;
            // A non-zero code leaves the card views as the layout defines them.
            if (vipListBean.code == 0) {
                vipList = vipListBean.data;
                // Every entry is checked without stopping, so if several have is_buy 3 the last
                // one wins; if none has it, the card keeps its layout defaults.
                for (int i = 0; i < vipList.size(); i++) {
                    if (vipList.get(i).is_buy == 3) {
                        // skipMemoryCache(true) keeps Glide from serving this image from its
                        // memory cache, and dontAnimate drops the load transition; the value 5 is
                        // passed to GlideRoundTransform.
                        Glide.with(this).load(Uri.parse(vipList.get(i).vip_url)).skipMemoryCache(true).dontAnimate().transform(new GlideRoundTransform(5)).into(ivVipCardBg);
                        tvVipName.setText(vipList.get(i).name);
                        tvVipDescribe.setText("");
                    }
                }
            }
        } else if (bean instanceof PresenterStatusBean) {
            PresenterStatusBean presenterStatusBean = (PresenterStatusBean) bean;
            ToastUtil.showShort(presenterStatusBean.message);
        }
    }

    /**
     * Converts dp to pixels by screen density, rounding to the nearest whole pixel: at density
     * 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
     */
    private int dip2px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
