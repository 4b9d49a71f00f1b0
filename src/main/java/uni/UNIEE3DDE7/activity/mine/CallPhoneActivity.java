/*
 * Shows a list of customer-service phone numbers and starts an online support session. initData
 * asks the presenter for the number list. Replies come back through view, which branches on their
 * type: a CallPhoneBean fills the list or shows the empty placeholder, and a UserBean starts the
 * cloud support service with the user's id, name and mobile. Dialing from a row needs the
 * CALL_PHONE permission and then a confirmation dialog. The support button sends the token read
 * from the preferences store opened in initData.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sdk.xmwebviewsdk.interf.HttpResponseCallBack;
import com.sdk.xmwebviewsdk.utils.CommonUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.adapter.CallPhoneAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.CallPhoneBean;
import uni.UNIEE3DDE7.bean.UserBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.CommonDialog;

public class CallPhoneActivity extends BaseMVPActivity<Contract.View, Presenter> implements Contract.View,
    View.OnClickListener {

  @Override
  protected Presenter initPresenter() {
    return new Presenter();
  }

  @Override
  protected int initLayout() {
    return R.layout.activity_call_phone;
  }

  @BindView(R.id.rl_back)
  RelativeLayout rlBack;
  @BindView(R.id.tv_column_title)
  TextView tvColumnTitle;
  @BindView(R.id.tv_column_right)
  TextView tvColumnRight;
  @BindView(R.id.rv_phone_list)
  RecyclerView rvPhoneList;
  @BindView(R.id.btn_service_online)
  TextView btnServiceOnline;
  @BindView(R.id.ll_no_data)
  LinearLayout llNoData;

  @Override
  protected void initView() {
    ButterKnife.bind(this);
    setTranslucentStatus();
    setStatusBarFontDark(true);
    tvColumnTitle.setText("客服中心");

    rlBack.setOnClickListener(this);
    btnServiceOnline.setOnClickListener(this);
  }

  /**
   * Preferences store named fangche. It is created in initData and read in onClick for the login
   * token.
   */
  private BaseSPUtil sp;

  @Override
  protected void initData() {
    sp = new BaseSPUtil(this, "fangche");

    Map<String, Object> head = new HashMap<>();
    Map<String, Object> body = new HashMap<>();
    // Empty header and body. The class argument is the type that view later tests for to route
    // this reply.
    mPresenter.postPresenter("api/v1.index/servicer", head, body, CallPhoneBean.class);

    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rvPhoneList.setLayoutManager(manager);
  }

  @Override
  public void view(Object o) {
    // Dismissed for every reply, whatever its type or code.
    progressDialog.dismiss();

    if (o instanceof CallPhoneBean) {
      CallPhoneBean callPhoneBean = (CallPhoneBean) o;
      // Only code 0 is handled; any other code leaves the screen as it was.
      if (callPhoneBean.code == 0) {
        List<CallPhoneBean.DataBean> phoneList = callPhoneBean.data;
        // An empty list hides the RecyclerView and shows the no-data view. For example, a reply
        // with three entries shows three rows and hides the placeholder.
        if (phoneList.size() > 0) {
          llNoData.setVisibility(View.GONE);
          rvPhoneList.setVisibility(View.VISIBLE);
          // A new adapter is built for each reply, so a repeated request replaces the rows instead
          // of appending to them.
          CallPhoneAdapter callPhoneAdapter = new CallPhoneAdapter(R.layout.item_call_phone_list, phoneList);
          rvPhoneList.setAdapter(callPhoneAdapter);

          callPhoneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
              if (view.getId() == R.id.btn_call_phone) {
                // The permission is requested on each tap. Dialing is offered only if it is
                // granted; otherwise a toast asks the user to grant it.
                RxPermissions rxPermission = new RxPermissions(CallPhoneActivity.this);
                rxPermission.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                  @Override
                  public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                      CommonDialog commonDialogPhone = new CommonDialog(CallPhoneActivity.this);
                      commonDialogPhone.setTitle("联系我们").setMessage("是否拨打电话?")
                          .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                              // position comes from the tapped row and indexes the same list given
                              // to the adapter, so the number dialed is the one shown in that row.
                              RegularUtils.callPhone(CallPhoneActivity.this, phoneList.get(position).phone);
                              commonDialogPhone.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                              commonDialogPhone.dismiss();
                            }
                          }).show();
                    } else {
                      ToastUtil.showLong("请授权拨打电话");
                    }
                  }
                });
              }
            }
          });
        } else {
          llNoData.setVisibility(View.VISIBLE);
          rvPhoneList.setVisibility(View.GONE);
        }
      }
    } else if (o instanceof UserBean) {
      UserBean userBean = (UserBean) o;
      if (userBean.code == 0) {
        // The user id is converted to text before it goes into the map passed to the support
        // service.
        Map customerParams = new HashMap<>();
        customerParams.put("visitorId", userBean.data.id + "");
        customerParams.put("nickName", userBean.data.username);
        customerParams.put("phone", userBean.data.mobile);//手机号
        // The outcome of starting the support session is only logged; the user sees no message on
        // success or failure.
        CommonUtils.startCloudServe(CallPhoneActivity.this, 0, "YOUR_CHANNEL_ID", "YOUR_APP_KEY", customerParams, new HttpResponseCallBack<String>() {
          @Override
          public void onSuccess(String s) {
            Log.i("客服系统", "成功" + s);
          }

          @Override
          public void onFailUre(String s) {
            Log.i("客服系统", "失败" + s);
          }
        });
      }
    }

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
      case R.id.btn_service_online:
        Map<String, Object> head = new HashMap<>();
        // The token comes from the preferences opened in initData. The UserBean reply is handled
        // in view, which starts the support session.
        head.put("token",sp.getString("token"));
        Map<String,Object> body = new HashMap<>();
        mPresenter.postPresenter("api/v1.user/index",head,body,UserBean.class);
        break;
    }
  }
}
