/*
 * Shows the RVC balance handed over in the "currentMoney" extra and a paged list of RVC records.
 * The records come from posting the stored token, a page number and type 1 to "api/v1.task/rvc"
 * through the presenter. Every reply comes back through view(), which uses the page field to
 * choose between building a new adapter (page 1) and appending to the existing one.
 * Pull-to-refresh resets page to 1, load-more increments it before requesting, and a failed reply
 * steps it back. The refresh and load-more listeners are attached inside view(), and only after a
 * successful reply with at least one record.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.adapter.MyIntegralRecordAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.RvcRecordBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.KeepTwoDecimalPlacesUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * Implements Contract.View so that presenter results arrive in view(), and handles its own clicks
 * in onClick.
 */
public class IntegralRecordActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rv_integral_record)
    RecyclerView rvIntegralRecord;
    @BindView(R.id.smart_refresh_integral)
    SmartRefreshLayout smartRefreshIntegral;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Preferences store "fangche", read here only to put the token header on each request.
     */
    private BaseSPUtil sp;
    private MyIntegralRecordAdapter myIntegralRecordAdapter;
    /**
     * Page number of the most recent request, kept at 1 or more; a reply for page 1 rebuilds the
     * list, and any higher page appends to it.
     */
    private int page = 1;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("RVC明细");
        tvNoData.setText("暂无记录");
        ivNoData.setBackground(getResources().getDrawable(R.mipmap.no_order));
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sp = new BaseSPUtil(this, "fangche");
        String stringExtra = getIntent().getStringExtra("currentMoney");
        // Balances above 10000 are shown in units of 万: "25000" gives 2.5, which keepTwo formats
        // before 万 is appended. Exactly "10000" is shown as given, because the test is strictly
        // greater.
        if (Double.valueOf(stringExtra) > 10000) {
            tvCurrentNum.setText(KeepTwoDecimalPlacesUtil.keepTwo(Double.valueOf(stringExtra) / 10000) + "万");
        } else {
            tvCurrentNum.setText(stringExtra);
        }
        // Puts the integral icon at the start side of the balance text.
        tvCurrentNum.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.integral_icon), null, null, null);
        // The first request always asks for page 1, and its reply is handled in view().
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", sp.getString("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", 1);
        mPresenter.postPresenter("api/v1.task/rvc", headers, params, RvcRecordBean.class);
        // Vertical, non-reversed list; the adapter is only attached once a page-1 reply arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvIntegralRecord.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_integral_record;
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
        }
    }

    @Override
    public void view(Object data) {
        // The progress dialog comes from the base activity and is dismissed for every reply,
        // whatever its type.
        progressDialog.dismiss();
        if (data instanceof RvcRecordBean) {
            RvcRecordBean rvcRecordBean = (RvcRecordBean) data;
            // A code of 0 is treated as success; any other code goes to the failure branch further
            // down.
            if (rvcRecordBean.code == 0) {
                List<RvcRecordBean.DataBeanX.ListBean.DataBean> list = rvcRecordBean.data.list.data;
                // An empty page 1 swaps the list for the no-data placeholder. An empty later page
                // keeps the rows already shown and only stops the spinners.
                if (list.size() <= 0) {
                    if (page == 1) {
                        rvcRecordBean.data.list.isLoadMore = false;
                        llNoData.setVisibility(View.VISIBLE);
                        smartRefreshIntegral.setVisibility(View.GONE);
                    } else {
                        rvcRecordBean.data.list.isLoadMore = true;
                        llNoData.setVisibility(View.GONE);
                        smartRefreshIntegral.setVisibility(View.VISIBLE);
                    }
                    smartRefreshIntegral.finishLoadMore();
                    smartRefreshIntegral.finishRefresh();
                } else {
                    llNoData.setVisibility(View.GONE);
                    smartRefreshIntegral.setVisibility(View.VISIBLE);
                    // isLoadMore is set on the reply object only to steer the append-or-rebuild
                    // choice further down in this same call.
                    if (page == 1) {
                        rvcRecordBean.data.list.isLoadMore = false;
                    } else {
                        rvcRecordBean.data.list.isLoadMore = true;
                    }
                    //刷新
                    smartRefreshIntegral.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(RefreshLayout refreshlayout) {
                            page = 1;
                            Map<String, Object> headers = new HashMap<>();
                            headers.put("token", sp.getString("token"));
                            Map<String, Object> params = new HashMap<>();
                            params.put("page", page);
                            params.put("type", 1);
                            mPresenter.postPresenter("api/v1.task/rvc", headers, params, RvcRecordBean.class);
                        }
                    });
                    //加载
                    smartRefreshIntegral.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(RefreshLayout refreshlayout) {
                            // The page is incremented before sending, so it already names the
                            // requested page when that reply reaches view().
                            page++;
                            Map<String, Object> headers = new HashMap<>();
                            headers.put("token", sp.getString("token"));
                            Map<String, Object> params = new HashMap<>();
                            params.put("page", page);
                            params.put("type", 1);
                            mPresenter.postPresenter("api/v1.task/rvc", headers, params, RvcRecordBean.class);
                        }
                    });

                    if (list.size() > 0) {
                        if (rvcRecordBean.data.list.isLoadMore) {
                            if (rvcRecordBean.data != null) {
                                // Appends to the rows the adapter already holds, which is the case
                                // for page 2 onward.
                                myIntegralRecordAdapter.addData(list);
                                myIntegralRecordAdapter.notifyDataSetChanged();
                            } else {
                                page--;
                            }
                            myIntegralRecordAdapter.loadMoreComplete();
                            smartRefreshIntegral.finishLoadMore();
                        } else {
                            // For page 1, whether it is the first load or a refresh, a new adapter
                            // replaces the old one, so earlier rows are dropped rather than
                            // merged.
                            myIntegralRecordAdapter = new MyIntegralRecordAdapter(R.layout.item_my_integral_record, list);
                            rvIntegralRecord.setAdapter(myIntegralRecordAdapter);
                            smartRefreshIntegral.finishRefresh();
                            myIntegralRecordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        smartRefreshIntegral.finishLoadMore();
                        smartRefreshIntegral.finishRefresh();
                    }
                }
            } else {
                // A failed page ends both spinners; a failed load-more asks for that page again.
                smartRefreshIntegral.finishRefresh();
                smartRefreshIntegral.finishLoadMore();
                // Keeps page at 1 or more, so a failed first load never drives it to zero.
                if (page > 1) {
                    page--;
                }
            }
        } else if (data instanceof PresenterStatusBean) {
            // Status results are shown as a toast; the list is left as it is.
            ToastUtil.showShort(((PresenterStatusBean) data).message);
            // A failed page ends both spinners; a failed load-more asks for that page again.
            smartRefreshIntegral.finishRefresh();
            smartRefreshIntegral.finishLoadMore();
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640f;
    }
}
