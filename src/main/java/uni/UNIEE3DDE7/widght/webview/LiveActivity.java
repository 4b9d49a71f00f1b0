/*
 * Shows a web page in a PWebView with the same link handling, title and progress display as
 * AgreementWebActivity, and adds location, phone, SMS and navigation features for the page.
 * initData starts Baidu location updates and loads the "url" extra. It installs a WebViewClient
 * that keeps pageUrl current and a BaseWebChromeClient built on a VideoImpl, exposes
 * JavaScriptUtils as "android", and caches whether calling is permitted. MyLocationListener stores
 * the latest coordinates as strings, which the page reads through the bridge. Each bridge method
 * checks pageUrl with AppPages.isAppPage first, and onDestroy stops the location client.
 */
package uni.UNIEE3DDE7.widght.webview;

import android.app.Dialog;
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
import com.weicong.library.PWebView;

import java.util.List;
import java.util.Locale;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.mine.CallPhoneActivity;
import uni.UNIEE3DDE7.activity.mine.VipCardActivity;
import uni.UNIEE3DDE7.activity.pay.PayTypeActivity;
import uni.UNIEE3DDE7.base.BaseActivity;
import uni.UNIEE3DDE7.bean.PayBillBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.CommonDialog;

public class LiveActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.p_webview)
    PWebView pWebview;
    @BindView(R.id.rl_web_back)
    RelativeLayout rlWebBack;
    @BindView(R.id.tv_web_title)
    TextView tvWebTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_web)
    RelativeLayout rlWeb;
    private Dialog progressDialog;
    /**
     * Written only by the page through quitHome.
     */
    private int typeStatus;
    /**
     * Set once in initData from a permission check; a permission granted later is not seen until
     * initData runs again.
     */
    private boolean hasCallPermission;
    /**
     * Latest latitude as text, written by MyLocationListener; null until the first fix arrives.
     */
    private String latitude;
    private String longitude;
    // the page now shown; the bridge answers only the app's own pages
    private volatile String pageUrl;

    /**
     * 设置布局
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();

        setStatusBarFontDark(true);
        rlWebBack.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pWebview.canGoBack()) {
            pWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        // Location starts before the page loads, so coordinates may already exist when the page
        // first asks for them.
        initLocation();
        int webType = getIntent().getIntExtra("webType", 0);
        // webType 1 shows the rlWeb header; any other value, including a missing extra (default
        // 0), hides it.
        if (webType == 1) {
            rlWeb.setVisibility(View.VISIBLE);
        } else {
            rlWeb.setVisibility(View.GONE);
        }
        // Only above LOLLIPOP, so API 22 and later, is mixed content set to compatibility mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            pWebview.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        pWebview.getWebView().getSettings().setBlockNetworkImage(false);
        String url = getIntent().getStringExtra("url");
        // Set before loading so bridge checks already have a value before the first onPageStarted.
        pageUrl = url;
        pWebview.loadUrl(url);
        Log.i("当前交互的h5链接", url);
        pWebview.hideBrowserController();
        WebView mWebView = pWebview.getWebView();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Forwards the request URL so newer and older API levels go through the same
                // String overload.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            // API < 24 calls only this one
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果https和http开头的
                if (url.startsWith("http:")
                        || url.startsWith("https:")) {
                    return false;
                } else if (url.startsWith("qqmap:")) {
                    try {
                        // qqmap: links go to "com.tencent.map" if installed, otherwise a toast is
                        // shown; either way the WebView goes back one page, and any exception is
                        // only logged.
                        if (isInstallApp(LiveActivity.this, "com.tencent.map")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            pWebview.goBack();
                        } else {
                            ToastUtil.showShort("暂未安装腾讯地图,请先下载");
                            pWebview.goBack();
                        }
                    } catch (Exception e) {
                        Log.e("WebViewActivity", "ERROR1 : " + e.toString());
                    }

                }
                // Every non-http scheme is reported as handled, so the WebView never loads it;
                // schemes other than qqmap: are dropped.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Keeps the bridge check tied to the page now shown.
                pageUrl = url;
            }
        });

        // The chrome client is built with a VideoImpl tied to this activity and pWebview; both
        // overrides call super, so the base class's handling still runs.
        mWebView.setWebChromeClient(new BaseWebChromeClient(new VideoImpl(LiveActivity.this, pWebview)) {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                tvWebTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                progressBar.setProgress(newProgress);
                // Once hidden at 100, the bar is not shown again for later loads.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Exposes JavaScriptUtils to page scripts as window.android.
        mWebView.addJavascriptInterface(new JavaScriptUtils(), "android");

        // 判断权限是否授权错误  参数就是一个权限 以及包名  返回0 表示授权  -1 表示失败
        int status  =  getPackageManager().checkPermission("android.permission.CALL_PHONE", "uni.UNIEE3DDE7");
        // The result is stored once and read by the bridge's callPhone.
        if(status==PackageManager.PERMISSION_GRANTED){
            hasCallPermission = true;
        }else{
            hasCallPermission = false;
        }

    }

    /**
     * 判断某个app是否安装
     */
    public static boolean isInstallApp(Context context, String pkgName) {
        // Matches lowercased installed names against pkgName, so pkgName must be lowercase; a null
        // list gives false.
        List<PackageInfo> packInfos = context.getPackageManager()
                .getInstalledPackages(0);
        if (packInfos != null) { //获取手机中所有的程序
            for (int i = 0; i < packInfos.size(); i++) {
                String installedPkgName = packInfos.get(i).packageName; //获取包名
                if (installedPkgName.toLowerCase(Locale.ENGLISH).equals(pkgName)) //判断是否存在该包名
                    return true;
            }
        }
        return false;
    }

    /**
     * @description: 加载框
     */
    public void progressDialog() {
        // Each call builds and shows a new dialog that back can cancel but an outside touch
        // cannot.
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.wait_layout);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView loadingmsg = progressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        loadingmsg.setText("卖力加载中");
        progressDialog.show();
    }

    //百度定位
    private void initLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(this);
        //配置定位
        LocationClientOption option = new LocationClientOption();
        // 打开gps，设置坐标类型
        option.setOpenGps(true);
        // bd09ll asks for Baidu-format coordinates; with the 1000 ms scan span the client keeps
        // reporting fixes every second until onDestroy stops it.
        option.setCoorType("bd09ll");
        //每秒发送一次
        option.setScanSpan(1000);
        //设置定位的配置
        mLocationClient.setLocOption(option);
        //注册监听
        MyLocationListener listener = new MyLocationListener();
        // The listener is registered before start so it is already in place when fixes begin to
        // arrive.
        mLocationClient.registerLocationListener(listener);
        //开始定位
        mLocationClient.start();

    }

    //监听位置的变化
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored, leaving the previous coordinates in place.
            if (location == null) {
                return;
            } else {
                Log.i("精度", "纬度" + location.getLatitude() + "经度" + location.getLongitude());
                double mLatitude = location.getLatitude();
                double mLongitude = location.getLongitude();
                // Kept as String.valueOf text, e.g. 31.5 becomes "31.5", the form the bridge hands
                // to the page.
                latitude = String.valueOf(mLatitude);
                longitude = String.valueOf(mLongitude);
            }
        }
    }

    /**
     * Last coordinates as text, or null before any fix.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Called on a WebView thread, not the UI thread; each method checks pageUrl first and does
     * nothing, or returns null, for any other page.
     */
    public class JavaScriptUtils {

        @JavascriptInterface
        public void quit() {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            finish();
        }

        @JavascriptInterface
        public void quitHome(int status) {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            // Stored only; in this class the header back button does not read it.
            typeStatus = status;
        }

        @JavascriptInterface
        public void payMoney(String json) {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            Log.i("h5传输的数据", json);
            // As in AgreementWebActivity: code 0 sends the parsed PayBillBean data to
            // PayTypeActivity, and any other code shows message as a toast.
            PresenterStatusBean presenterStatusBean = new Gson().fromJson(json, PresenterStatusBean.class);
            if (presenterStatusBean.code == 0) {
                PayBillBean payBillBean = new Gson().fromJson(json, PayBillBean.class);
                startActivity(new Intent(LiveActivity.this, PayTypeActivity.class).putExtra("payBillBean", payBillBean.data));
            } else {
                ToastUtil.showShort(presenterStatusBean.message);
            }
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            // Without the cached permission the page only gets a toast; with it, the number is
            // dialled only after the user taps the positive button in the dialog.
            if (hasCallPermission) {
                // the bridge calls in on its own thread; the dialog needs the UI thread
                runOnUiThread(() -> {
                    CommonDialog commonDialogPhone = new CommonDialog(LiveActivity.this);
                    commonDialogPhone.setTitle("联系我们")
                            .setMessage("是否拨打电话?")
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    RegularUtils.callPhone(LiveActivity.this, phone);
                                    commonDialogPhone.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    commonDialogPhone.dismiss();
                                }
                            }).show();
                });
            } else {
                ToastUtil.showLong("请授权拨打电话权限");
            }
        }


        @JavascriptInterface
        public void sendSMS(String phoneNumber, String mesaage) {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }

            // The smsto: URI with sms_body opens the messaging app with number and text filled in;
            // the message itself is not sent from here.
            Uri uri = Uri.parse("smsto:" + phoneNumber);

            //创建短信发送的意图对象
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);

            //短信内容
            sendIntent.putExtra("sms_body", mesaage);

            //启动意图
            startActivity(sendIntent);
        }


        @JavascriptInterface
        public void memberCard() {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            // Finishing right after the start replaces this screen with the member card screen.
            startActivity(new Intent(LiveActivity.this, VipCardActivity.class));
            finish();
        }

        @JavascriptInterface
        public void callService() {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            // Unlike memberCard, this leaves the web screen open underneath.
            startActivity(new Intent(LiveActivity.this, CallPhoneActivity.class));

        }

        @JavascriptInterface
        public String getLatitude() {

            // Pages that fail the check get null, the same value as before the first fix.
            return AppPages.isAppPage(pageUrl) ? latitude : null;
        }

        @JavascriptInterface
        public String getLongitude() {
            return AppPages.isAppPage(pageUrl) ? longitude : null;
        }
    }

    /**
     * Created in initLocation; the null check in onDestroy covers a screen destroyed before
     * initData ran.
     */
    private LocationClient mLocationClient;


    @Override
    protected void onDestroy() {
        //停止定位
        if (mLocationClient != null) {
            // Stopping ends the one-second updates so the client stops delivering fixes to a
            // destroyed screen.
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public float getSizeInDp() {
        return 640.0f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_web_back:
                // The header back button steps back in page history while there is any, and
                // otherwise closes the screen.
                if (pWebview.canGoBack()) {
                    pWebview.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }


}
