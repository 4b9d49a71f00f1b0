/*
 * Shows a message screen with only a back button and a title; initData loads nothing.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseActivity;

public class MsgActivity extends BaseActivity implements View.OnClickListener {

  @Override
  protected int initLayout() {
    return R.layout.activity_msg;
  }

  @BindView(R.id.rl_back)
  RelativeLayout rlBack;
  @BindView(R.id.tv_column_title)
  TextView tvColumnTitle;

  @Override
  protected void initView() {
    ButterKnife.bind(this);
    setTranslucentStatus();
    setStatusBarFontDark(true);
    // Back is the only view routed to onClick, where it finishes the activity.
    rlBack.setOnClickListener(this);
    tvColumnTitle.setText("消息");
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
  public boolean isBaseOnWidth() {
    return false;
  }

  @Override
  public float getSizeInDp() {
    return 640;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_back:
        finish();
        break;
    }
  }
}
