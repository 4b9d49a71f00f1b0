/*
 * Tests the profile screen and its edits, the version history and real-name authentication, each
 * driven the way a user taps through them. profile logs in and stores the token in a field that
 * information later uses to read the saved profile straight from the backend. open waits for the
 * profile to load and then a little longer for the second load to land, since an early edit could
 * be overwritten. pick and views work through the pickers inside the latest alert dialog, picked
 * builds the photo result the gallery would return, and tapLater gets past the picker's double-tap
 * guard.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uni.UNIEE3DDE7.MineTabJobsTest.mineTab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.mine.MyProfileActivity;
import uni.UNIEE3DDE7.activity.mine.UpdNicknameActivity;
import uni.UNIEE3DDE7.activity.mine.UpdSignatureActivity;
import uni.UNIEE3DDE7.activity.mine.realname.AuthenticationStateActivity;
import uni.UNIEE3DDE7.activity.mine.realname.RealNameAuthenticationActivity;
import uni.UNIEE3DDE7.activity.mine.version.VersionListActivity;

/** The profile jobs (J14-J22): the profile screen, its edits, the version history and real-name authentication. */
public class ProfileJobsTest extends AppHarness {

    /**
     * Set by profile or by a test's own login, and read by information, so information must not be
     * called before one of them has run.
     */
    private String token;

    /** A user's taps on the picker rows are further apart than the picker's 800 ms double-tap guard (real time). */
    private static void tapLater(View row) throws Exception {
        // The guard keeps the last tap time in a static field; setting it to 0 makes any tap look
        // long after the previous one, so the tap is never dropped as a double tap across tests.
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        row.performClick();
    }

    /** My profile as the Mine tab opens it (it sends no extras), loaded. */
    private ActivityController<MyProfileActivity> profile(String phone) {
        token = login(phone);
        return open();
    }

    private ActivityController<MyProfileActivity> open() {
        // The intent is empty, matching what the Mine tab sends.
        ActivityController<MyProfileActivity> c = launch(MyProfileActivity.class, new Intent());
        String phone = prefs().getString("phone");
        // The shown phone equal to the stored one is the sign that the first profile answer has
        // arrived.
        waitFor("the profile", () -> phone.equals(text(c.get().findViewById(R.id.tv_my_profile_tel))));
        // the screen asks twice (create and resume): let the second answer land before the user acts
        long settled = System.currentTimeMillis() + 500;
        // This is a real-time wait of 500 ms, because the second request finishes on its own clock
        // and not on the looper's.
        waitFor("the second answer", () -> System.currentTimeMillis() > settled);
        return c;
    }

    private String information() {
        // Reads the stored profile straight from the backend, so tests check what was saved and
        // not just what is shown.
        return post("api/v1.Center/MyInformation", new FormBody.Builder().add("token", token).build());
    }

    /** What the picker hands back for a picked (and compressed) photo: a real small image. */
    private static List<LocalMedia> picked(Activity screen, String name) throws Exception {
        File file = new File(screen.getCacheDir(), name);
        // A 4 by 4 PNG is enough for the upload to send a real image file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The compressed path points at the same file, so whichever path the app reads, it finds
        // the image.
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        // A mutable list is returned, in case the receiver changes the result list.
        return new ArrayList<>(List.of(media));
    }

    /** The picker's columns in the latest dialog, scrolled by the user to the given rows, then 确定. */
    private static void pick(int... rows) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Columns come back in layout order, so index i is the i-th column from the left.
        List<NumberPicker> columns = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < rows.length; i++) {
            NumberPicker column = columns.get(i);
            int old = column.getValue();
            // NumberPicker.setValue does not call the value-change listener, so the listener is
            // called by hand below, the way a scroll would. Without this, a province change would
            // not reload the city column.
            column.setValue(rows[i]);
            NumberPicker.OnValueChangeListener scrolled = shadowOf(column).getOnValueChangeListener();
            if (scrolled != null) {
                scrolled.onValueChange(column, old, rows[i]);
            }
        }
        // The picked values are applied only when the positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the screen update its text and send the save before the test
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A matching view is not searched further, so pickers nested in a matching group are not
        // collected twice.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void profileRowsWaitForTheProfile() {
        // With the refused token the profile never loads, so every row tap below has no profile to
        // act on.
        prefs().saveData("token", " "); // the server refuses it: no profile arrives
        MyProfileActivity profile = launch(MyProfileActivity.class, new Intent()).get();
        waitForToast("请先登录");
        for (int row : new int[]{R.id.rl_upd_login_psw, R.id.rl_six_select, R.id.rl_birthday_select,
                R.id.rl_address_select, R.id.rl_nickname_upd, R.id.rl_signature_upd}) {
            profile.findViewById(row).performClick();
        }
        // None of the six rows opens a screen, or a dialog that then starts one, before the
        // profile has loaded.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void mineTabOpensMyProfile() {
        login("13800000002");
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_my_profile).performClick();
        MyProfileActivity profile = next(main, MyProfileActivity.class);
        // The nickname that arrives shows that the screen loaded the user opened from the Mine
        // tab.
        waitFor("the profile", () -> "房车达人".equals(text(profile.findViewById(R.id.tv_my_profile_name))));
        assertEquals("13800000002", text(profile.findViewById(R.id.tv_my_profile_tel)));
        assertEquals("保密", text(profile.findViewById(R.id.tv_my_profile_six)));
        // The version text is the prefix 版本 followed by the installed version name.
        assertEquals("版本1.0.0", text(profile.findViewById(R.id.tv_my_app_version)));
    }

    @Test
    public void avatarPickedInTheGalleryIsUploaded() throws Exception {
        MyProfileActivity profile = profile("13900090015").get();
        // The avatar row opens the gallery for a result with request code 188.
        tapLater(profile.findViewById(R.id.rl_avatar_upd));
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", gallery.intent.getComponent().getClassName());

        // The gallery's answer goes back through onActivityResult, which is the path the avatar
        // upload takes.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(picked(profile, "avatar.png")));
        waitForToast("头像上传成功");
        // The avatar URL is taken from the raw JSON with a regular expression, not parsed.
        String avatar = information().replaceAll("(?s).*\"avatar\":\"([^\"]+)\".*", "$1");
        // The avatar must be a PNG in the local test server's files folder.
        assertTrue(avatar, avatar.matches("http://127\\.0\\.0\\.1:\\d+/files/avatar-\\w+\\.png"));
        // A plain OkHttp request then confirms that the uploaded file can really be fetched.
        assertEquals(200, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(avatar).build()).execute().code());
    }

    @Test
    public void nicknameIsChangedAndShownOnReturn() {
        ActivityController<MyProfileActivity> c = profile("13900090016");
        c.get().findViewById(R.id.rl_nickname_upd).performClick();
        UpdNicknameActivity edit = next(c.get(), UpdNicknameActivity.class);
        EditText field = edit.findViewById(R.id.edit_upd_nickname);
        // The default nickname ends with the last four digits of the phone, here 0016.
        assertEquals("用户0016", field.getText().toString());
        field.setText("航航");
        edit.findViewById(R.id.tv_nick_upd).performClick();
        // The edit screen closes itself once the save is done, so the toast below is read
        // afterwards.
        waitFor("the edit to close", edit::isFinishing);
        assertEquals("修改成功", lastToast());

        // A pause and resume is what the profile sees when the user comes back; it loads again and
        // shows the new nickname.
        c.pause().resume();
        waitFor("the new nickname", () -> "航航".equals(text(c.get().findViewById(R.id.tv_my_profile_name))));
    }

    @Test
    public void signatureIsChangedAndShownOnReturn() {
        ActivityController<MyProfileActivity> c = profile("13900090017");
        c.get().findViewById(R.id.rl_signature_upd).performClick();
        UpdSignatureActivity edit = next(c.get(), UpdSignatureActivity.class);
        ((EditText) edit.findViewById(R.id.edit_upd_signature)).setText("房车去远方");
        edit.findViewById(R.id.tv_signature_upd).performClick();
        waitFor("the edit to close", edit::isFinishing);
        assertEquals("修改成功", lastToast());

        // Same return path as for the nickname: the signature only shows after the profile loads
        // again on resume.
        c.pause().resume();
        waitFor("the new signature", () -> "房车去远方".equals(text(c.get().findViewById(R.id.tv_my_profile_signature))));
    }

    /** Typing, one character at a time at the cursor, as a keyboard does. */
    private static void type(EditText field, String text) {
        // The cursor is moved to the end first, so the characters are added after any text already
        // in the field.
        field.setSelection(field.length());
        for (char ch : text.toCharArray()) {
            // Inserting at the cursor runs the input filters once per character, so a length cap
            // keeps the start and drops the rest.
            field.getText().insert(field.getSelectionStart(), String.valueOf(ch));
        }
    }

    @Test
    public void nicknameAndSignatureMustBeGivenAndAreCappedWhileTyping() {
        token = login("13900090018");
        // An empty nickname extra gives an empty field, so confirming at once shows the must-fill
        // toast.
        UpdNicknameActivity nick = launch(UpdNicknameActivity.class, new Intent().putExtra("nickname", "")).get();
        nick.findViewById(R.id.tv_nick_upd).performClick();
        assertEquals("请输入昵称", lastToast());
        EditText nickField = nick.findViewById(R.id.edit_upd_nickname);
        type(nickField, "一二三四五六七");
        // Seven characters are typed and six are kept, so the nickname cap is 6.
        assertEquals("一二三四五六", nickField.getText().toString());

        UpdSignatureActivity sign = launch(UpdSignatureActivity.class, new Intent().putExtra("signature", "")).get();
        sign.findViewById(R.id.tv_signature_upd).performClick();
        assertEquals("请输入个性签名", lastToast());
        EditText signField = sign.findViewById(R.id.edit_upd_signature);
        type(signField, "12345678901234567890X");
        // Twenty-one characters are typed and twenty are kept, so the signature cap is 20.
        assertEquals("12345678901234567890", signField.getText().toString());
        nickField.setText("甲乙丙丁戊己庚辛");
        // The filters apply to setText too: eight characters are cut to the first six.
        assertEquals("甲乙丙丁戊己", nickField.getText().toString());
        signField.setText("1234567890123456789012345");
        // A 25-character setText is cut to the first 20.
        assertEquals("12345678901234567890", signField.getText().toString());
        // Nothing was ever saved, so the backend still has the default nickname.
        assertTrue(information().contains("\"username\":\"用户0018\""));
    }

    @Test
    public void sexIsPickedAndSaved() {
        MyProfileActivity profile = profile("13900090019").get();
        profile.findViewById(R.id.rl_six_select).performClick();
        // Row 2 of the sex picker is shown as 女 and saved as sex 2.
        pick(2);
        assertEquals("女", text(profile.findViewById(R.id.tv_my_profile_six)));
        waitForToast("修改成功");
        assertTrue(information().contains("\"sex\":\"2\""));
    }

    @Test
    public void birthdayIsPickedAndSavedAsSeconds() {
        MyProfileActivity profile = profile("13900090020").get();
        profile.findViewById(R.id.rl_birthday_select).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = views(dialog.getWindow().getDecorView(), DatePicker.class).get(0);
        // DatePicker months start at 0, so month 4 is May and the date is 1990-05-20.
        date.updateDate(1990, 4, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-20", text(profile.findViewById(R.id.tv_my_profile_birthday)));
        waitForToast("修改成功");
        // The birthday is saved as Unix seconds; multiplying by 1000 gives the Date, which is
        // formatted in the default time zone.
        long seconds = Long.parseLong(information().replaceAll("(?s).*\"birthday\":\"(\\d+)\".*", "$1"));
        assertEquals("1990-05-20", new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000)));
    }

    @Test
    public void cityIsPickedFromTheProvinceListSavedAsCodesAndShownByName() {
        MyProfileActivity profile = profile("13900090021").get();
        profile.findViewById(R.id.rl_address_select).performClick();
        // Province index 2, city 1 and district 1 are saved as the codes 330000, 330200 and
        // 330212, and the city is shown by name.
        pick(2, 1, 1);
        assertEquals("宁波市", text(profile.findViewById(R.id.tv_my_profile_city)));
        waitForToast("修改成功");
        assertTrue(information().contains("\"province_id\":\"330000\",\"city_id\":\"330200\",\"area_id\":\"330212\""));

        // A new profile screen must rebuild the city name from the saved codes.
        MyProfileActivity again = open().get();
        assertEquals("宁波市", text(again.findViewById(R.id.tv_my_profile_city)));
        again.findViewById(R.id.rl_address_select).performClick();
        List<NumberPicker> columns = views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), NumberPicker.class);
        // When it reopens, the picker is scrolled back to the rows that were saved.
        assertEquals(List.of(2, 1, 1), List.of(columns.get(0).getValue(), columns.get(1).getValue(), columns.get(2).getValue()));
    }

    @Test
    public void aboutShowsTheVersionHistory() {
        MyProfileActivity profile = profile("13900090022").get();
        profile.findViewById(R.id.rl_about_lvhang).performClick();
        VersionListActivity versions = next(profile, VersionListActivity.class);
        // The list is read only once three version rows are there; row 0 holds the newest
        // version's title and row 1 the date of the next one.
        RecyclerView list = MineTabJobsTest.rows(versions, R.id.rv_version_list, 3);
        assertEquals("旅航1.0.0主要更新", text(list.getChildAt(0).findViewById(R.id.tv_version_name)));
        assertEquals("2024-03-15", text(list.getChildAt(1).findViewById(R.id.tv_version_date)));
    }

    /** Picks a photo in the gallery the form opened: the picker hands its result to the registered callback. */
    private static void pickPhoto(RealNameAuthenticationActivity form, int row, String name) throws Exception {
        tapLater(form.findViewById(row));
        // The gallery is started, but its result comes through PictureSelectionConfig's static
        // listener, not through an activity result, so the list is passed to that listener
        // directly.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", MineTabJobsTest.startedClass(form));
        PictureSelectionConfig.listener.onResult(picked(form, name));
    }

    @Test
    public void realNameAuthenticationIsSubmittedWithBothPhotosAndThenUnderReview() throws Exception {
        token = login("13900090030");
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_my_authentication).performClick();
        RealNameAuthenticationActivity form = next(main, RealNameAuthenticationActivity.class);
        ((EditText) form.findViewById(R.id.edit_authentication_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edit_authentication_id)).setText("110101199003070011");
        pickPhoto(form, R.id.rl_upload_font, "front.png");
        pickPhoto(form, R.id.rl_upload_before, "back.png");
        form.findViewById(R.id.btn_submit_authentication).performClick();
        // Submitting with both photos closes the form once the server has accepted it.
        waitFor("the form to close", form::isFinishing);
        assertEquals("提交成功,请等待审核", lastToast());
        String user = post("api/v1.user/index", new FormBody.Builder().add("token", token).build());
        // identity_status 1 is the under-review state that the state screen shows next.
        assertTrue(user, user.contains("\"identity_status\":1"));

        MainActivity later = mineTab();
        later.findViewById(R.id.ll_my_authentication).performClick();
        // With the status under review, the Mine tab opens the state screen and no longer opens
        // the form.
        AuthenticationStateActivity state = next(later, AuthenticationStateActivity.class);
        assertEquals("实名认证中，请耐心等待！", text(state.findViewById(R.id.tv_authentication_state)));
        state.findViewById(R.id.btn_authentication_state).performClick();
        // The state screen's button only closes it while the review is pending.
        assertTrue(state.isFinishing());
    }

    @Test
    public void realNameFormNeedsEveryFieldAndAFailedReviewReopensIt() throws Exception {
        login("13900090031");
        RealNameAuthenticationActivity form = launch(RealNameAuthenticationActivity.class, new Intent()).get();
        EditText name = form.findViewById(R.id.edit_authentication_name);
        name.setText("张三#");
        // The whole text is dropped, not just the 井 sign, because the name filter refuses any text
        // that contains a character it does not allow.
        assertEquals("", name.getText().toString());
        type(name, "张三李四王五赵");
        assertEquals("张三李四王五", name.getText().toString());
        name.setText("张三李四王五赵钱");
        assertEquals("张三李四王五", name.getText().toString());
        EditText id = form.findViewById(R.id.edit_authentication_id);
        type(id, "1234567890123456789012345678901");
        // Thirty-one characters are typed and 30 are kept, so the ID cap is 30.
        assertEquals(30, id.length());
        id.setText("12345678901234567890123456789012");
        assertEquals("123456789012345678901234567890", id.getText().toString());
        name.setText("张三");
        id.setText("110101199003070011");
        pickPhoto(form, R.id.rl_upload_font, "front.png");
        // Only the front photo was picked, so submitting stops at the all-fields toast.
        form.findViewById(R.id.btn_submit_authentication).performClick();
        assertEquals("请确保内容不能为空", lastToast());

        AuthenticationStateActivity failed = launch(AuthenticationStateActivity.class,
                new Intent().putExtra("identity_status", 3)).get();
        assertEquals("实名认证申请未通过审核！", text(failed.findViewById(R.id.tv_authentication_state)));
        failed.findViewById(R.id.btn_authentication_state).performClick();
        // After a failed review, the button reopens the form so the user can submit again.
        assertEquals(RealNameAuthenticationActivity.class.getName(), MineTabJobsTest.startedClass(failed));
    }
}
