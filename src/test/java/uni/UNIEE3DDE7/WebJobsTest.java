/*
 * Drives the app's three web screens through Robolectric. It takes the `android` object each
 * activity registered on its WebView and calls it as page script would. It also plays the
 * WebView's part toward the activity's WebViewClient by calling shouldOverrideUrlLoading and
 * onPageStarted directly. openPlanePage reaches the flight page from the home tab, and the other
 * helpers work on any of the activities. Each test checks the screen, intent, dialog or toast a
 * bridge call leads to, and that after a page from another host starts, bridge calls start nothing
 * until one of the app's own pages starts again. The position the bridge reports is fixed by
 * system properties that tests set and noLocation clears.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weicong.library.PWebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.SplashActivity;
import uni.UNIEE3DDE7.activity.mine.CallPhoneActivity;
import uni.UNIEE3DDE7.activity.mine.VipCardActivity;
import uni.UNIEE3DDE7.activity.pay.PayTypeActivity;
import uni.UNIEE3DDE7.fragment.HomeFragment;
import uni.UNIEE3DDE7.widght.dialog.CommonDialog;
import uni.UNIEE3DDE7.widght.dialog.VideoShareDialog;
import uni.UNIEE3DDE7.widght.textview.TouchableSpan;
import uni.UNIEE3DDE7.widght.webview.AgreementWebActivity;
import uni.UNIEE3DDE7.widght.webview.LiveActivity;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

/** J57: web pages calling the app through their `android` bridge, and links to other apps. */
public class WebJobsTest extends AppHarness {

    /**
     * A payment reply in the shape payMoney receives, with %d as its code. String.format(BILL, 1)
     * is a refusal whose message the tests expect as a toast. String.format(BILL, 0) should open
     * the pay screen with order PL20240099 and 880.00.
     */
    private static final String BILL = "{\"code\":%d,\"message\":\"订单已失效\",\"data\":{\"order_sn\":\"PL20240099\","
            + "\"total_money\":\"880.00\",\"product_key\":\"hanglvfeike_plane_ticket\",\"body\":\"成都-三亚机票\","
            + "\"status\":0,\"dis_money\":\"0.00\"}}";

    @After
    public void noLocation() {
        // Tests set these to fix the position the bridge reports; system properties are JVM-wide,
        // so clearing them after each test keeps one test's position from reaching the next.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /** The flight booking page, opened from the home tab as a logged-in user. */
    private static WebActivity openPlanePage() {
        login("13800000001");
        MainActivity main = launch(MainActivity.class, new Intent()).get();
        // The plane button lives in the HomeFragment's view, so the fragments are searched for it;
        // that click is what starts the WebActivity that next then returns.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(R.id.ll_buy_plane).performClick();
            }
        }
        return next(main, WebActivity.class);
    }

    private static WebView webView(Activity page) {
        return ((PWebView) page.findViewById(R.id.p_webview)).getWebView();
    }

    /** The object the page reaches as `window.android`, as the activity registered it. */
    @SuppressWarnings("unchecked")
    private static <T> T bridge(Activity page) {
        // The cast is unchecked: T is whatever the caller assigns to, so asking for another
        // activity's JavaScriptUtils type fails with a ClassCastException at that assignment.
        return (T) shadowOf(webView(page)).getJavascriptInterface("android");
    }

    /** The page navigates to url: the WebView asks the activity's client first. */
    private static boolean navigate(Activity page, String url) {
        // A main-frame GET with a user gesture and no redirect, as a followed link would be; it
        // goes to the WebResourceRequest overload of shouldOverrideUrlLoading, the one WebView
        // uses from API 24.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
        // True means the client took the url itself, for example by starting another app or
        // showing a toast; false leaves the WebView to load it.
        return shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), request);
    }

    /** The page calls the bridge: the WebView runs the call on its own thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // Bridge methods run off the main thread here, as a WebView would run them. Joining first
        // and then idling the main looper lets anything the call posted to the UI, such as a
        // dialog, appear before the caller looks.
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web view starts showing url (a followed link, or Back to an earlier page). */
    private static void pageStarts(Activity page, String url) {
        // Calls the client as a WebView does when a page begins, with no favicon; the tests rely
        // on this call to switch the bridge off for outside hosts and back on for the app's own.
        shadowOf(webView(page)).getWebViewClient().onPageStarted(webView(page), url, null);
    }

    private static Intent started(Activity from) {
        // Pops the next intent the activity started, or null when there is none, so each check
        // consumes one start.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void pageGetsThePositionAndCallsServiceSmsPhoneShareAndPay() throws Exception {
        System.setProperty("location.latitude", "30.6586");
        System.setProperty("location.longitude", "104.0647");
        WebActivity web = openPlanePage();
        WebActivity.JavaScriptUtils android = bridge(web);
        // Runs the main-thread work queued while the page opened, before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30.6586,104.0647", android.getLatitude() + "," + android.getLongitude());

        android.callService();
        next(web, CallPhoneActivity.class);

        android.sendSMS("4008000000", "预订咨询");
        Intent sms = started(web);
        // Action, data and extra are joined into one string so a single assertion checks all
        // three.
        assertEquals(Intent.ACTION_SENDTO + " smsto:4008000000 预订咨询",
                sms.getAction() + " " + sms.getData() + " " + sms.getStringExtra("sms_body"));

        // callPhone first shows a confirmation dialog, and ACTION_CALL is started only after its
        // positive button is clicked.
        fromPage(() -> android.callPhone("4008000001"));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CommonDialog && ask.isShowing());
        ask.findViewById(R.id.tv_common_positive).performClick();
        Intent call = started(web);
        assertEquals(Intent.ACTION_CALL + " tel:4008000001", call.getAction() + " " + call.getData());

        android.shareApp("2");
        // The share sheet appears later rather than during the call, so the test waits for it.
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() instanceof VideoShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_wechat_share).performClick();
        assertFalse(share.isShowing());

        // A non-zero code leaves the user on the page with the reply's message as a toast; code 0
        // opens PayTypeActivity, which shows total_money 880.00 as ￥880.00.
        android.payMoney(String.format(BILL, 1));
        assertEquals("订单已失效", lastToast());
        android.payMoney(String.format(BILL, 0));
        PayTypeActivity pay = next(web, PayTypeActivity.class);
        assertEquals("PL20240099 ￥880.00", ((TextView) pay.findViewById(R.id.tv_order_sn)).getText() + " "
                + ((TextView) pay.findViewById(R.id.tv_order_money)).getText());

        android.memberCard();
        next(web, VipCardActivity.class);
        // Opening the member card also finishes the web page.
        assertTrue(web.isFinishing());
    }

    @Test
    public void onlyTheAppsOwnPagesReachTheBridge() {
        System.setProperty("location.latitude", "30.6586");
        System.setProperty("location.longitude", "104.0647");
        WebActivity web = openPlanePage();
        WebActivity.JavaScriptUtils android = bridge(web);
        shadowOf(Looper.getMainLooper()).idle();
        // The page must not be allowed to mix insecure content in every case.
        assertNotEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, webView(web).getSettings().getMixedContentMode());
        // An ordinary link to an outside host is not intercepted: false, so the web view loads it.
        assertFalse(navigate(web, "https://news.example/story"));
        // After the outside page starts, every bridge call below must do nothing: no screen
        // started, no position, no quit.
        pageStarts(web, "https://news.example/story");
        android.sendSMS("4008000000", "预订咨询");
        android.payMoney(String.format(BILL, 0));
        android.callService();
        android.quit();
        assertNull(started(web));
        assertNull(android.getLatitude());
        assertFalse(web.isFinishing());
        // Starting one of the app's own pages again brings back the position and the service
        // screen.
        pageStarts(web, "https://portal.example/planeticket/dist/index.html#/list");
        assertEquals("30.6586", android.getLatitude());
        android.callService();
        next(web, CallPhoneActivity.class);
    }

    @Test
    public void pageLinksOpenOtherAppsAndCallsNeedThePhonePermission() {
        // no phone permission (Robolectric's package manager grants the app all it requests)
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Removing CALL_PHONE from what the app requested makes the permission check fail, so
        // callPhone answers with a toast instead of the dialog.
        app.requestedPermissions = Arrays.stream(app.requestedPermissions)
                .filter(p -> !p.equals(Manifest.permission.CALL_PHONE)).toArray(String[]::new);
        WebActivity web = openPlanePage();
        WebActivity.JavaScriptUtils android = bridge(web);
        android.callPhone("4008000001");
        assertEquals("请授权拨打电话权限", lastToast());

        // The app's own page loads in the web view, while the other schemes below are taken by the
        // client, which returns true whether or not the target app is there.
        assertFalse(navigate(web, "https://portal.example/planeticket/dist/index.html#/list"));
        assertTrue(navigate(web, "qqmap://map/routeplan?type=drive&to=三亚湾"));
        assertEquals("暂未安装腾讯地图,请先下载", lastToast());
        // tel: links open the dialer with ACTION_DIAL, which needs no permission, unlike
        // callPhone's ACTION_CALL.
        assertTrue(navigate(web, "tel:4008000000"));
        Intent dial = started(web);
        assertEquals(Intent.ACTION_DIAL + " tel:4008000000", dial.getAction() + " " + dial.getData());
        // before API 24 the web view asks with the url alone
        assertTrue(shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), "tel:4008000002"));
        // Both overloads must lead to the same dialer intent.
        assertEquals("tel:4008000002", started(web).getDataString());
        assertTrue(navigate(web, "weixin://wap/pay?prepayid=wx1"));
        assertEquals("暂未安装微信", lastToast());
        // Without WeChat installed, nothing is started.
        assertNull(started(web));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm is enough for the app to count WeChat as
        // installed; the weixin url is then handed on as the intent's data and the page finishes.
        shadowOf(web.getPackageManager()).installPackage(wechat);
        navigate(web, "weixin://wap/pay?prepayid=wx1");
        assertEquals("weixin://wap/pay?prepayid=wx1", started(web).getDataString());
        assertTrue(web.isFinishing());
    }

    @Test
    public void livePageGetsThePositionAndQuits() throws Exception {
        System.setProperty("location.latitude", "18.25");
        System.setProperty("location.longitude", "109.51");
        // LiveListActivity opens it on a real outside host; here the page is on an .example host
        LiveActivity live = launch(LiveActivity.class, new Intent().putExtra("url", "https://app.example/live/510000001")).get();
        LiveActivity.JavaScriptUtils android = bridge(live);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("18.25,109.51", android.getLatitude() + "," + android.getLongitude());
        assertNotEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, webView(live).getSettings().getMixedContentMode());
        // As on the flight page, callPhone asks first in a CommonDialog.
        fromPage(() -> android.callPhone("4008000001"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(webView(live)).getWebViewClient().shouldOverrideUrlLoading(webView(live), "qqmap://map/marker"));
        assertEquals("暂未安装腾讯地图,请先下载", lastToast());
        pageStarts(live, "https://news.example/story");
        // The outside page gets no position and cannot close the screen; quit works again once the
        // live page has restarted.
        assertNull(android.getLatitude());
        android.quit();
        assertFalse(live.isFinishing());
        pageStarts(live, "https://app.example/live/510000001");
        android.quit();
        assertTrue(live.isFinishing());
    }

    @Test
    public void agreementPageFromTheSplashPaysAndQuitsOnlyWhenThePageSaysSo() {
        // setup() runs the splash through create, start and resume, which shows the agreement
        // dialog whose text holds the clickable links.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_app_agreement);
        ((Spanned) text.getText()).getSpans(0, text.length(), TouchableSpan.class)[0].onClick(text);
        // The first TouchableSpan in that text opens the user agreement page; its url extra is
        // checked next.
        AgreementWebActivity page = next(splash, AgreementWebActivity.class);
        assertEquals("https://app.example/agreement/useragreement.html#/", page.getIntent().getStringExtra("url"));
        AgreementWebActivity.JavaScriptUtils android = bridge(page);

        // payMoney behaves here as on the flight page: the message toast for code 1, the pay
        // screen for code 0.
        android.payMoney(String.format(BILL, 1));
        assertEquals("订单已失效", lastToast());
        android.payMoney(String.format(BILL, 0));
        next(page, PayTypeActivity.class);
        assertTrue(navigate(page, "qqmap://map/marker?marker=coord:18.25,109.51"));
        assertEquals("暂未安装腾讯地图,请先下载", lastToast());
        assertNotEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, webView(page).getSettings().getMixedContentMode());
        // Clearing the toasts makes the next check prove that the string overload showed its own
        // toast, not the one left from the line above.
        ShadowToast.reset();
        assertTrue(shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), "qqmap://map/marker"));
        assertEquals("暂未安装腾讯地图,请先下载", lastToast());
        pageStarts(page, "https://news.example/story");
        android.payMoney(String.format(BILL, 0));
        // From an outside host the pay call starts nothing.
        assertNull(started(page));
        pageStarts(page, "https://app.example/agreement/useragreement.html#/");

        // The back button alone does not close the agreement page; after the page calls
        // quitHome(1), the same click finishes it.
        page.findViewById(R.id.rl_web_back).performClick();
        assertFalse(page.isFinishing());
        android.quitHome(1);
        page.findViewById(R.id.rl_web_back).performClick();
        assertTrue(page.isFinishing());
    }
}
