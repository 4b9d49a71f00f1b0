/*
 * Checks the welfare task list and its rewards from the user's side. The helpers open the list
 * either on the main screen's welfare tab or in MyWelfareActivity alone, wait for its five rows,
 * and read each row as one string of title, action and reward. Rewards are checked with balance,
 * and some tests first use up a task's daily count by calling api/v1.task/sucTask directly, so the
 * list shows the task finished. The feed-video test pauses the Choreographer and moves the clock
 * in 100 ms steps with watch, so the 20-second countdown runs only as far as the test lets it. The
 * rules test swaps Glide's url loader for one that records urls and fails offline, and tears Glide
 * down afterwards.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static uni.UNIEE3DDE7.PaymentJobsTest.balance;
import static uni.UNIEE3DDE7.PaymentJobsTest.call;
import static uni.UNIEE3DDE7.PaymentJobsTest.main;
import static uni.UNIEE3DDE7.PaymentJobsTest.started;
import static uni.UNIEE3DDE7.PaymentJobsTest.startedBy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.adsdk.DrawAdsdkActivity;
import uni.UNIEE3DDE7.activity.mine.MyWelfareActivity;
import uni.UNIEE3DDE7.activity.mine.integral.IntegralRecordActivity;
import uni.UNIEE3DDE7.activity.mine.integral.RvcRuleActivity;
import uni.UNIEE3DDE7.activity.mine.realname.RealNameAuthenticationActivity;

/** J40-J43: the welfare task list, the reward-video and feed-video tasks, the reward rules. */
public class WelfareJobsTest extends AppHarness {

    /** The welfare tab of a new user, with its task rows. */
    static RecyclerView welfareTab(MainActivity main) {
        main.findViewById(R.id.rb_welfare).performClick();
        RecyclerView tasks = main.findViewById(R.id.rv_task_list);
        // Rows are bound some time after the click, so the helper waits until all five are laid
        // out; getChildCount counts views on screen, not adapter items.
        waitFor("tasks", () -> tasks.getChildCount() == 5);
        return tasks;
    }

    static String row(RecyclerView tasks, int i) {
        View row = tasks.getChildAt(i);
        // For example, the real-name row reads "实名认证(0/1) 去认证 +20RVC": the title with done/limit,
        // the action label, then the reward.
        return text(row, R.id.tv_welfare_title) + " " + text(row, R.id.tv_do_task) + " " + text(row, R.id.tv_welfare_integral);
    }

    @Test
    public void welfareTabListsTasksAndLeadsToThem() {
        MainActivity main = main("13600110010");
        RecyclerView tasks = welfareTab(main);
        // A new user starts with the 10 RVC of the completed registration task in row 0.
        assertEquals("10.00", text(main, R.id.tv_task_current_integral));
        assertEquals("新用户注册(1/1) 已完成 +10RVC", row(tasks, 0));
        assertEquals("实名认证(0/1) 去认证 +20RVC", row(tasks, 1));
        assertEquals("观看短视频(0/3) 去浏览 +6RVC", row(tasks, 2));
        assertEquals("观看视频广告(0/5) 去浏览 +2RVC", row(tasks, 3));
        tasks.getChildAt(1).performClick();
        started(main, RealNameAuthenticationActivity.class);
        // The short-video row opens no screen of its own: it restarts MainActivity with
        // task=welfareTask.
        tasks.getChildAt(2).performClick();
        Intent videos = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("welfareTask", videos.getStringExtra("task"));
        main.findViewById(R.id.btn_integral_balance).performClick();
        // The balance button opens the points record, which shows the same 10.00.
        assertEquals("10.00", text(started(main, IntegralRecordActivity.class), R.id.tv_current_num));
    }

    @Test
    public void balanceWaitsForTheTaskList() {
        prefs().saveData("token", "expired"); // an ended session: no task list arrives
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("welfare", 1)).get();
        main.findViewById(R.id.rb_welfare).performClick();
        // The balance is tapped before any task list has arrived, and the refused token then ends
        // the session with a toast.
        main.findViewById(R.id.btn_integral_balance).performClick();
        waitForToast("已有账户退出登录,请重新登录");
        // A second tap after the logout must still not open the records; the same holds on
        // MyWelfareActivity below.
        main.findViewById(R.id.btn_integral_balance).performClick();
        assertFalse(opened(main, IntegralRecordActivity.class));

        prefs().saveData("token", "expired");
        MyWelfareActivity welfare = launch(MyWelfareActivity.class, new Intent()).get();
        welfare.findViewById(R.id.btn_integral_balance).performClick();
        assertFalse(opened(welfare, IntegralRecordActivity.class));
    }

    /** Whether the screen started the given one (the login screen a refused token opens aside). */
    static boolean opened(Activity from, Class<?> type) {
        // Each pass pops one started intent; the loop ends at the first match or when none are
        // left, so intents for other screens, such as the login screen, are consumed along the
        // way.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rewardVideoAdEarnsRvc() {
        MainActivity main = main("13600110011");
        RecyclerView tasks = welfareTab(main);
        tasks.getChildAt(3).performClick();
        // One ad view earns 2 RVC: 10 from registration plus 2 gives 12.00 on screen and in
        // balance.
        waitForToast("恭喜获得2.00RVC");
        waitFor("the new balance", () -> text(main, R.id.tv_task_current_integral).equals("12.00"));
        assertEquals("观看视频广告(1/5) 去浏览 +2RVC", row((RecyclerView) main.findViewById(R.id.rv_task_list), 3));
        // The balance is compared as a double, within 0.001.
        assertEquals(12, balance("rvc"), 0.001);
    }

    @Test
    public void rewardVideoAdPastTheDailyLimitEarnsNothing() {
        String token = login("13600110012");
        // Five completions through the task endpoint reach the ad task's limit of 5, adding 5 × 2
        // RVC to the 10 from registration, 20 in all.
        for (int i = 0; i < 5; i++) {
            call("api/v1.task/sucTask", token, "task_key", "task_exc_video_rvc_num", "task_name", "观看视频广告");
        }
        MainActivity main = main("13600110012");
        // This time the list is reached from Mine's task entry, which opens MyWelfareActivity.
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.ll_my_task).performClick();
        MyWelfareActivity welfare = started(main, MyWelfareActivity.class);
        RecyclerView tasks = welfare.findViewById(R.id.rv_task_list);
        waitFor("tasks", () -> tasks.getChildCount() == 5);
        assertEquals("观看视频广告(5/5) 已完成 +2RVC", row(tasks, 3));
        // Tapping a finished task only reports that the reward was already taken, and the balance
        // stays at 20.
        tasks.getChildAt(3).performClick();
        waitForToast("奖励已领取");
        assertEquals(20, balance("rvc"), 0.001);
    }

    /** My tasks (Mine's 我的任务), alone: the main screen's video feed would earn rewards while time passes. */
    static RecyclerView myTasks(String phone) {
        login(phone);
        RecyclerView tasks = launch(MyWelfareActivity.class, new Intent()).get().findViewById(R.id.rv_task_list);
        waitFor("tasks", () -> tasks.getChildCount() == 5);
        return tasks;
    }

    /** Lets time pass on screen in animation frames (with the Choreographer paused, frames follow the clock). */
    static void watch(int seconds) {
        // Each step idles the main looper for 100 ms, so watch(19) takes 190 steps, 19 seconds in
        // all.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void feedVideosEarnRvcForEachTwentySecondsWatched() {
        RecyclerView tasks = myTasks("13600110013");
        assertEquals("视频观看(0/10) 去浏览 +1RVC", row(tasks, 4));
        // Row 4 opens the feed-video screen with its countdown.
        tasks.getChildAt(4).performClick();
        // By default each idle lets Robolectric advance the clock frame by frame: a whole 20 s countdown.
        ShadowChoreographer.setPaused(true);
        ActivityController<DrawAdsdkActivity> feed = startedBy((Activity) tasks.getContext(), DrawAdsdkActivity.class);
        assertEquals(View.VISIBLE, feed.get().findViewById(R.id.countdown).getVisibility());
        // 19 s is short of the 20 s a reward needs.
        watch(19);
        feed.pause();
        // 30 s pass while the screen is paused and the balance stays at the starting 10, so the
        // countdown must not run in the background.
        watch(30);
        assertEquals(10, balance("rvc"), 0.001);
        feed.resume();
        // Once resumed, 19 + 2 = 21 s on screen passes 20 s and earns 1 RVC, 11 in all; this holds
        // only if the countdown continues rather than restarts.
        watch(2);
        waitForToast("恭喜获得1.00RVC");
        assertEquals(11, balance("rvc"), 0.001);
    }

    @Test
    public void finishedFeedTaskShowsNoCountdown() {
        String token = login("13600110014");
        // Ten completions fill the feed task's 10/10.
        for (int i = 0; i < 10; i++) {
            call("api/v1.task/sucTask", token, "task_key", "task_time_video_rvc_num", "task_name", "视频观看");
        }
        RecyclerView tasks = myTasks("13600110014");
        assertEquals("视频观看(10/10) 已完成 +1RVC", row(tasks, 4));
        tasks.getChildAt(4).performClick();
        DrawAdsdkActivity feed = started((Activity) tasks.getContext(), DrawAdsdkActivity.class);
        // With the task finished, the feed screen hides the countdown.
        assertEquals(View.GONE, feed.findViewById(R.id.countdown).getVisibility());
    }

    @Test
    public void rulesPageShowsTheRulesPicture() {
        List<String> asked = new ArrayList<>();
        // The picture's host is not this machine: Glide is answered offline, recording what it asked for.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @NonNull
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                        // Each load is recorded by its url and then failed with an IOException, so
                        // no picture is shown but the test still learns what was asked for.
                        return new ModelLoader<GlideUrl, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int w, int h, @NonNull Options o) {
                                asked.add(url.toStringUrl());
                                return new LoadData<>(url, new DataFetcher<InputStream>() {
                                    @Override
                                    public void loadData(@NonNull Priority p, @NonNull DataCallback<? super InputStream> callback) {
                                        callback.onLoadFailed(new IOException("offline"));
                                    }

                                    @Override
                                    public void cleanup() {
                                    }

                                    @Override
                                    public void cancel() {
                                    }

                                    @NonNull
                                    @Override
                                    public Class<InputStream> getDataClass() {
                                        return InputStream.class;
                                    }

                                    @NonNull
                                    @Override
                                    public DataSource getDataSource() {
                                        return DataSource.REMOTE;
                                    }
                                });
                            }

                            @Override
                            public boolean handles(@NonNull GlideUrl url) {
                                // Claims every url, so no other GlideUrl loader is tried.
                                return true;
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
        try {
            MyWelfareActivity welfare = (MyWelfareActivity) myTasks("13600110015").getContext();
            welfare.findViewById(R.id.btn_rvc_rule).performClick();
            RvcRuleActivity rules = started(welfare, RvcRuleActivity.class);
            assertEquals("奖励规则", text(rules, R.id.tv_column_title));
            // The rules screen is expected to ask for this picture.
            waitFor("the picture", () -> asked.contains("https://assets.example/picture/rvc_detail.png"));
        } finally {
            // Glide is app-wide; tearing it down drops the replaced loader, so later tests get a
            // fresh Glide.
            Glide.tearDown();
        }
    }
}
