/*
 * Lists gather records of type 2 page by page in a RecyclerView inside a SmartRefreshLayout.
 * initData posts page 1 and view() handles every answer: a non-empty page 1 gets a new
 * PaymentRecordAdapter, a later page is appended, an empty page 1 shows llNoData, and a failed
 * answer goes to failedPage. Refresh and load-more listeners are installed from view() only after
 * a non-empty page, and both post the same request with the shared page counter.
 */
package uni.UNIEE3DDE7.activity.qr;

import android.os.Bundle;
import android.view.View;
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
import uni.UNIEE3DDE7.adapter.PaymentRecordAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.QrGatherBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class PaymentRecordActivity extends BaseMVPActivity<Contract.View, Presenter> implements Contract.View, View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rv_payment_record)
    RecyclerView rvPaymentRecord;
    @BindView(R.id.smart_refresh_payment_record)
    SmartRefreshLayout smartRefreshPaymentRecord;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Token source for every gather request; created once in initData and reused by the listeners.
     */
    private BaseSPUtil sp;
    /**
     * 1-based page of the latest request. Refresh resets it to 1, and load more increments it
     * before posting (and steps it back when that request fails).
     */
    private int page = 1;
    /**
     * Created on each non-empty page-1 answer and set on the RecyclerView; load-more answers
     * append to the current one.
     */
    private PaymentRecordAdapter paymentRecordAdapter;

    @Override
    protected void initView()
    {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("转入记录");
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        sp=new BaseSPUtil(this,"fangche");
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", sp.getString("token"));
        Map<String, Object> params = new HashMap<>();
        // type 2 goes with every gather request, and page picks the slice.
        params.put("type",2);
        params.put("page", page);
        mPresenter.postPresenter("api/v1.qr/gather",headers,params, QrGatherBean.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Only the layout manager is set here; the adapter is set when the first non-empty answer
        // arrives.
        rvPaymentRecord.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected int initLayout() { return R.layout.activity_payment_record; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected Presenter initPresenter()
    {
        return new Presenter();
    }


    @Override
    public void view(Object data)
    {
        // The progress dialog is dismissed for any answer.
        progressDialog.dismiss();
        if(data instanceof QrGatherBean)
        {
            QrGatherBean bean=(QrGatherBean)data;
            if(bean.code==0)
            {
                // Read through bean.data.list without null checks, so a code-0 answer must carry a
                // list.
                List<QrGatherBean.DataBeanX.ListBean.DataBean> beanList=bean.data.list.data;
                if (beanList.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    smartRefreshPaymentRecord.setVisibility(View.VISIBLE);
                    // isLoadMore follows page, not the server: page 1 means replace, anything
                    // higher means append. After a refresh page is 1 and a new adapter is made;
                    // after two load-mores page is 3 and the rows are added.
                    if (page == 1) {
                        bean.data.list.isLoadMore = false;
                    } else {
                        bean.data.list.isLoadMore = true;
                    }
                    // Both listeners are set again on every non-empty answer, each replacing the
                    // one before; until the first non-empty answer neither is set.
                    smartRefreshPaymentRecord.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(RefreshLayout refreshLayout) {
                            // Refresh restarts at page 1, whose answer replaces the adapter.
                            page = 1;
                            Map<String, Object> headers = new HashMap<>();
                            headers.put("token", sp.getString("token"));
                            Map<String, Object> params = new HashMap<>();
                            params.put("type", 2);
                            params.put("page", page);
                            mPresenter.postPresenter("api/v1.qr/gather", headers, params, QrGatherBean.class);
                        }
                    });

                    smartRefreshPaymentRecord.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(RefreshLayout refreshLayout) {
                            // page is raised before posting; failedPage lowers it again if the
                            // answer fails.
                            page++;
                            Map<String, Object> headers = new HashMap<>();
                            headers.put("token", sp.getString("token"));
                            Map<String, Object> params = new HashMap<>();
                            params.put("type", 2);
                            params.put("page", page);
                            mPresenter.postPresenter("api/v1.qr/gather", headers, params, QrGatherBean.class);
                        }
                    });

                    /********刷新和加载更多**********/
                    if (beanList.size() <= 0) {
                        //没有数据时结束加载更多和刷新
                        smartRefreshPaymentRecord.finishLoadMore();
                        smartRefreshPaymentRecord.finishRefresh();
                    } else {
                        // Appends to the adapter made by an earlier page-1 answer.
                        if (bean.data.list.isLoadMore) {
                            //加载更多
                            if (bean.data != null) {
                                paymentRecordAdapter.addData(beanList);
                                paymentRecordAdapter.notifyDataSetChanged();
                            } else {
                                page--;
                            }
                            paymentRecordAdapter.loadMoreComplete();
                            smartRefreshPaymentRecord.finishLoadMore();
                        } else {
                            //刷新
                            paymentRecordAdapter = new PaymentRecordAdapter(R.layout.item_my_integral_record, beanList);
                            rvPaymentRecord.setAdapter(paymentRecordAdapter);
                            smartRefreshPaymentRecord.finishRefresh();
                            paymentRecordAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty page 1 swaps the list for llNoData, while an empty later page keeps
                    // the list shown; both end the refresh and load-more animations.
                    if (page == 1) {
                        //隐藏loadmore
                        bean.data.list.isLoadMore = false;
                        llNoData.setVisibility(View.VISIBLE);
                        smartRefreshPaymentRecord.setVisibility(View.GONE);
                    } else {
                        bean.data.list.isLoadMore = true;
                        llNoData.setVisibility(View.GONE);
                        smartRefreshPaymentRecord.setVisibility(View.VISIBLE);
                    }
                    smartRefreshPaymentRecord.finishLoadMore();
                    smartRefreshPaymentRecord.finishRefresh();
                }



            } else {
                // A non-zero code is handled like a failed request.
                failedPage();
            }
        } else if (data instanceof PresenterStatusBean) {
            // Any other code (e.g. no valid token) arrives as a PresenterStatusBean.
            ToastUtil.showShort(((PresenterStatusBean) data).message);
            failedPage();
        }
    }

    /** Ends refresh and load-more after a failed request, and undoes the page step of a load-more. */
    private void failedPage() {
        // page 1 is never lowered: a failed refresh stays at 1, and a load-more that raised page
        // to 3 and failed sets it back to 2.
        if (page > 1) {
            page--;
        }
        smartRefreshPaymentRecord.finishLoadMore();
        smartRefreshPaymentRecord.finishRefresh();
    }

    @Override
    public boolean isBaseOnWidth()
    {
        return false;
    }

    @Override
    public float getSizeInDp()
    {
        return 640;
    }

    /**
     * Only the back button is registered here; it finishes the screen.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
