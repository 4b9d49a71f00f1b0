/*
 * Shows the logged-in user's points total (rvc_total) and task list, and sends each task tap to
 * the screen or ad that completes it. The list comes from "api/v1.task/index" with the stored
 * token. initData requests it, and onResume requests it again when a token exists. view() takes
 * the reply, fills the total and builds a WelfareTaskAdapter over the list. The rewarded-video
 * task runs through initAdsdk: the ad's reward callback posts "api/v1.task/sucTask", and a success
 * reply triggers one more list request so the total and task states refresh. taskListBean and
 * taskList hold the latest reply for the click handlers.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mob.adsdk.AdSdk;

import java.io.Serializable;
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
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.SucTaskBean;
import uni.UNIEE3DDE7.bean.TaskListBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * 福利中心界面
 */
public class MyWelfareActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rv_task_list)
    RecyclerView rvTaskList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_current_integral)
    TextView tvCurrentIntegral;
    @BindView(R.id.btn_integral_balance)
    TextView btnIntegralBalance;
    @BindView(R.id.btn_rvc_rule)
    TextView btnRvcRule;
    private BaseSPUtil sp;
    /**
     * Latest task-list reply. It stays null until the first TaskListBean arrives, which is why the
     * balance button checks it before reading data.
     */
    private TaskListBean taskListBean;
    /**
     * Rows of the latest successful reply. The adapter and its item listener index this list by
     * position, and every successful reply replaces it.
     */
    private List<TaskListBean.DataBean.ListBean> taskList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_welfare;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        rlBack.setOnClickListener(this);
        btnIntegralBalance.setOnClickListener(this);
        btnRvcRule.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Every token read on this screen goes through sp, including those inside click and ad
        // callbacks; onResume reassigns it as well.
        sp = new BaseSPUtil(this, "fangche");
        //请求任务列表
        Map<String, Object> integralMap = new HashMap<>();
        // The token goes in the first map (initAdsdk calls it head), and the second map is sent
        // empty; view() matches the reply by the TaskListBean class passed here.
        integralMap.put("token", sp.getString("token"));
        Map<String, Object> integralOptions = new HashMap<>();
        mPresenter.postPresenter("api/v1.task/index", integralMap, integralOptions, TaskListBean.class);

        // Only the layout manager is set here; the adapter is attached later, once a reply with a
        // non-empty list arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTaskList.setLayoutManager(layoutManager);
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
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_integral_balance:
                //UNI币总余额跳转
                if (taskListBean == null || taskListBean.data == null) {
                    break;
                }
                startActivity(new Intent(this, IntegralRecordActivity.class).putExtra("currentMoney", taskListBean.data.rvc_total));
                break;
            case R.id.btn_rvc_rule:
                //UNI币规则介绍
                startActivity(new Intent(this, RvcRuleActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sp = new BaseSPUtil(this, "fangche");
        // Only a stored token triggers a refresh; without one the screen keeps whatever reply it
        // already shows.
        if (!TextUtils.isEmpty(sp.getString("token"))) {
            //如果用户已经登录则请求任务列表
            Map<String, Object> integralMap = new HashMap<>();
            integralMap.put("token", sp.getString("token"));
            Map<String, Object> integralOptions = new HashMap<>();
            mPresenter.postPresenter("api/v1.task/index", integralMap, integralOptions, TaskListBean.class);
        }
    }
    @Override
    public void view(Object bean) {
        // The dialog is dismissed for every reply type before the code dispatches on the bean's
        // class.
        progressDialog.dismiss();
        if (bean instanceof TaskListBean) {

            taskListBean = (TaskListBean) bean;
            // A non-zero code leaves the shown total and list as they were.
            if (taskListBean.code == 0) {
                tvCurrentIntegral.setText(taskListBean.data.rvc_total);
                taskList = taskListBean.data.list;
                // An empty list swaps the RecyclerView for the no-data view. A non-empty one gets
                // a new adapter and listener on each reply, replacing the earlier ones.
                if (taskList.size() > 0) {
                    rvTaskList.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    WelfareTaskAdapter welfareTaskAdapter = new WelfareTaskAdapter(R.layout.item_welfare_task, taskList);
                    rvTaskList.setAdapter(welfareTaskAdapter);
                    welfareTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The token is read again at tap time, so a user without one is sent
                            // to LoginActivity instead of starting a task.
                            if (!TextUtils.isEmpty(sp.getString("token"))) {
                                //做任务
                                //实名认证
                                if (taskList.get(position).task_key.equals("task_rname_rvc_num")) {
                                    if (taskList.get(position).is_attestation == 0) {
                                        startActivity(new Intent(MyWelfareActivity.this, RealNameAuthenticationActivity.class));
                                    }
                                    //观看视频
                                } else if (taskList.get(position).task_key.equals("task_vvideo_rvc_num1")) {
                                    startActivity(new Intent(MyWelfareActivity.this, MainActivity.class).putExtra("task", "welfareTask"));
                                    //激励视频
                                } else if (taskList.get(position).task_key.equals("task_exc_video_rvc_num")) {
                                    initAdsdk(position);
                                    //任意视频报时
                                } else if (taskList.get(position).task_key.equals("task_time_video_rvc_num")) {
                                    // The row is cast to Serializable for the extra, so ListBean
                                    // must implement Serializable or this tap throws
                                    // ClassCastException.
                                    startActivity(new Intent(MyWelfareActivity.this, DrawAdsdkActivity.class).putExtra("taskListBean", (Serializable) taskList.get(position)));
                                }
                            } else {
                                startActivity(new Intent(MyWelfareActivity.this, LoginActivity.class));
                            }
                        }
                    });
                } else {
                    rvTaskList.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        } else if (bean instanceof PresenterStatusBean) {
            PresenterStatusBean statusBean = (PresenterStatusBean) bean;
            // Status replies are only shown as a toast.
            ToastUtil.showShort(statusBean.message);
        } else if (bean instanceof SucTaskBean) {
            SucTaskBean sucTaskBean = (SucTaskBean) bean;
            // On success the message is toasted and the list is requested again, so the new total
            // and task state come back through this same method.
            if (sucTaskBean.code == 0) {
                ToastUtil.showLong(sucTaskBean.message);
                Map<String, Object> integralMap = new HashMap<>();
                integralMap.put("token", sp.getString("token"));
                Map<String, Object> integralOptions = new HashMap<>();
                mPresenter.postPresenter("api/v1.task/index", integralMap, integralOptions, TaskListBean.class);
            }
        }
    }

    /**
     * Loads a rewarded video for slot "rv1". position is captured here but is used only when the
     * reward fires, so it indexes whatever taskList holds at that moment.
     */
    private void initAdsdk(int position) {
        AdSdk.getInstance().loadRewardVideoAd(this, "rv1", false, new AdSdk.RewardVideoAdListener() {
            @Override
            public void onAdLoad(String adId) {

            }

            @Override
            public void onVideoCached(String adId) {

            }

            @Override
            public void onAdShow(String adId) {

            }

            @Override
            public void onVideoComplete(String adId) {

            }

            @Override
            public void onReward(String adId) {
                // Completion is reported with the token in head and the task's key and name in
                // body; the reply comes back to view() as a SucTaskBean.
                Map<String, Object> head = new HashMap<>();
                head.put("token", sp.getString("token"));
                Map<String, Object> body = new HashMap<>();
                body.put("task_key", taskList.get(position).task_key);
                body.put("task_name", taskList.get(position).task_name);
                mPresenter.postPresenter("api/v1.task/sucTask", head, body, SucTaskBean.class);
            }

            @Override
            public void onAdClick(String adId) {

            }

            // Load and play errors are ignored, so no completion is posted and the list stays
            // unchanged.
            @Override
            public void onError(String adId, int errorCode, String errorMsg) {

            }

            @Override
            public void onAdClose(String adId) {

            }
        });
    }
}
