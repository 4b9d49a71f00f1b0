/*
 * Hosts a vertical video feed fragment and runs a 20-second linear ValueAnimator that drives a
 * CountdownView, pausing and resuming it as the feed's video listener reports playback events.
 * When a cycle ends, the view is told it finished and a new cycle is posted one second later.
 * Unless the task's task_value already equals its num, a task-completion request also goes through
 * the presenter, whose reply comes back in view(). initData must call initAdsdk before
 * configCountdown, because the video listener is attached to the fragment created there. The video
 * callbacks and the restart runnable share mStarted, mVideoPaused and mLastVideoId.
 */
package uni.UNIEE3DDE7.activity.adsdk;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mob.adsdk.AdSdk;
import com.mob.videosdk.DrawVideoFragment;
import com.mob.videosdk.VideoSdk;

import java.util.HashMap;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.SucTaskBean;
import uni.UNIEE3DDE7.bean.TaskListBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.adsdk.ValueAnimatorUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.adsdk.CountdownView;

public class DrawAdsdkActivity extends BaseMVPActivity<Contract.View,Presenter> implements View.OnClickListener,Contract.View{
    private static final String TAG = "DrawAdsdkActivity";

    /**
     * Length of one countdown cycle in milliseconds: 20 * 1000 = 20000.
     */
    private static final long COUNTDOWN_DURATION = 20 * 1000;
    /**
     * Delay in milliseconds between the end of one cycle and the start of the next.
     */
    private final static long COUNTDOWN_INTERVAL = 1000;

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.countdown)
    CountdownView mCountdownView;
    @BindView(R.id.nav_back)
    ImageView navBack;
    private DrawVideoFragment mDrawVideoFragment;
    private AdSdk.DrawVideoListener mDrawVideoListener;
    /**
     * Id of the video that last completed; a start or resume event carrying this same id does not
     * resume the countdown, so replaying a finished video adds no time.
     */
    private String mLastVideoId;
    /**
     * Set by the first onVideoStart; only that first start calls start(), and later starts can
     * only resume.
     */
    private boolean mStarted;
    /**
     * Tracks whether playback is halted; the restart runnable reads it so a new cycle stays paused
     * while no video plays.
     */
    private boolean mVideoPaused;
    /**
     * Runs from 0 to 1, and its animated fraction is what the countdown view draws.
     */
    private ValueAnimator mValueAnimator=ValueAnimator.ofFloat(0.0f,1.0f);

    private BaseSPUtil sp;


    /**
     * Task passed in the "taskListBean" intent extra; its task_value and num decide whether the
     * countdown is shown and whether finished cycles report the task.
     */
    private TaskListBean.DataBean.ListBean taskListBean;


    @Override
    protected void initView() {
        ButterKnife.bind(this);//绑定view
        setTranslucentStatus();
        setStatusBarFontDark(true);
        navBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        progressDialog.dismiss();
        sp=new BaseSPUtil(this,"fangche");
        taskListBean = (TaskListBean.DataBean.ListBean) getIntent().getSerializableExtra("taskListBean");
        // Compares the string task_value with num rendered as text, e.g. "5" and 5 match and hide
        // the countdown. The animator still runs, but no request is sent. Throws if the extra or
        // task_value is null.
        if(taskListBean.task_value.equals(String.valueOf(taskListBean.num))){
            mCountdownView.setVisibility(View.GONE);
        }else {
            mCountdownView.setVisibility(View.VISIBLE);
        }
        initAdsdk();
        configCountdown();
    }

    public void initAdsdk(){
        // 创建视频信息流 Fragment 并替换到容器中
        mDrawVideoFragment = DrawVideoFragment.newInstance();
        // commitNowAllowingStateLoss runs the transaction synchronously, so the fragment is
        // already in the container when the listeners below are set, even if state was already
        // saved.
        getSupportFragmentManager().beginTransaction() //
                .replace(R.id.container, mDrawVideoFragment) //
                .commitNowAllowingStateLoss();

        mDrawVideoFragment.setOnLikeClickListener(new VideoSdk.OnLikeClickListener() {
            @Override
            public boolean onLikeClick(String videoId, int pos, boolean liked) {
                return false;
            }
        });

        mDrawVideoFragment.setOnShareClickListener(new VideoSdk.OnShareClickListener() {
            @Override
            public boolean onShareClick(String videoId, int pos, String title, String desc, String shareUrl) {
                return false;
            }
        });

        // 视频进度更新监听器
        mDrawVideoFragment.setProgressListener(new VideoSdk.ProgressListener() {
            @Override
            public void onProgressUpdate(String videoId, int type, int currentPosition, int duration) {

            }
        });
    }

    /**
     * Sets up the animator and links it to the video listener; it relies on mDrawVideoFragment
     * already existing.
     */
    private void configCountdown() {
        // 设置插值器为线性插值器
        mValueAnimator.setInterpolator(new LinearInterpolator());
        // 设置动画时长
        mValueAnimator.setDuration(COUNTDOWN_DURATION);
        mDrawVideoFragment.setVideoListener(new VideoSdk.VideoListener() {
            @Override
            public void onVideoShow(String videoId, int type) {
                Log.d(TAG, "onVideoShow");
                mCountdownView.setAdMode(2 == type);
            }

            @Override
            public void onVideoStart(String videoId, int type) {
                Log.d(TAG, "onVideoStart");
                // The first start of any video launches the animator; after that, only a video
                // whose id differs from the last completed one resumes it.
                if (!mStarted) {
                    mStarted = true;
                    ValueAnimatorUtils.resetDurationScale();
                    mValueAnimator.start();
                } else if (!videoId.equals(mLastVideoId)) {
                    mValueAnimator.resume();
                    mVideoPaused = false;
                }
            }

            @Override
            public void onVideoPause(String videoId, int type) {
                Log.d(TAG, "onVideoPause");
                mValueAnimator.pause();
                mVideoPaused = true;
            }

            @Override
            public void onVideoResume(String videoId, int type) {
                Log.d(TAG, "onVideoResume");
                // A resume of the video that just completed is ignored, so the countdown waits for
                // a different video.
                if (!videoId.equals(mLastVideoId)) {
                    mValueAnimator.resume();
                    mVideoPaused = false;
                }
            }

            @Override
            public void onVideoComplete(String videoId, int type) {
                Log.d(TAG, "onVideoComplete");
                // Completion pauses the countdown and remembers the id, so looping the same video
                // does not keep the timer running.
                mValueAnimator.pause();
                mVideoPaused = true;
                mLastVideoId = videoId;
            }

            @Override
            public void onVideoError(String videoId, int type) {
                Log.d(TAG, "onVideoError");
                mValueAnimator.pause();
                mVideoPaused = true;
            }
        });
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Passes the linear fraction, e.g. 10 s into a 20 s cycle gives 0.5.
                mCountdownView.onProgressUpdate(animation.getAnimatedFraction());
            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mCountdownView.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mCountdownView.onEnd(true, 1);
                // Starts the next cycle after COUNTDOWN_INTERVAL; if playback is paused at that
                // moment, the new cycle is paused right away so it does not advance without a
                // video.
                mCountdownView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimatorUtils.resetDurationScale();
                        mValueAnimator.start();
                        if (mVideoPaused) {
                            mValueAnimator.pause();
                        }
                    }
                }, COUNTDOWN_INTERVAL);
                // Sends the stored token in the header map and the task key in the parameter map,
                // once per finished cycle.
                if(!taskListBean.task_value.equals(String.valueOf(taskListBean.num))){
                    Map<String, Object> headMap = new HashMap<>();
                    headMap.put("token", sp.getString("token"));
                    Map<String, Object> parameterMap = new HashMap<>();
                    parameterMap.put("task_key", "task_time_video_rvc_num");
                    parameterMap.put("task_name", "视频观看");
                    // Posted on every finished cycle while the condition holds; the response is
                    // handled in view().
                    mPresenter.postPresenter("api/v1.task/sucTask", headMap, parameterMap, SucTaskBean.class);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ToastUtil.showLong( "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                ToastUtil.showLong("onAnimationRepeat");
            }
        });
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
    protected int initLayout() {
        return R.layout.activity_draw_adsdk;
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
        // Only the back arrow is registered with this listener, so every other id falls through.
        switch (v.getId()){
            case R.id.nav_back:
                finish();
                break;
        }
    }

    @Override
    public void view(Object object) {
        // Only a SucTaskBean with code 0 shows its message; other codes and other response types
        // are ignored without feedback.
        if(object instanceof SucTaskBean){
            SucTaskBean sucTaskBean=(SucTaskBean) object;
            if(sucTaskBean.code==0){
                ToastUtil.showLong(sucTaskBean.message);
            }
        }
    }
}
