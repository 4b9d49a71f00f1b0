package uni.UNIEE3DDE7;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import uni.UNIEE3DDE7.utils.BaseSPUtil;

/**
 * Runs the app under Robolectric against the backend stand-in: started in-process on a free port, unless
 * the backend.url setting names one that is already running (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static BackendServer backend;

    @Before
    public void pointAtBackend() {
        // Robolectric's media player (the device here) plays any source for 20 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        if (System.getProperty("backend.url") != null && !Boolean.getBoolean("backend.inprocess")) {
            return;
        }
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty("backend.inprocess", "true");
        System.setProperty("backend.url", "http://127.0.0.1:" + backend.port() + "/");
    }

    /** Ends the activities the test built, so that no answer or frame of theirs runs in the next test's set-up. */
    @After
    public void endActivities() {
        for (Stage stage : Stage.values()) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (!activity.isDestroyed()) {
                    InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
                }
            }
        }
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds (network answers arrive on it), failing after 10 s. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(lastToast()));
    }

    protected static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    protected static BaseSPUtil prefs() {
        return new BaseSPUtil(RuntimeEnvironment.getApplication(), "fangche");
    }

    /** The activity the given one started last, created and shown as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Logs a user in on the backend by SMS code (a new phone registers) and stores the session as the app does. */
    protected static String login(String phone) {
        post("api/v1.login/send", new FormBody.Builder().add("mobile", phone).build());
        String token = post("api/v1.login/login", new FormBody.Builder().add("phone", phone)
                .add("security_code", backend.lastSmsCode(phone)).add("type", "1").build())
                .replaceAll("(?s).*\"token\":\"([^\"]+)\".*", "$1");
        prefs().saveData("token", token);
        prefs().saveData("phone", phone);
        return token;
    }

    protected static String post(String path, FormBody body) {
        Request request = new Request.Builder().url(System.getProperty("backend.url") + path).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
