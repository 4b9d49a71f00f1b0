/*
 * Static rules screen: sets up a title bar with a white background and a back button, then loads
 * one remote image into ivRvcRule. Nothing is requested from the app's own API; the image is the
 * only content.
 */
package uni.UNIEE3DDE7.activity.mine.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseActivity;

public class RvcRuleActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rl_column_top)
    RelativeLayout rlColumnTop;
    @BindView(R.id.iv_rvc_rule)
    ImageView ivRvcRule;

    @Override
    protected int initLayout() {
        return R.layout.activity_rvc_rule;
    }

    @Override
    protected void initView() {

        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        rlBack.setOnClickListener(this);
        tvColumnTitle.setText("奖励规则");
        // Sets the title bar colour in code, replacing any background the layout gives it.
        rlColumnTop.setBackgroundColor(getResources().getColor(R.color.colorWhite));

    }

    @Override
    protected void initData() {


        // skipMemoryCache(true) keeps the bitmap out of Glide's memory cache, so it is loaded
        // again on each visit rather than taken from memory; dontAnimate shows it without a
        // transition.
        Glide.with(this).load("https://assets.example/picture/rvc_detail.png").skipMemoryCache(true).dontAnimate().into(ivRvcRule);



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Back is the only handled click.
     */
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
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
