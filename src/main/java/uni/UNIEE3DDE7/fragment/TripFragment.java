/*
 * Shows the signed-in user's trips as a list fed by a presenter request, with pull-to-refresh and
 * a placeholder when the list is empty. initView binds the annotated views and sets the
 * placeholder text and image; initData reads the stored token, posts the trip request and sets up
 * the list and refresh widget. The presenter answers through view, which either fills the list
 * with a fresh adapter or shows the placeholder, and toasts status messages. Tapping an entry
 * opens a web page chosen by the trip's type, or the login screen when no token is stored.
 */
package uni.UNIEE3DDE7.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.adapter.TripListAdapter;
import uni.UNIEE3DDE7.base.BaseMVPFragment;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.TripListBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

/**
 * As the presenter's view, this fragment receives the results of postPresenter in view(Object), as
 * either a parsed bean or a status bean.
 */
public class TripFragment extends BaseMVPFragment<Contract.View, Presenter> implements Contract.View {
    @BindView(R.id.rv_trip_list)
    RecyclerView rvTripList;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    /**
     * Preferences wrapper for the store named fangche; it is created in initData, so it is null
     * until then, and view relies on it for the token when an item is tapped.
     */
    private BaseSPUtil sp;

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView(View view) {
        // Binding must run before the two setters below, which need the bound no-data views.
        ButterKnife.bind(this, view);
        tvNoData.setText("暂无行程");
        // The no-data image is applied as a background drawable, not as the image source.
        ivNoData.setBackground(getActivity().getResources().getDrawable(R.mipmap.no_trip));
    }

    @Override
    protected void initData() {
        // A new wrapper is built on every call, including each refresh.
        sp = new BaseSPUtil(getActivity(), "fangche");

        Map<String, Object> headers = new HashMap<>();
        headers.put("token", sp.getString("token"));

        // No body parameters are sent, so the token travels only in the request headers.
        HashMap<String, Object> params = new HashMap<>();

        // The response is parsed as TripListBean and delivered to view later; nothing here waits
        // for it, so the list setup below runs before any data arrives.
        mPresenter.postPresenter("api/v1.HotelData/trip", headers, params, TripListBean.class);


        // Because refresh re-enters initData, the layout manager and the refresh listener below
        // are created again on each refresh, replacing the previous ones.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTripList.setLayoutManager(layoutManager);

        // Starts with the spinner hidden; it shows only while the user pulls.
        swipeRefreshLayout.setRefreshing(false);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed by 1000 ms on the calling thread; the spinner is hidden
                // right after the request is sent, not when its answer arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }, 1000);
            }

        });
    }

    @Override
    public void view(Object object) {
        // Results that are neither of these two bean types are ignored.
        if (object instanceof TripListBean) {
            TripListBean bean = (TripListBean) object;
            // Only code 0 is handled; a trip response with any other code changes nothing on
            // screen.
            if (bean.code == 0) {
                List<TripListBean.DataBean> tripList = bean.data;
                // A non-empty list swaps the placeholder for the list and installs a new adapter
                // each time, so a refresh drops the old adapter together with its click handler.
                if (tripList.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    rvTripList.setVisibility(View.VISIBLE);
                    TripListAdapter adapter = new TripListAdapter(tripList);
                    rvTripList.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The trip type picks the web page: types 1, 2 and 4 pass the order
                            // number as ordersn to different pages, type 3 passes it as orderId,
                            // and any other type does nothing on tap. For example, a type 3 item
                            // with order_sn A1 and token T opens its page with token=T&orderId=A1.
                            if (tripList.get(position).type == 1) {
                                // The token is read again at tap time, so logging in after the
                                // list loaded lets the tap go through; an empty token leads to
                                // LoginActivity instead.
                                if (!TextUtils.isEmpty(sp.getString("token"))) {
                                    // webType 1 is passed along with the URL for WebActivity to
                                    // read.
                                    startActivity(new Intent(getActivity(), WebActivity.class)
                                            .putExtra("url", "https://app.example/planeticket/dist/index.html#/arrearages?token=" + sp.getString("token", "") + "&ordersn=" + tripList.get(position).order_sn)
                                            .putExtra("webType",1));
                                } else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            } else if (tripList.get(position).type == 2) {
                                if (!TextUtils.isEmpty(sp.getString("token"))) {
                                    startActivity(new Intent(getActivity(), WebActivity.class)
                                            .putExtra("url", "https://app.example/automobile/dist/index.html#/carOrderDetails?token=" + sp.getString("token", "") + "&ordersn=" + tripList.get(position).order_sn)
                                            .putExtra("webType",1));
                                } else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            } else if (tripList.get(position).type == 3) {
                                if (!TextUtils.isEmpty(sp.getString("token"))) {
                                    startActivity(new Intent(getActivity(), WebActivity.class)
                                            .putExtra("url", "https://app.example/hotel/#/order_view?token=" + sp.getString("token", "") + "&orderId=" + tripList.get(position).order_sn)
                                            .putExtra("webType",1));
                                } else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            } else if (tripList.get(position).type == 4) {
                                if (!TextUtils.isEmpty(sp.getString("token"))) {
                                    startActivity(new Intent(getActivity(), WebActivity.class)
                                            .putExtra("url", "https://app.example/automobile/dist/index.html#/orderDetails?token=" + sp.getString("token", "") + "&ordersn=" + tripList.get(position).order_sn)
                                            .putExtra("webType",1));
                                } else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            }


                        }
                    });
                } else {
                    // An empty list shows the placeholder set up in initView.
                    llNoData.setVisibility(View.VISIBLE);
                    rvTripList.setVisibility(View.GONE);
                }
            }
        }else if (object instanceof PresenterStatusBean) {
            PresenterStatusBean bean = (PresenterStatusBean) object;
            // Status beans carry a message from the presenter, shown as a short toast.
            ToastUtil.showShort(bean.message);
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_trip;
    }

}
