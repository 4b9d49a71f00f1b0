/*
 * Drives a vertically paged short-video feed in which one shared VideoView is detached and
 * reattached to whichever page is current, and keeps reward bookkeeping around playback. Video
 * pages come from the presenter as VideoListBean replies and are appended to list. Every network
 * reply, from likes and follows to comments, task tiers and rewards, returns through view(), which
 * switches on the result type. Per-action position fields, and views captured at click time,
 * record which item a pending request belongs to, so each reply applies to the most recent tap of
 * its kind. While a video plays, a per-video CountDownTimer and a progress animator run together,
 * a one-second Handler runnable counts viewing time against server-defined tiers, and a
 * page-release counter triggers a rewarded ad. Requests carry the stored token when one exists;
 * actions that need it otherwise open LoginActivity.
 */
package uni.UNIEE3DDE7.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mob.adsdk.AdSdk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.live.LiveListActivity;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.activity.mine.CallPhoneActivity;
import uni.UNIEE3DDE7.adapter.CommentsListAdapter;
import uni.UNIEE3DDE7.adapter.TikTokAdapter1;
import uni.UNIEE3DDE7.base.BaseMVPFragment;
import uni.UNIEE3DDE7.bean.AdvertisementTaskBean;
import uni.UNIEE3DDE7.bean.CollecProductBean;
import uni.UNIEE3DDE7.bean.CommentsLikeBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.SucTaskBean;
import uni.UNIEE3DDE7.bean.VideoCollectionBean;
import uni.UNIEE3DDE7.bean.VideoCommentsListBean;
import uni.UNIEE3DDE7.bean.VideoFocusOnBean;
import uni.UNIEE3DDE7.bean.VideoLikeBean;
import uni.UNIEE3DDE7.bean.VideoListBean;
import uni.UNIEE3DDE7.bean.VideoSendCommentsBean;
import uni.UNIEE3DDE7.bean.VideoTaskBean;
import uni.UNIEE3DDE7.bean.VideoTaskRewardBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.GlideRoundTransform;
import uni.UNIEE3DDE7.utils.KeybordUtil;
import uni.UNIEE3DDE7.utils.SoftKeyBoardListener;
import uni.UNIEE3DDE7.utils.WxShareUtils;
import uni.UNIEE3DDE7.utils.adsdk.ValueAnimatorUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.InputTextMsgDialog;
import uni.UNIEE3DDE7.widght.dialog.VideoCommentsDialog;
import uni.UNIEE3DDE7.widght.dialog.VideoShareDialog;
import uni.UNIEE3DDE7.widght.dialog.VideoShoppingDialog;
import uni.UNIEE3DDE7.widght.tiktok.OnViewPagerListener;
import uni.UNIEE3DDE7.widght.tiktok.PreloadManager;
import uni.UNIEE3DDE7.widght.tiktok.TikTokController;
import uni.UNIEE3DDE7.widght.tiktok.TikTokRenderViewFactory;
import uni.UNIEE3DDE7.widght.tiktok.Utils;
import uni.UNIEE3DDE7.widght.tiktok.ViewPagerLayoutManager;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * Acts as its own Contract.View, so presenter replies arrive in view(), and as the click listener
 * for the live button.
 */
public class VBrigadeFragment extends BaseMVPFragment<Contract.View, Presenter> implements Contract.View, View.OnClickListener {

    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.rb_live)
    RadioButton rbLive;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.rv_tiktok)
    RecyclerView rvTiktok;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.tv_jiangli_rvc)
    TextView tvJiangliRvc;
    @BindView(R.id.tv_remaining_time)
    TextView tvRemainingTime;
    @BindView(R.id.progress_video)
    ProgressBar progressVideo;
    @BindView(R.id.progress_status)
    TextView progressStatus;
    @BindView(R.id.ll_suanlibiao)
    LinearLayout llSuanlibiao;
    /**
     * Page number of the video list last requested. It starts at 1 and grows by one on each
     * forward swipe and on the single-item top-up in view(). It returns to 1 only when an empty
     * list reports a total of zero.
     */
    private int page = 1;
    /**
     * Every video loaded so far, in feed order. Adapter positions, mCurPos and the saved click
     * positions all index into it, so it is only appended to, except when a refresh or
     * initRecyclerView clears it.
     */
    private List<VideoListBean.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * The single player reused by every page; startPlay moves it into the selected page's
     * container.
     */
    private VideoView mVideoView;
    /**
     * Index in list of the video now attached to the player. startPlay sets it, and the countdown,
     * reward-claim and product-collection code reads it.
     */
    private int mCurPos;
    private TikTokController mController;
    /**
     * False until the progress animator has been started for the current video. The PLAYING
     * handler in configCountdown uses it to choose start over resume, and onPageSelected and the
     * animator's end callback clear it.
     */
    private boolean mStarted;
    /**
     * Drives the reward progress bar from 0 to 1 over the video's countdown length. One instance
     * serves every video, so it is paused, started or resumed rather than rebuilt.
     */
    private ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    /**
     * Rebuilt by initCountDownTimer for each countdown; cancelling and recreating it is how a
     * paused countdown carries on with the time left.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set once the first page has been played. onInitComplete starts item 0 and sets up its reward
     * bar only while this is false; later calls just replay mCurPos.
     */
    private boolean mPlayingPaused;
    /**
     * True while the current video is paused, has failed, has finished or has been swiped away.
     * When the animator ends, a still-true value keeps the progress animation paused.
     */
    private boolean mVideoPaused;
    /**
     * Starts true and is not reassigned in this class, so the PLAYING branch that resumes the
     * animator runs whenever mStarted is already set.
     */
    private boolean mLastVideoId = true;
    /**
     * Becomes 2 when onPause actually paused a playing video; onResume checks it before resuming
     * playback.
     */
    private int resumeTag = 1;
    /**
     * True after a pause cancelled the countdown, so the next PLAYING state continues from curTime
     * instead of the full length. onTick, page changes and completion clear it.
     */
    private boolean isPause = false;

    /**
     * Comment input dialog, kept in a field so the keyboard-hide listener set in initData can
     * dismiss it.
     */
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Collect button of the open shopping dialog, updated when the product-collection reply
     * arrives.
     */
    private TextView tv_collect_status;
    private VideoCommentsListBean videoCommentsListBean;
    private VideoListBean videoListBean;
    private TikTokAdapter1 mTikTokAdapter;
    private VideoCommentsDialog videoCommentsDialog;
    private VideoShoppingDialog videoShoppingDialog;
    private VideoShareDialog videoShareDialog;
    /**
     * The page of videos from the latest VideoListBean reply; its size gives the count of items
     * just appended for notifyItemRangeInserted.
     */
    private List<VideoListBean.DataBeanX.DataBean> videoList;
    private List<VideoCommentsListBean.DataBeanX.DataBean> commentsList;
    /**
     * Preferences store opened in initData; its token entry decides between logged-in and
     * anonymous requests throughout the class.
     */
    private BaseSPUtil sp;
    /**
     * Views of the open comments dialog, looked up in videoCommentsDialog. The comment-list reply
     * in view() writes to them, so that reply is expected only after the dialog has been built.
     */
    private SmartRefreshLayout smart_refresh_video_comments;
    private RecyclerView rv_video_comments;
    private CommentsListAdapter commentsListAdapter;
    private LinearLayout ll_no_data;
    /**
     * Item indexes saved when a follow, like, collect, comments or comment-like action is tapped.
     * The matching reply in view() updates list or the comments adapter at that index, so a second
     * tap before the reply moves the target.
     */
    private int focusOnPosition, zanPosition, collPosition, commentsPosition, commentsLikePosition;
    /**
     * Page of comments last requested; 1 makes the next reply build a fresh adapter, and higher
     * values append to the existing one.
     */
    private int commentsPage = 1;
    /**
     * Views captured from the tapped page or comment row, so the reply can update the icon and
     * count without rebinding the row.
     */
    private ImageView iv_video_like, iv_video_collection, iv_video_focus_on_author, iv_comments_like;
    private TextView tv_video_like_nums, tv_video_collection_nums,
            tv_video_comments_nums, tv_comments_like_nums;
    /**
     * Pages released since the last ad cycle. Reaching random_number loads a rewarded ad, and the
     * PLAYING handlers set it back to 0 while pausing the feed video.
     */
    private int adCount = 0;
    /**
     * Threshold for adCount, drawn afresh from the min and max of the first item in every
     * non-empty VideoList reply.
     */
    private int random_number;
    /**
     * Countdown length of the current video in seconds, taken from its duration field;
     * configCountdown multiplies it by 1000.
     */
    private long vDuration;//倒计时时间

    /**
     * Seconds of playback counted by runnable and compared with each reward tier's task_value; it
     * resets only when the fragment becomes invisible.
     */
    private int recLen = 0;
    /**
     * Schedules runnable; a no-argument Handler binds to the looper of the thread that creates the
     * fragment.
     */
    private Handler mhandler = new Handler();

    /**
     * Viewing-time reward tiers from the latest v_video reply, read by runnable in list order. It
     * stays null until that reply arrives, and runnable checks no tiers while it is null.
     */
    private List<VideoTaskRewardBean.DataBean.ListBean> rewardList;
    private static final long COUNTDOWN_DURATION = 20000; // 倒计时总时长，单位：毫秒
    /**
     * Tick period of every countdown, so the seconds label and curTime update about once a second.
     */
    private static final long COUNTDOWN_INTERVAL = 1000; // 倒计时间隔，单位：毫秒
    /**
     * Time left at the last tick of the countdown. A resumed countdown starts from it, so the
     * resume is accurate to within one tick interval.
     */
    private long curTime; // 倒计时剩余时间，单位：毫秒

    @Override
    protected void initView(View inflate) {
        // Views must be bound before the lines below touch ivNoData, tvNoData and rbLive.
        ButterKnife.bind(this, inflate);
        // Pan mode shifts the window to keep the focused comment field visible instead of resizing
        // the layout under the video.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ivNoData.setBackground(getActivity().getResources().getDrawable(R.mipmap.no_video));
        tvNoData.setText("暂无视频");
        // Only the live button gets this click handler, and onClick handles its id alone.
        rbLive.setOnClickListener(this);
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    /**
     * Visibility in a pager drives the tier counter and playback. Becoming visible refreshes the
     * task tiers and resumes the player; becoming hidden stops and resets the seconds counter and
     * pauses a playing video.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // sp is created in initData, so it can still be null if visibility is reported before
            // that; the check skips the tier request then.
            if (null != sp && !TextUtils.isEmpty(sp.getString("token"))) {
                Map<String, Object> map = new HashMap<>();
                map.put("token", sp.getString("token"));
                Map<String, Object> body = new HashMap<>();
                mPresenter.postPresenter("api/v1.task/v_video", map, body, VideoTaskRewardBean.class);
            }
            if (null != mVideoView) {
                mVideoView.resume();
            }
        } else {
            // Removing the callback stops runnable's self-reposting chain, and recLen restarts
            // from 0, so viewing time does not carry over a hide.
            if (null != mhandler) {
                mhandler.removeCallbacks(runnable);
                recLen = 0;
            }
            // togglePlay is called only while playing, because on a paused player it would start
            // playback instead.
            if (null != mController && mController.isPlaying()) {
                mController.togglePlay();
            }
        }
    }

    /**
     * Order matters here: sp must exist before initRecyclerView reads the token, and the player
     * and controller must be wired before pages are selected and startPlay attaches them.
     */
    @Override
    protected void initData() {

        // EventBus throws if the same subscriber is registered twice, so registration is guarded
        // in case initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sp = new BaseSPUtil(getActivity(), "fangche");
        // One VideoView serves every page. It loops, so a video keeps replaying until the user
        // swipes away.
        mVideoView = new VideoView(getActivity());
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        // Center-crop fills the page, cutting the edges of videos whose aspect ratio differs from
        // the screen.
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        mVideoView.setLooping(true);
        mController = new TikTokController(getActivity());

        // The progress callback is set but ignores its values; the reward bar is driven by
        // mValueAnimator instead.
        mController.setOnProressListener(new TikTokController.ProgressListener() {
            @Override
            public void onProgressUpdate(int progress, int duration) {
            }
        });

        // The controller is attached to the player once; startPlay later adds each page's overlay
        // to it.
        mVideoView.setVideoController(mController);
        initRecyclerView();

        // Hiding the soft keyboard closes the comment input dialog, so the dialog does not stay
        // open without the keyboard.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                if (inputTextMsgDialog != null) {
                    inputTextMsgDialog.dismiss();
                }
            }
        });

        // Initial fetch of the viewing-time tiers, made only when logged in. The reply fills
        // rewardList and, when the task is incomplete and a video is playing, starts runnable.
        if (!TextUtils.isEmpty(sp.getString("token"))) {
            Map<String, Object> map = new HashMap<>();
            map.put("token", sp.getString("token"));
            Map<String, Object> body = new HashMap<>();
            mPresenter.postPresenter("api/v1.task/v_video", map, body, VideoTaskRewardBean.class);
        }
        // This listener covers playback until configCountdown first runs. That method replaces it
        // with a fuller one that also drives the countdown and progress bar.
        mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                Log.i("当前状态", playState + "");
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        L.e("STATE_IDLE " + hashCode());
                        break;
                    case VideoView.STATE_PREPARED:
                        L.e("STATE_PREPARED " + hashCode());
                        break;
                    case VideoView.STATE_PLAYING:
                        L.e("STATE_PLAYING " + hashCode());
                        // Marks playback as having begun, which stops onInitComplete from
                        // restarting item 0 later.
                        mPlayingPaused = true;
                        Log.i("视频加载顺服", "播放监听" + adCount + "     " + random_number);
                        // 不可见或轮到广告时暂停视频
                        if (!getUserVisibleHint() || adCount >= random_number) {
                            // When the ad turn has come, adCount returns to 0 here, so the pause
                            // happens once per ad cycle. Example: with random_number 3, three
                            // releases give adCount 3, so this playback is paused and counting
                            // restarts.
                            if (adCount >= random_number) {
                                adCount = 0;
                            }
                            if (mController != null && mController.isPlaying()) {
                                mController.togglePlay();
                            }
                        }
                        break;
                    case VideoView.STATE_PAUSED:
                        L.e("STATE_PAUSED " + hashCode());
                        break;
                    case VideoView.STATE_ERROR:
                        L.e("STATE_ERROR " + hashCode());
                        Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                        break;
                    case VideoView.STATE_BUFFERING:
                        break;
                    case VideoView.STATE_BUFFERED:
                        break;
                    default:
                        break;
                }
            }
        });

        // Swipe-to-refresh starts disabled and is enabled only when an empty list with a total of
        // zero arrives in view().
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);
        // 设置下拉刷新时的进度条颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);

        // 设置背景色
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);

        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs after a one-second delay on a new Handler. It clears list and
                // asks for page 1 again, with or without the token.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mCurPos goes back to 0 because list is emptied and the reply refills it
                        // from the top.
                        mCurPos = 0;
                        list.clear();
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", sp.getString("token"));
                        Map<String, Object> body = new HashMap<>();
                        body.put("page", 1);
                        if (!TextUtils.isEmpty(sp.getString("token"))) {
                            mPresenter.postPresenter("api/v1.ShortVideo/VideoList", map, body, VideoListBean.class);
                        } else {
                            mPresenter.postPresenter("api/v1.ShortVideo/VideoList", body, VideoListBean.class);
                        }
                        // 停止刷新动画
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000); // 模拟刷新延时
            }
        });
    }

    /**
     * Teardown stops everything that could call back after the view is gone: EventBus delivery,
     * the player, the runnable chain and the countdown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mVideoView) {
            mVideoView.release();
        }
        mhandler.removeCallbacks(runnable);
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Pauses only a playing video and records that in resumeTag, so returning to the screen does
     * not start a video the user had paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mController != null && mController.isPlaying()) {
            resumeTag = 2;
            mController.togglePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            // resumeTag is 2 only if onPause paused playback, and the visibility check keeps a
            // hidden pager page silent.
            if (resumeTag == 2) {
                mVideoView.resume();
            }
        }
    }


    /**
     * Requests the first page and installs the paging layout manager whose callbacks decide what
     * plays; the adapter itself is set only when the reply reaches view().
     */
    private void initRecyclerView() {
        // Starts from an empty list so the reply's items become the first entries.
        list.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("token", sp.getString("token"));
        Map<String, Object> body = new HashMap<>();
        body.put("page", page);
        // Without a token the request goes out without the header map.
        if (!TextUtils.isEmpty(sp.getString("token"))) {
            mPresenter.postPresenter("api/v1.ShortVideo/VideoList", map, body, VideoListBean.class);
        } else {
            mPresenter.postPresenter("api/v1.ShortVideo/VideoList", body, VideoListBean.class);
        }
        // ViewPagerLayoutManager pages one video per screen and reports init, release and
        // selection through the listener below.
        final ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        rvTiktok.setLayoutManager(layoutManager);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // The first completion plays item 0 and fills the reward bar from it. Later
                // completions, once mPlayingPaused is true, just replay the current position.
                if (!mPlayingPaused) {
                    startPlay(0);
                    mPlayingPaused = true;
                    if (!TextUtils.isEmpty(sp.getString("token"))) {
                        if (list.size() > 0) {
                            // Reward bar rules for a logged-in user: is_switch 1 shows the bar
                            // with single_award, then is_reward 0 starts a countdown of duration
                            // seconds and any other value shows the claimed text. Any other
                            // is_switch hides the bar.
                            vDuration = list.get(0).duration;
                            if (list.get(0).is_switch == 1) {
                                llSuanlibiao.setVisibility(View.VISIBLE);
                                tvJiangliRvc.setText(list.get(0).single_award + "RVC");
                                if (list.get(0).is_reward == 0) {
                                    configCountdown(vDuration);
                                } else {
                                    tvRemainingTime.setText("已领取");
                                }
                            } else {
                                llSuanlibiao.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Users without a token never see the reward bar.
                        llSuanlibiao.setVisibility(View.GONE);
                    }
                } else {
                    // Otherwise the page at mCurPos is played again.
                    startPlay(mCurPos);
                }
            }

            // Only the release of the playing page counts: the player is released and adCount
            // grows, and once it reaches random_number the ad load starts. Releases of other
            // positions are ignored.
            @Override
            public void onPageRelease(boolean isNext, int position) {
                if (mCurPos == position) {
                    mVideoView.release();
                    adCount++;
                    if (adCount >= random_number) {
                        initAdsdk();
                    }
                }

            }

            @Override
            public void onPageSelected(int position, boolean isNext) {

                // A new selection first halts the previous video's reward state. The animator
                // pauses, mStarted clears so the next PLAYING event restarts the bar, and the
                // countdown is cancelled with isPause cleared so the new video gets its full time
                // rather than the old remainder.
                mValueAnimator.pause();
                mVideoPaused = true;
                mStarted = false;
                if (null != mCountDownTimer) {
                    isPause = false;
                    mCountDownTimer.cancel();
                }
                // Each forward swipe asks for the next page, whether or not the loaded items are
                // used up; replies append to list.
                if (isNext) {
                    page++;
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", sp.getString("token"));
                    Map<String, Object> body = new HashMap<>();
                    body.put("page", page);
                    if (!TextUtils.isEmpty(sp.getString("token"))) {
                        mPresenter.postPresenter("api/v1.ShortVideo/VideoList", map, body, VideoListBean.class);
                    } else {
                        mPresenter.postPresenter("api/v1.ShortVideo/VideoList", body, VideoListBean.class);
                    }
                    //接口获取更多数据
                }
                // Reselecting the current page stops here, so the player and countdown are not
                // restarted.
                if (mCurPos == position) return;
                startPlay(position);
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    if (list.size() > 0) {
                        // mCurPos now holds the new position because startPlay set it just above.
                        vDuration = list.get(mCurPos).duration;
                        if (list.get(mCurPos).is_switch == 1) {
                            llSuanlibiao.setVisibility(View.VISIBLE);
                            tvJiangliRvc.setText(list.get(mCurPos).single_award + "RVC");
                            if (list.get(mCurPos).is_reward == 0) {
                                configCountdown(vDuration);
                            } else {
                                tvRemainingTime.setText("已领取");
                            }
                        } else {
                            llSuanlibiao.setVisibility(View.GONE);
                        }
                    }
                } else {
                    llSuanlibiao.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Loads a rewarded video ad and steers adCount from its callbacks. Load, cache and show pin it
     * at random_number so the next PLAYING event pauses the feed video; reward, close and error
     * return it to 0.
     */
    private void initAdsdk() {
        AdSdk.getInstance().loadRewardVideoAd(getActivity(), "rv1", false, new AdSdk.RewardVideoAdListener() {
            @Override
            public void onAdLoad(String s) {
                // Pinning adCount at the threshold makes both play-state listeners treat the next
                // playback as the ad turn.
                adCount = random_number;
                Log.i("视频加载顺服", "onAdLoad" + adCount + "     " + random_number);
            }

            @Override
            public void onVideoCached(String s) {
                adCount = random_number;
                Log.i("视频加载顺服", "onVideoCached" + adCount + "     " + random_number);
            }

            @Override
            public void onAdShow(String s) {
                adCount = random_number;
                Log.i("视频加载顺服", "onAdShow" + adCount + "     " + random_number);
            }

            @Override
            public void onAdClick(String s) {

            }

            // A completed reward resets the cycle and, for a logged-in user, reports the ad task;
            // the reply only shows its message.
            @Override
            public void onReward(String arg0) {
                adCount = 0;
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", sp.getString("token"));
                    Map<String, Object> body = new HashMap<>();
                    mPresenter.postPresenter("api/v1.Travel/advertisementTask", map, body, AdvertisementTaskBean.class);
                }
            }

            @Override
            public void onAdClose(String s) {
                adCount = 0;
            }

            // On failure the cycle restarts and the third argument is shown as a toast.
            @Override
            public void onError(String s, int i, String s1) {
                adCount = 0;
                ToastUtil.showShort(s1);
            }

            @Override
            public void onVideoComplete(String arg0) {

            }
        });
    }

    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    private void startPlay(int position) {
        // The first attached child is taken as the page to play into, since the paging layout
        // shows one page at a time; its holder is read from the view tag.
        View itemView = rvTiktok.getChildAt(0);
        TikTokAdapter1.VideoHolder viewHolder = (TikTokAdapter1.VideoHolder) itemView.getTag();
        // Release and detach come first because a view can have only one parent, so addView below
        // would throw if the player were still attached to the previous page.
        mVideoView.release();
        Utils.removeViewFormParent(mVideoView);
        VideoListBean.DataBeanX.DataBean tiktokBean = list.get(position);
        // PreloadManager turns the item's video_url into the URL actually handed to the player.
        String playUrl = PreloadManager.getInstance(getActivity()).getPlayUrl(tiktokBean.video_url);
        L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
        mVideoView.setUrl(playUrl);
        // The page's overlay view is added to the shared controller so it follows this player's
        // states.
        mController.addControlComponent(viewHolder.mTikTokView, true);
        // Index 0 puts the player beneath the page's other children, which are drawn after it.
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        mVideoView.start();
        // mCurPos is set last, so code that reads it after startPlay sees the new position.
        mCurPos = position;
    }

    // 在播放开始时设置倒计时和进度条动画
    private void configCountdown(long vDuration) {
        // Duration arrives in seconds. For example, 15 becomes 15000 ms for both the timer and the
        // animator, so the bar fills just as the countdown reaches zero.
        long duration = vDuration * 1000;
        // The timer is only built here; the PLAYING handler below starts it.
        initCountDownTimer(duration);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setDuration(duration);
        // This replaces the listener set in initData, so from the first countdown onward it
        // handles every play state, including for videos without a reward.
        mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {

                Log.i("当前状态", playState + "");
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        L.e("STATE_IDLE " + hashCode());
                        break;
                    case VideoView.STATE_PREPARED:
                        L.e("STATE_PREPARED " + hashCode());
                        break;
                    case VideoView.STATE_PLAYING:
                        L.e("STATE_PLAYING " + hashCode());
                        // The first PLAYING event of a video starts the bar from zero; later ones,
                        // after a pause, resume it from where it stopped.
                        if (!mStarted) {
                            mStarted = true;
                            ValueAnimatorUtils.resetDurationScale();
                            mValueAnimator.start();
                        } else {
                            if (mLastVideoId) {
                                mValueAnimator.resume();
                                mVideoPaused = false;
                            }
                        }
                        // 不可见或轮到广告时暂停视频
                        if (!getUserVisibleHint() || adCount >= random_number) {
                            // Same ad-turn rule as in initData. The pause leaves through break, so
                            // neither the seconds counter nor the countdown starts for this
                            // playback.
                            if (adCount >= random_number) {
                                adCount = 0;
                            }
                            if (mController != null && mController.isPlaying()) {
                                mController.togglePlay();
                            }
                            break;
                        }
                        // Each PLAYING event restarts runnable's one-second chain, removing any
                        // pending post first so two chains never run at once.
                        if (!TextUtils.isEmpty(sp.getString("token"))) {
                            if (null != mhandler) {
                                mhandler.removeCallbacks(runnable);
                                mhandler.postDelayed(runnable, 1000);
                            }
                        }
                        //初始化颠倒计时
                        if (list.get(mCurPos).is_switch == 1) {
                            // The countdown restarts on every PLAYING event of a rewardable,
                            // unclaimed video: after a pause it continues from curTime, otherwise
                            // from the full length. Example: a 20 s video paused at the 12 s tick
                            // gives curTime near 12000, so playing again counts down from there.
                            if (list.get(mCurPos).is_reward == 0) {
                                // The existing timer is cancelled first so rebuilding does not
                                // leave the old one ticking.
                                mCountDownTimer.cancel();
                                if (curTime != 0 && isPause) {
                                    initCountDownTimer(curTime);
                                    mCountDownTimer.start();
                                    isPause = false;
                                } else {
                                    initCountDownTimer(VBrigadeFragment.this.vDuration * 1000);
                                    mCountDownTimer.start();
                                    isPause = false;
                                }
                            } else {
                                tvRemainingTime.setText("已领取");
                            }
                        }


                        break;
                    // A pause stops the bar and the seconds counter and cancels the countdown
                    // while keeping curTime for the resume path above. Repeated PAUSED events find
                    // isPause set and do not cancel again.
                    case VideoView.STATE_PAUSED:
                        L.e("STATE_PAUSED " + hashCode());
                        mValueAnimator.pause();
                        mVideoPaused = true;
                        if (null != mhandler) {
                            mhandler.removeCallbacks(runnable);
                        }
                        if (!isPause) {
                            isPause = true;
                            mCountDownTimer.cancel();
                        }
                        break;
                    case VideoView.STATE_ERROR:
                        L.e("STATE_ERROR " + hashCode());
                        mValueAnimator.pause();
                        mVideoPaused = true;
                        Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                        break;
                    case VideoView.STATE_BUFFERING:
                        break;
                    case VideoView.STATE_BUFFERED:
                        break;
                    // Completion stops the bar and cancels the countdown with isPause cleared, so
                    // the next play of this video starts a full countdown.
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        ToastUtil.showShort("播放完成");
                        mValueAnimator.pause();
                        mVideoPaused = true;
                        isPause = false;
                        mCountDownTimer.cancel();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPlayerStateChanged(int playerState) {

            }
        });

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress is the animated fraction as a whole percent, truncated: a fraction of
                // 0.374 sets 37.
                int progress = (int) (animation.getAnimatedFraction() * 100);
                Log.i("当前数据剩余", progress + "");
                progressVideo.setProgress(progress);
            }
        });
        // Clearing the bar on start keeps a restarted animation from beginning at the previous
        // value.
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                progressVideo.setProgress(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // One second after the bar fills, mStarted clears so the next PLAYING event
                // restarts the bar, and the animator is paused again if the video is still paused.
                progressVideo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mStarted = false;
                        if (mVideoPaused) {
                            mValueAnimator.pause();
                        }
                    }
                }, 1000);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Builds, without starting, a timer for the given milliseconds that ticks every
     * COUNTDOWN_INTERVAL; callers start it. Each call replaces mCountDownTimer, so the previous
     * timer must be cancelled first if it may still be running.
     */
    public void initCountDownTimer(long millisInFuture) {
        mCountDownTimer = new CountDownTimer(millisInFuture, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                curTime = millisUntilFinished;
                // Whole seconds left, truncated: 14600 ms shows 14.
                String time = String.valueOf((int) (millisUntilFinished / 1000));
                tvRemainingTime.setText(time + "秒");
                // A tick means the countdown is live, so any earlier pause mark is cleared.
                isPause = false;
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the reward is claimed for the video at mCurPos with its
                // single_award and id, and the VideoTaskBean reply marks it claimed. Without a
                // token a login-prompt toast shows instead.
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", sp.getString("token"));
                    Map<String, Object> body = new HashMap<>();
                    body.put("single_award", list.get(mCurPos).single_award);
                    body.put("video_id", list.get(mCurPos).id);
                    mPresenter.postPresenter("api/v1.Travel/videoTask", map, body, VideoTaskBean.class);
                } else {
                    ToastUtil.showShort("登录之后观看可获得收益");
                }
            }
        };
    }

    /**
     * Single entry point for every presenter reply. The branch is chosen by the runtime class of
     * data, and each branch acts only when code is 0, except PresenterStatusBean, which toasts on
     * failures.
     */
    @Override
    public void view(Object data) {
        if (data instanceof VideoListBean) {
            videoListBean = (VideoListBean) data;
            if (videoListBean.code == 0) {
                // videoList is this reply's page; its items are appended to list below.
                videoList = videoListBean.data.data;

                // An empty page goes to the else branch further down.
                if (videoList.size() > 0) {
                    int min = videoList.get(0).min;
                    int max = videoList.get(0).max;
                    Random random = new Random();
                    // The ad threshold falls between min and max: nextInt(max) gives 0 to max-1,
                    // the modulo folds that into 0 to max-min, and min is added. Example: min 3
                    // and max 5 give 0..4, then 0..2, then 3..5. nextInt needs max above zero.
                    random_number = random.nextInt(max) % (max - min + 1) + min;
                    rvTiktok.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    // Appending keeps earlier items, so positions already saved in mCurPos and the
                    // click fields stay valid.
                    list.addAll(videoList);
                    // With exactly one item so far, another page is fetched before any adapter
                    // exists. For example, page 1 returns one video, page 2 is requested, and the
                    // adapter is created once list holds more.
                    if (list.size() == 1) {
                        page++;
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", sp.getString("token"));
                        Map<String, Object> body = new HashMap<>();
                        body.put("page", page);
                        if (!TextUtils.isEmpty(sp.getString("token"))) {
                            mPresenter.postPresenter("api/v1.ShortVideo/VideoList", map, body, VideoListBean.class);
                        } else {
                            mPresenter.postPresenter("api/v1.ShortVideo/VideoList", body, VideoListBean.class);
                        }
                    } else {
                        // The adapter is created on the first reply that leaves more than one
                        // item; later replies only announce the inserted range.
                        if (null == mTikTokAdapter) {
                            mTikTokAdapter = new TikTokAdapter1(list);
                            rvTiktok.setAdapter(mTikTokAdapter);
                            mTikTokAdapter.setOnVideoListener(new TikTokAdapter1.VideoOnClickListener() {
                                @Override
                                public void videoLike(int position, View view) {
                                    // The like icon and count are captured from the tapped page
                                    // and zanPosition is saved, so the Zan reply can toggle that
                                    // item; type 1 here differs from type 2 used for comment
                                    // likes.
                                    iv_video_like = view.findViewById(R.id.iv_video_like);
                                    tv_video_like_nums = view.findViewById(R.id.tv_video_like_nums);
                                    zanPosition = position;
                                    if (!TextUtils.isEmpty(sp.getString("token"))) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("token", sp.getString("token"));
                                        Map<String, Object> body = new HashMap<>();
                                        body.put("id", list.get(position).id);
                                        body.put("type", 1);
                                        mPresenter.postPresenter("api/v1.ShortVideo/Zan", map, body, VideoLikeBean.class);
                                    } else {
                                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }
                                }

                                @Override
                                public void videoCollection(int position, View view) {
                                    iv_video_collection = view.findViewById(R.id.iv_video_collection);
                                    tv_video_collection_nums = view.findViewById(R.id.tv_video_collection_nums);
                                    collPosition = position;
                                    if (!TextUtils.isEmpty(sp.getString("token"))) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("token", sp.getString("token"));
                                        Map<String, Object> body = new HashMap<>();
                                        body.put("id", list.get(position).id);
                                        mPresenter.postPresenter("api/v1.ShortVideo/Collection", map, body, VideoCollectionBean.class);
                                    } else {
                                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }
                                }

                                @Override
                                public void videoComments(int position, View view) {
                                    commentsPosition = position;
                                    tv_video_comments_nums = view.findViewById(R.id.tv_video_comments_nums);
                                    if (!TextUtils.isEmpty(sp.getString("token"))) {
                                        videoCommentsDialog();
                                    } else {
                                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }

                                }

                                @Override
                                public void videoFocusOn(int position, View view) {
                                    iv_video_focus_on_author = view.findViewById(R.id.iv_video_focus_on_author);
                                    focusOnPosition = position;
                                    if (!TextUtils.isEmpty(sp.getString("token"))) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("token", sp.getString("token"));
                                        Map<String, Object> body = new HashMap<>();
                                        body.put("id", list.get(position).uid);
                                        mPresenter.postPresenter("api/v1.ShortVideo/Follow", map, body, VideoFocusOnBean.class);
                                    } else {
                                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }

                                }

                                @Override
                                public void videoShare(int position) {
                                    // Any previous share dialog is dismissed and replaced, so only
                                    // one is shown at a time.
                                    if (videoShareDialog != null) {
                                        videoShareDialog.dismiss();
                                        videoShareDialog = null;
                                    }
                                    videoShareDialog = new VideoShareDialog(getActivity());
                                    videoShareDialog.setOnVideoShareListente(new VideoShareDialog.VideoShareListener() {
                                        @Override
                                        public void shareWechat() {

                                            // Both share targets pass video_url to
                                            // WxShareUtils.shareWeb, differing only in the second
                                            // argument, then report the forward for a logged-in
                                            // user; the reply goes to the PresenterStatusBean
                                            // branch.
                                            WxShareUtils.shareWeb(getActivity(), 0, list.get(position).video_url, "平台", "平台视频", null);
                                            videoShareDialog.dismiss();
                                            if (!TextUtils.isEmpty(sp.getString("token"))) {
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("token", sp.getString("token"));
                                                Map<String, Object> body = new HashMap<>();
                                                body.put("id", list.get(position).id);
                                                mPresenter.postPresenter("api/v1.ShortVideo/Forward", map, body, PresenterStatusBean.class);
                                            } else {
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                            }
                                        }

                                        @Override
                                        public void sharePYQ() {
                                            WxShareUtils.shareWeb(getActivity(), 1, list.get(position).video_url, "平台", "平台视频", null);
                                            videoShareDialog.dismiss();
                                            if (!TextUtils.isEmpty(sp.getString("token"))) {
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("token", sp.getString("token"));
                                                Map<String, Object> body = new HashMap<>();
                                                body.put("id", list.get(position).id);
                                                mPresenter.postPresenter("api/v1.ShortVideo/Forward", map, body, PresenterStatusBean.class);
                                            } else {
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                            }
                                        }

                                        @Override
                                        public void shareWeibo() {
                                            videoShareDialog.dismiss();
                                        }

                                        @Override
                                        public void shareCancel() {
                                            videoShareDialog.dismiss();
                                        }
                                    });
                                    videoShareDialog.setCancelable(true);
                                    videoShareDialog.setCanceledOnTouchOutside(true);
                                    videoShareDialog.show();
                                }

                                @Override
                                public void videoShopping(int position) {
                                    // The product dialog opens only for a logged-in user.
                                    if (!TextUtils.isEmpty(sp.getString("token"))) {
                                        videoShoppingDialog(position);
                                    } else {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }

                                }
                            });
                        } else {
                            // New items sit at the end of list: with list at 10 after appending 5,
                            // positions 5 to 9 are announced.
                            mTikTokAdapter.notifyItemRangeInserted(list.size() - videoList.size(), videoList.size());
                        }
                    }
                } else {
                    // An empty page with total 0 means no videos at all. Paging restarts at 1, the
                    // empty view shows, pull-to-refresh is enabled to try again, and any playing
                    // video is paused. An empty page with a nonzero total changes nothing.
                    if (videoListBean.data.total == 0) {
                        page = 1;
                        rvTiktok.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setEnabled(true);
                        if (mController != null && mController.isPlaying()) {
                            mController.togglePlay();
                        }
                    }
                }


            }
        } else if (data instanceof VideoLikeBean) {
            // A successful like toggles locally: is_zan 0 becomes 1 with zhen_zan plus one and the
            // filled heart, otherwise the reverse. Example: an unliked video with zhen_zan 7 shows
            // 8.
            VideoLikeBean videoLikeBean = (VideoLikeBean) data;
            if (videoLikeBean.code == 0) {
                if (list.get(zanPosition).is_zan == 0) {
                    int zannum = list.get(zanPosition).zhen_zan + 1;
                    iv_video_like.setBackground(getActivity().getResources().getDrawable(R.mipmap.heart2));
                    list.get(zanPosition).is_zan = 1;
                    list.get(zanPosition).zhen_zan = zannum;
                    tv_video_like_nums.setText(String.valueOf(zannum));
                } else {
                    iv_video_like.setBackground(getActivity().getResources().getDrawable(R.mipmap.heart1));
                    list.get(zanPosition).is_zan = 0;
                    list.get(zanPosition).zhen_zan--;
                    tv_video_like_nums.setText(String.valueOf((list.get(zanPosition).zhen_zan)));
                }
            }
        } else if (data instanceof VideoCollectionBean) {
            VideoCollectionBean videoCollectionBean = (VideoCollectionBean) data;
            if (videoCollectionBean.code == 0) {
                // Same toggle for collections, on is_coll and zhen_coll.
                if (list.get(collPosition).is_coll == 0) {
                    int collnum = list.get(collPosition).zhen_coll + 1;
                    iv_video_collection.setBackground(getActivity().getResources().getDrawable(R.mipmap.collection_icon2));
                    list.get(collPosition).is_coll = 1;
                    list.get(collPosition).zhen_coll = collnum;
                    tv_video_collection_nums.setText(String.valueOf(collnum));
                } else {
                    iv_video_collection.setBackground(getActivity().getResources().getDrawable(R.mipmap.collection_icon1));
                    list.get(collPosition).is_coll = 0;
                    list.get(collPosition).zhen_coll--;
                    tv_video_collection_nums.setText(String.valueOf((list.get(collPosition).zhen_coll)));
                }
            }
        } else if (data instanceof VideoFocusOnBean) {
            VideoFocusOnBean videoFocusOnBean = (VideoFocusOnBean) data;
            if (videoFocusOnBean.code == 0) {
                // Following hides the follow button and unfollowing shows it again, mirrored in
                // is_follow.
                if (list.get(focusOnPosition).is_follow == 0) {
                    iv_video_focus_on_author.setVisibility(View.GONE);
                    list.get(focusOnPosition).is_follow = 1;
                } else {
                    iv_video_focus_on_author.setVisibility(View.VISIBLE);
                    list.get(focusOnPosition).is_follow = 0;
                }
            }
        } else if (data instanceof VideoCommentsListBean) {
            // Comment pages: commentsPage 1 builds a new adapter and higher pages append;
            // isLoadMore on the reply records which case applies.
            videoCommentsListBean = (VideoCommentsListBean) data;
            if (videoCommentsListBean.code == 0) {
                commentsList = videoCommentsListBean.data.data;
                // An empty first page shows the dialog's empty view; an empty later page keeps the
                // list and just ends the loading spinners.
                if (commentsList.size() <= 0) {
                    if (commentsPage == 1) {
                        videoCommentsListBean.data.isLoadMore = false;
                        ll_no_data.setVisibility(View.VISIBLE);
                        smart_refresh_video_comments.setVisibility(View.GONE);
                    } else {
                        videoCommentsListBean.data.isLoadMore = true;
                        ll_no_data.setVisibility(View.GONE);
                        smart_refresh_video_comments.setVisibility(View.VISIBLE);
                    }
                    smart_refresh_video_comments.finishLoadMore();
                    smart_refresh_video_comments.finishRefresh();
                } else {
                    ll_no_data.setVisibility(View.GONE);
                    smart_refresh_video_comments.setVisibility(View.VISIBLE);
                    if (commentsPage == 1) {
                        videoCommentsListBean.data.isLoadMore = false;
                    } else {
                        videoCommentsListBean.data.isLoadMore = true;
                    }
                    // Refresh and load-more listeners are set again on every non-empty reply. Both
                    // request comments for the item at commentsPosition with sort 1.
                    smart_refresh_video_comments.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                            commentsPage = 1;
                            Map<String, Object> map = new HashMap<>();
                            map.put("token", sp.getString("token"));
                            Map<String, Object> body = new HashMap<>();
                            body.put("id", list.get(commentsPosition).id);
                            body.put("sort", 1);
                            body.put("page", commentsPage);
                            mPresenter.postPresenter("api/v1.ShortVideo/Comment", map, body, VideoCommentsListBean.class);
                        }
                    });

                    // Load more advances commentsPage before requesting, so its reply takes the
                    // append path.
                    smart_refresh_video_comments.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                            commentsPage++;
                            Map<String, Object> map = new HashMap<>();
                            map.put("token", sp.getString("token"));
                            Map<String, Object> body = new HashMap<>();
                            body.put("id", list.get(commentsPosition).id);
                            body.put("sort", 1);
                            body.put("page", commentsPage);
                            mPresenter.postPresenter("api/v1.ShortVideo/Comment", map, body, VideoCommentsListBean.class);
                        }
                    });
                    if (commentsList.size() <= 0) {
                        smart_refresh_video_comments.finishLoadMore();
                        smart_refresh_video_comments.finishRefresh();
                    } else {
                        // Appending keeps the adapter and its click listener. Otherwise a new
                        // adapter replaces the old one, which is why the child click listener is
                        // attached only on that path.
                        if (videoCommentsListBean.data.isLoadMore) {
                            if (videoCommentsListBean.data != null) {
                                commentsListAdapter.addData(commentsList);
                                commentsListAdapter.notifyDataSetChanged();
                            } else {
                                page--;
                            }
                            commentsListAdapter.loadMoreComplete();
                            // 调用 finishLoadMore() 方法完成加载更多操作
                            smart_refresh_video_comments.finishLoadMore();
                        } else {
                            commentsListAdapter = new CommentsListAdapter(R.layout.item_comments_list, commentsList);
                            rv_video_comments.setAdapter(commentsListAdapter);
                            smart_refresh_video_comments.finishRefresh();
                            commentsListAdapter.notifyDataSetChanged();
                            commentsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The row's like views and position are saved for the
                                    // CommentsLikeBean reply; type 2 marks a comment like on the
                                    // same Zan endpoint.
                                    iv_comments_like = view.findViewById(R.id.iv_comments_like);
                                    tv_comments_like_nums = view.findViewById(R.id.tv_comments_like_nums);
                                    commentsLikePosition = position;
                                    switch (view.getId()) {
                                        case R.id.ll_comments_like:
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("token", sp.getString("token"));
                                            Map<String, Object> body = new HashMap<>();
                                            body.put("id", commentsListAdapter.getData().get(position).id);
                                            body.put("type", 2);
                                            mPresenter.postPresenter("api/v1.ShortVideo/Zan", map, body, CommentsLikeBean.class);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else if (data instanceof VideoSendCommentsBean) {
            // A sent comment bumps zhen_mess locally and reloads the first comment page with after
            // 1. Because commentsPage is 1, that reply rebuilds the adapter so the new comment
            // appears.
            VideoSendCommentsBean videoSendCommentsBean = (VideoSendCommentsBean) data;
            if (videoSendCommentsBean.code == 0) {
                ToastUtil.showShort(videoSendCommentsBean.message);
                commentsPage = 1;
                int mesnum = list.get(commentsPosition).zhen_mess + 1;
                list.get(commentsPosition).zhen_mess = mesnum;
                tv_video_comments_nums.setText(String.valueOf(mesnum));
                Map<String, Object> map = new HashMap<>();
                map.put("token", sp.getString("token"));
                Map<String, Object> body = new HashMap<>();
                body.put("id", list.get(commentsPosition).id);
                body.put("sort", 1);
                body.put("page", 1);
                body.put("after", 1);
                mPresenter.postPresenter("api/v1.ShortVideo/Comment", map, body, VideoCommentsListBean.class);
            }
        } else if (data instanceof CommentsLikeBean) {
            // Comment likes toggle the same way as video likes, but on the adapter's data: is_zan
            // 0 adds one to zan and shows the filled icon, otherwise one is subtracted.
            CommentsLikeBean commentsLikeBean = (CommentsLikeBean) data;
            if (commentsLikeBean.code == 0) {
                if (commentsListAdapter.getData().get(commentsLikePosition).is_zan == 0) {
                    int nums = commentsListAdapter.getData().get(commentsLikePosition).zan + 1;
                    commentsListAdapter.getData().get(commentsLikePosition).zan = nums;
                    tv_comments_like_nums.setText(String.valueOf(nums));
                    iv_comments_like.setBackground(getActivity().getResources().getDrawable(R.mipmap.comments_heart2));
                    commentsListAdapter.getData().get(commentsLikePosition).is_zan = 1;
                } else {
                    int nums = commentsListAdapter.getData().get(commentsLikePosition).zan - 1;
                    commentsListAdapter.getData().get(commentsLikePosition).zan = nums;
                    tv_comments_like_nums.setText(String.valueOf(nums));
                    iv_comments_like.setBackground(getActivity().getResources().getDrawable(R.mipmap.comments_heart1));
                    commentsListAdapter.getData().get(commentsLikePosition).is_zan = 0;
                }
            }
        } else if (data instanceof PresenterStatusBean) {
            // Status replies stay silent on code 0, on code 1001 and on the already-claimed
            // message; any other result is shown.
            PresenterStatusBean presenterStatusBean = (PresenterStatusBean) data;
            if (presenterStatusBean.code != 0 && presenterStatusBean.code != 1001 && !presenterStatusBean.message.equals("奖励已领取")) {
                ToastUtil.showShort(presenterStatusBean.message);
            }
        } else if (data instanceof VideoTaskRewardBean) {
            // Fresh tier list. If the task is not complete and a video is playing, the seconds
            // chain restarts one second out; recLen is left as is, so counting continues.
            VideoTaskRewardBean videoTaskRewardBean = (VideoTaskRewardBean) data;
            if (videoTaskRewardBean.code == 0) {
                rewardList = videoTaskRewardBean.data.list;
                if (videoTaskRewardBean.data.is_complete == 0) {
                    if (null != mhandler && mVideoView.isPlaying()) {
                        mhandler.removeCallbacks(runnable);
                        mhandler.postDelayed(runnable, 1000);
                    }
                }
            }
        } else if (data instanceof SucTaskBean) {
            // A completed tier is announced and the tiers are fetched again, which can restart
            // runnable through the branch above.
            SucTaskBean sucTaskBean = (SucTaskBean) data;
            if (sucTaskBean.code == 0) {
                ToastUtil.showLong(sucTaskBean.message);
                Map<String, Object> map = new HashMap<>();
                map.put("token", sp.getString("token"));
                Map<String, Object> body = new HashMap<>();
                mPresenter.postPresenter("api/v1.task/v_video", map, body, VideoTaskRewardBean.class);
            }
        } else if (data instanceof VideoTaskBean) {
            // The claim succeeded, so the item is marked is_reward 1, and the reward bar shows the
            // claimed text whenever this video is selected again.
            VideoTaskBean videoTaskBean = (VideoTaskBean) data;
            if (videoTaskBean.code == 0) {
                ToastUtil.showShort(videoTaskBean.message);
                tvRemainingTime.setText("已领取");
                list.get(mCurPos).is_reward = 1;
            }
        } else if (data instanceof CollecProductBean) {
            // Product collection toggles fvalid on the item at mCurPos and swaps the collect icon
            // in the open shopping dialog.
            CollecProductBean collecProductBean = (CollecProductBean) data;
            if (collecProductBean.code == 0) {
                if (list.get(mCurPos).fvalid == 1) {
                    tv_collect_status.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.shoucang1), null, null, null);
                    list.get(mCurPos).fvalid = 0;
                } else {
                    list.get(mCurPos).fvalid = 1;
                    tv_collect_status.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.shoucang2), null, null, null);

                }
                ToastUtil.showShort(collecProductBean.message);
            }
        } else if (data instanceof AdvertisementTaskBean) {
            AdvertisementTaskBean advertisementTaskBean = (AdvertisementTaskBean) data;
            if (advertisementTaskBean.code == 0) {
                ToastUtil.showShort(advertisementTaskBean.message);
            }
        }
    }

    /**
     * Builds a fresh product dialog for the item at position, fills in title, price, sales and
     * image, and wires its buttons; the collect icon follows fvalid of the item at mCurPos.
     */
    private void videoShoppingDialog(int position) {
        if (videoShoppingDialog != null) {
            videoShoppingDialog.dismiss();
            videoShoppingDialog = null;
        }
        videoShoppingDialog = new VideoShoppingDialog(getActivity());
        ImageView iv_video_goods_img = videoShoppingDialog.findViewById(R.id.iv_video_goods_img);
        TextView tv_product_goods_title = videoShoppingDialog.findViewById(R.id.tv_product_goods_title);
        TextView tv_product_goods_price = videoShoppingDialog.findViewById(R.id.tv_product_goods_price);
        TextView tv_sale_count = videoShoppingDialog.findViewById(R.id.tv_sale_count);
        tv_collect_status = videoShoppingDialog.findViewById(R.id.tv_collect_status);
        // The image skips Glide's memory cache, is cropped to a circle, and then goes through
        // GlideRoundTransform with 10.
        Glide.with(getActivity()).load(list.get(position).product_default_img).skipMemoryCache(true).dontAnimate().circleCrop().transform(new GlideRoundTransform(10)).into(iv_video_goods_img);
        tv_product_goods_title.setText(list.get(position).product_name);
        tv_product_goods_price.setText(list.get(position).product_price);
        tv_sale_count.setText("已售" + list.get(position).sale_count);
        if (list.get(mCurPos).fvalid == 1) {
            tv_collect_status.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.shoucang2), null, null, null);
        } else {
            tv_collect_status.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.shoucang1), null, null, null);
        }
        videoShoppingDialog.setOnVideoShoppingListente(new VideoShoppingDialog.VideoShoppingListener() {
            @Override
            public void closeShopDialog() {
                videoShoppingDialog.dismiss();
            }

            @Override
            public void callService() {
                startActivity(new Intent(getActivity(), CallPhoneActivity.class));
            }

            @Override
            public void buyNow() {
                videoShoppingDialog.dismiss();
                // Buy now closes the dialog and opens WebActivity on a product page whose query
                // carries the stored token, empty if absent, and product_id.
                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("url", "https://shop.example/shopvideo/dist/index.html#/deiles?token=" + sp.getString("token", "") + "&ids=" + list.get(position).product_id));
            }

            @Override
            public void collectionProduct() {
                // Collecting posts product_id with the token; the reply lands in the
                // CollecProductBean branch of view().
                Map<String, Object> map = new HashMap<>();
                map.put("token", sp.getString("token"));
                Map<String, Object> body = new HashMap<>();
                body.put("product_id", list.get(position).product_id);
                mPresenter.postPresenter("api/v1.User/setCollection", map, body, CollecProductBean.class);
            }
        });
        videoShoppingDialog.setCancelable(true);
        videoShoppingDialog.setCanceledOnTouchOutside(true);
        videoShoppingDialog.show();
    }

    /**
     * Opens a fresh comments dialog for the item at commentsPosition. It stores the dialog's views
     * in fields, shows the comment total, resets to page 1 and requests comments, then wires
     * closing and sending.
     */
    public void videoCommentsDialog() {
        if (videoCommentsDialog != null) {
            videoCommentsDialog.dismiss();
            videoCommentsDialog = null;
        }
        videoCommentsDialog = new VideoCommentsDialog(getActivity());
        // These fields must be set before initCommentData, because it sets the layout manager on
        // rv_video_comments and the reply writes to all three.
        smart_refresh_video_comments = videoCommentsDialog.findViewById(R.id.smart_refresh_video_comments);
        rv_video_comments = videoCommentsDialog.findViewById(R.id.rv_video_comments);
        ll_no_data = videoCommentsDialog.findViewById(R.id.ll_no_data);
        TextView tv_total_comments_num = videoCommentsDialog.findViewById(R.id.tv_total_comments_num);
        // The header shows the count stored on the item, which a successful send raises by one
        // locally.
        tv_total_comments_num.setText(list.get(commentsPosition).zhen_mess + "条评论");
        commentsPage = 1;
        initCommentData();
        videoCommentsDialog.setOnCommentsSendListente(new VideoCommentsDialog.CommentsSendListener() {
            @Override
            public void commentsClose() {
                videoCommentsDialog.dismiss();
            }

            @Override
            public void commentsSend() {
                //点击回复按钮
                inputTextMsgDialog = new InputTextMsgDialog(getActivity(), R.style.dialog_center);
                // The keyboard is shown on the dialog's edit field right away; hiding it later
                // triggers the listener in initData that dismisses this dialog.
                EditText edit_video_comments = inputTextMsgDialog.findViewById(R.id.edit_video_comments);
                KeybordUtil.showSoftInput(getActivity(), edit_video_comments);
                inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {

                    @Override
                    public void onTextSend(String msg) {
                        KeybordUtil.closeKeybord(getActivity());
                        // Emptiness is checked on the edit field, while msg is what gets sent; an
                        // empty field shows a prompt toast. The dialog is dismissed in every case.
                        if (!TextUtils.isEmpty(edit_video_comments.getText().toString())) {
                            if (!TextUtils.isEmpty(sp.getString("token"))) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("token", sp.getString("token"));
                                Map<String, Object> body = new HashMap<>();
                                body.put("id", list.get(commentsPosition).id);
                                body.put("content", msg);
                                mPresenter.postPresenter("api/v1.ShortVideo/SetComment", map, body, VideoSendCommentsBean.class);
                            } else {
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                            }

                        } else {
                            ToastUtil.showShort("说点什么吧 ~");
                        }
                        inputTextMsgDialog.dismiss();
                    }
                });
                inputTextMsgDialog.show();
            }
        });
        videoCommentsDialog.setCancelable(true);
        videoCommentsDialog.setCanceledOnTouchOutside(true);
        videoCommentsDialog.show();
    }

    /**
     * Requests the current comment page for the item at commentsPosition and gives the list a
     * vertical layout; without a token it opens LoginActivity instead.
     */
    private void initCommentData() {
        if (!TextUtils.isEmpty(sp.getString("token"))) {
            Map<String, Object> map = new HashMap<>();
            map.put("token", sp.getString("token"));
            Map<String, Object> body = new HashMap<>();
            body.put("id", list.get(commentsPosition).id);
            body.put("sort", 1);
            body.put("page", commentsPage);
            mPresenter.postPresenter("api/v1.ShortVideo/Comment", map, body, VideoCommentsListBean.class);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rv_video_comments.setLayoutManager(layoutManager);
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }

    // 每秒计时一次，观看时长达到任务档位时提交任务
    Runnable runnable = new Runnable() {

        // Runs once per second while a video plays. It counts a second, reposts itself, submits
        // any tier whose task_value equals the count, and stops the chain once the count passes
        // the last tier.
        @Override
        public void run() {
            recLen++;
            Log.i("当前的秒数", "" + recLen + "秒");
            // Reposting comes before the tier checks, so the stop below must clear this fresh
            // post; removeCallbacksAndMessages(null) clears everything queued on mhandler.
            mhandler.postDelayed(this, 1000);

            // Without tiers the counter still ticks but submits nothing.
            if (null != rewardList) {
                // Lists of one, two or three tiers are handled. Each threshold fires once because
                // recLen only grows and is compared for equality. Example: tiers 10 and 30 submit
                // at seconds 10 and 30, and second 31 ends the chain.
                if (rewardList.size() < 2) {
                    //一档奖励
                    if (recLen == Integer.valueOf(rewardList.get(0).task_value)) {
                        // A tier is reported by its task_key and task_name; the SucTaskBean reply
                        // toasts and fetches the tiers again.
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", sp.getString("token"));
                        Map<String, Object> body = new HashMap<>();
                        body.put("task_key", rewardList.get(0).task_key);
                        body.put("task_name", rewardList.get(0).task_name);
                        mPresenter.postPresenter("api/v1.task/sucTask", map, body, SucTaskBean.class);
                    }
                    if (recLen > Integer.valueOf(rewardList.get(0).task_value)) {
                        // Past the single tier the chain ends.
                        mhandler.removeCallbacksAndMessages(null);
                    }
                } else if (rewardList.size() > 1 && rewardList.size() < 3) {
                    //两档奖励
                    if (recLen == Integer.valueOf(rewardList.get(0).task_value)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", sp.getString("token"));
                        Map<String, Object> body = new HashMap<>();
                        body.put("task_key", rewardList.get(0).task_key);
                        body.put("task_name", rewardList.get(0).task_name);
                        mPresenter.postPresenter("api/v1.task/sucTask", map, body, SucTaskBean.class);
                    }
                    if (recLen == Integer.valueOf(rewardList.get(1).task_value)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", sp.getString("token"));
                        Map<String, Object> body = new HashMap<>();
                        body.put("task_key", rewardList.get(1).task_key);
                        body.put("task_name", rewardList.get(1).task_name);
                        mPresenter.postPresenter("api/v1.task/sucTask", map, body, SucTaskBean.class);
                    }
                    // With two tiers, passing the second ends the chain, so the second entry is
                    // treated as the highest threshold.
                    if (recLen > Integer.valueOf(rewardList.get(1).task_value)) {
                        mhandler.removeCallbacksAndMessages(null);
                    }
                } else if (rewardList.size() > 2 && rewardList.size() < 4) {
                    //三档奖励
                    if (recLen == Integer.valueOf(rewardList.get(0).task_value)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", sp.getString("token"));
                        Map<String, Object> body = new HashMap<>();
                        body.put("task_key", rewardList.get(0).task_key);
                        body.put("task_name", rewardList.get(0).task_name);
                        mPresenter.postPresenter("api/v1.task/sucTask", map, body, SucTaskBean.class);
                    }
                    if (recLen == Integer.valueOf(rewardList.get(1).task_value)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", sp.getString("token"));
                        Map<String, Object> body = new HashMap<>();
                        body.put("task_key", rewardList.get(1).task_key);
                        body.put("task_name", rewardList.get(1).task_name);
                        mPresenter.postPresenter("api/v1.task/sucTask", map, body, SucTaskBean.class);
                    }
                    if (recLen == Integer.valueOf(rewardList.get(2).task_value)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", sp.getString("token"));
                        Map<String, Object> body = new HashMap<>();
                        body.put("task_key", rewardList.get(2).task_key);
                        body.put("task_name", rewardList.get(2).task_name);
                        mPresenter.postPresenter("api/v1.task/sucTask", map, body, SucTaskBean.class);
                    }
                    // With three tiers, the third sets the end point.
                    if (recLen > Integer.valueOf(rewardList.get(2).task_value)) {
                        mhandler.removeCallbacksAndMessages(null);
                    }
                }
            }

        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentPosition(String position) {
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_v_brigade;
    }

    /**
     * Only rb_live is wired to this listener. It opens the live list when logged in and the login
     * screen otherwise.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_live:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LiveListActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

        }
    }
}
