/*
 * Shows a web page in a PWebView and lets that page drive parts of the app through a JavaScript
 * bridge named "android". initData reads the "url" and "webType" extras and loads the page. It
 * then installs a WebViewClient, which keeps pageUrl current and decides which links the WebView
 * may load itself, and a chrome client that mirrors the page title and load progress. Each bridge
 * method checks pageUrl with AppPages.isAppPage before acting, so calls from any other page are
 * ignored. Through the bridge the page can close the screen, start a payment, or set typeStatus,
 * which the header back button reads to choose between closing and stepping back in page history.
 */
package uni.UNIEE3DDE7.widght.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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

import com.google.gson.Gson;
import com.weicong.library.PWebView;

import java.util.List;
import java.util.Locale;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.pay.PayTypeActivity;
import uni.UNIEE3DDE7.base.BaseActivity;
import uni.UNIEE3DDE7.bean.PayBillBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class AgreementWebActivity extends BaseActivity implements View.OnClickListener {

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
    /**
     * Replaced on each call to progressDialog(), so only the most recently built dialog is kept
     * here.
     */
    private Dialog progressDialog;
    /**
     * Written only by the page through quitHome and read by onClick; starts at 0, which makes the
     * header back button step back in page history.
     */
    private int typeStatus;
    // the page now shown; the bridge answers only the app's own pages
    private volatile String pageUrl;

    /**
     * 设置布局
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_web;
    }

    /**
     * Binds the annotated views before rlWebBack is used, then makes the status bar translucent
     * with dark text and attaches the header back handler.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        rlWebBack.setOnClickListener(this);

    }

    /**
     * The hardware back key walks page history first; the default handling runs only when the
     * WebView has nothing to go back to.
     */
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
        // webType 1 shows the rlWeb header; any other value, including a missing extra (default
        // 0), hides it.
        int webType = getIntent().getIntExtra("webType", 0);
        if (webType == 1) {
            rlWeb.setVisibility(View.VISIBLE);
        } else {
            rlWeb.setVisibility(View.GONE);
        }
        // Only above LOLLIPOP, so API 22 and later, is mixed content set to compatibility mode,
        // which lets an https page load some http resources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            pWebview.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        pWebview.getWebView().getSettings().setBlockNetworkImage(false);
        String url = getIntent().getStringExtra("url");
        // Set before loading so the bridge check already has a value before the first
        // onPageStarted arrives.
        pageUrl = url;
        pWebview.loadUrl(url);
        Log.i("当前交互的h5链接", url);
        pWebview.hideBrowserController();
        WebView mWebView = pWebview.getWebView();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer WebViews call this overload; it forwards the request URL to the String
                // overload so both API levels follow one rule.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            // API < 24 calls only this one
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果https和http开头的
                if (url.startsWith("http:")
                        || url.startsWith("https:")) {
                    // false lets the WebView load http and https links itself.
                    return false;
                } else if (url.startsWith("qqmap:")) {
                    // qqmap: links go to the app with package name "com.tencent.map" through a
                    // VIEW intent. If it is missing, a toast is shown instead, and in both cases
                    // the WebView then goes back one page. Any exception is logged and the link
                    // still counts as handled.
                    try {
                        if (isInstallApp(AgreementWebActivity.this, "com.tencent.map")) {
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
                // true for every scheme other than http and https, so the WebView never loads
                // these itself; schemes other than qqmap: are simply dropped.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated on each navigation so the bridge checks the page now shown rather than
                // the one first loaded.
                pageUrl = url;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // The header text follows whatever title the page reports.
                tvWebTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100 and nothing in this class shows it again, so later
                // loads in the same screen show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Exposes JavaScriptUtils to page scripts as window.android.
        mWebView.addJavascriptInterface(new JavaScriptUtils(), "android");

    }

    /**
     * 判断某个app是否安装
     */
    public static boolean isInstallApp(Context context, String pkgName) {
        // Scans every installed package and lowercases each name before comparing, so pkgName must
        // itself be lowercase to match, e.g. "com.tencent.map". A null list gives false.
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
        // Each call builds and shows a new dialog. Back cancels it but a touch outside does not,
        // and the transparent window background leaves only wait_layout visible.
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

    /**
     * Its methods are called on a WebView thread, not the UI thread; each one first checks pageUrl
     * and returns without effect for any other page.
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
            // Stored for onClick: e.g. after quitHome(1), the next tap on the header back button
            // finishes the activity.
            typeStatus = status;
        }

        @JavascriptInterface
        public void payMoney(String json) {
            if (!AppPages.isAppPage(pageUrl)) {
                return;
            }
            // The same JSON is parsed twice. The first pass reads code and message. When code is
            // 0, the second parses it as PayBillBean and passes its data to PayTypeActivity as the
            // "payBillBean" extra. Any other code shows message as a toast.
            PresenterStatusBean presenterStatusBean = new Gson().fromJson(json, PresenterStatusBean.class);
            if (presenterStatusBean.code == 0) {
                PayBillBean payBillBean = new Gson().fromJson(json, PayBillBean.class);
                startActivity(new Intent(AgreementWebActivity.this, PayTypeActivity.class).putExtra("payBillBean", payBillBean.data));
            } else {
                ToastUtil.showShort(presenterStatusBean.message);
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Supplies 640 to BaseActivity; isBaseOnWidth returns false alongside it.
     */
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
                // typeStatus 1, set by the page, closes the screen; any other value steps back in
                // page history.
                if (typeStatus == 1) {
                    finish();
                } else {
                    pWebview.goBack();
                }
                break;
            default:
                break;
        }
    }


}
