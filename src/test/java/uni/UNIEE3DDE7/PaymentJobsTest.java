/*
 * Runs buying and paying end to end against the backend, from tapping a product to the result
 * screen and the balances afterwards. startedBy follows each started intent by building the next
 * activity from it, so the flow goes on through real, created screens. h5Order and the buy screens
 * hand an order to PayTypeActivity, and cashierAnswer feeds the cashier's unpaid answer back
 * through newIntent. balance and call read points from the backend before and after to prove what
 * moved. The QR helpers fetch a payee's receive code as a picture (receiveCode), pay it straight
 * through the API (qrPay), or feed scanned text to QRActivity through a system property (scanned).
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.util.CodeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weicong.library.PWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.mine.SetTradePasswordActivity;
import uni.UNIEE3DDE7.activity.mine.VipCardActivity;
import uni.UNIEE3DDE7.activity.mine.integral.RvcIntegralBuyActivity;
import uni.UNIEE3DDE7.activity.pay.PayResultActivity;
import uni.UNIEE3DDE7.activity.pay.PayTypeActivity;
import uni.UNIEE3DDE7.activity.qr.MoneyReceivingQRCodeActivity;
import uni.UNIEE3DDE7.activity.qr.PayMentActivity;
import uni.UNIEE3DDE7.activity.qr.PaymentRecordActivity;
import uni.UNIEE3DDE7.activity.qr.QRActivity;
import uni.UNIEE3DDE7.bean.PayBillBean;
import uni.UNIEE3DDE7.bean.QrResultBean;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

/** J33, J34, J44-J47: buying RVC packages and VIP cards, paying orders, paying and receiving by QR code. */
public class PaymentJobsTest extends AppHarness {

    /** The main screen of a logged-in user, as PayResultActivity opens it (no start-up dialog). */
    static MainActivity main(String phone) {
        // Logs in first so the main screen starts with the user's token, then opens it with the
        // welfare extra the pay result screen uses.
        login(phone);
        return launch(MainActivity.class, new Intent().putExtra("welfare", 1)).get();
    }

    static String call(String path, String token, String... kv) {
        // kv holds alternating names and values added after the token. For example, ("money","8")
        // adds money=8. An odd count throws at kv[i + 1].
        FormBody.Builder body = new FormBody.Builder().add("token", token);
        for (int i = 0; i < kv.length; i += 2) {
            body.add(kv[i], kv[i + 1]);
        }
        return post(path, body.build());
    }

    /** The logged-in user's balance of kind (rvc, gds, gs) on the backend. */
    static double balance(String kind) {
        // The regex keeps only the quoted value after the kind's key, with (?s) letting .* span
        // line breaks. A body with "gs":"12.50" gives 12.5 for gs. If the key is missing, the
        // whole body is left and parseDouble throws.
        return Double.parseDouble(call("api/v1.user/myIntegral", prefs().getString("token"))
                .replaceAll("(?s).*\"" + kind + "\":\"([^\"]+)\".*", "$1"));
    }

    static <T extends Activity> ActivityController<T> startedBy(Activity from, Class<T> type) {
        // peek leaves the intent queued while waiting. getNextStartedActivity then takes it off,
        // so later waits on the same screen see only newer intents.
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start, resume and becoming visible, as the
        // system would after the intent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static <T extends Activity> T started(Activity from, Class<T> type) {
        return startedBy(from, type).get();
    }

    /** The answer a screen keeps in the given field (where nothing on screen shows its arrival). */
    static Object answer(Object screen, String field) {
        try {
            // getDeclaredField looks only at the screen's own class, so the field must be declared
            // there and not in a superclass.
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            // Turned into an AssertionError so a wrong field name fails the test rather than
            // needing a throws clause.
            throw new AssertionError(e);
        }
    }

    static Dialog dialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static ActivityController<PayTypeActivity> payScreen(Activity from) {
        ActivityController<PayTypeActivity> pay = startedBy(from, PayTypeActivity.class);
        // The points balance text fills in only when the points answer arrives. Until then the
        // points choice cannot be judged.
        waitFor("points", () -> text(pay.get(), R.id.tv_pay_integtal_balance).length() > 0);
        return pay;
    }

    /** An H5 booking page handing its order to the app through the payMoney bridge. */
    static ActivityController<PayTypeActivity> h5Order(String key, String total) {
        WebActivity web = launch(WebActivity.class, new Intent().putExtra("url",
                "https://portal.example/route/dist/index.html#/summer?token=" + prefs().getString("token"))).get();
        WebActivity.JavaScriptUtils bridge = (WebActivity.JavaScriptUtils) shadowOf(
                ((PWebView) web.findViewById(R.id.p_webview)).getWebView()).getJavascriptInterface("android");
        // nanoTime gives each order a fresh order number. status 0 and a zero discount complete
        // the order the page would send.
        bridge.payMoney("{\"code\":0,\"message\":\"ok\",\"data\":{\"order_sn\":\"H5" + System.nanoTime()
                + "\",\"total_money\":\"" + total + "\",\"product_key\":\"" + key + "\",\"body\":\"" + key
                + "\",\"status\":0,\"dis_money\":\"0\"}}");
        return payScreen(web);
    }

    /** The cashier stand-in's answer (unpaid), delivered to the paying screen as the system would. */
    static PayResultActivity cashierAnswer(ActivityController<PayTypeActivity> pay) {
        // The pay screen starts the cashier with a URI whose payCode is 0, meaning unpaid. Handing
        // that intent back through newIntent is how the system would return it, and the pay screen
        // then starts PayResultActivity.
        waitFor("the cashier", () -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(pay.get()).getNextStartedActivity();
        assertEquals("0", answer.getData().getQueryParameter("payCode"));
        pay.newIntent(answer);
        return started(pay.get(), PayResultActivity.class);
    }

    static void typeTradePassword(String password) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edit_trade_psw)).setText(password);
        // Confirming with the typed password is what submits the payment; the password dialog has
        // no other way to send it.
        d.findViewById(R.id.btn_confirm_pay).performClick();
    }

    @Test
    public void buyRvcPackageWithPoints() {
        MainActivity main = main("13800000001");
        // Balances are read before buying so the checks below compare differences, whatever
        // earlier tests left.
        double gs = balance("gs"), rvc = balance("rvc");
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.ll_ad_service).performClick();
        RvcIntegralBuyActivity buy = next(main, RvcIntegralBuyActivity.class);
        RecyclerView packages = buy.findViewById(R.id.rv_top_up_rvc_list);
        waitFor("packages", () -> packages.getChildCount() == 3);
        // The second of the three packages costs 45.00 and adds 500 rvc, as the balance checks
        // below expect.
        packages.getChildAt(1).performClick();
        buy.findViewById(R.id.btn_confirm_buy_rvc).performClick();
        PayTypeActivity pay = payScreen(buy).get();
        assertEquals("￥45.00", text(pay, R.id.tv_order_money));
        pay.findViewById(R.id.ll_integral_select).performClick();
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        typeTradePassword("123456");
        PayResultActivity result = started(pay, PayResultActivity.class);
        assertEquals("支付成功", text(result, R.id.tv_pay_result));
        assertEquals(gs - 45, balance("gs"), 0.001);
        assertEquals(rvc + 500, balance("rvc"), 0.001);
        result.findViewById(R.id.btn_watch_order).performClick();
        MainActivity mine = next(result, MainActivity.class);
        // The result screen's order button goes back to the main screen with its pager on page 4.
        assertEquals(4, ((ViewPager) mine.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void vipCardOrderStaysUnpaidAtTheCashier() {
        MainActivity main = main("13600110001");
        // The banner's first child holds the banner pages. Its first page opens the VIP cards.
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        waitFor("banners", () -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        VipCardActivity vip = next(main, VipCardActivity.class);
        ViewPager cards = vip.findViewById(R.id.view_pager_vip);
        waitFor("cards", () -> cards.getAdapter() != null);
        // The buy button is hidden on the first card and says 立即升级 once the next card is shown.
        assertEquals(View.GONE, vip.findViewById(R.id.btn_buy_vip).getVisibility());
        cards.setCurrentItem(1);
        assertEquals("立即升级", text(vip, R.id.btn_buy_vip));
        vip.findViewById(R.id.btn_buy_vip).performClick();
        ActivityController<PayTypeActivity> pay = payScreen(vip);
        assertEquals("￥99.00", text(pay.get(), R.id.tv_order_money));
        // VIP card orders hide the points row, so confirming goes straight to the cashier.
        assertEquals(View.GONE, pay.get().findViewById(R.id.ll_integral_select).getVisibility());
        pay.get().findViewById(R.id.btn_confirm_pay).performClick();
        PayResultActivity result = cashierAnswer(pay);
        assertEquals("支付失败", text(result, R.id.tv_pay_result));
        result.findViewById(R.id.btn_watch_order).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void choosingHowToPay() {
        PayBillBean.DataBean bill = new PayBillBean.DataBean();
        bill.order_sn = "H5" + System.nanoTime();
        bill.total_money = "20.00";
        bill.product_key = "hotel_booking";
        // A pay screen opened before login, with a bill but before any points answer. Tapping the
        // points row there must not throw; nothing else is checked.
        PayTypeActivity early = launch(PayTypeActivity.class, new Intent().putExtra("payBillBean", bill)).get();
        early.findViewById(R.id.ll_integral_select).performClick(); // before (and without) the points
        login("13600110002");
        ActivityController<PayTypeActivity> pay = h5Order("hotel_booking", "368.00");
        PayTypeActivity a = pay.get();
        a.findViewById(R.id.ll_integral_select).performClick();
        // The fresh account has too few points for a 368.00 order, so choosing points is refused.
        assertEquals("积分不足", lastToast());
        a.findViewById(R.id.ll_alipay_select).performClick();
        // The test expects this confirm to report that no method is chosen; only the WeChat choice
        // below reaches the cashier.
        a.findViewById(R.id.btn_confirm_pay).performClick();
        assertEquals("请选择支付方式", lastToast());
        a.findViewById(R.id.ll_wechat_select).performClick();
        a.findViewById(R.id.btn_confirm_pay).performClick();
        PayResultActivity result = cashierAnswer(pay);
        assertEquals("支付失败", text(result, R.id.tv_pay_result));
        result.findViewById(R.id.btn_go_main).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The go-main button sends the welfare extra of 1 that main() also uses.
        assertEquals(1, home.getIntExtra("welfare", 0));
    }

    @Test
    public void pointsPaymentAsksForATradePasswordToBeSetFirst() throws Exception {
        // Both logins run before qrPay, so the second account stays logged in. The first pays it
        // 30 points, enough for the 20.00 order. That account has no trade password, so confirming
        // opens SetTradePasswordActivity.
        qrPay(login("13800000001"), login("13600110008"), "30");
        PayTypeActivity pay = h5Order("hotel_booking", "20.00").get();
        pay.findViewById(R.id.ll_integral_select).performClick();
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        started(pay, SetTradePasswordActivity.class);
    }

    @Test
    public void pointsPlusCashNeedTheTradePasswordAndStayUnpaid() {
        login("13800000001");
        double gs = balance("gs");
        // 99999.00 is more than the points, so points can only be combined with a cash method.
        ActivityController<PayTypeActivity> pay = h5Order("hotel_booking", "99999.00");
        PayTypeActivity a = pay.get();
        a.findViewById(R.id.ll_integral_select).performClick();
        a.findViewById(R.id.ll_alipay_select).performClick();
        a.findViewById(R.id.btn_confirm_pay).performClick();
        // With points and Alipay both selected, the first confirm is refused for too few points.
        assertEquals("积分不足", lastToast());
        a.findViewById(R.id.ll_alipay_select).performClick();
        a.findViewById(R.id.btn_confirm_pay).performClick();
        // A wrong trade password is refused before any cashier opens. The second confirm with the
        // right one reaches it.
        typeTradePassword("654321");
        waitForToast("支付密码错误");
        a.findViewById(R.id.btn_confirm_pay).performClick();
        typeTradePassword("123456");
        assertEquals("支付失败", text(cashierAnswer(pay), R.id.tv_pay_result));
        // The cash part stayed unpaid, so no points were taken.
        assertEquals(gs, balance("gs"), 0.001);
    }

    @Test
    public void rvRentalOffersCouponsInsteadOfPoints() {
        login("13800000001");
        ActivityController<PayTypeActivity> pay = h5Order("zll_touring_car", "800.00");
        PayTypeActivity a = pay.get();
        // RV rental orders hide the points row and offer rental coupons instead.
        assertEquals(View.GONE, a.findViewById(R.id.ll_integral_select).getVisibility());
        RecyclerView coupons = a.findViewById(R.id.rv_fangche_coupons_list);
        waitFor("coupons", () -> coupons.getChildCount() == 1);
        assertEquals("房车租赁券        100.00", text(coupons.getChildAt(0), R.id.tv_fangche_coupons_name));
        coupons.getChildAt(0).performClick();
        a.findViewById(R.id.btn_confirm_pay).performClick();
        assertEquals("支付失败", text(cashierAnswer(pay), R.id.tv_pay_result));
        // A second tap deselects the coupon, so the next payment is made without one. The screen's
        // product_id field is then expected to read back empty.
        coupons.getChildAt(0).performClick(); // deselected: paid again without it
        a.findViewById(R.id.btn_confirm_pay).performClick();
        assertEquals("", answer(a, "product_id"));
    }

    // ---- QR codes

    /** The payee's receive code as a picture file (a photo of it in the payer's album). */
    static File receiveCode(String payeeToken) throws Exception {
        // The payee's code answer names a picture by img_path, which is downloaded.
        // REPLACE_EXISTING is needed because createTempFile has already made the file, and
        // Files.copy would otherwise refuse to write it.
        String img = call("api/v1.qr/qr", payeeToken).replaceAll("(?s).*\"img_path\":\"([^\"]+)\".*", "$1");
        File file = File.createTempFile("code", ".png");
        try (InputStream in = new URL(img).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** A QR payment of money GS from payer to payee, as the payer's app makes it after scanning. */
    static void qrPay(String payerToken, String payeeToken, String money) throws Exception {
        // The decoded text loses its braces and quotes and is split at commas and colons, so a
        // flat object of four pairs gives eight alternating names and values f[0] to f[7]. For
        // example, {"a":"1","b":"2"} gives a, 1, b, 2. Fewer than eight parts throw.
        String[] f = CodeUtils.parseCode(receiveCode(payeeToken).getPath()).replaceAll("[{}\"]", "").split("[,:]");
        // The payment counts as done only when the answer carries code 0. 123456 is the payer's
        // trade password, the same one the UI tests type.
        assertTrue(call("api/v1.qr/qrPay", payerToken, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], "money", money,
                "password", "123456").contains("\"code\":0"));
    }

    static void key(Activity a, String label) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // The amount keyboard is taken to be the last child of the content view: rows of TextView
        // keys. The first key whose label matches is clicked. If none matches, the test fails
        // naming the label.
        ViewGroup keyboard = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) keyboard.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (((TextView) row.getChildAt(j)).getText().toString().equals(label)) {
                    row.getChildAt(j).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no key " + label);
    }

    static void keys(Activity a, String... labels) {
        for (String label : labels) {
            key(a, label);
        }
    }

    static PayMentActivity scanned(String text) {
        // QRActivity takes its scan result from this property. It is cleared in finally so later
        // launches, such as the album path, do not see it.
        System.setProperty("scan.result", text);
        try {
            QRActivity scanner = launch(QRActivity.class, new Intent()).get();
            waitFor("the scan", scanner::isFinishing);
            // A rejected code ends the scanner without starting anything, so null stands for
            // rejection.
            if (shadowOf(scanner).peekNextStartedActivity() == null) {
                return null;
            }
            PayMentActivity pay = started(scanner, PayMentActivity.class);
            // moneyPointBean holds the payer's points answer. Amounts are judged against it, so
            // the wait comes before any key is pressed.
            waitFor("the points", () -> answer(pay, "moneyPointBean") != null);
            return pay;
        } finally {
            System.clearProperty("scan.result");
        }
    }

    @Test
    public void payByScanningAReceiveCodeFromTheAlbum() throws Exception {
        String payee = login("13600110003");
        File code = receiveCode(payee);
        MainActivity main = main("13800000001");
        double gs = balance("gs");
        grant(Manifest.permission.CAMERA);
        main.findViewById(R.id.ll_qr).performClick();
        QRActivity scanner = started(main, QRActivity.class);
        scanner.findViewById(R.id.ivAlbum).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album pick is answered with the downloaded code's file URI, as a gallery would
        // return it.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        PayMentActivity pay = started(scanner, PayMentActivity.class);
        waitFor("the points", () -> answer(pay, "moneyPointBean") != null);
        // 1, 2, ., 5 make 12.5, shown as 12.50. 完成 opens the confirm dialog.
        keys(pay, "1", "2", ".", "5", "完成");
        Dialog confirm = dialog();
        assertEquals("12.50", text(confirm.findViewById(android.R.id.content), R.id.tv_payment_money));
        // The current points in the dialog are the balance read before paying, with two decimals.
        assertEquals(String.format("%.2f", gs), text(confirm.findViewById(android.R.id.content), R.id.tv_current_integral));
        confirm.findViewById(R.id.btn_immediately_pay).performClick();
        Dialog password = dialog();
        ((EditText) password.findViewById(R.id.edit_pay_psw)).setText("123456");
        // Six digits in the password field submit the payment without another tap. The screen
        // finishes once it succeeds.
        waitFor("the payment", pay::isFinishing);
        assertEquals("支付成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_payment_toast)).getText());
        assertEquals(gs - 12.5, balance("gs"), 0.001);
        // The payee account starts with no points, so it now holds exactly the 12.50 paid.
        assertTrue(call("api/v1.user/myIntegral", payee).contains("\"gs\":\"12.50\""));
    }

    @Test
    public void scannedTextMustBeAReceiveCode() throws Exception {
        login("13800000001");
        assertNull(scanned("draswimgon, but no JSON"));
        assertEquals("收款码有误哦!", lastToast());
        ShadowToast.reset();
        QRActivity scanner = launch(QRActivity.class, new Intent()).get();
        scanner.findViewById(R.id.ivAlbum).performClick();
        // A QR picture whose text is a JSON array rather than an object is built and sent back as
        // the album pick. Pixel i is at x = i % 200, y = i / 200, so i = 201 is (1,1). Set modules
        // are black and the rest white.
        BitMatrix m = new QRCodeWriter().encode("[\"draswimgon\"]", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 200 * 200; i++) {
            img.setRGB(i % 200, i / 200, m.get(i % 200, i / 200) ? 0 : 0xffffff);
        }
        File code = File.createTempFile("code", ".png");
        ImageIO.write(img, "png", code);
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(code)));
        waitFor("the album code", scanner::isFinishing);
        assertEquals("收款码有误哦!", lastToast());
        // A plain URL and an object of another type are both rejected with the same toast.
        assertNull(scanned("https://example.org/not-a-code"));
        assertEquals("收款码有误哦!", lastToast());
        assertNull(scanned("{\"type\":\"draswimgon-x\",\"member_id\":\"1\"}"));
        assertEquals("收款码有误哦!", lastToast());
    }

    @Test
    public void qrPaymentChecksAmountPasswordAndBalance() throws Exception {
        // A pay screen with an empty scan result and no points answer: 完成 must not build the
        // amount dialog, so the field stays null.
        PayMentActivity early = launch(PayMentActivity.class, new Intent().putExtra("qrResultBean", new QrResultBean())).get();
        keys(early, "1", "完成"); // before (and without) the point data
        assertNull(answer(early, "paymentMoneyDialog"));
        String payee = login("13600110004");
        String text = CodeUtils.parseCode(receiveCode(payee).getPath());
        login("13800000002");
        PayMentActivity pay = scanned(text);
        keys(pay, "完成");
        assertEquals("请输入金额", lastToast());
        EditText amount = pay.findViewById(R.id.edit_input_money);
        // Seven digits typed give six, and a pasted eight are cut to the first six, so the amount
        // never exceeds six characters.
        keys(pay, "1", "2", "3", "4", "5", "6", "7");
        assertEquals("123456", amount.getText().toString());
        amount.setText("12345678"); // pasted
        assertEquals("123456", amount.getText().toString());
        pay.findViewById(R.id.iv_delete_edit).performClick();
        // After a leading 0 the 5 is dropped. Then ., 1, 2 give 0.12, and a third decimal is
        // refused.
        keys(pay, "0", "5", ".", "1", "2", "3");
        assertEquals("0.12", amount.getText().toString());
        pay.findViewById(R.id.iv_delete_edit).performClick();
        // 9999 is more than this payer's points. The wrong password is checked first, and the
        // right one then gets the too-few-points toast.
        keys(pay, "9", "9", "9", "9", "完成");
        dialog().findViewById(R.id.btn_immediately_pay).performClick();
        ((EditText) dialog().findViewById(R.id.edit_pay_psw)).setText("1111112"); // pasted: cut to 6
        waitForToast("支付密码错误");
        keys(pay, "完成");
        dialog().findViewById(R.id.btn_immediately_pay).performClick();
        ((EditText) dialog().findViewById(R.id.edit_pay_psw)).setText("123456");
        waitForToast("积分不足");
        // Neither refused payment reached the payee.
        assertTrue(call("api/v1.user/myIntegral", payee).contains("\"gs\":\"0.00\""));
        login("13600110005");
        // This account has no trade password, so paying from the confirm dialog opens
        // SetTradePasswordActivity.
        pay = scanned(text);
        keys(pay, "1", "完成");
        dialog().findViewById(R.id.btn_immediately_pay).performClick();
        started(pay, SetTradePasswordActivity.class);
    }

    @Test
    public void receiveCodeShowsSavesAndCopiesTheAddress() {
        // Logged out, the screen has no code, so saving and copying do nothing and no toast
        // appears.
        MoneyReceivingQRCodeActivity none = launch(MoneyReceivingQRCodeActivity.class, new Intent()).get();
        none.findViewById(R.id.tv_save_qr).performClick(); // no code (logged out): nothing to save or copy
        none.findViewById(R.id.rl_copy_address).performClick();
        assertNull(lastToast());
        MainActivity main = main("13600110006");
        main.findViewById(R.id.ll_number_pay).performClick();
        MoneyReceivingQRCodeActivity code = next(main, MoneyReceivingQRCodeActivity.class);
        waitFor("the code", () -> text(code, R.id.tv_payment_address).startsWith("转入地址： "));
        waitFor("the picture", () -> ((ImageView) code.findViewById(R.id.iv_qr_img)).getDrawable() != null);
        // Drops the six-character 转入地址：  prefix (four characters, a full-width colon and a space)
        // to keep the address alone.
        String address = text(code, R.id.tv_payment_address).substring(6);
        code.findViewById(R.id.rl_copy_address).performClick();
        assertEquals("复制成功", lastToast());
        assertEquals(address, ((ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        code.findViewById(R.id.tv_save_qr).performClick();
        waitForToast("图片保存成功");
    }

    @Test
    public void transferInRecordsListPaymentsReceived() throws Exception {
        // The second login leaves the payee logged in, holding one 8-point record from the first
        // account.
        qrPay(login("13800000001"), login("13600110007"), "8");
        MoneyReceivingQRCodeActivity code = launch(MoneyReceivingQRCodeActivity.class, new Intent()).get();
        code.findViewById(R.id.rl_payment_record).performClick();
        PaymentRecordActivity records = next(code, PaymentRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.rv_payment_record);
        waitFor("records", () -> rows.getChildCount() == 1);
        assertEquals("旅行家小航 转入", text(rows.getChildAt(0), R.id.tv_integral_way));
        assertEquals("+8.00", text(rows.getChildAt(0), R.id.tv_integral_balance));
        SmartRefreshLayout pull = records.findViewById(R.id.smart_refresh_payment_record);
        String token = prefs().getString("token");
        // With the token cleared, loading more reports that the user must log in and the page
        // number stays 1. The token is restored before refreshing.
        prefs().saveData("token", "");
        assertTrue(pull.autoLoadMore());
        waitForToast("请先登录");
        assertEquals(1, answer(records, "page"));
        prefs().saveData("token", token);
        assertTrue(pull.autoRefresh());
    }
}
