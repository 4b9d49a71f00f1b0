/*
 * Lets the user publish a local video with a title and a description, and optionally with a points
 * reward for watching it. initData requests the user's points balance and reads the video path
 * from the launching intent. It then shows a cover frame and reads the video length. The switch
 * records reward mode in switch_button_status. onClick checks the form and passes the video file
 * and fields to the presenter's uploadVideo. Every presenter reply comes back through view(),
 * which stores the balance or, after a successful upload, opens the success screen and closes this
 * one. The back button, the back key and quick repeated taps are intercepted.
 */
package uni.UNIEE3DDE7.activity.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.mine.integral.RvcIntegralBuyActivity;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.MyRvcBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.UploadVideoReleaseBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.AnimationUtils;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.CommonDialog;

/**
 * Acts both as the click listener for its own buttons and as the presenter's view, so network
 * results come back through view() rather than through callbacks.
 */
public class VideoReleaseActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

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
    /**
     * Local path from the "VideoFilePath" intent extra, set in initData; the cover, the metadata
     * read and fileVideo all come from it.
     */
    private String videoFilePath;
    @BindView(R.id.tv_rvc_count)
    TextView tvRvcCount;//积分数量
    @BindView(R.id.edit_upd_signature)
    EditText editUpdSignature;//描述
    @BindView(R.id.edit_reward_integtal)
    EditText editRewardIntegtal;//总积分
    @BindView(R.id.edit_once_reward)
    EditText editOnceReward;//单次奖励积分
    @BindView(R.id.edit_watch_duration)
    EditText editWatchDuration;//观看时长
    @BindView(R.id.btn_buy_rvc)
    TextView btnBuyRvc;//购买积分
    /**
     * Video length in milliseconds, as the string the metadata retriever returns; it stays null
     * when the length cannot be read.
     */
    private String duration;
    /**
     * Created in initData; the token read from it goes into the balance request and the publish
     * headers.
     */
    private BaseSPUtil sp;
    /**
     * 1 means reward mode is on and 2 means it is off; it is sent as the "switch" field. It starts
     * at 1 to match the switch, which initData checks.
     */
    private int switch_button_status = 1;
    /**
     * Null until the balance reply reaches view(); while it or its data is null, a tap on publish
     * does nothing.
     */
    private MyRvcBean myRvcBean;
    @BindView(R.id.edit_upd_title)
    EditText editUpdTitle;//标题

    /**
     * The file sent as the video in the publish upload.
     */
    private File fileVideo;

    @Override
    protected int initLayout() {
        return R.layout.activity_video_release;
    }

    @Override
    protected void initView() {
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

        // Keeps the total reward a number with at most two decimals. Calling setText inside
        // onTextChanged fires this watcher again on the corrected text, so every rule is checked
        // again on the new value.
        editRewardIntegtal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //小数点后面最多两位
                if (s.toString().contains(".")) {
                    // Counts the digits after the point; "12.345" has length 6 and the point at
                    // index 2, so 6 - 1 - 2 = 3 > 2. It is cut to index + 3 = 5 characters, giving
                    // "12.34", with the cursor at the end.
                    if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editRewardIntegtal.setText(s);
                        editRewardIntegtal.setSelection(s.length());
                    }
                    //限制数字的长度
                } else if (s.length() > 6) {
                    editRewardIntegtal.setText(s.subSequence(0, 6));
                    editRewardIntegtal.setSelection(6);
                }
                //第一个字符不能输入小数点
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editRewardIntegtal.setText(s);
                    editRewardIntegtal.setSelection(2);
                }
                //如果第一位字符是0，第2位字符必须是小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editRewardIntegtal.setText(s.subSequence(0, 1));
                        editRewardIntegtal.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rules for the single reward; onClick later compares the two fields as doubles, so
        // both watchers should stay alike.
        editOnceReward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //小数点后面最多两位
                if (s.toString().contains(".")) {
                    if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editOnceReward.setText(s);
                        editOnceReward.setSelection(s.length());
                    }
                    //限制数字的长度
                } else if (s.length() > 6) {
                    editOnceReward.setText(s.subSequence(0, 6));
                    editOnceReward.setSelection(6);
                }
                //第一个字符不能输入小数点
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editOnceReward.setText(s);
                    editOnceReward.setSelection(2);
                }
                //如果第一位字符是0，第2位字符必须是小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editOnceReward.setText(s.subSequence(0, 1));
                        editOnceReward.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        progressDialog.dismiss();
        // The token stored in the "fangche" preferences is used for both the balance request and
        // the publish call.
        sp = new BaseSPUtil(this, "fangche");
        Map<String, Object> params = new HashMap<>();
        params.put("token", sp.getString("token"));
        Map<String, Object> map = new HashMap<>();
        // Asynchronous: the reply arrives later in view() as a MyRvcBean, and only then can
        // publishing go ahead.
        mPresenter.postPresenter("api/v1.Travel/myRvc", params, map, MyRvcBean.class);
        // Everything that follows in this method reads this path, so the launching screen has to
        // supply it.
        videoFilePath = getIntent().getStringExtra("VideoFilePath");
        loadCover(ivVideoCover, videoFilePath, VideoReleaseActivity.this);

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoFilePath);// videoPath 本地视频的路径
        // The duration comes back as a millisecond string, or null when the container does not
        // report one.
        duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//获取视频时长
        retr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        // release() is declared to throw IOException on newer platform levels, so the catch is
        // needed; a failure there is ignored.
        try {
            retr.release();
        } catch (IOException e) {
        }
        fileVideo = new File(videoFilePath);
        // Checked before the listener is attached, so setting the starting state runs no animation
        // and switch_button_status keeps its default of 1.
        switchButton.setChecked(true);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Showing the panel goes with status 1 and hiding it with status 2; onClick picks
                // which fields to check and send from this status alone.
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
     * Creates only the last directory level if it is missing, writes the bitmap as JPEG at quality
     * 80, and returns the file written.
     */
    public static File saveFile(Bitmap bm, String filePath, String fileName) throws IOException {
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(filePath, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }

    /**
     * Glide's frame() takes microseconds, so 1000000 picks the frame at one second; default_image
     * shows while loading and when decoding fails.
     */
    public static void loadCover(ImageView imageView, String url, Context context) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //取第1秒处的帧作为封面
        RequestOptions coverOption = new RequestOptions()
                .frame(1000000)
                .centerCrop()
                .error(R.drawable.default_image)
                .placeholder(R.drawable.default_image);
        Glide.with(context)
                .setDefaultRequestOptions(coverOption)
                .load(url)
                .into(imageView);
    }

    // 用MediaMetadataRetriever将视频的第一帧转换成Bitmap
    public static Bitmap createVideoThumbnail(String filePath, int kind) {
        // Returns null when the source cannot be opened or yields no frame; otherwise it returns
        // the frame, scaled according to kind.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Network and DRM URLs use the setDataSource overload that takes a header map, here
            // empty; any other string is treated as a local path.
            if (filePath.startsWith("http://") || filePath.startsWith("https://")
                    || filePath.startsWith("widevine://")) {
                retriever.setDataSource(filePath, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }
            // Time 0 with OPTION_CLOSEST_SYNC returns the sync frame nearest the start of the
            // video.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both the success and the failure path, so the retriever's native resources
            // are released either way.
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        if (bitmap == null) return null;
        // MINI_KIND caps the longest side at 512 and keeps the aspect ratio: for 1920x1080 the
        // scale is 512/1920, about 0.267, which gives 512x288. MICRO_KIND center-crops to 96x96
        // and recycles the full frame. Any other kind returns the frame unchanged.
        if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            // Scale down the bitmap if it's too large.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Uses binary units. 157286400 bytes is 150 MB, above 100, so no decimal is shown: "150 MB".
     * 5242880 bytes gives "5.0 MB". Exactly 1024 bytes fails the strict > test and prints "1024
     * B".
     */
    private String byteToMB(long length) {
        if (length >= 1024L * 1024 * 1024) {
            return String.format("%.1f GB", (float) length / (1024L * 1024 * 1024));
        } else if (length >= 1024L * 1024) {
            float value = (float) length / (1024L * 1024);
            return String.format(value > 100 ? "%.0f MB" : "%.1f MB", value);
        } else if (length > 1024) {
            float value = (float) length / 1024L;
            return String.format(value > 100 ? "%.0f KB" : "%.1f KB", value);
        } else {
            return String.format("%d B", length);
        }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                backEditor();
                break;
            case R.id.btn_immediately_release:
                // The balance is sent with the upload, so publishing waits for a myRvc reply that holds it.
                if (myRvcBean == null || myRvcBean.data == null) {
                    break;
                }
                Map<String, Object> headers = new HashMap<>();
                headers.put("token", sp.getString("token"));
                if (switch_button_status == 1) {
                    // In reward mode all five fields must be filled before any length or number
                    // check runs.
                    if (!TextUtils.isEmpty(editUpdSignature.getText().toString())
                            && !TextUtils.isEmpty(editRewardIntegtal.getText().toString())
                            && !TextUtils.isEmpty(editOnceReward.getText().toString())
                            && !TextUtils.isEmpty(editWatchDuration.getText().toString())
                            && !TextUtils.isEmpty(editUpdTitle.getText().toString())) {


                        // The limits use open bounds: a title of 8 to 16 characters and a
                        // description of 16 to 32 pass, so a 7-character title is rejected.
                        if ((editUpdTitle.getText().toString().length()) > 7 && (editUpdTitle.getText().toString().length() < 17)) {//标题
                            if ((editUpdSignature.getText().toString().length()) > 15 && (editUpdSignature.getText().toString().length() < 33)) {//描述

                            } else {
                                ToastUtil.showShort("请确认描述内容：16~32个");
                                return;
                            }
                        } else {
                            ToastUtil.showShort("请确认标题内容：8~16个字");
                            return;
                        }


                        // The metadata is in milliseconds, so dividing by 1000 gives whole seconds
                        // for the comparison: 95400 ms becomes 95, and a watch time of 96 is
                        // refused.
                        Integer watchDuration = Integer.valueOf(editWatchDuration.getText().toString());//设置时长
                        // An unreadable length sets no cap.
                        int videoDuration = duration != null ? Integer.valueOf(duration) / 1000 : watchDuration;
                        // Both rewards are parsed as doubles, matching the two-decimal format that
                        // the watchers enforce.
                        Double totalReward = Double.valueOf(editRewardIntegtal.getText().toString());
                        Double onceReward = Double.valueOf(editOnceReward.getText().toString());

                        // The single reward is checked against the total first; the watch time is
                        // only checked once that passes.
                        if (onceReward > totalReward) {
                            ToastUtil.showShort("单次奖励积分不能大于设置总积分");
                        } else {
                            if (watchDuration > videoDuration) {
                                ToastUtil.showLong("设置时长不能大于视频总时长");
                            } else {
                                // award and single_reward are sent as the text typed in, duration
                                // as an Integer, and award_num is always 1.
                                Map<String, Object> params = new HashMap<>();
                                params.put("title", editUpdTitle.getText().toString());
                                params.put("content", editUpdSignature.getText().toString());
                                params.put("switch", 1);
                                params.put("balance", myRvcBean.data.rvc);
                                params.put("award", editRewardIntegtal.getText().toString());//总积分
                                params.put("single_reward", editOnceReward.getText().toString());// 单次最高红包积分
                                params.put("duration", Integer.valueOf(editWatchDuration.getText().toString()));//观看时长
                                params.put("award_num", 1);// 发布视频总红包个数
                                mPresenter.uploadVideo("api/v1.Travel/publish", headers, fileVideo, params, UploadVideoReleaseBean.class);
                                // The progress dialog stays up until view() receives a reply and
                                // dismisses it.
                                progressDialog.show();
                            }
                        }
                    } else {
                        ToastUtil.showLong("请补全信息");
                    }
                } else {
                    // Without a reward, only the title and description are needed, with the same
                    // length limits, and no reward fields are sent.
                    if (!TextUtils.isEmpty(editUpdSignature.getText().toString()) && !TextUtils.isEmpty(editUpdTitle.getText().toString())) {
                        if ((editUpdTitle.getText().toString().length()) > 7 && (editUpdTitle.getText().toString().length() < 17)) {//标题
                            if ((editUpdSignature.getText().toString().length()) > 15 && (editUpdSignature.getText().toString().length() < 33)) {//描述
                                Map<String, Object> params = new HashMap<>();
                                params.put("title", editUpdTitle.getText().toString());
                                params.put("content", editUpdSignature.getText().toString());
                                params.put("switch", 2);
                                params.put("balance", myRvcBean.data.rvc);
                                mPresenter.uploadVideo("api/v1.Travel/publish", headers, fileVideo, params, UploadVideoReleaseBean.class);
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
                }
                break;
            case R.id.btn_buy_rvc:
                startActivity(new Intent(VideoReleaseActivity.this, RvcIntegralBuyActivity.class));
                break;
        }
    }

    /**
     * Asks before leaving; confirming finishes the activity, and either button closes the dialog.
     */
    private void backEditor() {
        CommonDialog exitDialog = new CommonDialog(VideoReleaseActivity.this);
        exitDialog.setTitle("提示").setMessage("是否退出编辑?").setPositive
                ("确认").setNegtive("取消").setOnClickBottomListener(
                new CommonDialog.OnClickBottomListener() {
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
        // Returning true consumes the back key, so the hardware key also goes through the
        // confirmation instead of closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEditor();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * -1 marks that no touch-down has been recorded yet, so the first tap is never swallowed.
     */
    float touchX = -1, touchY = -1;
    float touchSlop = 40; //允许容错

    /**
     * Drops a touch-down that lands within 500 ms of the last recorded one and inside a 40-pixel
     * box around it. For example, a tap at t=0 is recorded, a tap at t=300 near the same spot is
     * swallowed without resetting the timer, and a tap at t=600 goes through.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // isFastClick runs first on every touch-down and resets the timer whenever it returns
            // false, even if the position test then fails.
            if (isFastClick()
                    && touchX != -1
                    && touchY != -1
                    && ev.getX() <= touchX + touchSlop
                    && ev.getX() >= touchX - touchSlop
                    && ev.getY() <= touchY + touchSlop
                    && ev.getY() >= touchY - touchSlop) {
                return true;
            } else {
                // Any touch-down that is not swallowed becomes the new reference point, including
                // a quick tap somewhere far away.
                touchX = ev.getX();
                touchY = ev.getY();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    long lastClickTime = 0L;

    /**
     * 防止短时间重复点击
     */
    private boolean isFastClick() {
        // A negative span, where the clock has moved backwards, counts as not fast and resets the
        // reference time.
        long curTime = System.currentTimeMillis();
        long timespan = curTime - lastClickTime;
        if (timespan >= 0 && timespan <= 500) {
            return true;
        } else {
            lastClickTime = curTime;
            return false;
        }
    }

    @Override
    public void view(Object o) {
        progressDialog.dismiss();
        if (o instanceof MyRvcBean) {
            // Stored even when code is not 0, so a publish only needs its data to be non-null,
            // while the balance text is only filled on success.
            myRvcBean = (MyRvcBean) o;
            if (myRvcBean.code == 0) {
                tvRvcCount.setText(myRvcBean.data.rvc);
            }
        } else if (o instanceof UploadVideoReleaseBean) {
            UploadVideoReleaseBean uploadVideoReleaseBean = (UploadVideoReleaseBean) o;
            // Code 0 opens the success screen and finishes this one; any other code shows the
            // server message and leaves the form as it was.
            if (uploadVideoReleaseBean.code == 0) {
                startActivity(new Intent(VideoReleaseActivity.this, VideoReleaseSuccessActivity.class));
                finish();
            } else {
                ToastUtil.showLong(uploadVideoReleaseBean.message);
            }
        } else if (o instanceof PresenterStatusBean) {
            ToastUtil.showLong(((PresenterStatusBean) o).message);
        }

    }


    /**
     * Reports 640 as the size in dp, and isBaseOnWidth returns false, so that size is measured
     * along the height.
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
