/*
 * Detail screen whose only behaviour is the back button: initView binds views, styles the status
 * bar and hooks rlBack, initData does nothing, and onClick finishes the activity for rl_back while
 * ignoring other ids.
 */
package uni.UNIEE3DDE7.activity.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseActivity;

public class PlaneTicketDetailsActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;


    @Override
    protected int initLayout() {
        return R.layout.activity_plane_ticket_details;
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

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Same 640 value and height basis as the other activities here, so these screens share one
     * scaling reference.
     */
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
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
