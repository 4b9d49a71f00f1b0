/*
 * Builds the home tab. It binds the header tiles and lists, sends server requests for banners,
 * product images and routes, and starts a device location lookup. It then renders whatever the
 * presenter hands to view(Object), dispatching on the bean's runtime type. initView must run
 * before initData, because initData configures views that ButterKnife binds. onClick builds its
 * web URLs from shared state: coordinates and the location type written by the location listener,
 * the diagram list written by view, and the token read from preferences. Nearly every tile first
 * checks for a stored token and sends the user to the login screen when it is empty.
 */
package uni.UNIEE3DDE7.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stx.xhb.xbanner.XBanner;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.adsdk.AdvertisingJoinActivity;
import uni.UNIEE3DDE7.activity.home.ThridPartyActivity;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.activity.mine.VipCardActivity;
import uni.UNIEE3DDE7.activity.mine.integral.RvcIntegralBuyActivity;
import uni.UNIEE3DDE7.activity.qr.MoneyReceivingQRCodeActivity;
import uni.UNIEE3DDE7.activity.qr.QRActivity;
import uni.UNIEE3DDE7.adapter.BoutiqueRouteAdapter;
import uni.UNIEE3DDE7.adapter.MoreHighlightsAdapter;
import uni.UNIEE3DDE7.base.BaseMVPFragment;
import uni.UNIEE3DDE7.bean.BoutiqueRouteBean;
import uni.UNIEE3DDE7.bean.DiagramBean;
import uni.UNIEE3DDE7.bean.HomeBannerBean;
import uni.UNIEE3DDE7.bean.HotelRecommendListBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.GlideRoundTransform;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

/**
 * Serves both as the MVP view that receives presenter results and as the single click listener for
 * every tile bound below. A new clickable view therefore needs a binding, a setOnClickListener
 * call in initView and a case in onClick.
 */
public class HomeFragment extends BaseMVPFragment<Contract.View, Presenter> implements Contract.View, View.OnClickListener {

    @BindView(R.id.home_banner)
    XBanner homeBanner;
    @BindView(R.id.ll_phone_top_up)
    LinearLayout llPhoneTopUp;
    @BindView(R.id.ll_buy_plane)
    LinearLayout llBuyPlane;
    @BindView(R.id.ll_buy_car)
    LinearLayout llBuyCar;
    @BindView(R.id.ll_buy_train)
    LinearLayout llBuyTrain;
    @BindView(R.id.btn_more_hotel)
    TextView btnMoreHotel;
    @BindView(R.id.ll_buy_hotel)
    LinearLayout llBuyHotel;
    @BindView(R.id.ll_qr)
    LinearLayout llQr;
    @BindView(R.id.ll_number_pay)
    LinearLayout llNumberPay;
    @BindView(R.id.rv_more_highlights)
    RecyclerView rvMoreHighlights;
    @BindView(R.id.ll_local_life)
    LinearLayout llLocalLife;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.btn_more_video)
    TextView btnMoreVideo;
    @BindView(R.id.iv_product_list)
    ImageView ivProductList;
    @BindView(R.id.iv_boutique_travel)
    ImageView ivBoutiqueTravel;
    @BindView(R.id.iv_huanqiu_fangche)
    LinearLayout ivHuanqiuFangche;
    @BindView(R.id.iv_fangche_show)
    ImageView ivFangcheShow;
    @BindView(R.id.rv_road_line)
    RecyclerView rvRoadLine;
    @BindView(R.id.rl_home_search)
    RelativeLayout rlHomeSearch;
    @BindView(R.id.ll_third_party)
    LinearLayout llThirdParty;
    /**
     * Preferences store opened in initData. It supplies the login token and the phone value used
     * by the click handlers, so any click or banner callback that reads it relies on initData
     * having run first.
     */
    private BaseSPUtil sp;

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView(View rootView) {
        // Binding has to happen first: every BindView field stays null until this call, and the
        // listener registrations below would throw without it.
        ButterKnife.bind(this, rootView);
        // false 可以让标题栏的文字颜色为白色
        setStatusBarFontDark(false);
        // Each registered view routes to onClick, which switches on the view id; a view registered
        // here without a matching case is ignored.
        llPhoneTopUp.setOnClickListener(this);
        llBuyPlane.setOnClickListener(this);
        llBuyCar.setOnClickListener(this);
        llBuyTrain.setOnClickListener(this);
        llBuyHotel.setOnClickListener(this);
        llQr.setOnClickListener(this);
        llNumberPay.setOnClickListener(this);
        llLocalLife.setOnClickListener(this);
        btnMoreHotel.setOnClickListener(this);
        btnMoreVideo.setOnClickListener(this);
        rlHomeSearch.setOnClickListener(this);
        ivProductList.setOnClickListener(this);
        ivBoutiqueTravel.setOnClickListener(this);
        ivHuanqiuFangche.setOnClickListener(this);
        ivFangcheShow.setOnClickListener(this);
        llThirdParty.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Created before any request, so the callbacks and click handlers that read the token find
        // it set.
        sp = new BaseSPUtil(getActivity(), "fangche");
        // One empty parameter map is shared by the requests below and by nothing else; adding a
        // key here would send it with all of them.
        Map<String, Object> maps = new HashMap<>();
        // Results arrive later through view(Object), and each branch there handles its own bean
        // without depending on the others having arrived.
        mPresenter.getPresenter("api/v1.index/banner", maps, HomeBannerBean.class);
        mPresenter.postPresenter("api/v1.index/diagram", maps, DiagramBean.class);
        // Location starts between the requests. Its listener issues the hotel recommendation
        // request once a result comes back, so that list depends on location rather than on this
        // method.
        initLocation();
        mPresenter.getPresenter("api/v1.Other/boutique_route", maps, BoutiqueRouteBean.class);
        // Two-column grid for the boutique route list. Nested scrolling is turned off so the outer
        // NestedScrollView does the scrolling, and the adapter is attached later, only when the
        // route response has items.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rvRoadLine.setNestedScrollingEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvRoadLine.setLayoutManager(layoutManager);
        rvRoadLine.setHasFixedSize(true);
    }

    //    从网络获取图片
    public void displayFromWeb(String mImageUrl, ImageView mImageView) {
        Glide.with(getActivity())
                .load(mImageUrl)
                .skipMemoryCache(true)
                .dontAnimate()
                .fitCenter()
                .transform(new GlideRoundTransform())
                .into(mImageView);
    }

    /**
     * Same as displayFromWeb but keeps the memory cache and applies no transform; used for the
     * three product tiles filled from the diagram response.
     */
    public void loadHomeImg(String mImageUrl, final ImageView mImageView) {
        Glide.with(getActivity())
                .load(mImageUrl)
                .dontAnimate()
                .fitCenter()
                .into(mImageView);
    }

    /**
     * 定位
     */

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Until the first callback these fields keep their default 0.0, so a URL built before
            // then carries longitude=0.0 and latitude=0.0.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            float radius = location.getRadius();
            String coorType = location.getCoorType();
            // Stored so the hotel tile can choose a URL without coordinates when the value equals
            // 62.
            errorCode = location.getLocType();


            Map<String, Object> maps = new HashMap<>();
            Map<String, Object> latLon = new HashMap<>();
            latLon.put("lat", latitude);
            latLon.put("lng", longitude);
            // The coordinates go in a separate map from the empty parameter map; the response
            // comes back to view(Object) as a HotelRecommendListBean.
            mPresenter.postPresenter("api/v1.Other/hotelRecommendList", maps, latLon, HotelRecommendListBean.class);
            // The highlights grid is configured here rather than in initData and is set up again
            // on every callback. Its adapter is set only when the hotel list arrives non-empty.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rvMoreHighlights.setNestedScrollingEnabled(false);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            rvMoreHighlights.setLayoutManager(layoutManager);
            rvMoreHighlights.setHasFixedSize(true);
        }
    }

    /**
     * Created and started in initData and stopped in onPause; nothing in this class starts it
     * again after a pause.
     */
    private LocationClient mLocationClient;
    /**
     * Written by the location listener and read by onClick when building URLs.
     */
    private double longitude;
    private double latitude;
    /**
     * Location type code from the last callback; it stays 0 until one arrives.
     */
    private int errorCode;

    private void initLocation() {
        // Options are applied and the listener registered before start(), so results from the
        // started client reach MyLocationListener.
        mLocationClient = new LocationClient(getActivity());     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式为高精度
        option.setCoorType("bd09ll");
        //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setScanSpan(0);
        //设置发起定位请求的间隔，int类型，单位ms
        option.setOpenGps(true);
        //设置使用gps
        mLocationClient.setLocOption(option);
        MyLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        mLocationClient.start();
    }

    /**
     * Rows from the diagram response. Indexes 0, 1 and 2 feed the product list, boutique travel
     * and show tiles, for both their images and their jump links.
     */
    private List<DiagramBean.DataBeanX.DataBean> diagramList;

    @Override
    public void view(Object obj) {
        if (obj instanceof HomeBannerBean) {
            HomeBannerBean bannerBean = (HomeBannerBean) obj;
            if (bannerBean.code == 0) {
                // Captured by the loader and click listener below, so both read by position from
                // the same list given to setBannerData.
                List<HomeBannerBean.DataBean.BannerBean> bannerList = bannerBean.data.banner;
                //自定义图片
                homeBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // The cast relies on the banner's item views being ImageViews.
                        ImageView iv_banner = (ImageView) view;
                        iv_banner.setScaleType(ImageView.ScaleType.CENTER);
                        displayFromWeb(bannerList.get(position).banners_url, iv_banner);
                    }
                });
                homeBanner.setBannerData(bannerList);
                // Rounds the banner corners with a radius of 30 at whatever size the view has when
                // the outline is requested. setClipToOutline below is what makes the content
                // follow the rounded shape.
                homeBanner.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                    }
                });
                homeBanner.setClipToOutline(true);
                //点击
                homeBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        // With no stored token the user goes to login. With a token, an empty
                        // jump_url does nothing, "VIP" and two fixed sentinel URLs open native
                        // screens, and any other value opens in the web view.
                        if (TextUtils.isEmpty(sp.getString("token"))) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            if (!TextUtils.isEmpty(bannerList.get(position).jump_url)) {
                                if (bannerList.get(position).jump_url.equals("VIP")) {
                                    startActivity(new Intent(getActivity(), VipCardActivity.class));
                                } else if (bannerList.get(position).jump_url.equals("https://ad.com")) {
                                    startActivity(new Intent(getActivity(), AdvertisingJoinActivity.class));
                                } else if (bannerList.get(position).jump_url.equals("https://rvc.com")) {
                                    startActivity(new Intent(getActivity(), RvcIntegralBuyActivity.class));
                                } else {
                                    // The token goes on as an extra query parameter. A URL that
                                    // already has '?' gets "&token=T", so "p?a=1" becomes
                                    // "p?a=1&token=T", while "p" becomes "p?token=T".
                                    if (bannerList.get(position).jump_url.indexOf("?") != -1) {
                                        getActivity().startActivity(new Intent(getActivity(), WebActivity.class)
                                                .putExtra("url", bannerList.get(position).jump_url + "&token=" + sp.getString("token", "")));
                                    } else {
                                        getActivity().startActivity(new Intent(getActivity(), WebActivity.class)
                                                .putExtra("url", bannerList.get(position).jump_url + "?token=" + sp.getString("token", "")));
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else if (obj instanceof HotelRecommendListBean) {
            HotelRecommendListBean hotelBean = (HotelRecommendListBean) obj;
            if (hotelBean.code == 0) {
                List<HotelRecommendListBean.DataBean> hotelList = hotelBean.data;
                // An empty list leaves the highlights RecyclerView without an adapter, so nothing
                // is shown.
                if (hotelList.size() > 0) {
                    MoreHighlightsAdapter adapter = new MoreHighlightsAdapter(R.layout.item_more_highlights, hotelList);
                    rvMoreHighlights.setAdapter(adapter);
                    //更多精彩条目监听
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (TextUtils.isEmpty(sp.getString("token"))) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {
                                // The detail URL joins hotelIds and id with dashes; for example,
                                // hotelIds 5 and id 9 give "...hotel_detail-5-9?token=T".
                                startActivity(new Intent(getActivity(), WebActivity.class)
                                        .putExtra("url", "https://portal.example/hotel/#/hotel_detail-" + hotelList.get(position).hotelIds + "-" + hotelList.get(position).id + "?token=" + sp.getString("token", "")));
                            }
                        }
                    });
                }
            }
        } else if (obj instanceof DiagramBean) {
            //产品推荐
            diagramBean = (DiagramBean) obj;
            if (diagramBean.code == 0) {
                diagramList = diagramBean.data.data;
                // Indexes are fixed: row 0 fills the product list image, row 1 the boutique travel
                // image and row 2 the show image.
                loadHomeImg(diagramList.get(0).index_photo, ivProductList);
                loadHomeImg(diagramList.get(1).index_photo, ivBoutiqueTravel);
                loadHomeImg(diagramList.get(2).index_photo, ivFangcheShow);
            }

        } else if (obj instanceof BoutiqueRouteBean) {
            BoutiqueRouteBean routeBean = (BoutiqueRouteBean) obj;
            if (routeBean.code == 0) {
                List<BoutiqueRouteBean.DataBean> lineList = routeBean.data;
                // Same empty-list rule as the highlights: no items means no adapter.
                if (lineList.size() > 0) {
                    BoutiqueRouteAdapter adapter = new BoutiqueRouteAdapter(R.layout.item_boutique_route, lineList);
                    rvRoadLine.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Route clicks open without a login check and join the token with '&'
                            // whether or not jump_url contains '?'.
                            getActivity().startActivity(new Intent(getActivity(), WebActivity.class)
                                    .putExtra("url", lineList.get(position).jump_url + "&token=" + sp.getString("token", "")));
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every case ends in break. Most cases open a screen only when a token is stored and send
        // the user to login otherwise.
        switch (v.getId()) {
            case R.id.rl_home_search:
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // webType 1 is passed for the search, plane and expo pages; how it is used is
                    // decided by WebActivity.
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", "https://portal.example/planeticket/dist/index.html#?token=" + sp.getString("token", "") + "&longitude=" + longitude + "&latitude=" + latitude)
                            .putExtra("webType", 1));
                }
                break;
            case R.id.ll_local_life:
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    //未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Milliseconds since the epoch, taken at click time. It is sent along with the
                    // token, the stored phone value as userId and the current coordinates.
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", "https://local-services.example/#/" + "?token=" + sp.getString("token", "") + "&userId=" + sp.getString("phone", "") + "&timeStamp=" + timeStamp + "&longitude=" + longitude + "&latitude=" + latitude));
                }
                break;
            case R.id.ll_phone_top_up:
                //手机充值
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", "https://portal.example/prepaidrefill/dist/index.html#?token=" + sp.getString("token", "")));
                }
                break;
            case R.id.ll_buy_plane:
                //预定飞机
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", "https://portal.example/planeticket/dist/index.html#?token=" + sp.getString("token", "") + "&longitude=" + longitude + "&latitude=" + latitude).putExtra("webType", 1));
                }
                break;
            case R.id.ll_buy_car:
                //预定租车
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", "https://portal.example/automobile/dist/index.html#?token=" + sp.getString("token", "") + "&type=" + 0));
                }
                break;
            case R.id.ll_buy_train:
                //预定火车
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", "https://portal.example/automobile/dist/index.html#?token=" + sp.getString("token", "") + "&type=" + 1));
                }
                break;
            case R.id.ll_buy_hotel:
                //预定酒店
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // A stored location type of 62 drops the longitude and latitude parameters
                    // from the hotel URL. Any other value, including 0 before a result arrives,
                    // sends them.
                    if (errorCode == 62) {
                        startActivity(new Intent(getActivity(), WebActivity.class)
                                .putExtra("url", "https://portal.example/hotel/#?token=" + sp.getString("token", "") + "&member_id=" + "123"));
                    } else {
                        startActivity(new Intent(getActivity(), WebActivity.class)
                                .putExtra("url", "https://portal.example/hotel/#?token=" + sp.getString("token", "") + "&member_id=" + "123" + "&longitude=" + longitude + "&latitude=" + latitude));
                    }

                }
                break;
            case R.id.ll_qr:
                //扫一扫
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Camera permission is requested at click time. The result arrives through the
                    // subscriber: a grant opens the scanner, and a refusal shows a long toast.
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        // All requested permissions are granted
                                        startActivity(new Intent(getActivity(), QRActivity.class));
                                    } else {
                                        // At least one permission is denied
                                        ToastUtil.showLong("请授权相机权限");
                                    }
                                }
                            });
                }
                break;
            case R.id.ll_number_pay:
                //收款码
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MoneyReceivingQRCodeActivity.class));
                }
                break;
            case R.id.btn_more_hotel:
                //更多酒店推荐
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", "https://portal.example/hotel/#?token=" + sp.getString("token", "") + "&member_id=" + "123" + "&longitude=" + longitude + "&latitude=" + latitude));
                }
                break;
            case R.id.btn_more_video:
                //更多Video
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The null check covers clicks made before the diagram response arrives; in
                    // that case the click does nothing.
                    if (diagramBean != null) {
                        startActivity(new Intent(getActivity(), WebActivity.class)
                                .putExtra("url", diagramList.get(1).jump_url + "&token=" + sp.getString("token", "")));
                    }
                }
                break;
            case R.id.iv_product_list:
                //产品列表
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (diagramBean != null) {
                        startActivity(new Intent(getActivity(), WebActivity.class)
                                .putExtra("url", diagramList.get(0).jump_url + "&token=" + sp.getString("token", "")));
                    }
                }
                break;
            case R.id.iv_boutique_travel:
                //精选路线
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (diagramBean != null) {
                        startActivity(new Intent(getActivity(), WebActivity.class)
                                .putExtra("url", diagramList.get(1).jump_url + "&token=" + sp.getString("token", "")));
                    }
                }
                break;
            case R.id.iv_huanqiu_fangche:
                //环球数字房车展
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", "https://expo.example/source/zll")
                            .putExtra("webType", 1));
                }
                break;
            case R.id.iv_fangche_show:
                //房车秀
                if (diagramBean != null) {
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", diagramList.get(2).jump_url));
                }
                break;
            case R.id.ll_third_party:
                //第三方url
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ThridPartyActivity.class));
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before initData has created the client.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    private DiagramBean diagramBean;

    private void initVideoImg() {
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_home;
    }
}
