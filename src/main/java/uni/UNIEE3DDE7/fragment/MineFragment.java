/*
 * Shows the signed-in user's profile page and routes each tap on it to another screen. The token
 * stored in the "fangche" preferences decides what is shown. When the token is non-empty,
 * initData, onResume and setUserVisibleHint post to the user index endpoint through the presenter,
 * and view() fills the name, phone, avatar and membership card from the returned UserBean. When it
 * is empty, the header shows the login prompt and the default avatar. onClick reads the same token
 * on each tap and sends users without one to LoginActivity; some of its branches also consult the
 * last UserBean. A QR tap posts to the update endpoint, and view() answers with a dialog that
 * shows and saves the returned image.
 */
package uni.UNIEE3DDE7.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.igexin.sdk.PushManager;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.activity.mine.CallPhoneActivity;
import uni.UNIEE3DDE7.activity.mine.MsgActivity;
import uni.UNIEE3DDE7.activity.mine.MyProfileActivity;
import uni.UNIEE3DDE7.activity.mine.MyVBrigadeVideoActivity;
import uni.UNIEE3DDE7.activity.mine.MyWelfareActivity;
import uni.UNIEE3DDE7.activity.mine.VipCardActivity;
import uni.UNIEE3DDE7.activity.mine.goods.MyCouponsActivity;
import uni.UNIEE3DDE7.activity.mine.goods.MyProductCollectActivity;
import uni.UNIEE3DDE7.activity.mine.integral.MyIntegralActivity;
import uni.UNIEE3DDE7.activity.mine.integral.RvcIntegralBuyActivity;
import uni.UNIEE3DDE7.activity.mine.order.TicketOrderActivity;
import uni.UNIEE3DDE7.activity.mine.realname.AuthenticationStateActivity;
import uni.UNIEE3DDE7.activity.mine.realname.RealNameAuthenticationActivity;
import uni.UNIEE3DDE7.activity.video.RecorderActivity;
import uni.UNIEE3DDE7.base.BaseMVPFragment;
import uni.UNIEE3DDE7.bean.GengXinBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.UserBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.GlideRoundTransform;
import uni.UNIEE3DDE7.widght.DonwloadSaveImg;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

/**
 * 我的
 */
public class MineFragment extends BaseMVPFragment<Contract.View, Presenter> implements View.OnClickListener, Contract.View {
    @BindView(R.id.iv_head_icon)
    SimpleDraweeView ivHeadIcon;
    @BindView(R.id.rl_msg_center)
    RelativeLayout rlMsgCenter;
    @BindView(R.id.ll_my_profile)
    LinearLayout llMyProfile;
    @BindView(R.id.ll_my_integral)
    LinearLayout llMyIntegral;
    @BindView(R.id.ll_my_authentication)
    LinearLayout llMyAuthentication;
    @BindView(R.id.ll_my_task)
    LinearLayout llMyTask;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_mime_vip)
    RelativeLayout rlMineVip;
    @BindView(R.id.rl_mine_login)
    RelativeLayout rlMineLogin;
    @BindView(R.id.btn_open_vip)
    ImageView btnOpenVip;
    @BindView(R.id.ll_call_us)
    LinearLayout llCallUs;
    @BindView(R.id.ll_order_bg)
    LinearLayout llOrderBg;
    @BindView(R.id.ll_hotel_order)
    LinearLayout llHotelOrder;
    @BindView(R.id.ll_plane_order)
    LinearLayout llPlaneOrder;
    @BindView(R.id.ll_car_order)
    LinearLayout llCarOrder;
    @BindView(R.id.ll_phone_order)
    LinearLayout llPhoneOrder;
    @BindView(R.id.ll_life_order)
    LinearLayout llLifeOrder;
    @BindView(R.id.ll_train_order)
    LinearLayout llTrainOrder;
    @BindView(R.id.ll_download_qr)
    LinearLayout llDownloadQr;
    @BindView(R.id.ll_mine_v_video)
    LinearLayout llMineVVideo;
    @BindView(R.id.tv_mine_tel)
    TextView tvMineTel;
    @BindView(R.id.tv_mine_nick_name)
    TextView tvMineNickName;
    @BindView(R.id.ll_my_coupons)
    LinearLayout llMyCoupons;
    @BindView(R.id.ll_my_collect)
    LinearLayout llMyCollect;
    @BindView(R.id.ll_my_video)
    LinearLayout llMyVideo;
    @BindView(R.id.ll_shipping_address)
    LinearLayout llShippingAddress;
    @BindView(R.id.ll_ad_service)
    LinearLayout llAdService;
    @BindView(R.id.ll_shop_order)
    LinearLayout llShopOrder;
    @BindView(R.id.iv_mime_vip_bg)
    ImageView ivMimeVipBg;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_describe)
    TextView tvVipDescribe;
    @BindView(R.id.tv_upgrade_btn)
    TextView tv_upgrade_btn;

    /**
     * The most recent profile handed to view(). It is assigned before its code is checked, so it
     * may hold a failed response, and it is null until the first UserBean arrives. The
     * authentication and video branches of onClick read it and open nothing while it or its data
     * is null.
     */
    private UserBean userBean;
    /**
     * Preferences wrapper created in initData and created anew on each visible refresh. Because it
     * is non-null only after initData has run, setUserVisibleHint uses it as that signal. onClick
     * dereferences it directly, so taps assume initData has already happened.
     */
    private BaseSPUtil sp;

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // Binding must come first: every @BindView field is null until this call, and the listener
        // registrations below would throw without it.
        ButterKnife.bind(this, view);
        setStatusBarFontDark(true);

        // Each view registered here shares this fragment as its listener, and onClick tells them
        // apart by view id. A bound view that is not registered here, such as ivHeadIcon or the
        // VIP background, never reaches onClick.
        llMyProfile.setOnClickListener(this);

        llMyIntegral.setOnClickListener(this);
        llMyAuthentication.setOnClickListener(this);

        llMyTask.setOnClickListener(this);



        rlSetting.setOnClickListener(this);
        rlMineLogin.setOnClickListener(this);
        btnOpenVip.setOnClickListener(this);
        rlMineVip.setOnClickListener(this);
        tv_upgrade_btn.setOnClickListener(this);
        llCallUs.setOnClickListener(this);
        llOrderBg.setOnClickListener(this);
        rlMsgCenter.setOnClickListener(this);
        llHotelOrder.setOnClickListener(this);
        llPlaneOrder.setOnClickListener(this);
        llCarOrder.setOnClickListener(this);
        llPhoneOrder.setOnClickListener(this);
        llLifeOrder.setOnClickListener(this);
        llTrainOrder.setOnClickListener(this);
        llDownloadQr.setOnClickListener(this);
        llMineVVideo.setOnClickListener(this);
        llMyCoupons.setOnClickListener(this);
        llMyCollect.setOnClickListener(this);
        llMyVideo.setOnClickListener(this);
        llAdService.setOnClickListener(this);
        llShippingAddress.setOnClickListener(this);
        llShopOrder.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sp = new BaseSPUtil(getActivity(), "fangche");
        // A non-empty token means logged in. The token goes in the header map, and the body
        // parameters are left empty.
        if (!TextUtils.isEmpty(sp.getString("token"))) {
            // The same header-only request is built in three places: here, in setUserVisibleHint
            // and in onResume. Changing the endpoint or the header means editing all three.
            Map<String, Object> headerMap = new HashMap<>();
            headerMap.put("token", sp.getString("token"));
            Map<String, Object> params = new HashMap<>();
            mPresenter.postPresenter("api/v1.user/index", headerMap, params, UserBean.class);
        } else {
            tvMineNickName.setText("登录/注册");
            ivHeadIcon.setImageURI("res://mipmap/" + R.mipmap.mine_default_avatar);
            tvMineTel.setVisibility(View.GONE);
        }
    }

    /**
     * A pager calls this when the page gains or loses focus, and it may do so before the view
     * exists. Only the visible case refreshes, and only when sp is already set, which means
     * initData has bound the views. Otherwise the refresh is skipped, and initData covers the
     * first load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i("当前状态", "可见");
            if (sp != null) {
                // A fresh wrapper rereads the token, so a login or logout done on another screen
                // is seen here. This logged-out branch also hides the open-VIP button and the VIP
                // card, which the logged-out branch in initData leaves as laid out.
                sp = new BaseSPUtil(getActivity(), "fangche");
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    Map<String, Object> headerMap = new HashMap<>();
                    headerMap.put("token", sp.getString("token"));
                    Map<String, Object> params = new HashMap<>();
                    mPresenter.postPresenter("api/v1.user/index", headerMap, params, UserBean.class);
                } else {
                    tvMineNickName.setText("登录/注册");
                    ivHeadIcon.setImageURI("res://mipmap/" + R.mipmap.mine_default_avatar);
                    tvMineTel.setVisibility(View.GONE);
                    btnOpenVip.setVisibility(View.GONE);
                    rlMineVip.setVisibility(View.GONE);
                }
            }
        } else {
            Log.i("当前状态", "不可见");
        }
    }

    /**
     * Covers returning from another activity, such as LoginActivity or the profile screen, where
     * setUserVisibleHint is not called again. The getUserVisibleHint check stops a page that sits
     * hidden in a pager from posting. The hint defaults to true when no pager sets it, so a
     * standalone fragment refreshes on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            sp = new BaseSPUtil(getActivity(), "fangche");
            if (!TextUtils.isEmpty(sp.getString("token"))) {
                Map<String, Object> headerMap = new HashMap<>();
                headerMap.put("token", sp.getString("token"));
                Map<String, Object> params = new HashMap<>();
                mPresenter.postPresenter("api/v1.user/index", headerMap, params, UserBean.class);
            } else {
                tvMineNickName.setText("登录/注册");
                ivHeadIcon.setImageURI("res://mipmap/" + R.mipmap.mine_default_avatar);
                tvMineTel.setVisibility(View.GONE);
                btnOpenVip.setVisibility(View.GONE);
                rlMineVip.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Nearly every branch follows one pattern: a non-empty token opens the target screen, and
        // an empty one opens LoginActivity instead. The token is read from sp anew on each tap
        // rather than kept in a field.
        switch (v.getId()) {
            case R.id.rl_msg_center:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), MsgActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_my_profile:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), MyProfileActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_my_task:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), MyWelfareActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_my_integral:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), MyIntegralActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_my_authentication:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    // Reads the profile last delivered to view(). Status 0 opens the real-name
                    // form. Statuses 1, 2 and 3 open the state screen and pass the status along.
                    // Any other value, or no profile yet, opens nothing.
                    if (userBean == null || userBean.data == null) {
                        break;
                    }
                    if (userBean.data.identity_status == 0) {
                        startActivity(new Intent(getActivity(), RealNameAuthenticationActivity.class));
                    } else if (userBean.data.identity_status == 1 || userBean.data.identity_status == 2 || userBean.data.identity_status == 3) {
                        startActivity(new Intent(getActivity(), AuthenticationStateActivity.class).putExtra("identity_status", userBean.data.identity_status));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rl_setting:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), MyProfileActivity.class));

                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rl_mine_login:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), MyProfileActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rl_mime_vip:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), VipCardActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // The open-VIP image and the upgrade text share this branch by falling through, so
            // both lead to the membership screen.
            case R.id.btn_open_vip:
            case R.id.tv_upgrade_btn:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), VipCardActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_call_us:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), CallPhoneActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_order_bg:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            // The six order tiles all open TicketOrderActivity and differ only in the orderType
            // extra: plane passes 1, hotel 2, car 3, phone 4, life 5 and train 6. The receiving
            // screen decides what each value selects.
            case R.id.ll_hotel_order:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), TicketOrderActivity.class).putExtra("orderType", 2));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_plane_order:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), TicketOrderActivity.class).putExtra("orderType", 1));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_car_order:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), TicketOrderActivity.class).putExtra("orderType", 3));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_phone_order:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), TicketOrderActivity.class).putExtra("orderType", 4));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_life_order:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), TicketOrderActivity.class).putExtra("orderType", 5));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_train_order:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), TicketOrderActivity.class).putExtra("orderType", 6));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_download_qr:
                //检查更新获取app下载二维码地址
                Map<String, Object> headerMap = new HashMap<>();
                Map<String, Object> params = new HashMap<>();
                mPresenter.postPresenter("api/v1.index/gengxin", headerMap, params, GengXinBean.class);
                break;
            case R.id.ll_mine_v_video:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), MyVBrigadeVideoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_my_coupons:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), MyCouponsActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_my_collect:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), MyProductCollectActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_my_video:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    // Only a video_status of 1 may record. Camera and microphone are requested
                    // together, and RxPermissions emits true only when every permission in the
                    // request is granted. A denied microphone therefore also shows the camera
                    // message. Before the profile has arrived nothing opens.
                    if (userBean == null || userBean.data == null) {
                        break;
                    }
                    if (userBean.data.video_status == 1) {
                        new RxPermissions(getActivity()).request("android.permission.CAMERA", "android.permission.RECORD_AUDIO").subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    startActivity(new Intent(getActivity(), RecorderActivity.class));
                                } else {
                                    ToastUtil.showLong("请授权相机权限");
                                }
                            }
                        });
                    } else {
                        ToastUtil.showShort("暂无权限发布，请联系平台管理员");
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_ad_service:
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), RvcIntegralBuyActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_shipping_address:
//收货地址
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url","https://shop.example/shopvideo/dist/index.html#/myaddress?token=" + sp.getString("token", "")));
                break;
            case R.id.ll_shop_order:
//商城订单
                if (!TextUtils.isEmpty(sp.getString("token"))) {
                    // The token travels in the query after the URL fragment, so the web page
                    // receives the session from its address rather than from a header.
                    startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", "https://shop.example/shopvideo/dist/index.html#/orderlist?token=" + sp.getString("token")));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Single callback for every presenter result, so the branch is chosen by runtime type. A
     * UserBean refreshes the header, a GengXinBean opens the QR dialog and a PresenterStatusBean
     * shows its message. Any other object is ignored. Results from all three post sites above
     * arrive here.
     */
    @Override
    public void view(Object o) {
        if (o instanceof UserBean) {
            userBean = (UserBean) o;
            // Code 0 marks success. With any other code nothing on screen changes, but userBean
            // already holds the response.
            if (userBean.code == 0) {
                // A null avatar keeps whatever image is already shown, such as the default set on
                // the logged-out path.
                if (userBean.data.avatar != null) {
                    ivHeadIcon.setImageURI(Uri.parse(userBean.data.avatar));
                }
                // Saves the user id in the same preferences file that holds the token.
                sp.saveData("uid", userBean.data.id);
                tvMineNickName.setText(userBean.data.username);
                tvMineTel.setVisibility(View.VISIBLE);
                tvMineTel.setText(userBean.data.mobile);
                // Registers the phone number as this device's alias with the push SDK. This
                // repeats on each successful refresh.
                PushManager.getInstance().bindAlias(getActivity(), userBean.data.mobile);
                // Both VIP entry points are hidden on every successful load. The upgrade text,
                // when is_upgrade makes it visible, is then the tappable route to VipCardActivity.
                btnOpenVip.setVisibility(View.GONE);
                rlMineVip.setVisibility(View.GONE);

                // skipMemoryCache makes the card image load again instead of reusing a copy from
                // the memory cache. dontAnimate drops the fade, and the transform rounds the
                // corners with a radius argument of 5.
                Glide.with(getActivity())
                        .load(Uri.parse(userBean.data.vip_url))
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .transform(new GlideRoundTransform(5))
                        .into(ivMimeVipBg);
                tvVipName.setText(userBean.data.vip_name);
                // Grade 1 shows a prompt to buy a higher tier. Any other grade shows expire_vip
                // followed by a suffix. This is string concatenation, so a null expire_vip prints
                // as the text null.
                if (userBean.data.grade == 1) {
                    tvVipDescribe.setText("购买更高级会员享更多权益");
                } else {
                    tvVipDescribe.setText(userBean.data.expire_vip + "到期");
                }

                // An is_upgrade of 0 hides the upgrade text, and any other value shows it.
                if (userBean.data.is_upgrade == 0) {
                    tv_upgrade_btn.setVisibility(View.GONE);
                } else {
                    tv_upgrade_btn.setVisibility(View.VISIBLE);
                }


            }
        } else if (o instanceof GengXinBean) {
            GengXinBean gengXinBean = (GengXinBean) o;
            if (gengXinBean.code == 0) {
                dialogDownloadAppQr(gengXinBean.data.url);
            }
        } else if (o instanceof PresenterStatusBean) {
            // Status objects only produce a short toast of their message; no view state changes.
            PresenterStatusBean presenterStatusBean = (PresenterStatusBean) o;
            ToastUtil.showShort(presenterStatusBean.message);
        }
    }

    /**
     * Holds the most recently built QR dialog. Each call to dialogDownloadAppQr replaces it, and
     * the shown code never reads it back.
     */
    private BaseCircleDialog showShop;

    /**
     * Builds and shows a dialog whose body is inflated from dialog_download_app_qr; tapping
     * outside closes it. The same url feeds both the preview and the save button. The method needs
     * an attached activity, since getActivity() supplies the fragment manager, the Glide context
     * and the saver's context.
     */
    public void dialogDownloadAppQr(String url) {
        showShop = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(true)
                .setBodyView(R.layout.dialog_download_app_qr, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        // The body listener runs when the dialog creates its view, so these
                        // lookups happen only after inflation. Both ids must exist in that layout,
                        // or findViewById returns null.
                        TextView btnDownload = view.findViewById(R.id.btn_save_qr_img);
                        ImageView ivQr = view.findViewById(R.id.iv_qr_code);
                        // Loads the QR image into the dialog and bypasses the memory cache, so a
                        // changed image at the same url is not served from memory.
                        Glide.with(getActivity())
                                .load(url)
                                .skipMemoryCache(true)
                                .dontAnimate()
                                .into(ivQr);
                        //保存图片
                        btnDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                             // Passes the url itself, not the image shown above, to the helper
                             // that saves it.
                             DonwloadSaveImg.donwloadImg(getActivity(),url);
                            }
                        });
                    }
                })
                .show(getActivity().getSupportFragmentManager());
    }
}
