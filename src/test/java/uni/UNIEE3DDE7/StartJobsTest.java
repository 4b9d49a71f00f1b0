/*
 * Covers the later launches and refusals, the main tabs and their login gates, the points prompt,
 * the in-app update and the download-QR dialog. The update tests go through prepareUpdate, which
 * sets a system property read as the announced version and clears UpdateAppManager's singleton,
 * and the @After method clears that property again. The small helpers at the end find dialogs,
 * dialog fragments, spans and views, and refusePermissions stands in for the system permission
 * dialog. Tests launch MainActivity with the welfare extra set to 1 when they do not want the
 * points prompt, which tripAndWelfareTabsAskForLoginFirst shows is then not shown.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import com.mylhyl.circledialog.BaseCircleDialog;

import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.SplashActivity;
import uni.UNIEE3DDE7.activity.adsdk.AdvertisingActivity;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.widght.dialog.AgreementDialog;
import uni.UNIEE3DDE7.widght.dialog.IntegralWarningDialog;
import uni.UNIEE3DDE7.widght.textview.TouchableSpan;
import uni.UNIEE3DDE7.widght.version.DialogAppUpdate;
import uni.UNIEE3DDE7.widght.version.UpdateAppManager;
import uni.UNIEE3DDE7.widght.webview.AgreementWebActivity;

/** J1-J6: later starts and refusals, the main tabs and their gates, the points prompt, the update, the QR dialog. */
public class StartJobsTest extends AppHarness {

    /**
     * The order matters: laterLaunchWithRefusedPermissionsStillGoesOn compares this list with the
     * request the splash makes, item by item.
     */
    private static final String[] LATER_PERMISSIONS = {Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    @After
    public void appVersionBack() {
        // Without this, a new version set by one update test would stay in effect and bring up the
        // update dialog in every test that runs after it.
        System.clearProperty("backend.appVersion");
    }

    @Test
    public void agreementLinksOpenItsTwoPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A back press does not close the agreement dialog, so the user has to choose.
        dialog.onBackPressed();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        // Both links are in this one text view as touchable spans over their titles.
        TextView text = dialog.findViewById(R.id.tv_app_agreement);
        // Robolectric's text layout maps no touch point to a character: the span gets the click a touch would give it
        clickSpan(text, "《用户协议》");
        // Each link opens the agreement web screen, which loads the page for that link.
        assertEquals("https://app.example/agreement/useragreement.html#/", loadedUrl(next(splash, AgreementWebActivity.class)));
        clickSpan(text, "《隐私政策》");
        assertEquals("https://app.example/agreement/privacyagreement.html#/", loadedUrl(next(splash, AgreementWebActivity.class)));
    }

    @Test
    public void refusingTheAgreementClosesAndTheNextLaunchAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_unagreee_submit).performClick();
        assertTrue(splash.isFinishing());
        // The flag is not stored, so the refusal leaves the app as if it had never been started.
        assertFalse(dialog.isShowing() || prefs().getBoolean("flag"));

        // the next launch asks again; this time the user agrees but refuses the permissions
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog second = ShadowDialog.getLatestDialog();
        // A new dialog instance is shown, so the refusal did not just hide and keep the old one.
        assertNotSame(dialog, second);
        second.findViewById(R.id.btn_agreee_submit).performClick();
        assertTrue(prefs().getBoolean("flag"));
        refusePermissions(again);
        waitForToast("未授权权限，部分功能不能使用");
        // Refused permissions only cost a toast; the flow still goes on to the advert.
        next(again, AdvertisingActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void laterLaunchAsksForPermissionsAndGoesOnAfterThreeSeconds() {
        // The flag from an earlier agreement skips the dialog.
        prefs().saveData("flag", true);
        grant(LATER_PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The splash waits 3000 ms: nothing has started at 2990 ms, and the advert starts when the
        // last 10 ms pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2990));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(splash.isFinishing());
        AdvertisingActivity advert = next(splash, AdvertisingActivity.class);
        waitFor("the advert to finish", advert::isFinishing);
        next(advert, MainActivity.class);
    }

    @Test
    public void laterLaunchWithRefusedPermissionsStillGoesOn() {
        prefs().saveData("flag", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Arrays.asList(LATER_PERMISSIONS),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        refusePermissions(splash);
        waitForToast("未授权权限，部分功能不能使用");
        // After the refusal the same 3-second timer still leads on to the advert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        next(splash, AdvertisingActivity.class);
    }

    @Test
    public void tripAndWelfareTabsAskForLoginFirst() {
        MainActivity main = main(new Intent().putExtra("welfare", 1));
        // The welfare extra set to 1 keeps the points prompt from showing.
        assertNull(shown(IntegralWarningDialog.class));
        ViewPager pager = main.findViewById(R.id.view_pager);
        for (int tab : new int[] {R.id.rb_trip, R.id.rb_welfare}) {
            main.findViewById(tab).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // The gate starts the login screen and leaves the pager on the home tab.
            assertEquals(0, pager.getCurrentItem());
        }
        // Each pair is a tab button and the page it opens: video 2, mine 4, home 0, trip 1,
        // welfare 3. The pager index and the button order differ.
        int[][] tabs = {{R.id.rb_video, 2}, {R.id.rb_mine, 4}, {R.id.rb_home, 0}, {R.id.rb_trip, 1}, {R.id.rb_welfare, 3}};
        for (int[] tab : tabs) {
            // The login happens just before trip, so trip and welfare open after it, while video,
            // mine and home open for a guest as well.
            if (tab[0] == R.id.rb_trip) {
                login("13800000001");
            }
            main.findViewById(tab[0]).performClick();
            assertEquals(tab[1], pager.getCurrentItem());
        }
        // No login screen was started in the second loop: once logged in, the gates let the user
        // through.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void taskExtraOpensTheVideoOrMineTab() {
        // The task extra chooses the first page: welfareTask opens index 2 (video) and payType
        // opens index 4 (mine).
        assertEquals(2, ((ViewPager) main(new Intent().putExtra("task", "welfareTask").putExtra("welfare", 1))
                .findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(4, ((ViewPager) main(new Intent().putExtra("task", "payType").putExtra("welfare", 1))
                .findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = main(new Intent().putExtra("welfare", 1));
        ShadowActivity shadow = shadowOf(main);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a press-again toast.
        assertEquals("再按一次退出", lastToast());
        assertFalse(shadow.isTaskMovedToBack() || main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press moves the task to the back without finishing the activity, so the
        // app leaves and stays alive.
        assertTrue(shadow.isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pointsPromptTakesTheUserToWelfareTasks() {
        login("13800000002");
        MainActivity main = main(new Intent());
        Dialog dialog = shown(IntegralWarningDialog.class);
        // The prompt is not closed by back.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_finish_task).performClick();
        assertFalse(dialog.isShowing());
        // For a logged-in user, the task button closes the prompt and switches to page 3, the
        // welfare tab.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void pointsPromptAsksAGuestToLogInOrCloses() {
        MainActivity main = main(new Intent());
        Dialog dialog = shown(IntegralWarningDialog.class);
        dialog.findViewById(R.id.btn_finish_task).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // For a guest, the task button starts the login screen and leaves the prompt showing.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close_integral_warning).performClick();
        assertFalse(dialog.isShowing());
        // The close icon is the guest's way out, and the pager stays on home.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void newVersionIsDownloadedAndInstalled() {
        File apk = prepareUpdate();
        PackageInfo archive = new PackageInfo();
        archive.packageName = RuntimeEnvironment.getApplication().getPackageName();
        archive.signatures = installedSignatures();
        // the platform's reading of the downloaded file: this app, signed with its key
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        MainActivity main = main(new Intent().putExtra("welfare", 1));
        DialogAppUpdate dialog = updateDialog();
        assertEquals("V1.1.0", ((TextView) dialog.findViewById(R.id.tv_vision)).getText().toString());
        assertEquals("1.修复已知问题\n2.优化使用体验", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        TextView confirm = dialog.findViewById(R.id.btn_update_confirm);
        confirm.performClick();
        // While downloading, the confirm button is disabled, its label changes and the progress
        // block replaces the text.
        assertEquals("正在下载...", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.btn_update_cancel)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_progress).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_update_dialog).getVisibility());

        waitFor("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the file through the app's FileProvider with read permission granted,
        // not as a file path.
        assertEquals("uni.UNIEE3DDE7.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file written is 256 KiB, and the progress bar moved during the download.
        assertEquals(256 * 1024, apk.length());
        assertTrue(((android.widget.ProgressBar) dialog.findViewById(R.id.progressUpdate)).getProgress() > 0);
        // The dialog closes once the installer has been started.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadThatIsNotThisAppIsNotInstalled() {
        // No archive info is registered for the file, so it does not read as this app.
        File apk = prepareUpdate();
        MainActivity main = main(new Intent().putExtra("welfare", 1));
        DialogAppUpdate dialog = updateDialog();
        dialog.findViewById(R.id.btn_update_confirm).performClick();
        waitFor("the download to end", () -> !dialog.isShowing());
        // A download that does not match is deleted and no installer is started.
        assertFalse(apk.exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void failedDownloadCanBeStartedAgain() {
        File apk = prepareUpdate();
        apk.mkdirs(); // the download cannot be written there
        main(new Intent().putExtra("welfare", 1));
        DialogAppUpdate dialog = updateDialog();
        TextView confirm = dialog.findViewById(R.id.btn_update_confirm);
        confirm.performClick();
        // A failed download enables the confirm button again, so it can be tried again.
        waitFor("the download to fail", confirm::isEnabled);
        assertEquals("立即更新", confirm.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_update_dialog).getVisibility());
        assertTrue(dialog.isShowing());
        // Removes the directory created above, so the path is free for later tests.
        apk.delete();
    }

    @Test
    public void downloadAfterTheManagerWasDestroyedStillEnds() {
        prepareUpdate();
        MainActivity main = main(new Intent().putExtra("welfare", 1));
        updateDialog();
        // The singleton is destroyed while its dialog still exists; a new main screen then gets a
        // new manager, whose download must still end and close its dialog.
        UpdateAppManager.getInstance(main).destory();
        main(new Intent().putExtra("welfare", 1));
        DialogAppUpdate dialog = updateDialog();
        dialog.findViewById(R.id.btn_update_confirm).performClick();
        waitFor("the download to end", () -> !dialog.isShowing());
    }

    @Test
    public void optionalUpdateCanBeDeclinedOrFetchedByHand() {
        File apk = prepareUpdate();
        main(new Intent().putExtra("welfare", 1));
        DialogAppUpdate dialog = updateDialog();
        View cancel = dialog.findViewById(R.id.btn_update_cancel);
        // The update is optional, so the cancel button is shown.
        assertEquals(View.VISIBLE, cancel.getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        cancel.performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper runs anything cancel posted, and still no file was downloaded.
        assertFalse(apk.exists());

        main(new Intent().putExtra("welfare", 1));
        DialogAppUpdate again = updateDialog();
        again.findViewById(R.id.btn_update_confirm).performClick();
        // In this dialog, confirming shows a close button and a manual download button.
        assertEquals(View.VISIBLE, again.findViewById(R.id.bt_progress_close).getVisibility());
        again.findViewById(R.id.bt_download).performClick();
        assertFalse(again.isShowing());
        // The manual download opens the download page in the browser through a view intent started
        // from the application context.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://app.example/download", page.getDataString());
    }

    @Test
    public void downloadQrDialogSavesItsImage() {
        MainActivity main = main(new Intent().putExtra("welfare", 1));
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.ll_download_qr).performClick();
        // The QR dialog is a dialog fragment that builds its view later, so both the fragment and
        // its view are awaited.
        waitFor("the QR dialog", () -> qrDialog(main) != null && qrDialog(main).getView() != null);
        View body = qrDialog(main).getView();
        // The save is tapped only once the QR image is set, so there is an image to save.
        waitFor("the QR image", () -> ((ImageView) body.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        body.findViewById(R.id.btn_save_qr_img).performClick();
        waitForToast("图片保存成功");
        // The saved image is checked through the first insert into the media store: it is stored
        // as a PNG.
        ContentValues saved = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    private static BaseCircleDialog qrDialog(MainActivity main) {
        // Returns the first BaseCircleDialog among the fragments, or null while none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseCircleDialog) {
                return (BaseCircleDialog) f;
            }
        }
        return null;
    }

    /** The backend announces 1.1.0; storage is mounted; returns where the app saves the download. */
    private static File prepareUpdate() {
        // The backend reads this property as the version it announces, which makes the app offer
        // an update.
        System.setProperty("backend.appVersion", "1.1.0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            // a new process: the manager's download folder is this run's storage
            java.lang.reflect.Field instance = UpdateAppManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Clearing the singleton forces a new manager that takes its download folder from this
            // test's storage.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Called for its side effect: the installed package gets signatures before any test
        // compares them.
        installedSignatures();
        // The path is where the app saves the download, under external storage.
        return new File(Environment.getExternalStorageDirectory(), "iU/iu.apk");
    }

    /** The installed app's signing certificate (Robolectric installs it unsigned). */
    private static Signature[] installedSignatures() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The signatures are filled only if none exist, so repeated calls return the same array
        // and the archive matches the installed app.
        if (info.signatures == null) {
            info.signatures = new Signature[] {new Signature("3082010a0282010100c0ffee")};
        }
        return info.signatures;
    }

    private static DialogAppUpdate updateDialog() {
        // The dialog is shown after the version check answers, so the wait covers both its
        // creation and its showing.
        waitFor("the update dialog", () -> shown(DialogAppUpdate.class) != null && shown(DialogAppUpdate.class).isShowing());
        return shown(DialogAppUpdate.class);
    }

    /** The last dialog of the type shown. */
    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from newest to oldest, so a later dialog of the same type wins over one that
        // was closed earlier.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    private static MainActivity main(Intent extras) {
        // The explicit intent is needed; extras are added on top so each test can choose the first
        // tab and the points prompt.
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtras(extras)).get();
    }

    /** The user's answer to the system permission dialog: refuse all. */
    private static void refusePermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One denial per requested permission, so the result array matches the request in length
        // and order.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // The result is given straight to the activity, as the system would after its dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Clicks the touchable span over the title, which must cover exactly that title. */
    private static void clickSpan(TextView view, String title) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(title);
        // Looks for a span at characters 2 to 3 of the title, inside it, and takes the first one
        // found.
        TouchableSpan span = text.getSpans(at + 2, at + 3, TouchableSpan.class)[0];
        assertEquals(at, text.getSpanStart(span));
        // The span must cover the title exactly; for the 6-character 《用户协议》 found at index at,
        // that is at to at + 6.
        assertEquals(at + title.length(), text.getSpanEnd(span));
        // The span is clicked directly, since no touch can reach it here.
        span.onClick(view);
    }

    private static String loadedUrl(Activity web) {
        // The loaded URL is read from the first WebView found in the screen's window.
        return shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth first: a matching view is returned before its children are searched, and the first
        // match found is the one returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when there is no view of that type, so callers that take the result
        // straight away need one to be there.
        return null;
    }
}
