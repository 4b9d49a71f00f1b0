/*
 * Checks the main screen's home tab under Robolectric by tapping its banner, shortcuts, hotel and
 * route rows, tiles, third-party entry and advertiser form. Each tap is judged by the activity it
 * starts and the url extra that activity receives. openHome logs in (or not), launches
 * MainActivity, keeps the HomeFragment's view in home and waits until the banner, routes and
 * hotels are filled; every other helper reads main and home, so openHome must run first. Tests
 * needing a position set the location.latitude and location.longitude system properties, which
 * noLocation clears after each test. advertisers reads the backend's stored applications by
 * reflection.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.adsdk.AdvertisingJoinActivity;
import uni.UNIEE3DDE7.activity.home.ThridPartyActivity;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.activity.mine.VipCardActivity;
import uni.UNIEE3DDE7.activity.mine.integral.RvcIntegralBuyActivity;
import uni.UNIEE3DDE7.fragment.HomeFragment;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

/** The home tab's jobs J48-J53: banner, travel shortcuts, hotels near me, tiles and routes, third parties, advertisers. */
public class HomeJobsTest extends AppHarness {

    private MainActivity main;
    private View home;

    @After
    public void noLocation() {
        // Cleared after every test so a position set by one test cannot reach the next.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /** The main screen for a user (null: logged out), once the home tab's banner, tiles, routes and hotels are shown. */
    private void openHome(String phone) {
        if (phone != null) {
            login(phone);
        }
        main = launch(MainActivity.class, new Intent()).get();
        // If no HomeFragment is held, home stays null and the wait below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        // Ready when the banner has 4 pages and the route and hotel lists each show 3 rows.
        waitFor("the home page", () -> banner().getAdapter().getCount() == 4 && list(R.id.rv_road_line).getChildCount() == 3
                && list(R.id.rv_more_highlights).getChildCount() == 3);
    }

    private ViewPager banner() {
        // The banner widget's first child is the ViewPager holding its pages.
        return (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    /** Swipes the banner to item i and taps it. */
    private void tapBanner(int i) {
        ViewPager pager = banner();
        // Jumps without animation, then idles so the pager lays out at item i.
        pager.setCurrentItem(i, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int c = 0; c < pager.getChildCount(); c++) {
            // The page whose left edge equals the scroll offset is the one shown; the pager keeps
            // neighbouring pages attached, so a child index alone would not find it.
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                pager.getChildAt(c).performClick();
                return;
            }
        }
        throw new AssertionError("no banner page " + i);
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
    }

    private String row(int listId, int position, int textId) {
        // The row must be laid out, or findViewHolderForAdapterPosition returns null and this
        // throws.
        return ((TextView) list(listId).findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    private String webUrl() {
        // Asserts that the next started activity is WebActivity and returns its url extra.
        return next(main, WebActivity.class).getIntent().getStringExtra("url");
    }

    @Test
    public void bannerOpensVipCardsRvcShopAdvertiserFormAndWebPage() {
        openHome("13800000001");
        // Banner pages 0 to 3 lead, in order, to VIP cards, RVC purchase, the advertiser form and
        // a web page carrying the token.
        tapBanner(0);
        next(main, VipCardActivity.class);
        tapBanner(1);
        next(main, RvcIntegralBuyActivity.class);
        tapBanner(2);
        next(main, AdvertisingJoinActivity.class);
        tapBanner(3);
        assertEquals("https://portal.example/route/dist/index.html#/summer?token=" + prefs().getString("token"), webUrl());
    }

    @Test
    public void shortcutsOpenTheTravelAndLifePagesWithTheUsersPosition() {
        System.setProperty("location.latitude", "30.6586");
        System.setProperty("location.longitude", "104.0647");
        openHome("13800000001");
        String token = prefs().getString("token");
        // Longitude then latitude, as the pages that get a position append them.
        String at = "&longitude=104.0647&latitude=30.6586";
        String plane = "https://portal.example/planeticket/dist/index.html#?token=" + token + at;
        int[] ids = {R.id.rl_home_search, R.id.ll_buy_plane, R.id.ll_buy_car, R.id.ll_buy_train, R.id.ll_buy_hotel,
                R.id.btn_more_hotel, R.id.ll_phone_top_up, R.id.iv_huanqiu_fangche};
        String[] urls = {plane, plane,
                "https://portal.example/automobile/dist/index.html#?token=" + token + "&type=0",
                "https://portal.example/automobile/dist/index.html#?token=" + token + "&type=1",
                "https://portal.example/hotel/#?token=" + token + "&member_id=123" + at,
                "https://portal.example/hotel/#?token=" + token + "&member_id=123" + at,
                "https://portal.example/prepaidrefill/dist/index.html#?token=" + token,
                "https://expo.example/source/zll"};
        // 1 where the web screen shows its rl_web title bar and 0 where it hides it, indexed like
        // ids and urls.
        int[] titled = {1, 1, 0, 0, 0, 0, 0, 1};
        // The search bar and plane shortcut share one URL, as do the hotel shortcut and the
        // more-hotels button.
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            WebActivity web = next(main, WebActivity.class);
            assertEquals(urls[i], web.getIntent().getStringExtra("url"));
            assertEquals(titled[i] == 1 ? View.VISIBLE : View.GONE, web.findViewById(R.id.rl_web).getVisibility());
        }
        tap(R.id.ll_local_life);
        // The URL carries a 13-digit millisecond timestamp, so only its shape is matched.
        assertTrue(webUrl().matches("https://local-services\\.example/#/\\?token=" + token
                + "&userId=13800000001&timeStamp=\\d{13}" + at));
    }

    @Test
    public void hotelsNearTheUserComeNearestFirstAndOpenTheirPage() {
        // A position 0.4 km from one hotel puts that hotel first, ahead of the one that leads when
        // there is no position.
        System.setProperty("location.latitude", "18.25");
        System.setProperty("location.longitude", "109.51");
        openHome("13800000001");
        assertEquals("三亚湾房车度假酒店", row(R.id.rv_more_highlights, 0, R.id.tv_hotel_name));
        assertEquals("￥588", row(R.id.rv_more_highlights, 0, R.id.tv_hotel_price));
        assertEquals("距离0.4km", row(R.id.rv_more_highlights, 0, R.id.tv_hotel_distance));
        assertEquals("成都锦江房车主题酒店", row(R.id.rv_more_highlights, 1, R.id.tv_hotel_name));
        list(R.id.rv_more_highlights).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://portal.example/hotel/#/hotel_detail-1003-3?token=" + prefs().getString("token"), webUrl());
    }

    @Test
    public void withoutAFixHotelsKeepTheirOrderAndTheHotelPageGetsNoPosition() {
        // With no position properties set, the hotels keep the backend's order and the hotel URL
        // ends at member_id.
        openHome("13800000002");
        assertEquals("成都锦江房车主题酒店", row(R.id.rv_more_highlights, 0, R.id.tv_hotel_name));
        tap(R.id.ll_buy_hotel);
        assertEquals("https://portal.example/hotel/#?token=" + prefs().getString("token") + "&member_id=123", webUrl());
    }

    @Test
    public void tilesAndRoutesOpenTheirPages() {
        openHome("13800000001");
        // Waits for the tile image to load before any tile is tapped.
        waitFor("the tiles' images", () -> ((ImageView) home.findViewById(R.id.iv_fangche_show)).getDrawable() != null);
        String token = "&token=" + prefs().getString("token");
        String products = "https://shop.example/shopvideo/dist/index.html#/list?from=home" + token;
        String routes = "https://portal.example/route/dist/index.html#/list?from=home" + token;
        int[] ids = {R.id.iv_product_list, R.id.iv_boutique_travel, R.id.btn_more_video, R.id.iv_fangche_show};
        // The route tile and the more-videos button share the route list URL.
        String[] urls = {products, routes, routes, "https://expo.example/source/zll"};
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            assertEquals(urls[i], webUrl());
        }
        assertEquals("川西房车露营套餐", row(R.id.rv_road_line, 0, R.id.tv_road_name));
        assertEquals("￥1999.00", row(R.id.rv_road_line, 0, R.id.tv_road_price));
        assertEquals("销量:128", row(R.id.rv_road_line, 0, R.id.tv_road_xiaoliang));
        // Route row 1 opens its detail page with ids=2.
        list(R.id.rv_road_line).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://shop.example/shopvideo/dist/index.html#/deiles?ids=2" + token, webUrl());
    }

    @Test
    public void loggedOutTapsGoToLoginExceptTheRvShow() {
        openHome(null);
        // While logged out, banner page 3, each shortcut in gated and a hotel row all lead to
        // login; only the tile checked last opens its page.
        tapBanner(3);
        next(main, LoginActivity.class);
        int[] gated = {R.id.rl_home_search, R.id.ll_buy_hotel, R.id.ll_local_life, R.id.iv_product_list, R.id.ll_third_party};
        for (int id : gated) {
            tap(id);
            next(main, LoginActivity.class);
        }
        list(R.id.rv_more_highlights).findViewHolderForAdapterPosition(0).itemView.performClick();
        next(main, LoginActivity.class);
        tap(R.id.iv_fangche_show);
        assertEquals("https://expo.example/source/zll", webUrl());
    }

    @Test
    public void thirdPartyServicesOpenTrainTicketsAndLocalLife() {
        openHome("13800000002");
        tap(R.id.ll_third_party);
        ThridPartyActivity third = next(main, ThridPartyActivity.class);
        RecyclerView brands = third.findViewById(R.id.rv_brand_list);
        // Idles so the brand list lays out its rows before children are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("51Book", ((TextView) brands.getChildAt(1).findViewById(R.id.tv_brand_name)).getText().toString());
        // Brand 1 hides the local-life entry and brand 0 shows it again, so local life is tapped
        // only after brand 0 is chosen.
        brands.getChildAt(1).performClick();
        assertEquals(View.GONE, third.findViewById(R.id.ll_local_life).getVisibility());
        brands.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, third.findViewById(R.id.ll_local_life).getVisibility());
        String token = prefs().getString("token");
        third.findViewById(R.id.ll_buy_train).performClick();
        assertEquals("https://booking.example/book/dist/index.html#?token=" + token,
                next(third, WebActivity.class).getIntent().getStringExtra("url"));
        third.findViewById(R.id.ll_local_life).performClick();
        assertTrue(next(third, WebActivity.class).getIntent().getStringExtra("url")
                .matches("https://local-services\\.example/#/\\?token=" + token + "&userId=13800000002&timeStamp=\\d{13}"));
    }

    @Test
    public void advertiserApplicationIsCheckedThenStored() throws Exception {
        openHome("13800000002");
        tapBanner(2);
        AdvertisingJoinActivity form = next(main, AdvertisingJoinActivity.class);
        // Four submissions, each failing one check in turn: empty name, short phone, email without
        // a domain suffix, then all valid.
        String[][] inputs = {{"", "13912345678", "ad@shop.example"}, {"王五", "1391234", "ad@shop.example"},
                {"王五", "13912345678", "ad@shop"}, {"王五", "13912345678", "ad@shop.example"}};
        String[] toasts = {"请检查信息不能为空", "手机号码不规范", "邮箱不规范", "提交成功"};
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) form.findViewById(R.id.edit_advertiser_name)).setText(inputs[i][0]);
            ((EditText) form.findViewById(R.id.edit_advertiser_phone)).setText(inputs[i][1]);
            ((EditText) form.findViewById(R.id.edit_advertiser_email)).setText(inputs[i][2]);
            form.findViewById(R.id.btn_submit_advertiser).performClick();
            waitForToast(toasts[i]);
            // Only the valid fourth submission finishes the form.
            assertEquals(i == 3, form.isFinishing());
        }
        // The last stored application is the one just submitted.
        Map<String, Object> stored = advertisers().get(advertisers().size() - 1);
        assertEquals("王五 13912345678 ad@shop.example", stored.get("name") + " " + stored.get("phone") + " " + stored.get("email"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> advertisers() throws Exception {
        // Reads the backend's private st field by reflection, then the advertisers list inside it.
        Field st = BackendServer.class.getDeclaredField("st");
        st.setAccessible(true);
        Object state = st.get(backend);
        Field list = state.getClass().getDeclaredField("advertisers");
        list.setAccessible(true);
        // Copies while holding the state object's lock, so the snapshot is taken in one step with
        // respect to code that locks the same object.
        synchronized (state) {
            return List.copyOf((List<Map<String, Object>>) list.get(state));
        }
    }
}
