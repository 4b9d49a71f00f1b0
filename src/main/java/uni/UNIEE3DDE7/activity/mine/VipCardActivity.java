/*
 * Shows the user's VIP cards as swipeable pages and starts a purchase for the card on screen.
 * initData requests the card list, and the presenter hands the reply back through view(). view()
 * builds one VipCardFragment per card, picks the starting page and adds a page listener that keeps
 * vipCardPisition and the buy button in step with the visible card. Pressing the buy button posts
 * that card's name, price and id, and a successful bill reply opens PayTypeActivity. The token
 * read from the "fangche" preferences in initData is reused by the buy request, so initData must
 * have run before a click.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.pay.PayTypeActivity;
import uni.UNIEE3DDE7.adapter.FragmentPageAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.PayBillBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.VipListBean;
import uni.UNIEE3DDE7.fragment.vip.VipCardFragment;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class VipCardActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {
    
    
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.view_pager_vip)
    ViewPager viewPagerVip;
    @BindView(R.id.btn_buy_vip)
    TextView btnBuyVip;
    
    /**
     * Cards from the last successful list reply; a page index is also a card index, since one
     * fragment is added per entry in list order.
     */
    private List<VipListBean.DataBean> vipList;
    private BaseSPUtil sp;
    /**
     * Index of the card the buy request uses; it starts at 0 and is set by the starting-page scan
     * in view() and on every page change.
     */
    private int vipCardPisition;
    
    
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(false);
        
        rlBack.setOnClickListener(this);
        btnBuyVip.setOnClickListener(this);
    }
    
    @Override
    protected void initData() {
        sp = new BaseSPUtil(this, "fangche");
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("token", sp.getString("token"));
        Map<String, Object> parameterMap = new HashMap<>();
        // The parameter map is empty, and the card list arrives later in view() as a VipListBean.
        mPresenter.postPresenter("api/v1.user/vipList", headMap, parameterMap, VipListBean.class);
        
    }
    
    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncation; for
     * example 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, so 14 px.
     */
    private int dip2px(int dip) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        
    }
    
    @Override
    protected int initLayout() {
        return R.layout.activity_vip_card;
    }
    
    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_buy_vip:
                Map<String, Object> headMap = new HashMap<>();
                headMap.put("token", sp.getString("token"));
                
                Map<String, Object> parameterMap = new HashMap<>();
                // All three values come from the card at vipCardPisition, which is the page last
                // selected or the one chosen when the list loaded.
                parameterMap.put("title_name", vipList.get(vipCardPisition).name);
                parameterMap.put("price", vipList.get(vipCardPisition).price);
                parameterMap.put("vip_id", vipList.get(vipCardPisition).id);
                mPresenter.postPresenter("api/v1.user/buyVip", headMap, parameterMap, PayBillBean.class);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void view(Object object) {
        // Dismissed before any type check, so it closes for every reply, including status-only
        // ones.
        progressDialog.dismiss();
        if (object instanceof VipListBean) {
            VipListBean vipListBean = (VipListBean) object;
            // Only code 0 builds the pages; any other code leaves the pager without an adapter.
            if (vipListBean.code == 0) {
                vipList = vipListBean.data;
                List<Fragment> fragmentArrayList = new ArrayList<>();
                for (int i = 0; i < vipList.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("vipBean", vipList.get(i));
                    fragmentArrayList.add(VipCardFragment.newInstance(bundle));
                }
                FragmentPageAdapter fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragmentArrayList);
                viewPagerVip.setAdapter(fragmentPageAdapter);
                // Starts on a card whose is_buy is 3 and labels the button "buy again". If several
                // cards match, the last one wins; if none does, the pager stays on page 0 and
                // vipCardPisition keeps its value.
                for (int i = 0; i < vipList.size(); i++) {
                    if (vipList.get(i).is_buy == 3) {
                        vipCardPisition = i;
                        btnBuyVip.setVisibility(View.VISIBLE);
                        btnBuyVip.setText("再次购买");
                        // Passing false jumps without animation; the page listener is only added
                        // below, so this jump does not run onPageSelected.
                        viewPagerVip.setCurrentItem(i, false);
                    }
                }
                // Keeps every card fragment alive instead of rebuilding pages as they scroll out
                // of view.
                viewPagerVip.setOffscreenPageLimit(vipList.size());
                viewPagerVip.setPageMargin(dip2px(5));
                viewPagerVip.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    
                    }
                    
                    @Override
                    public void onPageSelected(int position) {
                        vipCardPisition = position;
                        // Button state per card: is_buy 1 hides it, 2 shows "upgrade now", and any
                        // other value shows "buy again".
                        if (vipList.get(position).is_buy == 1) {
                            btnBuyVip.setVisibility(View.GONE);
                        } else if (vipList.get(position).is_buy == 2) {
                            btnBuyVip.setVisibility(View.VISIBLE);
                            btnBuyVip.setText("立即升级");
                        } else {
                            //再次购买
                            btnBuyVip.setVisibility(View.VISIBLE);
                            btnBuyVip.setText("再次购买");
                        }
                    }
                    
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    
                    }
                });
                // Runs after the scan, so a grade of 1 on the starting card hides the button even
                // if the scan showed it; only visibility is changed here, not the label.
                if (vipList.get(vipCardPisition).grade == 1) {
                    btnBuyVip.setVisibility(View.GONE);
                } else {
                    btnBuyVip.setVisibility(View.VISIBLE);
                }
            }
        } else if (object instanceof PayBillBean) {
            PayBillBean payBillBean = (PayBillBean) object;
            if (payBillBean.code == 0) {
                // vipType 1 is passed along with the bill data to PayTypeActivity.
                startActivity(new Intent(this, PayTypeActivity.class)
                        .putExtra("payBillBean", payBillBean.data)
                        .putExtra("vipType", 1));
            }
        } else if (object instanceof PresenterStatusBean) {
            // A status-only reply carries just a message, which is shown as a toast.
            PresenterStatusBean presenterStatusBean = (PresenterStatusBean) object;
            ToastUtil.showShort(presenterStatusBean.message);
        }
        
    }
    
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
    
    @Override
    public float getSizeInDp() {
        return 640;
    }
}
