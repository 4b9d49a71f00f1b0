/*
 * Drives the main screen's video tab and the live list end to end under Robolectric, using the
 * AppHarness base's login, post, waitFor, text and next helpers. Most tests read the first feed
 * video's fields straight from the backend with a regex. They then launch MainActivity, tap views
 * and wait until the screen or the backend's reward ledger reflects each action. All helpers share
 * the main looper. idle and swipe advance it in 50–100 ms steps so frames and scheduled tasks
 * interleave as on a device. paid polls the ledger while idling it, so a reward the app is still
 * posting can land before it is counted.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.FormBody;
import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.live.LiveListActivity;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.widght.dialog.InputTextMsgDialog;
import uni.UNIEE3DDE7.widght.dialog.VideoCommentsDialog;
import uni.UNIEE3DDE7.widght.dialog.VideoShareDialog;
import uni.UNIEE3DDE7.widght.dialog.VideoShoppingDialog;
import uni.UNIEE3DDE7.widght.webview.LiveActivity;
import uni.UNIEE3DDE7.widght.webview.WebActivity;
import xyz.doikki.videoplayer.player.VideoView;

/** J55 (the short-video feed of the main screen's video tab) and J56 (live streams, from the same tab). */
public class FeedJobsTest extends AppHarness {

    /**
     * Parses the label as a decimal int; a label holding anything but digits throws
     * NumberFormatException and fails the test.
     */
    private static int count(View root, int id) {
        return Integer.parseInt(text(root, id));
    }

    /** Lets seconds pass in short steps (one long step would run the tasks due meanwhile only at its end while frames wait). */
    private static void idle(int seconds) {
        // Ten 100 ms steps per second: idle(3) runs 30 steps, 3000 ms in all.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Frames that follow the clock, as on a device, or Robolectric's, which move it on while the progress bar animates. */
    private static void deviceFrames(boolean on) {
        // Idling one frame delay moves the clock far enough for a frame already queued to run
        // under the new setting.
        ShadowChoreographer.setPaused(on);
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Opens the video tab of the main screen and waits for the feed's first page. */
    private static MainActivity openFeed() {
        return openFeed(true);
    }

    /** Starts the main screen, opening the video tab before the feed's first page arrives or after. */
    private static MainActivity openFeed(boolean tabFirst) {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        // With tabFirst false the Home tab stays selected while the feed loads behind it; the
        // reward test uses this to show that no reward accrues off the video tab.
        if (tabFirst) {
            main.findViewById(R.id.rb_video).performClick();
        }
        RecyclerView rv = main.findViewById(R.id.rv_tiktok);
        // The feed counts as loaded once the adapter is set and at least one page view is
        // attached.
        waitFor("the feed", () -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return main;
    }

    /** The page on screen. */
    private static View page(MainActivity main) {
        // Child 0 is the page shown, since swipe returns only after exactly one page is attached.
        return ((RecyclerView) main.findViewById(R.id.rv_tiktok)).getChildAt(0);
    }

    private static VideoView player(View page) {
        // The player is taken as the container's first child; the cast fails if anything else
        // comes first.
        return (VideoView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
    }

    /** A field of the first video of the feed as the backend has it for this user. */
    private static String firstVideo(String token, String field) {
        // Sent with this user's token, so per-user flags such as is_zan and is_follow come back
        // for this user.
        String feed = post("api/v1.ShortVideo/VideoList", new FormBody.Builder().add("token", token).add("page", "1").build());
        // The lazy (?s).*? stops at the first "field": in the response, so only the first video's
        // value is kept. An optional quote is skipped, and the value runs to the next quote or
        // comma: "id":"42" gives 42, "duration":15, gives 15. A value containing a comma is cut
        // there, and a missing field returns the whole response unchanged.
        return feed.replaceAll("(?s).*?\"" + field + "\":\"?([^\",]*).*", "$1");
    }

    private static String ledger(String token) {
        // Raw text of the ledger's first page with type 1; paid counts reward names in it.
        return post("api/v1.task/rvc", new FormBody.Builder().add("token", token).add("page", "1").add("type", "1").build());
    }

    private static Dialog openComments(View page) {
        page.findViewById(R.id.iv_video_comments).performClick();
        // getLatestDialog sees the comments dialog only because the click shows it synchronously.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VideoCommentsDialog && dialog.isShowing());
        return dialog;
    }

    private static void sendComment(Dialog comments, String text) {
        // The send row opens a separate input dialog; the text is typed there and that dialog's
        // own button submits it.
        comments.findViewById(R.id.rl_comments_send).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputTextMsgDialog);
        ((EditText) input.findViewById(R.id.edit_video_comments)).setText(text);
        input.findViewById(R.id.tv_send_comments).performClick();
    }

    private static RecyclerView commentRows(Dialog comments, int atLeast) {
        RecyclerView rows = comments.findViewById(R.id.rv_video_comments);
        // Requires at least atLeast adapter items and one attached row, so callers can read
        // getChildAt(0) without a null.
        waitFor("the comments", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= atLeast
                && rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void watchForTheRewardThenLikeCollectFollowCommentShareDownload() {
        String token = login("13910550001");
        String id = firstVideo(token, "id");
        // the backend already holds this user's like and collect of the first video
        post("api/v1.ShortVideo/Zan", new FormBody.Builder().add("token", token).add("id", id).add("type", "1").build());
        post("api/v1.ShortVideo/Collection", new FormBody.Builder().add("token", token).add("id", id).build());
        // The duration is used as whole seconds, the unit idle takes.
        int duration = Integer.parseInt(firstVideo(token, "duration"));
        MainActivity main = openFeed(false);
        // Device-like frames for the watch period. Under Robolectric's default frames the clock
        // runs on while the progress bar animates, which would move the reward earlier.
        deviceFrames(true);
        // Duration plus two seconds on the Home tab is longer than the video, so any reward not
        // tied to the video tab would already show in the ledger.
        idle(duration + 2);
        assertEquals("no reward while on the Home tab", 0, paid(token, "观看视频奖励", 1));
        main.findViewById(R.id.rb_video).performClick();
        View page = page(main);
        assertTrue(player(page).isPlaying());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_suanlibiao).getVisibility());
        // The award shown on the tab, minus its RVC suffix, is the number the reward toast must
        // repeat.
        String award = text(main, R.id.tv_jiangli_rvc).replace("RVC", "");
        // One second short of the duration nothing is paid, and two more seconds cross it. With a
        // duration of 15, nothing is paid at 14 s and one reward by 16 s.
        idle(duration - 1);
        assertEquals(0, paid(token, "观看视频奖励", 1));
        idle(2);
        waitForToast("恭喜获得" + award + "RVC");
        assertEquals("已领取", text(main, R.id.tv_remaining_time));
        assertEquals(1, paid(token, "观看视频奖励", 1));
        // Restores Robolectric's frames for the taps that follow.
        deviceFrames(false);

        // The video starts liked and collected through the posts above, so each first tap lowers
        // the count by one and the second tap restores it.
        int likes = count(page, R.id.tv_video_like_nums);
        page.findViewById(R.id.iv_video_like).performClick();
        waitFor("the unlike", () -> count(page, R.id.tv_video_like_nums) == likes - 1);
        page.findViewById(R.id.iv_video_like).performClick();
        waitFor("the like", () -> count(page, R.id.tv_video_like_nums) == likes);
        int collects = count(page, R.id.tv_video_collection_nums);
        page.findViewById(R.id.iv_video_collection).performClick();
        waitFor("the uncollect", () -> count(page, R.id.tv_video_collection_nums) == collects - 1);
        page.findViewById(R.id.iv_video_collection).performClick();
        waitFor("the collect", () -> count(page, R.id.tv_video_collection_nums) == collects);
        page.findViewById(R.id.rl_focus_on).performClick();
        // A completed follow hides the follow badge on the author.
        waitFor("the follow", () -> page.findViewById(R.id.iv_video_focus_on_author).getVisibility() == View.GONE);

        int comments = count(page, R.id.tv_video_comments_nums);
        Dialog list = openComments(page);
        sendComment(list, "营地的星空真美");
        waitForToast("评论成功");
        // The page's comment count has risen by one by the time the success toast shows.
        assertEquals(comments + 1, count(page, R.id.tv_video_comments_nums));
        // The new comment must head the list.
        waitFor("the new comment", () -> "营地的星空真美".equals(text(commentRows(list, 1).getChildAt(0), R.id.tv_comments_content)));
        list.findViewById(R.id.iv_video_comments_close).performClick();
        assertTrue(!list.isShowing());

        // The share count is read from the backend, and the share is confirmed by that count
        // rising by one.
        int shares = Integer.parseInt(firstVideo(token, "zhen_zhuan"));
        page.findViewById(R.id.iv_video_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof VideoShareDialog);
        share.findViewById(R.id.ll_wechat_share).performClick();
        waitFor("the forward", () -> Integer.parseInt(firstVideo(token, "zhen_zhuan")) == shares + 1);

        page.findViewById(R.id.iv_video_down).performClick();
        // The download toast appears synchronously with the click.
        assertEquals("开始下载……", lastToast());
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first request queued with DownloadManager must point at the video_url the backend
        // lists.
        assertEquals(firstVideo(token, "video_url"), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // After the unlike/like and uncollect/collect round trips and the follow, all three of the
        // backend's flags read 1.
        assertEquals("1|1|1", firstVideo(token, "is_zan") + "|" + firstVideo(token, "is_coll") + "|" + firstVideo(token, "is_follow"));
    }

    @Test
    public void aSecondCommentsDialogStartsAtTheFirstPageAndCommentLikesCountBothWays() {
        // Another user posts 11 comments, one more than the page of 10, so the dialog has a second
        // page to load.
        String other = login("13910550012");
        String id = firstVideo(other, "id");
        for (int i = 1; i <= 11; i++) {
            post("api/v1.ShortVideo/SetComment", new FormBody.Builder().add("token", other).add("id", id).add("content", "第" + i + "条评论").build());
        }
        // The viewer logs in last, so the app opens with this user's session.
        login("13910550002");
        View page = page(openFeed());
        Dialog first = openComments(page);
        RecyclerView rows = commentRows(first, 10);
        assertEquals(10, rows.getAdapter().getItemCount());
        ((SmartRefreshLayout) first.findViewById(R.id.smart_refresh_video_comments)).autoLoadMore();
        waitFor("the next page", () -> rows.getAdapter().getItemCount() > 10);
        first.findViewById(R.id.iv_video_comments_close).performClick();

        // A second dialog on the same page must start again at page 1 with 10 rows, not the 11 or
        // more loaded before.
        Dialog second = openComments(page);
        RecyclerView again = commentRows(second, 10);
        assertEquals(10, again.getAdapter().getItemCount());
        View newest = again.getChildAt(0);
        // Newest first: the 11th comment heads the list.
        assertEquals("第11条评论", text(newest, R.id.tv_comments_content));
        int likes = count(newest, R.id.tv_comments_like_nums);
        // The comment like toggles: the first tap adds one and the second takes it back.
        newest.findViewById(R.id.ll_comments_like).performClick();
        waitFor("the comment like", () -> count(newest, R.id.tv_comments_like_nums) == likes + 1);
        newest.findViewById(R.id.ll_comments_like).performClick();
        waitFor("the comment unlike", () -> count(newest, R.id.tv_comments_like_nums) == likes);

        // An empty comment is refused with a toast and is not sent.
        sendComment(second, "");
        assertEquals("说点什么吧 ~", lastToast());
        // a comment sent after a load-more shows the first page again
        ((SmartRefreshLayout) second.findViewById(R.id.smart_refresh_video_comments)).autoLoadMore();
        waitFor("the next page", () -> again.getAdapter().getItemCount() > 10);
        // A comment sent after load-more reloads only page 1, so the count falls back to 10 with
        // the new comment on top.
        sendComment(second, "第12条评论");
        waitFor("the first page", () -> again.getAdapter().getItemCount() == 10
                && "第12条评论".equals(text(again.getChildAt(0), R.id.tv_comments_content)));
    }

    /** Swipes the feed up (to the next video) or down with a finger's fling, and waits for it to settle. */
    private static void swipe(MainActivity main, boolean up) {
        RecyclerView rv = main.findViewById(R.id.rv_tiktok);
        // The target page is read before the gesture moves anything: one past the shown page for
        // up, one before it for down.
        int position = rv.getChildAdapterPosition(rv.getChildAt(0)) + (up ? 1 : -1);
        // At mid-width the finger moves from 80% to 20% of the height for up, or the reverse for
        // down.
        float x = rv.getWidth() / 2f, from = rv.getHeight() * (up ? 0.8f : 0.2f), to = rv.getHeight() * (up ? 0.2f : 0.8f);
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Five MOVEs 10 ms apart cover the distance in equal fifths, and UP comes at 60 ms, so the
        // drag is quick enough to fling.
        for (int i = 1; i <= 5; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 5, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, to, 0));
        // Idles up to 100 times 50 ms (5 s) until scrolling stops and one page remains attached;
        // if it never settles, the position check below fails.
        for (int i = 0; i < 100 && (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || rv.getChildCount() != 1); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(position, rv.getChildAdapterPosition(rv.getChildAt(0)));
        // A non-empty title shows the new page was bound with data.
        assertTrue(text(rv.getChildAt(0), R.id.tv_title).length() > 0);
    }

    @Test
    public void watchTimeTiersAndARewardAdEveryFewVideos() {
        String token = login("13910550003");
        MainActivity main = openFeed(false);
        deviceFrames(true);
        main.findViewById(R.id.rb_video).performClick();
        // Nothing is paid for the 30-second tier at 29 s, and one payment has arrived by 31 s.
        idle(29);
        assertEquals(0, paid(token, "观看短视频30秒", 1));
        idle(2);
        assertEquals(1, paid(token, "观看短视频30秒", 1));

        // a reward ad after every N videos, N between the feed's min and max; a page load counts as no video
        // and does not start the playing one again
        int min = Integer.parseInt(firstVideo(token, "min")), max = Integer.parseInt(firstVideo(token, "max"));
        // A one-element array, so the lambda can increment the count.
        int[] starts = {0};
        // Each media source the player prepares reports 20000 ms long with no preparation delay
        // and adds one start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            starts[0]++;
            return new ShadowMediaPlayer.MediaInfo(20000, 0);
        });
        int videos = 0;
        // Two ads in a row. Before each swipe n must still be below max. Once ad number ad has
        // been paid, n must be at least min.
        for (int ad = 1; ad <= 2; ad++) {
            int n = 0;
            do {
                assertTrue("no ad after " + n + " videos", n < max);
                // Alternating up and down keeps the swipes between the first two videos, so no
                // page load happens; each swipe still counts as a video.
                swipe(main, videos % 2 == 0);
                videos++;
                n++;
            } while (paid(token, "观看广告奖励", ad) < ad);
            assertTrue("an ad after " + n + " videos", n >= min);
        }
        idle(1);
        // Exactly one start per swipe: a page load that restarted the playing video would push
        // starts above videos.
        assertEquals(videos, starts[0]);
    }

    /** How many rewards of the name the ledger holds, given a moment for one on its way to arrive. */
    private static int paid(String token, String name, int expected) {
        // Up to 20 rounds of idling and a 50 ms sleep, about one second, ending early once
        // expected entries are present.
        for (int i = 0; i < 20; i++) {
            // With limit -1, split keeps trailing empty pieces, so k occurrences give k+1 pieces
            // even when the name ends the text; minus one gives k.
            if (ledger(token).split(name, -1).length - 1 >= expected) {
                break;
            }
            // Idling runs app callbacks that may still be posting the reward, and the sleep gives
            // work off the main looper time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // Counted once more at the end, so a count above expected is returned as it is.
        return ledger(token).split(name, -1).length - 1;
    }

    @Test
    public void theProductBarOpensTheShoppingDialog() {
        String token = login("13910550004");
        MainActivity main = openFeed();
        page(main).findViewById(R.id.ll_carry_product).performClick();
        Dialog shop = ShadowDialog.getLatestDialog();
        assertTrue(shop instanceof VideoShoppingDialog && shop.isShowing());
        // The shopping dialog must show the first video's product_name, and its sale_count after
        // the prefix.
        assertEquals(firstVideo(token, "product_name"), text(shop.getWindow().getDecorView(), R.id.tv_product_goods_title));
        assertEquals("已售" + firstVideo(token, "sale_count"), text(shop.getWindow().getDecorView(), R.id.tv_sale_count));

        shop.findViewById(R.id.rl_collect_product).performClick();
        // the playing video's watch reward may show its toast right after
        waitFor("toast 收藏成功", () -> ShadowToast.showedToast("收藏成功"));
        // The collect is confirmed by the product's name appearing in the user's collection list.
        assertTrue(post("api/v1.User/CollectionList", new FormBody.Builder().add("token", token).build())
                .contains(firstVideo(token, "product_name")));
        shop.findViewById(R.id.btn_buy_goods).performClick();
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), buy.getComponent().getClassName());
        // The buy URL must end with this user's token and the video's product_id as ids.
        assertTrue(buy.getStringExtra("url").endsWith("?token=" + token + "&ids=" + firstVideo(token, "product_id")));
    }

    @Test
    public void withoutLoginTheFeedPlaysButLikesCommentsAndLivesAskForLogin() {
        MainActivity main = openFeed();
        // While logged out, the reward bar stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ll_suanlibiao).getVisibility());
        int[] needLogin = {R.id.iv_video_like, R.id.iv_video_comments, R.id.ll_carry_product};
        // Each of the like, comment and product taps starts LoginActivity instead of acting.
        for (int id : needLogin) {
            page(main).findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.rb_live).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // swiping past the feed's end and back loads no video twice
        String feed = post("api/v1.ShortVideo/VideoList", new FormBody.Builder().add("page", "1").build());
        int total = Integer.parseInt(feed.replaceAll("(?s).*?\"total\":(\\d+).*", "$1"));
        RecyclerView rv = main.findViewById(R.id.rv_tiktok);
        // Before swipe i the adapter must hold more than min(i, total-1) items. The swipes go up
        // except at i == total, which waits a second and goes down. With a total of 3 the page
        // moves 0, 1, 2, then 1, then back to 2.
        for (int i = 1; i <= total + 1; i++) {
            int loaded = Math.min(i, total - 1);
            waitFor("video " + loaded, () -> rv.getAdapter().getItemCount() > loaded);
            if (i == total) {
                // At the last video a second passes, so the request for the next, empty page can
                // finish before the swipe back.
                long until = System.currentTimeMillis() + 1000;
                waitFor("the empty page", () -> System.currentTimeMillis() > until);
            }
            swipe(main, i != total);
        }
        long until = System.currentTimeMillis() + 1000;
        waitFor("the page loads", () -> System.currentTimeMillis() > until);
        // Exactly total items: neither the empty page nor returning to the last video appended a
        // duplicate.
        assertEquals(total, rv.getAdapter().getItemCount());

        // leaving the app releases the player
        VideoView video = player(page(main));
        // Destroys the activity through the instrumentation; the player must then be idle.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        assertEquals(VideoView.STATE_IDLE, video.getCurrentPlayState());
    }

    @Test
    public void watchALiveStreamFromTheLiveList() {
        login("13910560001");
        MainActivity main = openFeed();
        main.findViewById(R.id.rb_live).performClick();
        // The live tab starts the live list screen rather than switching pages in place.
        LiveListActivity lives = next(main, LiveListActivity.class);
        RecyclerView grid = lives.findViewById(R.id.rv_live_list);
        // The list must show exactly three live tiles; the second is checked and tapped.
        waitFor("the live list", () -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals("营地美食分享", text(grid.getChildAt(1), R.id.tv_live_title));
        assertEquals("860热度", text(grid.getChildAt(1), R.id.tv_live_hot));
        grid.getChildAt(1).performClick();
        LiveActivity live = next(lives, LiveActivity.class);
        // The tapped tile's address reaches the live screen as its url extra.
        assertEquals("https://live.vhall.com/v3/lives/embedclient/watch/510000002", live.getIntent().getStringExtra("url"));
    }
}
