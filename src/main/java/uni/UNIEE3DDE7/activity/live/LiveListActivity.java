/*
 * Shows live broadcasts in a two-column grid, or an empty-state panel when the server returns
 * none. initView sets up the status bar, the empty-state text and image, the title and the back
 * button. initData reads the saved token, posts the list request through the shared presenter and
 * installs the grid layout manager. The presenter hands the parsed LiveListBean to view(), which
 * closes the progress dialog, picks between grid and empty panel, and makes item taps open that
 * broadcast's watch page in LiveActivity.
 */
package uni.UNIEE3DDE7.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import uni.UNIEE3DDE7.adapter.LiveListAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.LiveListBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.webview.LiveActivity;

public class LiveListActivity extends BaseMVPActivity<Contract.View, Presenter> implements Contract.View, View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;

    @BindView(R.id.rv_live_list)
    RecyclerView rvLiveList;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Preferences store named "fangche", the same name the registration screen saves the login
     * token into.
     */
    private BaseSPUtil sp;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);//状态字体更改

        tvNoData.setText("暂无直播");
        ivNoData.setBackground(getResources().getDrawable(R.mipmap.no_video));
        tvColumnTitle.setText("直播");
        rlBack.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        sp = new BaseSPUtil(this, "fangche");

        // The saved login token is sent as a request header, not as a body parameter.
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", sp.getString("token"));

        // Only a first page is fetched: at most 16 entries from position 0, with state sent as 0.
        // No later page is requested anywhere in this class.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("limit", 16);
        paramsMap.put("pos", 0);
        paramsMap.put("state", 0);

        mPresenter.postPresenter("api/v1.Zhibo/getList", headerMap, paramsMap, LiveListBean.class);

        // Two columns, so the 16 requested entries fill at most eight rows.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvLiveList.setLayoutManager(manager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_live_list;
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    /**
     * Handles the reply to the request from initData. Only a LiveListBean with code 200 changes
     * the screen; any other object or code leaves both panels as they were, once the progress
     * dialog is closed.
     */
    @Override
    public void view(Object object) {
        progressDialog.dismiss();
        if (object instanceof LiveListBean) {
            LiveListBean liveListBean = (LiveListBean) object;
            if (liveListBean.code == 200) {
                List<LiveListBean.DataBean.ListBean> liveList = liveListBean.data.list;
                // A non-empty list shows the grid and hides the empty panel; an empty list does
                // the reverse.
                if (liveList.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    rvLiveList.setVisibility(View.VISIBLE);

                    LiveListAdapter adapter = new LiveListAdapter(R.layout.item_live_list, liveList);
                    rvLiveList.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            startActivity(new Intent(LiveListActivity.this, LiveActivity.class)
                                    .putExtra("url", "https://live.vhall.com/v3/lives/embedclient/watch/" + liveList.get(i).webinar_id));
                        }
                    });

                } else {
                    llNoData.setVisibility(View.VISIBLE);
                    rvLiveList.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Fixed 640 dp design size; because isBaseOnWidth() returns false, it applies along the screen
     * height.
     */
    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
