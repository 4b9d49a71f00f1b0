/*
 * Shows a confirmation screen after a video has been published. The back row and the 完成 button
 * both finish it, which returns to the previous activity in the task; no data is loaded.
 */
package uni.UNIEE3DDE7.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseActivity;

/**
 * 发布成功界面, opened by VideoReleaseActivity after the upload; back and 完成 both close it.
 */
public class VideoReleaseSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.btn_release_complete)
    TextView btnReleaseComplete;

    @Override
    protected int initLayout() {
        return R.layout.activity_video_release_success;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("发布成功");
        rlBack.setOnClickListener(this);
        btnReleaseComplete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two cases fall through to the same finish(), so both controls behave
            // identically.
            case R.id.rl_back:
            case R.id.btn_release_complete:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public float getSizeInDp() {
        // The 640 dp design size applies along the screen height, because isBaseOnWidth returns
        // false.
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
