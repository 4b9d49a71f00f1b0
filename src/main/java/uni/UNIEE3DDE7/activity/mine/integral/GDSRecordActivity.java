/*
 * Shows the user's current points balance and a paged history of point records from the
 * "api/v1.task/rvc" endpoint with type 2. initData formats the balance passed in the intent and
 * posts the request for page 1. Every response comes back through view(), which shows either the
 * empty state or the list and installs pull-to-refresh and load-more listeners. The field page is
 * shared by those listeners and view(): the listeners set it before each request, and view()
 * decides from it whether to replace the rows or append to them, and moves it back by one when a
 * request fails.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import uni.UNIEE3DDE7.adapter.GDSRecordAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.GDSRecordBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.KeepTwoDecimalPlacesUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class GDSRecordActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.rv_integral_record)
    RecyclerView rvIntegralRecord;
    @BindView(R.id.smart_refresh_integral)
    SmartRefreshLayout smartRefreshIntegral;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    private int type;
    /**
     * Created when page 1 loads and replaced on each refresh; load-more responses append to it.
     */
    private GDSRecordAdapter gdsRecordAdapter;
    /**
     * Opened on the "fangche" preferences; each request reads the "token" entry from it for the
     * header.
     */
    private BaseSPUtil sp;
    /**
     * One-based page number of the newest request; it changes before the request is sent, not
     * after the reply.
     */
    private int page = 1;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("权益积分明细");
        tvNoData.setText("暂无记录");
        // The same empty-state image and "暂无记录" text are used whether the first page is empty or
        // only a later page is.
        @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getResources().getDrawable(R.mipmap.no_order);
        ivNoData.setBackground(drawable);

        // rl_back is the only view given a click listener, so onClick handles only that id.
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must be created before the first request, because the header map reads the token from
        // it.
        sp = new BaseSPUtil(this, "fangche");

        // The "currentMoney" extra must be a numeric string, because Double.valueOf throws on null
        // or on text that is not a number. Values above 10000 are shown in units of 万: 25000
        // becomes keepTwo(2.5) followed by "万", while exactly 10000 is shown as it came in.
        String currentMoney = getIntent().getStringExtra("currentMoney");
        if (Double.valueOf(currentMoney) > 10000) {
            String s = KeepTwoDecimalPlacesUtil.keepTwo(Double.valueOf(currentMoney) / 10000);
            tvCurrentNum.setText(s + "万");
        } else {
            tvCurrentNum.setText(currentMoney);
        }
        @SuppressLint("UseCompatLoadingForDrawables") Drawable drawableRecord = getResources().getDrawable(R.mipmap.integral_icon);
        // Puts the points icon at the start side of the balance text, using the drawable's own
        // size.
        tvCurrentNum.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRecord, null, null, null);

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", sp.getString("token"));
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", 2);

        // Asks for page 1; the reply is handled by view(), not here.
        mPresenter.postPresenter("api/v1.task/rvc", headerMap, map, GDSRecordBean.class);
        LinearLayoutManager manager = new LinearLayoutManager(GDSRecordActivity.this, LinearLayoutManager.VERTICAL, false);
        rvIntegralRecord.setLayoutManager(manager);
    }

    @Override
    public float getSizeInDp() {
        return 640f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back row is routed here, and it closes the screen.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void view(Object object) {
        // The progress dialog is dismissed on every reply, successful or not, before the reply is
        // inspected.
        progressDialog.dismiss();
        if (object instanceof GDSRecordBean) {
            GDSRecordBean gdsRecordBean = (GDSRecordBean) object;
            // Only code 0 changes the list. Other codes leave the rows as they were.
            if (gdsRecordBean.code == 0) {
                // Rows of the page that was just requested.
                List<GDSRecordBean.DataBeanX.ListBean.DataBean> list = gdsRecordBean.data.list.data;
                // An empty first page swaps the list for the empty state. An empty later page
                // keeps the rows already shown and leaves page as it is, so after page 3 comes
                // back empty the next pull-up asks for page 4.
                if (list.size() <= 0) {
                    if (page == 1) {
                        gdsRecordBean.data.list.isLoadMore = false;
                        llNoData.setVisibility(View.VISIBLE);
                        smartRefreshIntegral.setVisibility(View.GONE);
                    } else {
                        gdsRecordBean.data.list.isLoadMore = true;
                        llNoData.setVisibility(View.GONE);
                        smartRefreshIntegral.setVisibility(View.VISIBLE);
                    }
                    // Both spinners are ended because this branch returns before the common
                    // finishing code below.
                    smartRefreshIntegral.finishLoadMore();
                    smartRefreshIntegral.finishRefresh();
                    return;
                } else {
                    llNoData.setVisibility(View.GONE);
                    smartRefreshIntegral.setVisibility(View.VISIBLE);
                }
                // Replace or append is chosen from page alone: page 1 (first load or refresh)
                // rebuilds the adapter, and any higher page appends.
                if (page == 1) {
                    gdsRecordBean.data.list.isLoadMore = false;
                } else {
                    gdsRecordBean.data.list.isLoadMore = true;
                }
                // The listeners are set again after each non-empty reply, and each call replaces
                // the previous listener. A refresh resets page to 1 before building its request.
                smartRefreshIntegral.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                        page = 1;
                        Map<String, Object> headerMap = new HashMap<>();
                        headerMap.put("token", sp.getString("token"));
                        Map<String, Object> map = new HashMap<>();
                        map.put("page", page);
                        map.put("type", 2);

                        mPresenter.postPresenter("api/v1.task/rvc", headerMap, map, GDSRecordBean.class);
                    }
                });
                smartRefreshIntegral.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                        // page goes up before the request so the map carries the new number; if
                        // that request fails, view() moves page back.
                        page++;
                        Map<String, Object> headerMap = new HashMap<>();
                        headerMap.put("token", sp.getString("token"));
                        Map<String, Object> map = new HashMap<>();
                        map.put("page", page);
                        map.put("type", 2);

                        mPresenter.postPresenter("api/v1.task/rvc", headerMap, map, GDSRecordBean.class);
                    }
                });
                if (list.size() > 0) {
                    // isLoadMore was set just above from page, so this branch appends only for
                    // pages after the first.
                    if (gdsRecordBean.data.list.isLoadMore) {
                        if (gdsRecordBean.data != null) {
                            gdsRecordAdapter.addData(list);
                            gdsRecordAdapter.notifyDataSetChanged();
                        } else {
                            page--;
                        }
                        // Ends both the adapter's own load-more state and the refresh layout's
                        // footer spinner.
                        gdsRecordAdapter.loadMoreComplete();
                        smartRefreshIntegral.finishLoadMore();
                    } else {
                        // A fresh adapter drops every appended page, so a refresh shows page 1
                        // only.
                        gdsRecordAdapter = new GDSRecordAdapter(R.layout.item_my_integral_record, list);
                        rvIntegralRecord.setAdapter(gdsRecordAdapter);
                        smartRefreshIntegral.finishRefresh();
                        gdsRecordAdapter.notifyDataSetChanged();
                    }
                } else {
                    smartRefreshIntegral.finishLoadMore();
                    smartRefreshIntegral.finishRefresh();
                }
            } else {
                // A failed page ends both spinners; a failed load-more asks for that page again.
                smartRefreshIntegral.finishRefresh();
                smartRefreshIntegral.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        } else if (object instanceof PresenterStatusBean) {
            // Shows the status message from the presenter, then ends the spinners as a failed data
            // reply does.
            ToastUtil.showShort(((PresenterStatusBean) object).message);
            // A failed page ends both spinners; a failed load-more asks for that page again.
            smartRefreshIntegral.finishRefresh();
            smartRefreshIntegral.finishLoadMore();
            if (page > 1) {
                page--;
            }
        }
    }
}
