/*
 * Shows the signed-in user's task list and point total by posting to api/v1.task/index with the
 * stored token and rendering the reply in view. The list request is sent from initData, from
 * onResume while the fragment's user-visible hint is set, from a delayed pull-to-refresh, and
 * again after each successful task claim, so the screen rebuilds from the latest reply each time.
 * Tapping a task routes by its task_key to login, real-name verification, the main screen, a
 * reward video or a feed-ad screen. A rewarded video posts api/v1.task/sucTask, and a successful
 * claim triggers the list reload.
 */
package uni.UNIEE3DDE7.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mob.adsdk.AdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.adsdk.DrawAdsdkActivity;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.activity.mine.integral.IntegralRecordActivity;
import uni.UNIEE3DDE7.activity.mine.integral.RvcRuleActivity;
import uni.UNIEE3DDE7.activity.mine.realname.RealNameAuthenticationActivity;
import uni.UNIEE3DDE7.adapter.WelfareTaskAdapter;
import uni.UNIEE3DDE7.base.BaseMVPFragment;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.SucTaskBean;
import uni.UNIEE3DDE7.bean.TaskListBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * Serves as both the MVP view for its Presenter and the click listener for the two header buttons;
 * request results are dispatched by their type in view(Object).
 */
public class WelfareFragment extends BaseMVPFragment<Contract.View, Presenter>
        implements Contract.View, View.OnClickListener {

    @BindView(R.id.rv_task_list)
    RecyclerView rvTaskList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.btn_integral_balance)
    TextView btnIntegralBalance;
    @BindView(R.id.tv_task_current_integral)
    TextView tvTaskCurrentIntegral;
    @BindView(R.id.btn_rvc_rule)
    TextView btnRvcRule;
    @BindView(R.id.swipe_refresh_welfare)
    SwipeRefreshLayout swipeRefreshWelfare;
    /**
     * Opened in initData and again in onResume; the item-click and reward callbacks read the token
     * from it at the moment they run.
     */
    private BaseSPUtil sp;
    /**
     * Last TaskListBean received, whatever its code; it stays null until one arrives, which is why
     * onClick checks it.
     */
    private TaskListBean taskListBean;
    /**
     * Rows of the latest successful list; the item-click and reward callbacks index into it by
     * adapter position, so replacing it changes what a pending callback reads.
     */
    private List<TaskListBean.DataBean.ListBean> taskList;

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView(View view) {
        // Views must be bound before the listeners below are attached, or the fields are still
        // null.
        ButterKnife.bind(this, view);
        btnIntegralBalance.setOnClickListener(this);
        btnRvcRule.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Each request carries the stored token as a "token" header with an empty parameter map.
        sp = new BaseSPUtil(getActivity(), "fangche");
        // Pairs with the progressDialog.dismiss() at the top of view.
        loadDialog();
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", sp.getString("token"));
        Map<String, Object> paramsMap = new HashMap<>();
        // The request goes out before the RecyclerView gets its layout manager; an adapter is
        // attached only once the reply reaches view.
        mPresenter.postPresenter("api/v1.task/index", headerMap, paramsMap, TaskListBean.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rvTaskList.setLayoutManager(layoutManager);

        swipeRefreshWelfare.setRefreshing(false);
        swipeRefreshWelfare.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        swipeRefreshWelfare.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreshWelfare.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1000 ms this reruns the whole of initData (dialog, request, layout manager
                // and refresh listener) and hides the spinner, which is cleared before the reply
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initData();
                        swipeRefreshWelfare.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment whose user-visible hint is false skips the reload; unlike initData, this path
        // shows no dialog.
        if (getUserVisibleHint()) {
            sp = new BaseSPUtil(getActivity(), "fangche");
            Map<String, Object> headerMap = new HashMap<>();
            headerMap.put("token", sp.getString("token"));
            Map<String, Object> paramsMap = new HashMap<>();
            mPresenter.postPresenter("api/v1.task/index", headerMap, paramsMap, TaskListBean.class);
        }
    }

    @Override
    public void view(Object object) {
        // Dismissed first, for every result type including errors.
        progressDialog.dismiss();
        if (object instanceof TaskListBean) {
            taskListBean = (TaskListBean) object;
            // Only code 0 counts as success; any other code leaves the previous total and list on
            // screen.
            if (taskListBean.code == 0) {
                tvTaskCurrentIntegral.setText(taskListBean.data.rvc_total);
                taskList = taskListBean.data.list;
                // An empty list swaps the RecyclerView for the no-data layout; a non-empty one
                // gets a fresh adapter every time, replacing the old adapter and its click
                // listener.
                if (taskList.size() > 0) {
                    rvTaskList.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    WelfareTaskAdapter welfareTaskAdapter =
                            new WelfareTaskAdapter(R.layout.item_welfare_task, taskList);
                    rvTaskList.setAdapter(welfareTaskAdapter);
                    welfareTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Without a stored token, every tap goes to login instead of starting
                            // a task.
                            if (!TextUtils.isEmpty(sp.getString("token"))) {
                                TextView tvDoTask = view.findViewById(R.id.tv_do_task);
                                // task_key picks the action; a key that matches none of the four
                                // branches does nothing.
                                if (taskList.get(position).task_key.equals("task_rname_rvc_num")) {//实名认证
                                    // Users whose is_attestation is anything other than 0 get no
                                    // action on tap.
                                    if (taskList.get(position).is_attestation == 0) {
                                        startActivity(new Intent(getActivity(),
                                                RealNameAuthenticationActivity.class));
                                    }
                                } else if (taskList.get(position).task_key.equals("task_vvideo_rvc_num1")) {//观看短视频
                                    startActivity(new Intent(getActivity(), MainActivity.class)
                                            .putExtra("task", "welfareTask"));
                                } else if (taskList.get(position).task_key.equals("task_exc_video_rvc_num")) {//观看视频广告
                                    // Passes the position so the reward callback can find this
                                    // task later.
                                    initAdsdk(position);
                                } else if (taskList.get(position).task_key.equals("task_time_video_rvc_num")) {//观看信息流广告
                                    // The item travels whole in the Intent, as a Serializable.
                                    startActivity(new Intent(getActivity(), DrawAdsdkActivity.class)
                                            .putExtra("taskListBean", taskList.get(position)));
                                }
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    });
                } else {
                    rvTaskList.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        } else if (object instanceof SucTaskBean) {
            SucTaskBean sucTaskBean = (SucTaskBean) object;
            if (sucTaskBean.code == 0) {
                // A successful claim shows the server message and reloads the list so the total
                // and the task rows update.
                ToastUtil.showLong(sucTaskBean.message);
                Map<String, Object> headerMap = new HashMap<>();
                headerMap.put("token", sp.getString("token"));
                Map<String, Object> paramsMap = new HashMap<>();
                mPresenter.postPresenter("api/v1.task/index", headerMap, paramsMap, TaskListBean.class);
            }
        } else if (object instanceof PresenterStatusBean) {
            // Errors from the presenter appear as a short toast; a result of any other type is
            // ignored.
            PresenterStatusBean errorBean = (PresenterStatusBean) object;
            ToastUtil.showShort(errorBean.message);
        }
    }

    /**
     * Requests a reward video for slot "rv1" through AdSdk; of the listener callbacks only
     * onReward acts, so a load error or an early close leaves the task unclaimed with no message.
     */
    private void initAdsdk(final int position) {
        AdSdk.getInstance().loadRewardVideoAd(getActivity(), "rv1", false, new AdSdk.RewardVideoAdListener() {
            @Override
            public void onAdLoad(String s) {
            }

            @Override
            public void onVideoCached(String s) {
            }

            @Override
            public void onAdShow(String s) {
            }

            @Override
            public void onAdClick(String s) {
            }

            @Override
            public void onVideoComplete(String s) {
            }

            @Override
            public void onReward(String s) {//观看视频得到奖励
                // Claims only while task_value differs from num as text: with task_value "5" and
                // num 3, "5" vs "3" sends sucTask; with num 5 the strings match and nothing is
                // sent. taskList is read when the reward fires, not when the ad was requested.
                if (!taskList.get(position).task_value.equals(String.valueOf(taskList.get(position).num))) {
                    Map<String, Object> headerMap = new HashMap<>();
                    headerMap.put("token", sp.getString("token"));
                    Map<String, Object> paramsMap = new HashMap<>();
                    // The server is told which task was finished by both its key and its name.
                    paramsMap.put("task_key", taskList.get(position).task_key);
                    paramsMap.put("task_name", taskList.get(position).task_name);
                    mPresenter.postPresenter("api/v1.task/sucTask", headerMap, paramsMap,
                            SucTaskBean.class);
                }
            }

            @Override
            public void onAdClose(String s) {
            }

            @Override
            public void onError(String s, int i, String s1) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_integral_balance:
                // Before any list reply arrives there is no total to pass on, so the tap is
                // ignored.
                if (taskListBean == null || taskListBean.data == null) {
                    break;
                }
                startActivity(new Intent(getActivity(), IntegralRecordActivity.class)
                        .putExtra("currentMoney", taskListBean.data.rvc_total));
                break;
            case R.id.btn_rvc_rule:
                startActivity(new Intent(getActivity(), RvcRuleActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_my_welfare;
    }
}
