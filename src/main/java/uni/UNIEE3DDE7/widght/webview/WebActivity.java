/*
 * Hosts an H5 page in a PWebView and connects it to native features. The page loads from the "url"
 * intent extra, and links with non-HTTP schemes are handed to other apps. A JavaScript object
 * named "android" lets the page close the screen, pay, call, text, open native screens, read the
 * last location fix and ask for a share. Every bridge method first checks pageUrl, which initData
 * seeds and onPageStarted refreshes. Location fixes arrive repeatedly from the LocationClient into
 * the latitude and longitude strings. Share requests go through the presenter, and the answer
 * comes back through view(), which opens the share dialog.
 */
package uni.UNIEE3DDE7.widght.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.weicong.library.PWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.mine.CallPhoneActivity;
import uni.UNIEE3DDE7.activity.mine.VipCardActivity;
import uni.UNIEE3DDE7.activity.pay.PayTypeActivity;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.FormShareBean;
import uni.UNIEE3DDE7.bean.PayBillBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.utils.WxShareUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.CommonDialog;
import uni.UNIEE3DDE7.widght.dialog.VideoShareDialog;

public class WebActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {
    @BindView(R.id.p_webview)
    PWebView pWebview;
    @BindView(R.id.rl_web_back)
    RelativeLayout rlWebBack;
    @BindView(R.id.tv_web_title)
    TextView tvWebTitle;
    /**
     * Created and started in initLocation, and stopped in onDestroy.
     */
    private LocationClient mLocationClient;
    // 纬度、经度
    private String latitude;
    /**
     * Both coordinates stay null until the first location fix, so the bridge getters return null
     * before then.
     */
    private String longitude;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Set once in initData. callPhone reads it without checking again, so a permission granted
     * while this screen is open is not seen here.
     */
    private boolean hasCallPermission = false;
    @BindView(R.id.rl_web)
    RelativeLayout rlWeb;
    /**
     * Holds the last value the page passed to quitHome.
     */
    private int typeStatus;
    /**
     * Kept so initFormShare can dismiss the previous dialog before it builds a new one.
     */
    private VideoShareDialog videoShareDialog;
    // the page now shown; the bridge answers only the app's own pages
    private volatile String pageUrl;

    @Override
    protected int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // The views must be bound before rlWebBack is used two lines below.
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        rlWebBack.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only on the first page does the default key
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && pWebview.canGoBack()) {
            pWebview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        // Location updates start here, before the page begins loading.
        initLocation();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A webType of 1 shows the native header with the back button and title. Any other value,
        // including a missing extra (default 0), hides it.
        if (getIntent().getIntExtra("webType", 0) == 1) {
            rlWeb.setVisibility(View.VISIBLE);
        } else {
            rlWeb.setVisibility(View.GONE);
        }
        // The test is strictly greater than LOLLIPOP, so API 21 itself skips this. Compatibility
        // mode lets an HTTPS page load some HTTP content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            pWebview.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        pWebview.getWebView().getSettings().setBlockNetworkImage(false);
        String url = getIntent().getStringExtra("url");
        // Seeded before loading, so the bridge has a URL to check even before the first
        // onPageStarted.
        pageUrl = url;
        pWebview.loadUrl(url);

        Log.i("当前交互的h5链接", url);
        pWebview.hideBrowserController();
        WebView webView = pWebview.getWebView();
        webView.setWebViewClient(new WebViewClient() {

            /**
             *设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer WebViews call this overload; it forwards the URL string so both paths
                // share one set of rules.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            // API < 24 calls only this one
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from loading the URL itself. For example,
                // "tel:123" opens the dialer and stays on the page, while an "https:" URL returns
                // false and loads in place. A scheme that none of the branches match also returns
                // true, so nothing happens.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    if (url.startsWith("qqmap:")) {
                        try {
                            //打开腾讯地图
                            if (isInstallApp(WebActivity.this, "com.tencent.map")) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(i);
                                // Both outcomes of the install check step the WebView back one
                                // page.
                                pWebview.goBack();
                            } else {
                                ToastUtil.showShort("暂未安装腾讯地图,请先下载");
                                pWebview.goBack();
                            }
                        } catch (Exception e) {
                            Log.e("WebViewActivity", "ERROR1 : " + e.toString());
                        }

                    } else if (url.startsWith("tel:")) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } else if (url.startsWith("alipays:")) {//跳转支付宝
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            // This screen closes once the payment app has been launched. If no app
                            // handles the URL, startActivity throws and the exception is only
                            // logged.
                            finish();
                        } catch (Exception e) {
                            Log.e("WebViewActivity", "ERROR1 : " + e.toString());
                        }
                    } else if (url.startsWith("weixin:")) {//点击跳转微信
                        try {
                            // Like the map branch, this one checks that the app is installed; the
                            // alipays branch relies on the catch instead.
                            if (isInstallApp(WebActivity.this, "com.tencent.mm")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showShort("暂未安装微信");
                            }
                        } catch (Exception e) {
                            Log.e("WebViewActivity", "ERROR1 : " + e.toString());
                        }

                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs at each page load, so the bridge's check follows the page now on screen.
                pageUrl = url;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvWebTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once loading reaches 100 percent.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The page calls these methods as window.android.<method>.
        webView.addJavascriptInterface(new JavaScriptUtils(), "android");

        // The permission is checked by this package name through the package manager, once per
        // initData.
        int permission = getPackageManager().checkPermission("android.permission.CALL_PHONE", "uni.UNIEE3DDE7");
        //系统设置中检测是否拥有拨打电话权限  true检测到    false未检测到
        boolean granted = permission == PackageManager.PERMISSION_GRANTED;

        if (granted) {
            hasCallPermission = true;

        } else {
            hasCallPermission = false;
        }
    }

    //判断是否有某个安装包
    public static boolean isInstallApp(Context context, String packageName) {

        // Scans every installed package. Each installed name is lowercased before the comparison
        // but packageName is not, so callers pass it in lowercase, as "com.tencent.mm" is.
        PackageManager mPackageManager = context.getPackageManager();

        List<PackageInfo> mPackageInfos = mPackageManager.getInstalledPackages(0);

        if (mPackageInfos != null) {
            for (int i = 0; i < mPackageInfos.size(); i++) {
                if (mPackageInfos.get(i).packageName.toLowerCase(Locale.ENGLISH).equals(packageName))
                    return true;
            }
        }
        return false;
    }


    /**
     * 开始定位
     */
    private void initLocation() {


        // Builds a new client on each call; initData calls this once.
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll"); //bd09ll为百度经纬度坐标系
        option.setScanSpan(1000);//定位请求时间间隔，单位ms

        mLocationClient.setLocOption(option);
        // The listener is registered before start so that the first fix is delivered to it.
        MyLocationListener locationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(locationListener);
        mLocationClient.start();
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A null fix is ignored, which leaves the previous values in place.
            if (location == null) {
                return;
            }
            Log.i("精度", "纬度"+location.getLatitude() + "经度" + location.getLongitude());
            final double latitude = location.getLatitude();//获取纬度信息

            final double longitude = location.getLongitude();//获取经度信息
            // Stored as strings, the form the bridge getters hand to the page; for example, a
            // latitude of 30.5 becomes "30.5".
            WebActivity.this.latitude = String.valueOf(latitude);
            WebActivity.this.longitude = String.valueOf(longitude);
        }

    }

    /**
     * These public getters return the same fields without the page check that the bridge applies.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {

        return longitude;
    }


    //关闭定位监听
    @Override
    protected void onDestroy() {
        // Stops location updates before the base class tears down.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }


    /**
     * 供H5调用的JavaScript接口
     */
    public class JavaScriptUtils {
        /**
         * Bridge methods run on a WebView background thread, not the UI thread. Each one returns
         * early, or returns null for the getters, when AppPages.isAppPage rejects pageUrl.
         */
        @JavascriptInterface
        public void quit() {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            finish();
        }

        /**
         * Only records data in typeStatus; it does not close the screen.
         */
        @JavascriptInterface
        public void quitHome(int data) {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            typeStatus = data;
        }

        @JavascriptInterface
        public void payMoney(String json) {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            Log.i("h5传输的数据",json);
            // The JSON is parsed twice. It is read first as PresenterStatusBean for the code and
            // message, then, when the code is 0, as PayBillBean, whose data goes to
            // PayTypeActivity. For example, {"code":1,"message":"x"} only shows "x" as a toast.
            PresenterStatusBean presenterStatusBean = new Gson().fromJson(json, PresenterStatusBean.class);
            if (presenterStatusBean.code == 0) {
                PayBillBean payBillBean = new Gson().fromJson(json, PayBillBean.class);
                startActivity(new Intent(WebActivity.this, PayTypeActivity.class).putExtra("payBillBean", payBillBean.data));
            } else {
                ToastUtil.showShort(presenterStatusBean.message);
            }


        }

        //拨打电话
        @JavascriptInterface
        public void callPhone(final String phone) {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }

            if (hasCallPermission) {
                // the bridge calls in on its own thread; the dialog needs the UI thread
                runOnUiThread(() -> {
                    //拨打电话
                    final CommonDialog commonDialogPhone = new CommonDialog(WebActivity.this);
                    commonDialogPhone.setTitle("联系我们")
                            .setMessage("是否拨打电话?")
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    RegularUtils.callPhone(WebActivity.this, phone);
                                    commonDialogPhone.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    commonDialogPhone.dismiss();
                                }
                            }).show();
                });
            } else {

                // Without the permission the page gets only a toast and no dialog.
                ToastUtil.showLong("请授权拨打电话权限");

            }

        }

        //发送短信
        @JavascriptInterface
        public void sendSMS(String number, String content) {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            // An "smsto:" URI with the page's number opens a messaging app with content prefilled
            // as sms_body; the user still sends it.
            Uri smsToUri = Uri.parse("smsto:" + number);
            Intent intent = new Intent(
                    Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", content);
            startActivity(intent);
        }

        //会员卡
        @JavascriptInterface
        public void memberCard() {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            // Opens the card screen and closes this one, unlike callService, which keeps this page
            // underneath.
            startActivity(new Intent(WebActivity.this, VipCardActivity.class));
            finish();
        }

        //联系客服
        @JavascriptInterface
        public void callService() {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            startActivity(new Intent(WebActivity.this, CallPhoneActivity.class));
        }

        //获取纬度
        @JavascriptInterface
        public String getLatitude() {
            // Returns whatever the listener stored last: null before the first fix, or when the
            // page check fails.
            return AppPages.isAppPage(pageUrl) ? latitude : null;
        }

        //获取经度
        @JavascriptInterface
        public String getLongitude() {
            return AppPages.isAppPage(pageUrl) ? longitude : null;
        }

        @JavascriptInterface
        public void shareApp(String product_id) {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }

            // The request goes through the presenter. Its answer arrives in view(), which opens
            // the share dialog only when the response code is 0.
            Map<String, Object> formMap = new HashMap<>();
            formMap.put("product_id", product_id);
            mPresenter.postPresenter("api/v1.index/share", formMap, FormShareBean.class);

        }

    }
    /**
     * Replaces any dialog still held, then wires each choice. The two WeChat options share the
     * response's url, name, description and image to a chat or to the timeline. shareWeibo and
     * shareCancel only close the dialog.
     */
    private void initFormShare(final FormShareBean formShareBean){
        if (videoShareDialog!=null){
            videoShareDialog.dismiss();
            videoShareDialog=null;
        }
        videoShareDialog=new VideoShareDialog(WebActivity.this);
        videoShareDialog.setOnVideoShareListente(new VideoShareDialog.VideoShareListener() {
            @Override
            public void shareCancel() {
                videoShareDialog.dismiss();
            }

            @Override
            public void shareWechat() {


                    // WXSceneSession targets a single chat; sharePYQ below uses WXSceneTimeline
                    // instead.
                    WxShareUtils.shareWeb(WebActivity.this,
                            SendMessageToWX.Req.WXSceneSession,
                            formShareBean.data.url,
                            formShareBean.data.product_name,
                            formShareBean.data.product_desc,
                            formShareBean.data.product_default_img);
                    videoShareDialog.dismiss();

            }

            @Override
            public void sharePYQ() {


                    WxShareUtils.shareWeb(WebActivity.this,
                            SendMessageToWX.Req.WXSceneTimeline,
                            formShareBean.data.url,
                            formShareBean.data.product_name,
                            formShareBean.data.product_desc,
                            formShareBean.data.product_default_img);
                    videoShareDialog.dismiss();

            }

            @Override
            public void shareWeibo() {
                videoShareDialog.dismiss();
            }
        });
        videoShareDialog.setCancelable(true);
        videoShareDialog.setCanceledOnTouchOutside(true);
        videoShareDialog.show();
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
            case R.id.rl_web_back:
                // Same order as the hardware back key: web history first, then close the screen.
                if (pWebview.canGoBack()) {
                    pWebview.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void view(Object baseBeanResult) {
            // Only FormShareBean results are handled; other result types and non-zero codes are
            // ignored.
            if (baseBeanResult instanceof FormShareBean){
                FormShareBean formShareBean=(FormShareBean)baseBeanResult;
                if (formShareBean.code==0){
                    initFormShare(formShareBean);
                }
            }
    }

    @Override
    public float getSizeInDp() {
        // 640 is the design size reported for screen adaptation; because isBaseOnWidth returns
        // false, it is not taken along the width.
        return 640.0F;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
