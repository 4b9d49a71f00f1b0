/*
 * Shows a player for a video address passed in the starting intent and releases the player when
 * the screen is destroyed. BaseActivity's onCreate runs initLayout, initView and initData in that
 * order, so the views are bound in initView before initData reads the extras and starts playback.
 * The back row only finishes the screen.
 */
package uni.UNIEE3DDE7.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.salient.artplayer.VideoView;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseActivity;

/**
 * 视频播放界面: plays the "video_url" extra; "videoType" 1 comes from the user's own videos (我的V旅).
 */
public class VideoStartActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.video_start)
    VideoView videoStart;

    @Override
    protected int initLayout() {
        return R.layout.activity_video_start;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0, which gives the generic 视频播放 title; only 1 selects 我的V旅.
        int videoType = getIntent().getIntExtra("videoType", 0);
        tvColumnTitle.setText(videoType == 1 ? "我的V旅" : "视频播放");
        videoStart.setUp(getIntent().getStringExtra("video_url"));
        videoStart.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Nothing else in this screen stops playback when it closes, so the player is released
        // here before the base teardown.
        videoStart.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public float getSizeInDp() {
        // AutoSize's CustomAdapt hook: with isBaseOnWidth false, the 640 dp design size is laid
        // along the screen height, not the width.
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
