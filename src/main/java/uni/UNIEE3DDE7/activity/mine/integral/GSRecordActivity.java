/*
 * Lists the user's consumption-point records: it shows the balance passed in the "currentMoney"
 * extra above a paged list loaded from api/v1.task/rvc. initData posts page 1, and every response
 * comes back through view(). view() chooses between the empty placeholder and the list, then
 * either builds a new adapter for page 1 or appends rows for later pages. The page field is shared
 * by view() and the refresh and load-more listeners: refresh resets it to 1, load-more increments
 * it before posting, and a failed response steps it back. Load-more requests send the end_time of
 * the latest non-empty response as start.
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
import uni.UNIEE3DDE7.adapter.GSRecordAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.GSRecordBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.KeepTwoDecimalPlacesUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * GS消耗明细
 */

public class GSRecordActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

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

    private int type;
    private BaseSPUtil sp;
    /**
     * Null until the first non-empty page-1 response; view() replaces it on every later non-empty
     * page-1 response.
     */
    private GSRecordAdapter gsRecordAdapter;
    /**
     * 1-based page number of the most recent request.
     */
    private int page = 1;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();//设置状态栏透明

        setStatusBarFontDark(true);//设置黑色字体图标

        tvColumnTitle.setText("消费积分明细");

        tvNoData.setText("暂无记录");
        ivNoData.setBackground(getResources().getDrawable(R.mipmap.no_order));

        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sp = new BaseSPUtil(this, "fangche");

        // Must be a numeric string, since Double.valueOf throws on a missing extra or non-numeric
        // text. Values above 10000 are shown in units of 万: for example 12345.6 becomes 1.23456,
        // which keepTwo formats before 万 is appended, while exactly 10000 is shown as given.
        String currentMoney = getIntent().getStringExtra("currentMoney");
        //判断值的大小进行自动转换单位
        if (Double.valueOf(currentMoney) > 10000) {
            double dNum = Double.valueOf(currentMoney) / 10000;
            String keepTwo = KeepTwoDecimalPlacesUtil.keepTwo(dNum);
            tvCurrentNum.setText(keepTwo + "万");
        } else {
            tvCurrentNum.setText(currentMoney);
        }
        tvCurrentNum.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.integral_icon), null, null, null);

        Map<String, Object> headers = new HashMap<>();
        headers.put("token", sp.getString("token"));
        Map<String, Object> params = new HashMap<>();
        // The first request asks for page 1 with start 0; type stays 3 in every request this
        // screen sends.
        params.put("page", page);
        params.put("type", 3);
        params.put("start", 0);

        // The response arrives later in view(); the list has no adapter until then.
        mPresenter.postPresenter("api/v1.task/rvc", headers, params, GSRecordBean.class);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvIntegralRecord.setLayoutManager(manager);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * This receives every presenter result. GSRecordBean rows are shown only when code is 0, and
     * PresenterStatusBean messages are shown as a toast; a failed page ends the spinners.
     */
    @Override
    public void view(Object data) {
        // Dismissed before the result type is checked, so every response closes it.
        progressDialog.dismiss();
        if (data instanceof GSRecordBean) {
            GSRecordBean gsRecordBean = (GSRecordBean) data;

            if (gsRecordBean.code == 0) {

                List<GSRecordBean.DataBean.ListBean> list = gsRecordBean.data.list;

                // An empty page returns here before the refresh and load-more listeners below are
                // set, so an empty first load leaves both unset; page keeps its current value.
                if (list.size() <= 0) {

                    // Only an empty first page shows the placeholder; an empty later page keeps
                    // the rows already shown.
                    if (page == 1) {
                        gsRecordBean.data.isLoadMore = false;
                        llNoData.setVisibility(View.VISIBLE);
                        smartRefreshIntegral.setVisibility(View.GONE);
                    } else {
                        gsRecordBean.data.isLoadMore = true;
                        llNoData.setVisibility(View.GONE);
                        smartRefreshIntegral.setVisibility(View.VISIBLE);
                    }

                    smartRefreshIntegral.finishLoadMore();
                    smartRefreshIntegral.finishRefresh();
                    return;
                }
                llNoData.setVisibility(View.GONE);
                smartRefreshIntegral.setVisibility(View.VISIBLE);

                // Page 1 means a fresh list, from the first load or a refresh; any later page is
                // appended.
                if (page == 1) {
                    gsRecordBean.data.isLoadMore = false;
                } else {
                    gsRecordBean.data.isLoadMore = true;
                }

                // Both listeners are set again on each non-empty response, replacing the previous
                // ones, so load-more always captures this response's end_time.
                smartRefreshIntegral.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Going back to page 1 with start 0 makes view() build a new adapter
                        // instead of appending.
                        page = 1;
                        Map<String, Object> headers = new HashMap<>();
                        headers.put("token", sp.getString("token"));
                        Map<String, Object> params = new HashMap<>();
                        params.put("page", page);
                        params.put("type", 3);
                        params.put("start", 0);

                        mPresenter.postPresenter("api/v1.task/rvc", headers, params, GSRecordBean.class);
                    }
                });

                smartRefreshIntegral.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // Incremented before posting; view() decrements it again if the response
                        // fails.
                        page++;
                        Map<String, Object> headers = new HashMap<>();
                        headers.put("token", sp.getString("token"));
                        Map<String, Object> params = new HashMap<>();
                        params.put("page", page);
                        params.put("type", 3);
                        // Taken from the response this listener was created with, which is the
                        // latest non-empty page.
                        params.put("start", gsRecordBean.data.end_time);

                        mPresenter.postPresenter("api/v1.task/rvc", headers, params, GSRecordBean.class);
                    }
                });

                if (list.size() <= 0) {
                    smartRefreshIntegral.finishLoadMore();
                    smartRefreshIntegral.finishRefresh();

                    return;
                }

                // gsRecordAdapter exists here. Load-more is wired only after a non-empty response,
                // and the first such response is page 1, which creates the adapter.
                if (gsRecordBean.data.isLoadMore) {

                    if (gsRecordBean.data != null) {
                        gsRecordAdapter.addData(list);
                        gsRecordAdapter.notifyDataSetChanged();
                    } else {
                        page--;
                    }
                    // Ends both the adapter's load-more state and the refresh layout's footer
                    // spinner.
                    gsRecordAdapter.loadMoreComplete();
                    smartRefreshIntegral.finishLoadMore();
                } else {
                    // Replacing the adapter drops the rows of earlier pages after a refresh.
                    gsRecordAdapter = new GSRecordAdapter(R.layout.item_my_integral_record, list);
                    rvIntegralRecord.setAdapter(gsRecordAdapter);
                    smartRefreshIntegral.finishRefresh();
                    gsRecordAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed page ends both spinners; a failed load-more asks for that page again.
                smartRefreshIntegral.finishRefresh();
                smartRefreshIntegral.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        } else if (data instanceof PresenterStatusBean) {

            PresenterStatusBean statusBean = (PresenterStatusBean) data;

            // Any status message from the presenter is toasted as it is.
            ToastUtil.showShort(statusBean.message);
            // A failed page ends both spinners; a failed load-more asks for that page again.
            smartRefreshIntegral.finishRefresh();
            smartRefreshIntegral.finishLoadMore();
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public float getSizeInDp() {
        // A fixed 640 reported to the base class, read together with isBaseOnWidth() returning
        // false.
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
