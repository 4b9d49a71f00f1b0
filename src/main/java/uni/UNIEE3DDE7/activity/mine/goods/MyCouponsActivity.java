/*
 * Shows the user's coupon list. initData posts a CouponList request with the stored token as a
 * header and status 1, and sets a vertical layout manager. The presenter's reply comes back to
 * view, which either fills the RecyclerView or shows the empty-state panel. The back button only
 * finishes the screen.
 */
package uni.UNIEE3DDE7.activity.mine.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.adapter.MyCouponsAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.CouponsListBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;

public class MyCouponsActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rv_coupons_list)
    RecyclerView rvCouponsList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private BaseSPUtil sp;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("我的优惠券");
        tvNoData.setText("暂无优惠券");
        // The empty-state image and text are set up front, so view only has to toggle visibility.
        ivNoData.setBackground(getResources().getDrawable(R.mipmap.no_coupons));
        rlBack.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        sp = new BaseSPUtil(MyCouponsActivity.this, "fangche");
        Map<String, Object> mapsHead = new HashMap<>();
        // The token saved under the key token is sent as a request header.
        mapsHead.put("token", sp.getString("token"));

        Map<String, Object> params = new HashMap<>();
        params.put("status", 1);
        mPresenter.postPresenter("api/v1.User/CouponList", mapsHead, params, CouponsListBean.class);

        // This only sets the vertical layout. The adapter is attached in view, once the data
        // arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCouponsList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_coupons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void view(Object data) {
        // Dismissed for every reply, including one of another type or one with a non-zero code.
        progressDialog.dismiss();
        if (data instanceof CouponsListBean) {
            CouponsListBean bean = (CouponsListBean) data;
            // A non-zero code leaves both the list and the empty panel as they were.
            if (bean.code == 0) {
                List<CouponsListBean.DataBean> couponList = bean.data;
                if (couponList.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    rvCouponsList.setVisibility(View.VISIBLE);
                    // A new adapter holding the whole list is built on each reply. Nothing is
                    // appended to an earlier adapter.
                    MyCouponsAdapter myCouponsAdapter = new MyCouponsAdapter(R.layout.item_my_coupons_list, couponList);
                    rvCouponsList.setAdapter(myCouponsAdapter);
                } else {
                    // An empty list hides the RecyclerView and shows the coupon empty panel
                    // prepared in initView.
                    llNoData.setVisibility(View.VISIBLE);
                    rvCouponsList.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Paired with getSizeInDp below, the same false and 640 pair the other screens here return.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }
}
