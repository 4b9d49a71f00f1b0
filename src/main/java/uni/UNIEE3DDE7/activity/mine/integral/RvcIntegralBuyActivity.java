/*
 * Shows a two-column grid of packages fetched from the server and turns the chosen one into an
 * order. initData posts the token to rvcInformation, and view stores the reply, preselects the
 * first item and installs an adapter whose click handler moves the select flags and
 * currentPosition together. The confirm button posts createOrder for the entry at currentPosition,
 * and a successful PayBillBean reply opens PayTypeActivity with the bill data.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.pay.PayTypeActivity;
import uni.UNIEE3DDE7.adapter.RvcIntegralBuyAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.PayBillBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.RvcInformationBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class RvcIntegralBuyActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rv_top_up_rvc_list)
    RecyclerView rvTopUpRvcList;
    @BindView(R.id.btn_confirm_buy_rvc)
    TextView btnConfirmBuyRvc;


    private int topUpStatus;
    private BaseSPUtil sp;
    private List<RvcInformationBean.DataBean> rvcBuyList;
    /**
     * Index into rvcBuyList of the chosen package; its default 0 matches the item view preselects,
     * so confirming without tapping orders the first package.
     */
    private int currentPosition;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("广告服务");
        rlBack.setOnClickListener(this);
        btnConfirmBuyRvc.setOnClickListener(this);


    }

    @Override
    protected int initLayout() {
        return R.layout.activity_rvc_integral_buy;
    }


    @Override
    protected void initData() {

        // Kept as a field because onClick reads the token from it again when creating an order.
        sp = new BaseSPUtil(this, "fangche");

        Map<String, Object> map = new HashMap<>();
        map.put("token", sp.getString("token"));
        // Left empty for the list request, whereas createOrder fills the same second map with the
        // package fields.
        HashMap<String, Object> mapHashMap = new HashMap<>();
        mPresenter.postPresenter("api/v1.Travel/rvcInformation", map, mapHashMap, RvcInformationBean.class);

        // The adapter is attached later in view, once the list has arrived.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvTopUpRvcList.setLayoutManager(gridLayoutManager);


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
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_confirm_buy_rvc:  // 确认购买
                // 列表尚未加载或为空时无可购买项
                if (rvcBuyList == null || rvcBuyList.isEmpty()) {
                    break;
                }
                // All three values come from one entry, so they always describe one package; with
                // currentPosition 2 they are the fields of rvcBuyList.get(2).
                Map<String, Object> createOrderMap = new HashMap<>();
                createOrderMap.put("token", sp.getString("token"));
                Map<String, Object> createOrderMapHashMap = new HashMap<>();
                createOrderMapHashMap.put("integral", rvcBuyList.get(currentPosition).number);
                createOrderMapHashMap.put("unit_price", rvcBuyList.get(currentPosition).unit_price);
                createOrderMapHashMap.put("price", rvcBuyList.get(currentPosition).price);
                mPresenter.postPresenter("api/v1.Travel/createOrder", createOrderMap, createOrderMapHashMap, PayBillBean.class);
                break;

            default:
                break;
        }

    }

    /**
     * Single callback for every presenter reply, told apart by runtime type, and progressDialog is
     * dismissed first in each case.
     */
    @Override
    public void view(Object o) {
        progressDialog.dismiss();
        if (o instanceof RvcInformationBean) {
            RvcInformationBean rvcInformationBean = (RvcInformationBean) o;
            if (rvcInformationBean.code == 0) {
                // Stored before the size check, so an empty reply still leaves a non-null list and
                // the confirm button's isEmpty check stops the order.
                rvcBuyList = rvcInformationBean.data;

                if (rvcBuyList.size() > 0) {
                    // 默认选中第一项
                    rvcBuyList.get(0).select = true;
                    RvcIntegralBuyAdapter rvcIntegralBuyAdapter = new RvcIntegralBuyAdapter(R.layout.item_rvc_top_up_integral, rvcBuyList);
                    rvTopUpRvcList.setAdapter(rvcIntegralBuyAdapter);

                    rvcIntegralBuyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                            // Clearing every flag and then setting one leaves exactly one item
                            // selected; notifyDataSetChanged redraws all cells so the old
                            // highlight goes away.
                            currentPosition = position;
                            for (int i = 0; i < rvcBuyList.size(); i++) {
                                rvcBuyList.get(i).select = false;
                            }
                            rvcBuyList.get(position).select = true;
                            rvcIntegralBuyAdapter.notifyDataSetChanged();
                        }
                    });

                }


            }

        } else if (o instanceof PayBillBean) {
            PayBillBean payBillBean = (PayBillBean) o;
            if (payBillBean.code == 0) {

                // Only code 0 leads on to payment; any other code keeps the user on this screen.
                startActivity(new Intent(this, PayTypeActivity.class).putExtra("payBillBean", payBillBean.data));

            }

        } else if (o instanceof PresenterStatusBean) {
            PresenterStatusBean responseStatusBean = (PresenterStatusBean) o;
            ToastUtil.showShort(responseStatusBean.message);

        }
    }


}
