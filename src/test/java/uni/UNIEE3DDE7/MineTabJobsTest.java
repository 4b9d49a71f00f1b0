/*
 * Drives the main screen's Mine tab the way a user does. Each test logs in or stays logged out,
 * opens the tab through mineTab, taps one entry, and checks the screen, web page, dialog or phone
 * call that follows. startedClass and confirmCall take the next started activity off the
 * Robolectric shadow queue, so each check reads its intent before the next tap adds another. rows
 * and waitFor poll until answers that arrive asynchronously are laid out. Tests that compare
 * loaded URLs expect the token returned by login at the end of each address.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weicong.library.PWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import okhttp3.FormBody;
import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.activity.mine.CallPhoneActivity;
import uni.UNIEE3DDE7.activity.mine.MsgActivity;
import uni.UNIEE3DDE7.activity.mine.VipCardActivity;
import uni.UNIEE3DDE7.activity.mine.goods.MyCouponsActivity;
import uni.UNIEE3DDE7.activity.mine.goods.MyProductCollectActivity;
import uni.UNIEE3DDE7.activity.mine.order.TicketOrderActivity;
import uni.UNIEE3DDE7.activity.pay.PayTypeActivity;
import uni.UNIEE3DDE7.bean.PayBillBean;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

/** The Mine tab's jobs (J23-J29) as a user runs them from the tab. */
public class MineTabJobsTest extends AppHarness {

    /**
     * Base of every shop page URL checked below: the page name and a token query are appended to
     * it.
     */
    static final String SHOP = "https://shop.example/shopvideo/dist/index.html#/";

    /** The main screen switched to the Mine tab, its header loaded when a user is logged in. */
    static MainActivity mineTab() {
        // The welfare extra of 1 is the same one the pay result screen's go-main button puts on
        // its intent (see PaymentJobsTest.choosingHowToPay).
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("welfare", 1)).get();
        main.findViewById(R.id.rb_mine).performClick();
        String phone = prefs().getString("phone");
        // Only a logged-in user has a saved phone that the header later shows. Waiting for it when
        // logged out would only time out, so the logged-out tab is returned at once.
        if (!TextUtils.isEmpty(phone)) {
            waitFor("the Mine tab's header", () -> phone.equals(text(main.findViewById(R.id.tv_mine_tel))));
        }
        return main;
    }

    static String startedClass(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each intent is
        // seen once. If nothing was started the intent is null and this throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The rows of a list once its answer has arrived and it is laid out. */
    static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // The count must match exactly. A list that lays out more or fewer rows never satisfies
        // the wait, so the test fails instead of passing on a partial list.
        waitFor(count + " rows", () -> list.getChildCount() == count);
        return list;
    }

    /** Taps 是否拨打电话? → 确定 and returns the call the app placed. */
    static Intent confirmCall(Activity screen) {
        // The dialog can come after a post to the main thread (see the bridge thread below), so it
        // is waited for rather than read at once.
        waitFor("the call dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话?", text(dialog.findViewById(R.id.tv_common_message)));
        dialog.findViewById(R.id.tv_common_positive).performClick();
        // The call is read from the screen that showed the dialog, not from the main screen.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call;
    }

    @Test
    public void headerAndVipCardWhenLoggedIn() {
        login("13900090023");
        MainActivity main = mineTab();
        assertEquals("用户0023", text(main.findViewById(R.id.tv_mine_nick_name)));
        assertEquals("普通会员", text(main.findViewById(R.id.tv_vip_name)));
        assertEquals("购买更高级会员享更多权益", text(main.findViewById(R.id.tv_vip_describe)));
        // An ordinary member gets the upgrade button, not the open-VIP one.
        assertFalse(main.findViewById(R.id.btn_open_vip).isShown());

        View upgrade = main.findViewById(R.id.tv_upgrade_btn);
        assertTrue(upgrade.isShown());
        upgrade.performClick();
        VipCardActivity cards = next(main, VipCardActivity.class);
        // The cards pager has an adapter only after the card list answer has arrived.
        waitFor("the VIP cards", () -> ((androidx.viewpager.widget.ViewPager) cards.findViewById(R.id.view_pager_vip)).getAdapter() != null);
    }

    @Test
    public void loggedOutTabShowsTheLoginPromptAndEveryEntryAsksToLogIn() {
        MainActivity main = mineTab();
        assertEquals("登录/注册", text(main.findViewById(R.id.tv_mine_nick_name)));
        assertFalse(main.findViewById(R.id.tv_mine_tel).isShown());
        int[] entries = {R.id.rl_mine_login, R.id.rl_msg_center, R.id.tv_upgrade_btn, R.id.ll_call_us,
                R.id.ll_plane_order, R.id.ll_shop_order, R.id.ll_my_coupons, R.id.ll_my_collect};
        // Every entry is tapped in turn on the same screen. Because startedClass consumes each
        // intent, each assertion sees only the screen started by the tap just made.
        for (int id : entries) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), startedClass(main));
        }
    }

    @Test
    public void realNameAndMyVideoWaitForTheProfile() {
        // A token of one space is not empty, so the tab goes on to ask for the profile, but no
        // profile comes back.
        prefs().saveData("token", " "); // the server refuses it: no profile arrives
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_my_authentication).performClick();
        main.findViewById(R.id.ll_my_video).performClick();
        waitForToast("请先登录");
        // After the toast, the same two taps are made again. assertNull then shows that neither
        // round started any screen.
        main.findViewById(R.id.ll_my_authentication).performClick();
        main.findViewById(R.id.ll_my_video).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void messageCentreOpensWhenLoggedIn() {
        login("13900090024");
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_msg_center).performClick();
        MsgActivity msg = next(main, MsgActivity.class);
        assertEquals("消息", text(msg.findViewById(R.id.tv_column_title)));
        msg.findViewById(R.id.rl_back).performClick();
        assertTrue(msg.isFinishing());
    }

    @Test
    public void customerServiceListsHotlinesCallsOneAndStartsTheOnlineService() {
        login("13900090025");
        grant(Manifest.permission.CALL_PHONE);
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_call_us).performClick();
        CallPhoneActivity service = next(main, CallPhoneActivity.class);
        // The service screen lists two hotlines. The second row is the one tapped below.
        RecyclerView list = rows(service, R.id.rv_phone_list, 2);
        assertEquals("投诉建议", text(list.getChildAt(1).findViewById(R.id.tv_service)));

        list.getChildAt(1).findViewById(R.id.btn_call_phone).performClick();
        // The tel: URI carries the second row's number, taken from the call the dialog's positive
        // button placed.
        assertEquals("tel:4008000001", confirmCall(service).getDataString());

        service.findViewById(R.id.btn_service_online).performClick();
        // Success is seen only through the log the online service writes under this tag, polled
        // until a matching line appears.
        waitFor("the online service to start", () -> ShadowLog.getLogsForTag("客服系统").stream()
                .anyMatch(log -> log.msg.equals("成功YOUR_CHANNEL_ID")));
    }

    @Test
    public void travelOrdersLoadTheirPagesWhosePayAndCallActionsWork() throws Exception {
        String token = login("13900090026");
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_plane_order).performClick();
        TicketOrderActivity orders = next(main, TicketOrderActivity.class);
        PWebView page = orders.findViewById(R.id.p_webview);
        assertEquals("https://orders.example/planeticket/dist/index.html#/login?token=" + token,
                shadowOf(page.getWebView()).getLastLoadedUrl());
        // Each radio button reloads the same web view with another page, so getLastLoadedUrl
        // always shows the latest tab.
        orders.findViewById(R.id.rb_train_ticket).performClick();
        assertEquals("https://orders.example/book/dist/index.html#/AllOrder?token=" + token,
                shadowOf(page.getWebView()).getLastLoadedUrl());
        orders.findViewById(R.id.rb_phone_ticket).performClick();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("https://orders.example/prepaidrefill/dist/index.html#/deile?token=" + token,
                shadowOf(page.getWebView()).getLastLoadedUrl());

        // The bridge object the page registered under the name android is taken from the shadow,
        // so the test calls its methods the way the page's JavaScript would.
        TicketOrderActivity.JavaScriptUtils android =
                (TicketOrderActivity.JavaScriptUtils) shadowOf(page.getWebView()).getJavascriptInterface("android");
        // A code 0 answer opens PayTypeActivity with its data as the payBillBean extra. The
        // non-zero answer below shows its message as a toast instead.
        android.payMoney("{\"code\":0,\"message\":\"ok\",\"data\":{\"order_sn\":\"PL20240002\",\"total_money\":\"680.00\","
                + "\"product_key\":\"zll_plane_ticket\",\"body\":\"机票\"}}");
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("PL20240002", ((PayBillBean.DataBean) pay.getSerializableExtra("payBillBean")).order_sn);
        android.payMoney("{\"code\":1,\"message\":\"订单已取消\"}");
        assertEquals("订单已取消", lastToast());
        // CALL_PHONE not granted when the screen opened
        android.callPhone("4008000000");
        // The permission was checked when the screen opened, so calling from the page gives this
        // toast and no dialog.
        assertEquals("请授权拨打电话权限", lastToast());

        // Granted before the hotel screen opens, so that screen may place calls.
        grant(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.ll_hotel_order).performClick();
        TicketOrderActivity hotel = next(main, TicketOrderActivity.class);
        PWebView hotelPage = hotel.findViewById(R.id.p_webview);
        assertEquals("https://orders.example/hotel/#/all_orders?now=order&token=" + token,
                shadowOf(hotelPage.getWebView()).getLastLoadedUrl());
        // Runs the main thread's pending work so the hotel page is settled before the bridge is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        ((TicketOrderActivity.JavaScriptUtils) shadowOf(hotelPage.getWebView()).getJavascriptInterface("android"))
                .callPhone("4008000000");
        assertEquals("tel:4008000000", confirmCall(hotel).getDataString());
        // the page calls the bridge on a thread of its own
        Thread bridge = new Thread(() -> ((TicketOrderActivity.JavaScriptUtils) shadowOf(hotelPage.getWebView())
                .getJavascriptInterface("android")).callPhone("4008000001"));
        // join waits for the bridge thread to end. The dialog it asks for must still reach the
        // main thread, and confirmCall waits for that.
        bridge.start();
        bridge.join();
        assertEquals("tel:4008000001", confirmCall(hotel).getDataString());
    }

    @Test
    public void shopOrdersAndShippingAddressOpenTheShopPages() {
        String token = login("13900090027");
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_shop_order).performClick();
        WebActivity shop = next(main, WebActivity.class);
        assertEquals(SHOP + "orderlist?token=" + token,
                shadowOf(((PWebView) shop.findViewById(R.id.p_webview)).getWebView()).getLastLoadedUrl());
        main.findViewById(R.id.ll_shipping_address).performClick();
        // Only the url extra of the started intent is checked; no shop screen is built for it.
        assertEquals(SHOP + "myaddress?token=" + token, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void myCouponsListsTheUnusedOnesOrSaysThereAreNone() {
        login("13800000001");
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_my_coupons).performClick();
        // This account has two unused coupons. Only the content of the first and the title of the
        // second are checked.
        RecyclerView list = rows(next(main, MyCouponsActivity.class), R.id.rv_coupons_list, 2);
        assertEquals("房车租赁券", text(list.getChildAt(0).findViewById(R.id.tv_coupon_content)));
        assertEquals("满300元可用", text(list.getChildAt(1).findViewById(R.id.tv_coupon_title)));

        // A second account with no coupons gets a freshly launched list that shows the empty
        // state.
        login("13900090028");
        MyCouponsActivity none = launch(MyCouponsActivity.class, new Intent()).get();
        waitFor("the empty state", () -> none.findViewById(R.id.ll_no_data).isShown());
    }

    @Test
    public void collectedProductsOpenTheirPageAndCanBeRemoved() {
        String token = login("13900090029");
        // collected on the shop's H5 page
        post("api/v1.User/setCollection", new FormBody.Builder().add("token", token).add("product_id", "2").build());
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_my_collect).performClick();
        MyProductCollectActivity collect = next(main, MyProductCollectActivity.class);
        View row = rows(collect, R.id.rv_product_collect_list, 1).getChildAt(0);
        assertEquals("海南环岛自驾线路", text(row.findViewById(R.id.tv_product_name)));

        row.performClick();
        // The detail page's ids parameter is the collected product id, 2.
        assertEquals(SHOP + "deiles?token=" + token + "&ids=2", shadowOf(collect).getNextStartedActivity().getStringExtra("url"));
        row.findViewById(R.id.btn_clear_collect).performClick();
        waitForToast("取消收藏");
        waitFor("the empty state", () -> collect.findViewById(R.id.ll_no_data).isShown());
        // The removal is also confirmed on the backend, whose list comes back empty.
        assertTrue(post("api/v1.User/CollectionList", new FormBody.Builder().add("token", token).build())
                .contains("\"data\":[]"));
    }
}
