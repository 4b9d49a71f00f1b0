/*
 * Robolectric tests that drive the trip tab of the main screen for a logged-in and a logged-out
 * user. openMain launches MainActivity and keeps the TripFragment's view, so every test must call
 * it before list, row or text can work. The tests wait until the RecyclerView's adapter holds the
 * expected count, then read fields from each bound row. Clicking a row should start a WebActivity
 * whose url extra carries the token and order number. The logged-out test calls the refresh
 * listener through reflection to reload the list.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.fragment.TripFragment;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

/** J54: the trip tab's list of the user's trips and their detail pages. */
public class TripJobsTest extends AppHarness {

    private MainActivity main;
    private View trips;

    /**
     * Keeps the view of the last TripFragment found; if none is attached, trips stays null and
     * every later list() call throws a NullPointerException.
     */
    private void openMain() {
        main = launch(MainActivity.class, new Intent()).get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TripFragment) {
                trips = f.getView();
            }
        }
    }

    private RecyclerView list() {
        return trips.findViewById(R.id.rv_trip_list);
    }

    /**
     * Scrolls first because RecyclerView binds holders only for laid-out positions; idling the
     * main looper runs that layout pass, otherwise findViewHolderForAdapterPosition returns null
     * and itemView throws.
     */
    private View row(int position) {
        list().scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void waitForTrips(int count) {
        // Checks for a null adapter before the count, because the adapter may not be set yet when
        // polling starts.
        waitFor(count + " trips", () -> list().getAdapter() != null && list().getAdapter().getItemCount() == count);
    }

    @Test
    public void tripTabListsTheUsersTripsAndOpensEachOrdersPage() {
        String token = login("13800000001");
        openMain();
        // Clicking the trip button should move the pager to page index 1, which the next assertion
        // checks.
        main.findViewById(R.id.rb_trip).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        waitForTrips(4);
        assertEquals(View.GONE, trips.findViewById(R.id.ll_no_data).getVisibility());
        // Rows 0 to 3 hold four trip kinds in a fixed order (train, hotel, car, flight), and each
        // kind binds different text fields.
        assertEquals("成都东站 重庆西站", text(0, R.id.tv_depart_city) + " " + text(0, R.id.tv_arrive_city));
        assertEquals("三亚湾房车度假酒店 2晚", text(1, R.id.tv_hotel_name) + " " + text(1, R.id.tv_stay_day));
        assertEquals("凤凰机场取车点", text(2, R.id.tv_depart_city));
        assertEquals("MU2335 双流国际机场T2", text(3, R.id.tv_flight_no) + " " + text(3, R.id.tv_depart_plane_name));
        // Index i of this array is the page that row i must open, and each kind uses its own path
        // and order-number parameter.
        String[] pages = {"automobile/dist/index.html#/orderDetails?token=" + token + "&ordersn=TR20240001",
                "hotel/#/order_view?token=" + token + "&orderId=HT20240001",
                "automobile/dist/index.html#/carOrderDetails?token=" + token + "&ordersn=CR20240001",
                "planeticket/dist/index.html#/arrearages?token=" + token + "&ordersn=PL20240001"};
        for (int i = 0; i < pages.length; i++) {
            row(i).performClick();
            WebActivity web = next(main, WebActivity.class);
            // The expected url is the fixed base followed by pages[i], so row 1 must carry
            // orderId=HT20240001 with the login token.
            assertEquals("https://app.example/" + pages[i], web.getIntent().getStringExtra("url"));
            assertEquals(View.VISIBLE, web.findViewById(R.id.rl_web).getVisibility());
        }
    }

    @Test
    public void loggedOutTheTabAsksForLoginAndAfterLoginAPullShowsTheTrips() throws Exception {
        openMain();
        main.findViewById(R.id.rb_trip).performClick();
        // With no login first, the tab click starts LoginActivity instead of showing the list.
        next(main, LoginActivity.class);
        login("13800000001");
        main.findViewById(R.id.rb_trip).performClick();
        // the list was loaded when the main screen started, without a token
        assertEquals(View.VISIBLE, trips.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("暂无行程", ((TextView) trips.findViewById(R.id.tv_no_data)).getText().toString());
        pullDown(trips.findViewById(R.id.swipe_refresh_layout));
        // Advances the main looper by a second so that any main-thread work the refresh posts with
        // a delay can run before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForTrips(4);
        assertEquals(View.GONE, trips.findViewById(R.id.ll_no_data).getVisibility());
    }

    /** A pull past the spinner's threshold: the library ends its gesture by calling the screen's listener. */
    private static void pullDown(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // Reads the listener the screen registered; getDeclaredField throws if the library has no
        // field of that name, and a null listener would throw on onRefresh.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // Allows the read whatever access modifier the field has.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
