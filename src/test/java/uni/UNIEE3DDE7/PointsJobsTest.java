/*
 * Drives the points screens end to end through the harness: the points overview, the RVC, GDS and
 * GS histories, and rolling GS out with a trade password. myPoints and history open a screen and
 * wait until its first answer has landed, so callers can read balances and rows at once. row and
 * rows read the shared record list that every history screen uses. failLoadMore swaps a blank
 * token into the shared prefs for a single load-more and then puts the real token back, so the
 * next load-more works.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uni.UNIEE3DDE7.PaymentJobsTest.balance;
import static uni.UNIEE3DDE7.PaymentJobsTest.call;
import static uni.UNIEE3DDE7.PaymentJobsTest.dialog;
import static uni.UNIEE3DDE7.PaymentJobsTest.main;
import static uni.UNIEE3DDE7.PaymentJobsTest.qrPay;
import static uni.UNIEE3DDE7.PaymentJobsTest.started;
import static uni.UNIEE3DDE7.PaymentJobsTest.typeTradePassword;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.mine.SetTradePasswordActivity;
import uni.UNIEE3DDE7.activity.mine.goods.MyCouponsActivity;
import uni.UNIEE3DDE7.activity.mine.integral.GDSRecordActivity;
import uni.UNIEE3DDE7.activity.mine.integral.GSIntegralDetailsActivity;
import uni.UNIEE3DDE7.activity.mine.integral.GSRecordActivity;
import uni.UNIEE3DDE7.activity.mine.integral.GSRollOutActivity;
import uni.UNIEE3DDE7.activity.mine.integral.IntegralRecordActivity;
import uni.UNIEE3DDE7.activity.mine.integral.MyIntegralActivity;

/** J35-J39: the points overview, the RVC, GDS and GS histories, and rolling GS out. */
public class PointsJobsTest extends AppHarness {

    /** My points (Mine's 我的积分) of the logged-in user, loaded. */
    static MyIntegralActivity myPoints() {
        // Nothing is awaited before the launch; the balances come from the server later, so the
        // wait below is what makes the text fields readable.
        MyIntegralActivity points = launch(MyIntegralActivity.class, new Intent()).get();
        // The rows-count field is used as the sign that the answer arrived, because it is empty
        // until then.
        waitFor("the balances", () -> text(points, R.id.tv_current_fangche).length() > 0);
        return points;
    }

    /**
     * Taps the given row on the from screen, takes the screen that tap started, and returns it
     * once its list is ready. An empty history never gets an adapter, so the no-data block showing
     * also counts as ready; without it, a user with no records would time out here.
     */
    static <T extends Activity> T history(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        T history = started(from, type);
        RecyclerView rows = history.findViewById(R.id.rv_integral_record);
        waitFor("the rows", () -> rows.getAdapter() != null || history.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        return history;
    }

    static String row(Activity history, int i) {
        // getChildAt counts laid-out children, not adapter positions, so index 0 is the first row
        // on screen.
        View row = ((RecyclerView) history.findViewById(R.id.rv_integral_record)).getChildAt(i);
        // Joins the way and the amount with one space, e.g. "视频观看 +1.00", which is the form the
        // tests compare against.
        return text(row, R.id.tv_integral_way) + " " + text(row, R.id.tv_integral_balance);
    }

    static int rows(Activity history) {
        // Counts the items the adapter holds, not the views on screen, so rows beyond the visible
        // area count too. It throws if no adapter is set yet, so call it after history has
        // returned.
        return ((RecyclerView) history.findViewById(R.id.rv_integral_record)).getAdapter().getItemCount();
    }

    /** Types as the keyboard does: each character at the cursor. */
    static void type(EditText field, String chars) {
        // Focus comes first so the insertions go to this field's own selection.
        field.requestFocus();
        for (char c : chars.toCharArray()) {
            // Each character goes in through the editable, so the field's input filters see it one
            // at a time; a length cap drops the characters after the limit instead of rejecting
            // the whole text.
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }

    /** A load-more the server refuses (a blank token): the spinner ends and the same page is asked for again. */
    static void failLoadMore(Activity history) {
        // The real token is kept here so it can be restored once the refusal has been seen.
        String token = prefs().getString("token");
        SmartRefreshLayout pull = history.findViewById(R.id.smart_refresh_integral);
        prefs().saveData("token", " ");
        // autoLoadMore returns true only when the layout actually starts loading, so this also
        // asserts that load-more is enabled on the screen.
        assertTrue(pull.autoLoadMore());
        // Waiting for the refusal toast makes sure the failed page request has ended before the
        // token is restored.
        waitForToast("请先登录");
        prefs().saveData("token", token);
        // The screen's page counter is still 1 after the refusal, so the failed page is asked for
        // again rather than skipped.
        assertEquals(1, PaymentJobsTest.answer(history, "page"));
        // With the real token back, this load-more fetches page 2; callers that check the row
        // count wait for it.
        assertTrue(pull.autoLoadMore());
    }

    @Test
    public void rowsAndAmountWaitForTheirAnswer() {
        // With this token no balances and no rate ever load, so each tap below runs against a
        // screen that has no data.
        prefs().saveData("token", " "); // the server refuses it: no answer arrives
        MyIntegralActivity points = launch(MyIntegralActivity.class, new Intent()).get();
        // The GS amount arrives as the extra "gsIntegral", so the roll-out screen can be tested
        // even though the overview never loads.
        GSRollOutActivity out = launch(GSRollOutActivity.class, new Intent().putExtra("gsIntegral", "30.00")).get();
        type(out.findViewById(R.id.edit_roll_out_gs), "10");
        // A confirm with a typed amount still has to wait for the answer it needs; the login toast
        // shows that the server refused instead.
        out.findViewById(R.id.btn_confirm_roll_out).performClick();
        waitForToast("请先登录");
        for (int row : new int[]{R.id.rl_rvc_record, R.id.rl_gds_record, R.id.rl_gs_record}) {
            points.findViewById(row).performClick();
        }
        // No history screen opens from an overview that has not loaded, and the roll-out screen
        // opens nothing either.
        assertNull(shadowOf(points).getNextStartedActivity());
        assertNull(shadowOf(out).getNextStartedActivity());
    }

    @Test
    public void pointsOverviewShowsEachBalanceAndLeadsToItsHistory() {
        // Reaches the overview the way a user does, through the Mine tab, so the test checks the
        // entry point as well as the screen.
        MainActivity main = main("13800000001");
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.ll_my_integral).performClick();
        MyIntegralActivity points = started(main, MyIntegralActivity.class);
        waitFor("the balances", () -> text(points, R.id.tv_current_fangche).length() > 0);
        // RVC and GS are checked against the backend's own balances formatted with two decimals,
        // so the test holds whatever the fixture user already has.
        assertEquals(String.format("%.2f", balance("rvc")), text(points, R.id.tv_current_rvc));
        assertEquals("50.00", text(points, R.id.tv_current_gds));
        assertEquals(String.format("%.2f", balance("gs")), text(points, R.id.tv_current_gs));
        assertEquals("2", text(points, R.id.tv_current_fangche));
        points.findViewById(R.id.rl_rvc_record).performClick();
        // Each history opens with the balance that the overview showed for it, so the figure is
        // carried over and not loaded again.
        assertEquals(text(points, R.id.tv_current_rvc), text(started(points, IntegralRecordActivity.class), R.id.tv_current_num));
        points.findViewById(R.id.rl_gds_record).performClick();
        assertEquals("50.00", text(started(points, GDSRecordActivity.class), R.id.tv_current_num));
        points.findViewById(R.id.rl_gs_record).performClick();
        assertEquals(text(points, R.id.tv_current_gs), text(started(points, GSIntegralDetailsActivity.class), R.id.tv_current_gs_num));
        points.findViewById(R.id.rl_coupon_record).performClick();
        // The coupon row only has to open the coupons screen; nothing in it is checked.
        started(points, MyCouponsActivity.class);
    }

    @Test
    public void rvcHistoryLoadsMoreAndRefreshes() {
        String token = login("13600110020");
        // Each of the five rounds finishes two video tasks, which gives the ten records that the
        // first page shows below.
        for (int i = 0; i < 5; i++) {
            call("api/v1.task/sucTask", token, "task_key", "task_exc_video_rvc_num", "task_name", "观看视频广告");
            call("api/v1.task/sucTask", token, "task_key", "task_time_video_rvc_num", "task_name", "视频观看");
        }
        IntegralRecordActivity history = history(myPoints(), R.id.rl_rvc_record, IntegralRecordActivity.class);
        assertEquals("25.00", text(history, R.id.tv_current_num));
        // Ten items on the first page; the load-more after failLoadMore brings the count to
        // eleven.
        assertEquals(10, rows(history));
        // The newest record comes first, and it is the second task of the last round.
        assertEquals("视频观看 +1.00", row(history, 0));
        SmartRefreshLayout pull = history.findViewById(R.id.smart_refresh_integral);
        failLoadMore(history);
        waitFor("page 2", () -> rows(history) == 11);
        // A refresh reloads page 1 and replaces the list, so the count drops back from 11 to 10.
        assertTrue(pull.autoRefresh());
        waitFor("page 1 again", () -> rows(history) == 10);
    }

    @Test
    public void gdsHistoryListsRightsPointsOrNothing() {
        login("13800000001");
        GDSRecordActivity history = history(myPoints(), R.id.rl_gds_record, GDSRecordActivity.class);
        assertEquals("系统赠送 +50.00", row(history, 0));
        // Checks that the GDS screen also asks for the same page again after a refused load-more,
        // on a user who has records.
        failLoadMore(history);
        // The second user has no GDS records, so history returns because of the no-data block and
        // not because of an adapter.
        login("13600110021");
        history = history(myPoints(), R.id.rl_gds_record, GDSRecordActivity.class);
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("暂无记录", text(history, R.id.tv_no_data));
    }

    @Test
    public void gsDetailsAndTheirUseRecord() throws Exception {
        // Arguments are evaluated left to right, so the second user is the one logged in last, and
        // that user receives the 30 that the overview then shows.
        qrPay(login("13800000001"), login("13600110022"), "30");
        MyIntegralActivity points = myPoints();
        points.findViewById(R.id.rl_gs_record).performClick();
        GSIntegralDetailsActivity gs = started(points, GSIntegralDetailsActivity.class);
        assertEquals("30.00", text(gs, R.id.tv_current_gs_num));
        // The use-record screen opens from the GS details screen, not from the overview, so
        // history is given the details screen as its source.
        GSRecordActivity record = history(gs, R.id.rl_gs_use_record, GSRecordActivity.class);
        assertEquals("30.00", text(record, R.id.tv_current_num));
        assertEquals("旅行家小航 转入 +30.00", row(record, 0));
        failLoadMore(record);
        // The time of the first record is shown as year-month-day hours:minutes:seconds.
        assertTrue(text(((RecyclerView) record.findViewById(R.id.rv_integral_record)).getChildAt(0), R.id.tv_integral_create_at)
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void rollGsOutWithTheTradePassword() throws Exception {
        qrPay(login("13800000001"), login("13600110023"), "30");
        MyIntegralActivity points = myPoints();
        points.findViewById(R.id.rl_gs_record).performClick();
        GSIntegralDetailsActivity gs = started(points, GSIntegralDetailsActivity.class);
        gs.findViewById(R.id.rl_roll_out_zst).performClick();
        // A controller is kept, not just the activity, so the screen can be paused and resumed
        // later to make it load its rate again.
        ActivityController<GSRollOutActivity> controller = PaymentJobsTest.startedBy(gs, GSRollOutActivity.class);
        GSRollOutActivity out = controller.get();
        // The 5% rate is the fee on the amount; until it has loaded, the fee below cannot be
        // worked out.
        waitFor("the rate", () -> text(out, R.id.tv_rate).equals("5%"));
        assertEquals("30.00", text(out, R.id.tv_gs_integral));
        assertEquals("您转出到的账户：13600110023", text(out, R.id.tv_roll_out_account));
        out.findViewById(R.id.btn_confirm_roll_out).performClick();
        // A confirm with an empty amount only shows a toast; it does not go on to the password
        // step.
        assertEquals("请输入转出数量", lastToast());
        EditText amount = out.findViewById(R.id.edit_roll_out_gs);
        type(amount, "123456789");
        // The field keeps 8 digits: the ninth typed digit is dropped.
        assertEquals("12345678", amount.getText().toString());
        amount.setText("");
        type(amount, "10");
        // 10 at a 5% rate gives a fee of 0.50.
        assertEquals("0.50", text(out, R.id.tv_poundage_money));
        out.findViewById(R.id.btn_confirm_roll_out).performClick();
        // The user has no trade password yet, so confirming opens the screen that sets one.
        started(out, SetTradePasswordActivity.class);
        call("api/v1.Center/payPass", prefs().getString("token"), "pay_password", "123456");
        // The rate object is remembered so that the wait after the resume can tell when a new
        // answer has replaced it.
        Object rate = PaymentJobsTest.answer(out, "rateBean");
        // A pause and resume is how returning from the set-password screen looks; the screen loads
        // again and learns that a password now exists.
        controller.pause().resume();
        waitFor("the rate again", () -> PaymentJobsTest.answer(out, "rateBean") != rate);
        out.findViewById(R.id.btn_confirm_roll_out).performClick();
        // An empty password stops at a toast, with no request sent.
        typeTradePassword("");
        assertEquals("请输入支付密码", lastToast());
        out.findViewById(R.id.btn_confirm_roll_out).performClick();
        typeTradePassword("654321");
        // A wrong password is refused by the server, and the user can try again.
        waitForToast("支付密码错误");
        out.findViewById(R.id.btn_confirm_roll_out).performClick();
        typeTradePassword("123456");
        waitForToast("转出成功");
        // A successful roll-out returns to the points overview and closes this screen.
        started(out, MyIntegralActivity.class);
        assertTrue(out.isFinishing());
        // 30 minus the 10 rolled out minus the 0.50 fee leaves 19.5.
        assertEquals(19.5, balance("gs"), 0.001);
    }
}
