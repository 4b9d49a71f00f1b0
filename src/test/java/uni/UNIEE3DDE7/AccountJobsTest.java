/*
 * Drives the account screens end to end: each test launches or follows activities, types into
 * fields key by key and clicks. It then waits for the toast or the finish that a backend answer
 * produces, and checks the stored prefs or asks the backend directly. The helpers account,
 * passwordLogin and information post straight to backend endpoints to set up accounts and check
 * results without the UI. backend.lastSmsCode supplies the code each send produced. Tests that
 * reach the backend each use their own phone number, so one test's accounts and codes don't feed
 * another's.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.UnknownHostException;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.FormBody;
import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.activity.login.RegisteredActivity;
import uni.UNIEE3DDE7.activity.mine.MyProfileActivity;
import uni.UNIEE3DDE7.activity.mine.SetTradePasswordActivity;
import uni.UNIEE3DDE7.activity.mine.UpdLoginPswActivity;
import uni.UNIEE3DDE7.activity.mine.forget.ForgetPswUpdActivity;
import uni.UNIEE3DDE7.activity.mine.forget.ForgetPswValidationActivity;
import uni.UNIEE3DDE7.activity.mine.forget.OutSideForgetPswUpdActivity;
import uni.UNIEE3DDE7.activity.mine.forget.OutSideForgetPswValidationActivity;
import uni.UNIEE3DDE7.activity.net.NetWorkActivity;
import uni.UNIEE3DDE7.fragment.login.LoginCodeFragment;
import uni.UNIEE3DDE7.fragment.login.LoginPswFragment;
import uni.UNIEE3DDE7.widght.dialog.CommonDialog;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

/** J7-J13 and J58: logging in, registering, passwords, logging out, the session's end and the offline screen. */
public class AccountJobsTest extends AppHarness {

    @Test
    public void logInWithAnSmsCode() {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("welfare", 1)).get();
        // With no session set up by this test, the trip tab must start LoginActivity; next fails
        // the test if anything else starts.
        main.findViewById(R.id.rb_trip).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        // The SMS-code page is searched among the activity's fragments; page throws if it is
        // absent.
        View page = page(login, LoginCodeFragment.class);
        // The empty-phone check runs before any request, so the toast can be read at once with no
        // waiting.
        page.findViewById(R.id.tv_get_login_code).performClick();
        assertEquals("请输入手机号", lastToast());
        EditText tel = type(page, R.id.edit_login_tel, "138000000012");
        // The twelfth key is dropped by the field's 11-character limit: "138000000012" keeps
        // "13800000001".
        assertEquals("13800000001", tel.getText().toString());
        // A phone with no code fails locally, again with an immediate toast.
        page.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号或验证码有误", lastToast());

        TextView getCode = page.findViewById(R.id.tv_get_login_code);
        getCode.performClick();
        waitForToast("验证码已发送");
        // After the send succeeds, the button shows a countdown ending in 秒 and stops being
        // clickable, so a second send can't be started meanwhile.
        waitFor("the countdown", () -> getCode.getText().toString().endsWith("秒"));
        assertFalse(getCode.isClickable());
        // "12345" is not the code the backend sent, so the refusal arrives with the answer; hence
        // waitForToast.
        EditText code = type(page, R.id.edit_login_code, "12345");
        page.findViewById(R.id.btn_login).performClick();
        waitForToast("验证码错误或已过期");
        // Cleared first because type appends at the end instead of replacing.
        code.setText("");
        type(page, R.id.edit_login_code, backend.lastSmsCode("13800000001"));
        page.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is the only success signal. The stored token is then checked
        // by asking the backend for this phone's profile with it.
        waitFor("the login screen to close", login::isFinishing);
        assertEquals("登录成功", lastToast());
        assertEquals("13800000001", prefs().getString("phone"));
        assertTrue(information(prefs().getString("token")).contains("\"mobile\":\"13800000001\""));
    }

    @Test
    public void logInWithAPassword() {
        // The account gets password pass88 on the backend before any screen opens.
        account("13980080008", "pass88");
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
        login.findViewById(R.id.rb_login_psw).performClick();
        // The password radio button moves the pager to page 1.
        assertEquals(1, ((ViewPager) login.findViewById(R.id.view_paget_login)).getCurrentItem());
        View page = page(login, LoginPswFragment.class);
        // Both fields are empty, so the refusal is local and immediate.
        page.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号或密码有误", lastToast());
        type(page, R.id.edit_login_tel, "13980080008");
        // One character off the real password; only the backend can tell, so the test waits for
        // its answer.
        EditText password = type(page, R.id.edit_login_psw, "pass89");
        page.findViewById(R.id.btn_login).performClick();
        waitForToast("密码错误");
        password.setText("");
        type(page, R.id.edit_login_psw, "pass88");
        page.findViewById(R.id.btn_login).performClick();
        waitFor("the login screen to close", login::isFinishing);
        assertEquals("13980080008", prefs().getString("phone"));
        assertTrue(information(prefs().getString("token")).contains("\"mobile\":\"13980080008\""));
    }

    @Test
    public void register() {
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
        // The register button on the SMS-code page must start RegisteredActivity.
        page(login, LoginCodeFragment.class).findViewById(R.id.btn_registered).performClick();
        RegisteredActivity reg = next(login, RegisteredActivity.class);
        // Each agreement link starts WebActivity with its own URL. next consumes the started
        // intent, so the second check sees the second start.
        reg.findViewById(R.id.btn_regist_agreenment).performClick();
        assertEquals("https://app.example/agreement/useragreement.html#/", next(reg, WebActivity.class).getIntent().getStringExtra("url"));
        reg.findViewById(R.id.btn_regist_mianze).performClick();
        assertEquals("https://app.example/agreement/disclaimers.html#/", next(reg, WebActivity.class).getIntent().getStringExtra("url"));

        type(reg, R.id.edit_regist_tel, "13980080009");
        reg.findViewById(R.id.tv_get_regist_code).performClick();
        waitForToast("验证码已发送");
        type(reg, R.id.edit_regist_code, backend.lastSmsCode("13980080009"));
        // The agreement mark starts selected: one click clears it and registration is refused
        // locally, and the second click sets it again.
        reg.findViewById(R.id.iv_agreement_select).performClick();
        reg.findViewById(R.id.btn_finish_regist).performClick();
        assertEquals("请先阅读并同意协议", lastToast());
        reg.findViewById(R.id.iv_agreement_select).performClick();
        reg.findViewById(R.id.btn_finish_regist).performClick();
        waitFor("the registration to finish", reg::isFinishing);
        // The flags must equal CLEAR_TASK | NEW_TASK exactly, so the home screen replaces the
        // whole task after registering.
        Intent home = shadowOf(reg).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(information(prefs().getString("token")).contains("\"mobile\":\"13980080009\""));
    }

    @Test
    public void loginAndRegistrationFieldsStopAtTheirLimits() {
        // Opened with no session. Phone fields cap at 11, code fields at 6, password fields at 20.
        LoginActivity login = (LoginActivity) screen(LoginActivity.class);
        capped(page(login, LoginCodeFragment.class), R.id.edit_login_tel, 11);
        capped(page(login, LoginCodeFragment.class), R.id.edit_login_code, 6);
        // The password page's fields are checked after switching to its tab, as a user would reach
        // them.
        login.findViewById(R.id.rb_login_psw).performClick();
        capped(page(login, LoginPswFragment.class), R.id.edit_login_tel, 11);
        capped(page(login, LoginPswFragment.class), R.id.edit_login_psw, 20);
        Activity reg = screen(RegisteredActivity.class);
        capped(reg, R.id.edit_regist_tel, 11);
        capped(reg, R.id.edit_regist_code, 6);
    }

    @Test
    public void passwordFieldsStopAtTheirLimits() {
        // A session is stored first. The same limits are then checked on the in-app and the
        // outside-the-app variant of each forgot-password screen.
        login("13980080016");
        for (Class<? extends Activity> type : java.util.List.of(ForgetPswValidationActivity.class,
                OutSideForgetPswValidationActivity.class)) {
            Activity check = screen(type);
            capped(check, R.id.edit_forget_tel, 11);
            capped(check, R.id.edit_forget_code, 6);
        }
        for (Class<? extends Activity> type : java.util.List.of(ForgetPswUpdActivity.class, OutSideForgetPswUpdActivity.class)) {
            Activity update = screen(type);
            capped(update, R.id.edit_forget_new_psw, 20);
            capped(update, R.id.edit_forget_confirm_psw, 20);
        }
        Activity change = screen(UpdLoginPswActivity.class);
        // All three password fields of the change screen share the 20 limit, and its phone field
        // keeps 11.
        for (int id : new int[] {R.id.edit_upd_old_psw, R.id.edit_upd_new_psw, R.id.edit_upd_confirm_psw}) {
            capped(change, id, 20);
        }
        capped(change, R.id.edit_upd_tel, 11);
    }

    @Test
    public void resetAForgottenPasswordFromTheLoginScreen() {
        // No password yet; the forgot-password flow is what sets one.
        account("13980080010", null);
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
        login.findViewById(R.id.rb_login_psw).performClick();
        page(login, LoginPswFragment.class).findViewById(R.id.btn_forget_password).performClick();
        OutSideForgetPswValidationActivity check = next(login, OutSideForgetPswValidationActivity.class);
        check.findViewById(R.id.tv_forget_validation).performClick();
        // Empty phone and code are refused locally before any request.
        assertEquals("手机号或验证码不能为空", lastToast());
        type(check, R.id.edit_forget_tel, "13980080010");
        check.findViewById(R.id.tv_get_forget_code).performClick();
        waitForToast("验证码已发送");
        EditText code = type(check, R.id.edit_forget_code, "12345");
        check.findViewById(R.id.tv_forget_validation).performClick();
        waitForToast("验证码错误或已过期");
        code.setText("");
        type(check, R.id.edit_forget_code, backend.lastSmsCode("13980080010"));
        check.findViewById(R.id.tv_forget_validation).performClick();
        waitForToast("验证通过");
        // The validation screen finishes while handling the same answer that showed the toast, so
        // no further wait is needed.
        assertTrue(check.isFinishing());

        OutSideForgetPswUpdActivity update = next(check, OutSideForgetPswUpdActivity.class);
        update.findViewById(R.id.btn_forget_psw_upd).performClick();
        assertEquals("密码不能为空", lastToast());
        // The space key is dropped by the field, so "new 123" becomes "new123" and spaces never
        // enter a password.
        assertEquals("new123", type(update, R.id.edit_forget_new_psw, "new 123").getText().toString());
        EditText confirm = type(update, R.id.edit_forget_confirm_psw, "new124");
        update.findViewById(R.id.btn_forget_psw_upd).performClick();
        // The mismatch is caught locally, before the backend is asked.
        assertEquals("两次输入密码不一致", lastToast());
        confirm.setText("");
        type(update, R.id.edit_forget_confirm_psw, "new123");
        update.findViewById(R.id.btn_forget_psw_upd).performClick();
        waitFor("the new password to be saved", update::isFinishing);
        assertEquals("密码修改成功", lastToast());
        // A backend password login with the new password must answer code 0.
        assertTrue(passwordLogin("13980080010", "new123").contains("\"code\":0"));
    }

    @Test
    public void resetAForgottenPasswordInsideTheApp() {
        account("13980080011", "old111");
        login("13980080011");
        UpdLoginPswActivity change = fromProfile(R.id.rl_upd_login_psw, UpdLoginPswActivity.class);
        change.findViewById(R.id.btn_forget_password).performClick();
        ForgetPswValidationActivity check = next(change, ForgetPswValidationActivity.class);
        // A number other than the one bound to the logged-in account is refused when a code is
        // requested.
        EditText tel = type(check, R.id.edit_forget_tel, "13800000002");
        check.findViewById(R.id.tv_get_forget_code).performClick();
        waitForToast("请输入本账号绑定的手机号");
        tel.setText("");
        // Cleared and retyped because type only appends.
        type(check, R.id.edit_forget_tel, "13980080011");
        check.findViewById(R.id.tv_get_forget_code).performClick();
        waitForToast("验证码已发送");
        type(check, R.id.edit_forget_code, backend.lastSmsCode("13980080011"));
        check.findViewById(R.id.tv_forget_validation).performClick();
        waitForToast("验证成功");

        ForgetPswUpdActivity update = next(check, ForgetPswUpdActivity.class);
        type(update, R.id.edit_forget_new_psw, "new222");
        type(update, R.id.edit_forget_confirm_psw, "new222");
        update.findViewById(R.id.btn_forget_psw_upd).performClick();
        waitFor("the new password to be saved", update::isFinishing);
        assertEquals("密码修改成功", lastToast());
        assertTrue(passwordLogin("13980080011", "new222").contains("\"code\":0"));
    }

    @Test
    public void changeTheLoginPassword() {
        account("13980080012", "old111");
        login("13980080012");
        UpdLoginPswActivity change = fromProfile(R.id.rl_upd_login_psw, UpdLoginPswActivity.class);
        // The change screen is prefilled with the logged-in account's phone.
        assertEquals("13980080012", ((EditText) change.findViewById(R.id.edit_upd_tel)).getText().toString());
        // The title bar's right action saves; with every field empty it refuses at once.
        change.findViewById(R.id.tv_column_right).performClick();
        assertEquals("请输入密码", lastToast());
        // The old password is wrong, but the mismatched confirmation is reported first, locally.
        // The wrong old password shows up only in the later backend answer.
        EditText old = type(change, R.id.edit_upd_old_psw, "old112");
        type(change, R.id.edit_upd_new_psw, "new333");
        EditText confirm = type(change, R.id.edit_upd_confirm_psw, "new334");
        change.findViewById(R.id.tv_column_right).performClick();
        assertEquals("两次输入密码不一致", lastToast());
        confirm.setText("");
        type(change, R.id.edit_upd_confirm_psw, "new333");
        change.findViewById(R.id.tv_column_right).performClick();
        waitForToast("原密码错误");
        old.setText("");
        type(change, R.id.edit_upd_old_psw, "old111");
        change.findViewById(R.id.tv_column_right).performClick();
        waitFor("the new password to be saved", change::isFinishing);
        assertEquals("密码修改成功", lastToast());
        assertTrue(passwordLogin("13980080012", "new333").contains("\"code\":0"));
    }

    @Test
    public void setTheTradePassword() {
        // The token is kept to query the backend's user state after the screen closes.
        String token = login("13980080013");
        SetTradePasswordActivity set = fromProfile(R.id.rl_trade_psw, SetTradePasswordActivity.class);
        set.findViewById(R.id.btn_set_trade_psw).performClick();
        assertEquals("请输入支付密码", lastToast());
        EditText password = type(set, R.id.edit_trade_psw, "12a");
        set.findViewById(R.id.btn_set_trade_psw).performClick();
        // A 3-character, non-digit password is refused with the six-digit rule; the test waits, so
        // the check isn't assumed to be local.
        waitForToast("支付密码须为6位数字");
        password.setText("");
        type(set, R.id.edit_trade_psw, "2468135");
        // The field caps at 6: the seventh key of "2468135" is dropped.
        assertEquals("246813", password.getText().toString());
        // The transformation masks each of the six characters as an asterisk.
        assertEquals("******", password.getTransformationMethod().getTransformation(password.getText(), password).toString());
        set.findViewById(R.id.btn_set_trade_psw).performClick();
        waitFor("the trade password to be saved", set::isFinishing);
        assertEquals("支付密码设置成功", lastToast());
        // The backend's user-rate answer must now report is_pay 1.
        assertTrue(post("api/v1.user/rate", new FormBody.Builder().add("token", token).build()).contains("\"is_pay\":1"));
    }

    @Test
    public void logOut() {
        String token = login("13980080014");
        MyProfileActivity profile = profile();
        profile.findViewById(R.id.rl_logout).performClick();
        // Log-out asks for confirmation in a CommonDialog; the negative button must close it and
        // keep the token.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CommonDialog);
        confirm.findViewById(R.id.tv_common_negtive).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(token, prefs().getString("token"));

        profile.findViewById(R.id.rl_logout).performClick();
        // The positive button ends the session. The profile closes, both prefs are emptied, and
        // the old token now gets code 232 from the backend.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_positive).performClick();
        waitFor("the profile to close", profile::isFinishing);
        assertEquals("", prefs().getString("token"));
        assertEquals("", prefs().getString("phone"));
        assertTrue(information(token).contains("\"code\":232"));
    }

    @Test
    public void sessionTakenOverElsewhereLeadsBackToLogin() {
        login("13980080015");
        account("13980080015", null); // the same account logs in on another phone
        // Opening the profile sends a request with the stale token. The app answers with a toast,
        // empties both prefs and starts LoginActivity in a new task.
        ActivityController<MyProfileActivity> profile = launch(MyProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class));
        waitForToast("已有账户退出登录,请重新登录");
        assertEquals("", prefs().getString("token"));
        assertEquals("", prefs().getString("phone"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // closed, so the late 232 answer to its second (onResume) request is dropped, not handled in the next test
        profile.pause().stop().destroy();
    }

    @Test
    public void unresolvableBackendOpensTheOfflineScreen() {
        // An array, so the lambda below can see a changed message; a captured local must be
        // effectively final. The hook reads message[0] each time an Observable is assembled.
        String[] message = {"api.backend.example: Name or service not known"};
        // Every Observable whose class name starts with "retrofit2." is swapped for one failing
        // with UnknownHostException; all others pass through unchanged.
        RxJavaPlugins.setOnObservableAssembly(o -> o.getClass().getName().startsWith("retrofit2.")
                ? Observable.error(new UnknownHostException(message[0])) : o);
        try {
            LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
            View page = page(login, LoginCodeFragment.class);
            type(page, R.id.edit_login_tel, "13800000001");
            page.findViewById(R.id.tv_get_login_code).performClick();
            // With this message, the exception's text is shown as a toast and no offline screen
            // starts.
            waitForToast("java.net.UnknownHostException: api.backend.example: Name or service not known");
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            // what Android's resolver says with no network
            message[0] = "Unable to resolve host \"api.backend.example\": No address associated with hostname";
            // Same exception type, different message: this time the app shows its network toast
            // and starts NetWorkActivity, so the two cases differ only by message text.
            page.findViewById(R.id.tv_get_login_code).performClick();
            waitForToast("抱歉，当前网络无法连接");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NetWorkActivity.class.getName(), intent.getComponent().getClassName());
            // Built from the captured intent, since nothing creates a started activity on its own
            // here.
            NetWorkActivity offline = Robolectric.buildActivity(NetWorkActivity.class, intent).setup().get();
            assertEquals("网络异常", ((TextView) offline.findViewById(R.id.tv_column_title)).getText().toString());
            ConnectivityManager cm = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, retry keeps the screen open; with a connected Wi-Fi network,
            // retry closes it.
            shadowOf(cm).setActiveNetworkInfo(null);
            offline.findViewById(R.id.btn_net_retry).performClick();
            assertFalse(offline.isFinishing());
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            offline.findViewById(R.id.btn_net_retry).performClick();
            assertTrue(offline.isFinishing());
        } finally {
            // Reset in finally, so the hook doesn't reach later tests even when an assertion
            // fails.
            RxJavaPlugins.reset();
        }
    }

    /** The profile screen as the Mine tab opens it, once its data has arrived. */
    private static MyProfileActivity profile() {
        // Ready only once the shown phone equals the stored one, meaning the profile answer has
        // been applied.
        MyProfileActivity profile = launch(MyProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)).get();
        TextView tel = profile.findViewById(R.id.tv_my_profile_tel);
        waitFor("the profile", () -> tel.getText().toString().equals(prefs().getString("phone")));
        return profile;
    }

    private static <T extends Activity> T fromProfile(int row, Class<T> type) {
        MyProfileActivity profile = profile();
        // The clicked row must start an activity of the given type; next fails otherwise.
        profile.findViewById(row).performClick();
        return next(profile, type);
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Only fragments held directly by the activity's manager are searched. The first instance
        // of the type wins, and its root view is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types text key by key at the end of the field, as a keyboard would. */
    private static EditText type(Object screen, int id, String text) {
        // screen is an Activity or a page View; any other object fails the cast.
        EditText edit = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        for (char c : text.toCharArray()) {
            // The cursor is moved to the end before each key, so input filters see one-character
            // edits, the way a keyboard sends them.
            edit.setSelection(edit.length());
            edit.getText().insert(edit.length(), String.valueOf(c));
        }
        return edit;
    }

    private static Activity screen(Class<? extends Activity> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type)).get();
    }

    /** A field typed one past its limit at the end, then filled whole with a longer text (a paste), keeps limit characters. */
    private static void capped(Object screen, int id, int limit) {
        // 25 digits, which is enough for any limit up to 24; this test uses 20 at most.
        String digits = "1234567890123456789012345";
        // Typing "" only looks the field up; it is then emptied so earlier text doesn't count.
        EditText edit = type(screen, id, "");
        edit.setText("");
        type(screen, id, digits.substring(0, limit + 1));
        // For limit 11, "123456789012" is typed, and the test expects length 11 with the cursor at
        // 11.
        assertEquals(limit + " " + limit, edit.length() + " " + edit.getSelectionStart());
        // Setting the whole 25-digit text at once must also be cut to the first limit digits.
        edit.setText(digits);
        assertEquals(digits.substring(0, limit), edit.getText().toString());
    }

    /** A backend account for phone (made by an SMS login, without storing it), with password when not null. */
    private static void account(String phone, String password) {
        // An SMS login of type 1 creates the account if needed; its token is not stored.
        post("api/v1.login/send", new FormBody.Builder().add("mobile", phone).build());
        post("api/v1.login/login", new FormBody.Builder().add("phone", phone)
                .add("security_code", backend.lastSmsCode(phone)).add("type", "1").build());
        if (password != null) {
            post("api/v1.index/forget", new FormBody.Builder().add("mobile", phone).build());
            // The regex replaces the whole answer with its token value, and (?s) lets it span line
            // breaks. If there is no token, replaceAll leaves the answer unchanged.
            String reset = post("api/v1.index/forgetCode", new FormBody.Builder().add("phone", phone)
                    .add("security_code", backend.lastSmsCode(phone)).build()).replaceAll("(?s).*\"token\":\"([^\"]+)\".*", "$1");
            // The reset token authorizes setting the password, given twice as the form wants.
            post("api/v1.Center/editPass", new FormBody.Builder().add("token", reset).add("password", password)
                    .add("repassword", password).build());
        }
    }

    private static String passwordLogin(String phone, String password) {
        // Type 2 logs in by password; the raw answer is returned so callers can look for code 0.
        return post("api/v1.login/login", new FormBody.Builder().add("phone", phone).add("password", password)
                .add("type", "2").build());
    }

    private static String information(String token) {
        // The raw answer is searched by callers, for the mobile field or for code 232.
        return post("api/v1.Center/MyInformation", new FormBody.Builder().add("token", token).build());
    }
}
