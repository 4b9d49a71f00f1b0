/*
 * Lets the user set the title, description and optional reward settings of an uploaded video, then
 * publish it through the presenter. initData posts two requests, one for the myRvc balance and one
 * for the video's saved data. Both replies come back through view(), which fills the form and, on
 * the balance reply, reads the local video's length into ringDuring. onClick validates the form
 * and posts publishUpd, which needs myRvcBean to be set first; switch_button_status, kept in step
 * with the switch, picks between the full reward body and the plain one. The back key and the back
 * button both open a confirm dialog, and dispatchTouchEvent drops repeated quick taps at the same
 * spot.
 */
package uni.UNIEE3DDE7.activity.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yuruiyin.appbarlayoutbehavior.LogUtil;

import java.util.HashMap;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.mine.integral.RvcIntegralBuyActivity;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.MyRvcBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.UploadVideoReleaseBean;
import uni.UNIEE3DDE7.bean.VideoDataBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.AnimationUtils;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.CommonDialog;

public class VideoEditingActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.tv_column_right)
    TextView tvColumnRight;
    @BindView(R.id.switch_button)
    Switch switchButton;
    @BindView(R.id.ll_set_reward)
    LinearLayout llSetReward;
    @BindView(R.id.iv_video_cover)
    ImageView ivVideoCover;
    @BindView(R.id.btn_immediately_release)
    TextView btnImmediatelyRelease;
    @BindView(R.id.tv_rvc_count)
    TextView tvRvcCount;
    @BindView(R.id.edit_upd_signature)
    EditText editUpdSignature;
    @BindView(R.id.edit_reward_integtal)
    EditText editRewardIntegtal;
    @BindView(R.id.edit_once_reward)
    EditText editOnceReward;
    @BindView(R.id.edit_watch_duration)
    EditText editWatchDuration;
    @BindView(R.id.btn_buy_rvc)
    TextView btnBuyRvc;
    /**
     * Time of the last touch-down accepted by isFastClick; it stays put while taps keep landing
     * within 500 ms of it.
     */
    private long lastClickTime;
    private BaseSPUtil preferences;
    /**
     * Set by every myRvc reply in view(), whatever its code; onClick publishes nothing while it or
     * its data is null.
     */
    private MyRvcBean myRvcBean;
    private String videoFilePath;
    /**
     * 1 when the reward switch is on and 2 when it is off; the same numbers are sent as "switch"
     * and read back from is_switch.
     */
    private int switch_button_status = 1;
    private String videoId;
    /**
     * Video length in milliseconds, as text; it stays null until a myRvc reply with code 0
     * arrives, or when the length can't be read.
     */
    private String ringDuring;
    @BindView(R.id.edit_upd_title)
    EditText editUpdTitle;

    @Override
    protected int initLayout() {
        return R.layout.activity_video_editing;
    }

    @Override
    protected void initView() {
        // Views are bound here and again in onCreate; listeners below rely on the fields being
        // set.
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("发布");
        initListener();
        rlBack.setOnClickListener(this);
        btnImmediatelyRelease.setOnClickListener(this);
        btnBuyRvc.setOnClickListener(this);
    }

    private void initListener() {
        // Limits the total reward field. With a dot it keeps at most two decimals, so "12.345"
        // becomes "12.34"; without a dot it keeps at most six characters, so "1234567" becomes
        // "123456". Each setText fires this watcher again on the shortened text, and setSelection
        // keeps the cursor at the end.
        editRewardIntegtal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editRewardIntegtal.setText(s);
                        editRewardIntegtal.setSelection(s.length());
                    }
                } else {
                    if (s.length() > 6) {
                        editRewardIntegtal.setText(s.subSequence(0, 6));
                        editRewardIntegtal.setSelection(6);
                    }
                }
                // 如果第一个字符是"."则在前面补零
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editRewardIntegtal.setText(s);
                    editRewardIntegtal.setSelection(2);
                }
                // 如果第一个字符为0，第二个字符不是"."则不让输入
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    // "05" is cut back to "0", while "0.5" passes because its second character is
                    // the dot.
                    editRewardIntegtal.setText(s.subSequence(0, 1));
                    editRewardIntegtal.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Applies the same decimal, length and leading-zero rules to the per-time reward field.
        editOnceReward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editOnceReward.setText(s);
                        editOnceReward.setSelection(s.length());
                    }
                } else {
                    if (s.length() > 6) {
                        editOnceReward.setText(s.subSequence(0, 6));
                        editOnceReward.setSelection(6);
                    }
                }
                // 如果第一个字符是"."则在前面补零
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editOnceReward.setText(s);
                    editOnceReward.setSelection(2);
                }
                // 如果第一个字符为0，第二个字符不是"."则不让输入
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    editOnceReward.setText(s.subSequence(0, 1));
                    editOnceReward.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {
        // The token for every request header in this screen is read from this preference store.
        preferences = new BaseSPUtil(this, "fangche");
        videoFilePath = getIntent().getStringExtra("VideoFilePath");
        videoId = getIntent().getStringExtra("videoId");
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", preferences.getString("token"));
        HashMap<String, Object> bodys = new HashMap<>();
        // Sent with an empty body; the reply arrives in view() as MyRvcBean and also starts the
        // video length read.
        mPresenter.postPresenter("api/v1.Travel/myRvc", headers, bodys, MyRvcBean.class);

        Map<String, Object> bodys2 = new HashMap<>();
        bodys2.put("id", videoId);
        // Fetches the saved title, text and reward settings for videoId so the form opens
        // prefilled.
        mPresenter.postPresenter("api/v1.travel/videoData", headers, bodys2, VideoDataBean.class);
        loadCover(ivVideoCover, videoFilePath, VideoEditingActivity.this);

        // When view() calls setChecked with a changed value, this listener runs too and rewrites
        // switch_button_status.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AnimationUtils.visibleAnimator(llSetReward);
                    switch_button_status = 1;
                } else {
                    AnimationUtils.invisibleAnimator(llSetReward);
                    switch_button_status = 2;
                }
            }
        });
    }

    /**
     * 获取视频时长
     *
     * @param videoPath 文件路径
     */
    public static String getRingDuring(String videoPath) {
        // Returns the metadata duration string in milliseconds, or null when any step throws. The
        // header map is passed only with a non-null path, and release runs in finally whatever
        // happens.
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (videoPath != null) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mmr.setDataSource(videoPath, headers);
            }
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {

        } finally {
            try {
                mmr.release();
            } catch (java.io.IOException ex) {
            }
        }
        LogUtil.e("alex", "duration " + duration);
        return duration;
    }

    /**
     * 使用Glide加载视频帧
     */
    public static void loadCover(ImageView imageView, String url, Context context) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // frame takes microseconds, so 1000 * 1000 asks for the frame at one second; the default
        // image is shown both while loading and on failure.
        RequestOptions mRequestOptions = new RequestOptions()
                .frame(1000 * 1000)
                .centerCrop()
                .error(R.drawable.default_image)
                .placeholder(R.drawable.default_image);
        Glide.with(context)
                .setDefaultRequestOptions(mRequestOptions)
                .load(url)
                .into(imageView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds after super.onCreate; initView binds as well.
        ButterKnife.bind(this);
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    public boolean isBaseOnWidth() {
        // Returns false, paired with the 640 that getSizeInDp reports.
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_immediately_release:
                // The balance is sent with the update, so publishing waits for a myRvc reply that holds it.
                if (myRvcBean == null || myRvcBean.data == null) {
                    break;
                }
                // Both publish branches below send this same token header.
                Map<String, Object> headers = new HashMap<>();
                headers.put("token", preferences.getString("token"));
                //立即发布
                if (switch_button_status == 1) {
                    // With the reward on, all five fields must be filled, the title must be 8 to
                    // 16 characters and the description 16 to 32. These are checked in that order,
                    // and each failure shows its own toast.
                    if (!TextUtils.isEmpty(editUpdSignature.getText().toString())
                            && !TextUtils.isEmpty(editRewardIntegtal.getText().toString())
                            && !TextUtils.isEmpty(editOnceReward.getText().toString())
                            && !TextUtils.isEmpty(editWatchDuration.getText().toString())
                            && !TextUtils.isEmpty(editUpdTitle.getText().toString())) {
                        if (editUpdTitle.getText().toString().length() > 7
                                && editUpdTitle.getText().toString().length() < 17) {
                            if (editUpdSignature.getText().toString().length() > 15
                                    && editUpdSignature.getText().toString().length() < 33) {
                                Integer duration = Integer.valueOf(editWatchDuration.getText().toString());
                                // ringDuring is in milliseconds, so it is converted to whole
                                // seconds: "95300" gives 95. It is set only after the balance
                                // response arrives with code 0; an unreadable length sets no cap.
                                int videoDuration = ringDuring != null ? Integer.valueOf(ringDuring) / 1000 : duration;
                                // Total and per-time reward are compared as doubles: a total of
                                // "100" with a per-time "150" is refused, while "100" with "100"
                                // is accepted.
                                Double integalCount = Double.valueOf(editRewardIntegtal.getText().toString());
                                if (Double.valueOf(editOnceReward.getText().toString()) > integalCount)
                                    ToastUtil.showShort("单次奖励积分不能大于设置总积分");
                                else if (duration > videoDuration)
                                    ToastUtil.showLong("设置时长不能大于视频总时长");
                                else {
                                    // award and single_reward are sent as the typed strings,
                                    // duration as an Integer, and award_num is fixed at 1.
                                    Map<String, Object> bodys = new HashMap<>();
                                    bodys.put("id", videoId);
                                    bodys.put("title", editUpdTitle.getText().toString());
                                    bodys.put("content", editUpdSignature.getText().toString());
                                    bodys.put("switch", 1);
                                    bodys.put("balance", myRvcBean.data.rvc);
                                    bodys.put("award", editRewardIntegtal.getText().toString());
                                    bodys.put("single_reward", editOnceReward.getText().toString());
                                    bodys.put("duration", Integer.valueOf(editWatchDuration.getText().toString()));
                                    bodys.put("award_num", 1);
                                    mPresenter.postPresenter("api/v1.travel/publishUpd", headers, bodys, UploadVideoReleaseBean.class);
                                    // The PresenterStatusBean branch of view() closes this dialog;
                                    // a code-0 publish reply finishes the activity instead.
                                    progressDialog.show();
                                }
                            } else {
                                ToastUtil.showShort("请确认描述内容：16~32个");
                            }
                        } else {
                            ToastUtil.showShort("请确认标题内容：8~16个字");
                        }
                    } else {
                        ToastUtil.showLong("请补全信息");
                    }
                } else if (!TextUtils.isEmpty(editUpdSignature.getText().toString()) && !TextUtils.isEmpty(editUpdTitle.getText().toString())) {
                    if (editUpdTitle.getText().toString().length() > 7
                            && editUpdTitle.getText().toString().length() < 17) {
                        if (editUpdSignature.getText().toString().length() > 15
                                && editUpdSignature.getText().toString().length() < 33) {
                            Map<String, Object> bodys = new HashMap<>();
                            bodys.put("id", videoId);
                            bodys.put("title", editUpdTitle.getText().toString());
                            bodys.put("content", editUpdSignature.getText().toString());
                            bodys.put("switch", 2);
                            bodys.put("balance", myRvcBean.data.rvc);
                            mPresenter.postPresenter("api/v1.travel/publishUpd", headers, bodys, UploadVideoReleaseBean.class);
                            progressDialog.show();
                        } else {
                            ToastUtil.showShort("请确认描述内容：16~32个");
                        }
                    } else {
                        ToastUtil.showShort("请确认标题内容：8~16个字");
                    }
                } else {
                    ToastUtil.showShort("请输入标题或描述");
                }
                break;
            case R.id.rl_back:
                backEditor();
                break;
            case R.id.btn_buy_rvc:
                // Opens the purchase screen on top of this one, leaving the form as it is.
                startActivity(new Intent(this, RvcIntegralBuyActivity.class));
                break;
        }
    }

    /**
     * Asks before leaving: confirm finishes the activity, and cancel only closes the dialog.
     */
    private void backEditor() {
        CommonDialog exitDialog = new CommonDialog(this);
        exitDialog.setTitle("提示").setMessage("是否退出编辑?")
                .setPositive("确认").setNegtive("取消")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                        exitDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        exitDialog.dismiss();
                    }
                }).show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it opens the same confirm dialog instead of closing the
        // screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEditor();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * TOUCH EVENT
     */
    float touchX = -1;
    /**
     * A value of -1 means no earlier touch-down has been recorded; touchSlop is the tolerance in
     * pixels either side of the last point.
     */
    float touchY = -1;
    float touchSlop = 40;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down is swallowed when it comes within 500 ms of the last accepted one and
        // within 40 px of the last recorded point on both axes. For example, a down at (100,200)
        // followed quickly by one at (130,210) never reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastClick()) {//过滤多次非法点击
                if (touchX != -1 && touchY != -1) {
                    if (ev.getX() <= touchX + touchSlop && ev.getX() >= touchX - touchSlop && ev.getY() <= touchY + touchSlop && ev.getY() >= touchY - touchSlop) {
                        return true;//2次点击在容忍范围内
                    }
                }
            }
            // Any down that is not swallowed becomes the new reference point, even a quick one
            // that landed farther away.
            touchX = ev.getX();
            touchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * FAST CLICK
     */
    private boolean isFastClick() {
        // Returns true when 0 to 500 ms have passed since lastClickTime. Only a slower tap, or a
        // clock that went backwards, moves lastClickTime, so a steady run of fast taps is still
        // measured from the first one.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (timeD >= 0 && timeD <= 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public void view(Object data) {
        // Replies are told apart by their type; PresenterStatusBean carries a message to show.
        if (data instanceof MyRvcBean) {
            myRvcBean = (MyRvcBean) data;
            // With code 0, the balance is shown and the local video length is read right here,
            // before view() returns.
            if (myRvcBean.code == 0) {
                tvRvcCount.setText(myRvcBean.data.rvc);
                ringDuring = getRingDuring(videoFilePath);
            }
        } else if (data instanceof VideoDataBean) {
            VideoDataBean videoDataBean = (VideoDataBean) data;
            if (videoDataBean.code == 0) {
                // Filling the reward fields passes through their TextWatchers, so server values
                // longer than the limits are shortened as they arrive.
                editUpdTitle.setText(videoDataBean.data.title);
                editUpdSignature.setText(videoDataBean.data.content);
                switch_button_status = videoDataBean.data.is_switch;
                editRewardIntegtal.setText(videoDataBean.data.award_point);
                editOnceReward.setText(videoDataBean.data.single_award);
                editWatchDuration.setText("" + videoDataBean.data.duration);
                // Any is_switch value other than 1 is treated as off.
                if (videoDataBean.data.is_switch == 1) {
                    switchButton.setChecked(true);
                    AnimationUtils.visibleAnimator(llSetReward);
                } else {
                    switchButton.setChecked(false);
                    AnimationUtils.invisibleAnimator(llSetReward);
                }
                // Only a code-0 reply dismisses the dialog on this path.
                progressDialog.dismiss();
            }
        } else if (data instanceof UploadVideoReleaseBean) {
            UploadVideoReleaseBean uploadVideoReleaseBean = (UploadVideoReleaseBean) data;
            if (uploadVideoReleaseBean.code == 0) {
                // A code-0 publish reply shows the server message and closes the screen; any other
                // code leaves the form open.
                ToastUtil.showShort(uploadVideoReleaseBean.message);
                finish();
            }
        } else if (data instanceof PresenterStatusBean) {
            progressDialog.dismiss();
            ToastUtil.showLong(((PresenterStatusBean) data).message);
        }
    }
}
