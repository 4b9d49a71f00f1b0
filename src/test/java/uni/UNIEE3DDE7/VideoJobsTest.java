/*
 * Robolectric tests for the Mine tab's video flows: recording and publishing a take, listing,
 * playing, hiding and showing one's own videos, editing one, and the validation rules of the
 * publish and edit forms. Each test works through the UI, then checks the backend directly with
 * post calls and, for the uploaded file, an OkHttp GET. mineTab, myVideos, row and menu form a
 * chain that opens the Mine tab, then the video list, then a video's row and its menu dialog.
 * Video lengths come from ShadowMediaMetadataRetriever because the files hold only text. Blanking
 * the stored token makes the backend refuse requests, so the tests can exercise the refusal paths.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.VideoStartActivity;
import uni.UNIEE3DDE7.activity.mine.MyVBrigadeVideoActivity;
import uni.UNIEE3DDE7.activity.video.RecorderActivity;
import uni.UNIEE3DDE7.activity.video.VideoEditingActivity;
import uni.UNIEE3DDE7.activity.video.VideoReleaseActivity;
import uni.UNIEE3DDE7.activity.video.VideoReleaseSuccessActivity;
import uni.UNIEE3DDE7.adapter.MyVBrigadeVideoAdapter;
import uni.UNIEE3DDE7.bean.MyRvcBean;
import uni.UNIEE3DDE7.bean.VideoListBean;
import uni.UNIEE3DDE7.widght.dialog.VideoEditingDialog;

/** J30-J32 from the Mine tab: my published videos, editing one, recording and publishing a new one. */
public class VideoJobsTest extends AppHarness {

    /** Fills the publish/edit form: title, description, then the reward fields (null leaves one as it is). */
    private static void fill(Activity a, String title, String content, String total, String single, String seconds) {
        // ids and values are parallel arrays: values[i] goes into ids[i], and a null skips that
        // field, so fill(editor, title, null, null, null, null) changes only the title.
        int[] ids = {R.id.edit_upd_title, R.id.edit_upd_signature, R.id.edit_reward_integtal, R.id.edit_once_reward,
                R.id.edit_watch_duration};
        String[] values = {title, content, total, single, seconds};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] != null) {
                ((EditText) a.findViewById(ids[i])).setText(values[i]);
            }
        }
    }

    /** The device's media metadata: a video of the given length at path (the files here hold no real video). */
    private static void videoLength(String path, int millis) {
        // Must run before a screen reads the file's length, because the form's duration rule
        // compares against it: with 20000 ms, 10 watch seconds pass and 21 fail.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
    }

    private static MainActivity mineTab(String phone) {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        main.findViewById(R.id.rb_mine).performClick();
        // Waiting until the profile shows this phone number shows that the logged-in user's
        // profile has loaded before any Mine entry is clicked.
        waitFor("the profile", () -> text(main, R.id.tv_mine_tel).equals(phone));
        return main;
    }

    private static String get(String url) throws Exception {
        // try-with-resources closes the response after the body is read into a string.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void recordAndPublishAVideoWithAWatchReward() throws Exception {
        String token = login("13910320001");
        // Camera and microphone permissions let the recorder start without a permission prompt.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = mineTab("13910320001");
        main.findViewById(R.id.ll_my_video).performClick();
        // next only works once the click has started an activity, so the test polls for that
        // first.
        waitFor("the recorder", () -> shadowOf(main).peekNextStartedActivity() != null);
        RecorderActivity recorder = next(main, RecorderActivity.class);
        recorder.findViewById(R.id.btn_record).performClick();
        // Running 12.5 seconds of the main looper makes the timer show 12 whole seconds, "00:12".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12500));
        assertEquals("00:12", text(recorder, R.id.tv_record_time));
        // The second click stops recording and starts the release screen with the take's path in
        // the VideoFilePath extra.
        recorder.findViewById(R.id.btn_record).performClick();
        // the camera writes the take where the recorder was told to (Robolectric's recorder writes nothing)
        String path = shadowOf(recorder).peekNextStartedActivity().getStringExtra("VideoFilePath");
        Files.write(new File(path).toPath(), "recorded take".getBytes());
        videoLength(path, 12000);

        VideoReleaseActivity release = next(recorder, VideoReleaseActivity.class);
        assertTrue(recorder.isFinishing());
        // The balance appears as digits followed by ".00"; removing the suffix turns "100.00" into
        // 100 for the later check.
        waitFor("the RVC balance", () -> text(release, R.id.tv_rvc_count).matches("\\d+\\.00"));
        int rvc = Integer.parseInt(text(release, R.id.tv_rvc_count).replace(".00", ""));
        // Total reward 5, single reward 1 and 10 watch seconds pass every rule: 1 is no more than
        // 5, and 10 s is within the 12000 ms take.
        fill(release, "房车营地的清晨时光", "清晨的营地格外安静,记录下这一刻的美好", "5", "1", "10");
        release.findViewById(R.id.btn_immediately_release).performClick();
        // The release screen finishes itself only once the upload has completed, so this wait
        // covers the whole upload.
        waitFor("the upload", release::isFinishing);
        VideoReleaseSuccessActivity success = next(release, VideoReleaseSuccessActivity.class);
        success.findViewById(R.id.btn_release_complete).performClick();
        assertTrue(success.isFinishing());

        String mine = post("api/v1.Travel/myVideo", new FormBody.Builder().add("token", token).add("page", "1").build());
        assertTrue(mine, mine.contains("\"title\":\"房车营地的清晨时光\"") && mine.contains("\"single_award\":\"1.00\"")
                && mine.contains("\"duration\":10"));
        // The lazy .*? captures the first video_url in the response, and fetching it must return
        // the exact bytes written earlier, so the file was uploaded unchanged.
        String url = mine.replaceAll("(?s).*?\"video_url\":\"([^\"]+)\".*", "$1");
        assertEquals("recorded take", get(url));
        // Publishing spends the total reward, so a balance of 100 must now read "95.00".
        assertTrue(post("api/v1.user/myIntegral", new FormBody.Builder().add("token", token).build()).contains("\"rvc\":\"" + (rvc - 5) + ".00\""));
        // keeps the shared feed as seeded for the other tests
        post("api/v1.travel/videoIsShow", new FormBody.Builder().add("token", token)
                .add("id", mine.replaceAll("(?s).*?\"id\":\"(\\d+)\".*", "$1")).add("is_show", "2").build());
    }

    /** My videos (J30) of the seed author, with the row of the given video. */
    private static MyVBrigadeVideoActivity myVideos(String phone) {
        MainActivity main = mineTab(phone);
        main.findViewById(R.id.ll_mine_v_video).performClick();
        MyVBrigadeVideoActivity mine = next(main, MyVBrigadeVideoActivity.class);
        RecyclerView rv = mine.findViewById(R.id.rv_mine_v_video);
        // Waiting until the child count equals the item count means every row is laid out, which
        // row() needs because it uses the data index as the child index.
        waitFor("my videos", () -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount());
        return mine;
    }

    private static View row(MyVBrigadeVideoActivity mine, String id) {
        RecyclerView rv = mine.findViewById(R.id.rv_mine_v_video);
        List<VideoListBean.DataBeanX.DataBean> data = ((MyVBrigadeVideoAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            // Ids are compared as strings, because the adapter's beans store them as strings.
            if (data.get(i).id.equals(id)) {
                return rv.getChildAt(i);
            }
        }
        // Fails the test when the list has no video with that id.
        throw new AssertionError("no row for video " + id);
    }

    private static Dialog menu(MyVBrigadeVideoActivity mine, String id) {
        row(mine, id).findViewById(R.id.ll_video_menu).performClick();
        // The menu click shows a dialog; the test takes the latest one and checks that it is the
        // video menu and is showing.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof VideoEditingDialog && menu.isShowing());
        return menu;
    }

    private static String myVideo(String token, String id) {
        String all = post("api/v1.Travel/myVideo", new FormBody.Builder().add("token", token).add("page", "1").build());
        // The greedy .* followed by the id captures that video's object up to its first closing
        // brace; if the id is absent, replaceAll returns the whole response unchanged.
        return all.replaceAll("(?s).*(\\{\"id\":\"" + id + "\".*?\\}).*", "$1");
    }

    @Test
    public void myVideosPlayHideShowAndEdit() {
        String token = login("13800000001");
        MyVBrigadeVideoActivity mine = myVideos("13800000001");
        View row = row(mine, "1");
        assertEquals("已发布", ((TextView) row.findViewById(R.id.tv_video_status)).getText().toString());
        String url = myVideo(token, "1").replaceAll(".*\"video_url\":\"([^\"]+)\".*", "$1");

        row.performClick();
        VideoStartActivity player = next(mine, VideoStartActivity.class);
        assertEquals("我的V旅", text(player, R.id.tv_column_title));
        // The player puts its VideoView as the first child of the video_start container, and the
        // shadow exposes the path it was given.
        android.widget.VideoView video = (android.widget.VideoView) ((android.view.ViewGroup) player.findViewById(R.id.video_start)).getChildAt(0);
        assertEquals(url, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());

        // The menu's release entry reflects the current state: once video 1 is hidden, its label
        // changes, and clicking it again shows the video.
        Dialog menu = menu(mine, "1");
        assertEquals("下架视频", ((TextView) menu.findViewById(R.id.video_release)).getText().toString());
        menu.findViewById(R.id.video_release).performClick();
        waitForToast("下架成功");
        // The backend is checked after each toggle, first for is_show 0 and then for 1, so video 1
        // ends as it began for the other tests.
        assertTrue(myVideo(token, "1").contains("\"is_show\":0"));
        menu = menu(mine, "1");
        assertEquals("上架视频", ((TextView) menu.findViewById(R.id.video_release)).getText().toString());
        menu.findViewById(R.id.video_release).performClick();
        waitForToast("上架成功");
        assertTrue(myVideo(token, "1").contains("\"is_show\":1"));

        // a load-more the backend refuses stops its spinner
        prefs().saveData("token", "");
        SmartRefreshLayout more = mine.findViewById(R.id.smart_refresh_my_video);
        // With a blank token the backend refuses the page, and the screen must both show the login
        // toast and stop the load-more spinner.
        more.autoLoadMore();
        waitForToast("请先登录");
        assertFalse(more.isLoading());
        // so does a page that comes back with code 201
        more.autoLoadMore();
        // Calls the screen's result callback directly with a parsed code-201 answer, so its
        // message is shown as a toast and the spinner stops.
        mine.view(new Gson().fromJson("{\"code\":201,\"message\":\"稍后再试\"}", VideoListBean.class));
        assertEquals("稍后再试", lastToast());
        assertFalse(more.isLoading());
        // The network answer to the second load-more still arrives and is refused like the first.
        waitForToast("请先登录");
    }

    @Test
    public void editAndRepublishMyVideo() {
        String token = login("13800000001");
        MyVBrigadeVideoActivity mine = myVideos("13800000001");
        menu(mine, "1").findViewById(R.id.video_editing).performClick();
        VideoEditingActivity editor = next(mine, VideoEditingActivity.class);
        // The title field fills only when the video's data has loaded, so the wait keeps the
        // switch check and the edits from running on an empty form.
        waitFor("the video's data", () -> text(editor, R.id.edit_upd_title).length() > 0);
        // Video 1 loads with its reward switch off, so the reward fields play no part in this
        // edit.
        assertFalse(((Switch) editor.findViewById(R.id.switch_button)).isChecked());
        fill(editor, "川西自驾第一站风景如画", null, null, null, null);
        editor.findViewById(R.id.btn_immediately_release).performClick();
        waitForToast("修改成功");
        assertTrue(editor.isFinishing());
        String data = post("api/v1.travel/videoData", new FormBody.Builder().add("token", token).add("id", "1").build());
        // The backend must hold the new title while the switch flag stays at 2.
        assertTrue(data, data.contains("\"title\":\"川西自驾第一站风景如画\"") && data.contains("\"is_switch\":2"));
    }

    /** The checks of the publish and edit forms, in the order the code makes them, then the backend's balance check. */
    private static void formRules(Activity form) {
        Switch reward = form.findViewById(R.id.switch_button);
        View publish = form.findViewById(R.id.btn_immediately_release);
        String title = "营地夜晚的篝火晚会", content = "篝火旁边唱歌跳舞,大家玩得非常开心";
        // Each row holds title, description, total, single, seconds and the expected toast; the
        // code stops at its first failing check, so each row breaks only the next rule in turn.
        String[][] cases = {
                {"", content, "5", "1", "10", "请补全信息"},
                {"短标题", content, "5", "1", "10", "请确认标题内容：8~16个字"},
                {title, "太短的描述", "5", "1", "10", "请确认描述内容：16~32个"},
                {title, content, "5", "6", "10", "单次奖励积分不能大于设置总积分"},
                {title, content, "5", "1", "21", "设置时长不能大于视频总时长"},
                {title, content, "99999", "1", "10", "RVC余额不足"}};
        // The switch is turned on so that the reward checks run; the 99999 row then passes every
        // local check and reaches the backend, which refuses it for lack of balance.
        reward.setChecked(true);
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3], c[4]);
            publish.performClick();
            waitForToast(c[5]);
        }
        reward.setChecked(false);
        // With the switch off, only the title and description checks apply, and a blank
        // description gives its own toast right after the click.
        fill(form, title, "", null, null, null);
        publish.performClick();
        assertEquals("请输入标题或描述", lastToast());
    }

    @Test
    public void publishFormRules() throws Exception {
        String token = login("13910320002");
        // The take sits in the app's cache directory and is registered as 20000 ms long, so the
        // 21-second case fails and the 10-second cases pass.
        File take = new File(RuntimeEnvironment.getApplication().getCacheDir(), "VID_1.mp4");
        Files.write(take.toPath(), "recorded take".getBytes());
        videoLength(take.getPath(), 20000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoReleaseActivity.class)
                .putExtra("VideoFilePath", take.getPath());
        // with no balance (the backend refuses it) publishing does nothing; pasted rewards keep six digits
        prefs().saveData("token", "");
        // Opened with a blank token, the release screen's balance request is refused, which the
        // login toast confirms.
        VideoReleaseActivity refused = launch(VideoReleaseActivity.class, intent).get();
        waitForToast("请先登录");
        fill(refused, "营地夜晚的篝火晚会", "篝火旁边唱歌跳舞,大家玩得非常开心", "87654321", "12345678", "10");
        assertEquals("876543|123456", text(refused, R.id.edit_reward_integtal) + "|" + text(refused, R.id.edit_once_reward));
        refused.findViewById(R.id.btn_immediately_release).performClick();
        // A code-200 answer without a balance must not enable publishing either; neither click is
        // followed by a check other than not throwing.
        refused.view(new Gson().fromJson("{\"code\":200}", MyRvcBean.class));
        refused.findViewById(R.id.btn_immediately_release).performClick();
        prefs().saveData("token", token);
        // A fresh release screen with the restored token loads a real balance before the rule
        // checks run.
        VideoReleaseActivity release = launch(VideoReleaseActivity.class, intent).get();
        waitFor("the RVC balance", () -> text(release, R.id.tv_rvc_count).length() > 0);
        formRules(release);
    }

    @Test
    public void editFormRulesAndLeaving() {
        String token = login("13800000001");
        // Registers video 1's remote url as 20000 ms long, so the edit form's duration rule
        // behaves as it does on the publish form.
        videoLength(myVideo(token, "1").replaceAll(".*\"video_url\":\"([^\"]+)\".*", "$1"), 20000);
        MyVBrigadeVideoActivity mine = myVideos("13800000001");
        // with no balance (the backend refuses it) publishing does nothing
        prefs().saveData("token", "");
        int toasts = ShadowToast.shownToastCount();
        menu(mine, "1").findViewById(R.id.video_editing).performClick();
        VideoEditingActivity refused = next(mine, VideoEditingActivity.class);
        // Opening the editor with a blank token leads to two refused requests, the video's data
        // and the balance, and each shows a toast.
        waitFor("the refusals", () -> ShadowToast.shownToastCount() == toasts + 2);
        ((Switch) refused.findViewById(R.id.switch_button)).setChecked(true);
        fill(refused, "营地夜晚的篝火晚会", "篝火旁边唱歌跳舞,大家玩得非常开心", "5", "1", "10");
        refused.findViewById(R.id.btn_immediately_release).performClick();
        // nor does a balance answer with code 200 that holds no balance
        refused.view(new Gson().fromJson("{\"code\":200}", MyRvcBean.class));
        refused.findViewById(R.id.btn_immediately_release).performClick();
        prefs().saveData("token", token);
        menu(mine, "1").findViewById(R.id.video_editing).performClick();
        VideoEditingActivity editor = next(mine, VideoEditingActivity.class);
        waitFor("the video's data", () -> text(editor, R.id.edit_upd_title).length() > 0
                && text(editor, R.id.tv_rvc_count).length() > 0);
        formRules(editor);
        // The back button asks for confirmation in a dialog, and its positive button must close
        // the editor.
        editor.findViewById(R.id.rl_back).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("是否退出编辑?", ((TextView) leave.findViewById(R.id.tv_common_message)).getText().toString());
        leave.findViewById(R.id.tv_common_positive).performClick();
        assertTrue(editor.isFinishing());
    }
}
