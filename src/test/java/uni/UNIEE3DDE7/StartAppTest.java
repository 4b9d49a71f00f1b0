/*
 * Follows a brand-new user from the launcher to the main screen. The needed permissions are
 * granted first, so the only stops are the agreement dialog and the advert. Agreeing stores the
 * flag in prefs and closes the splash, and the advert then leads to the main screen, whose pager
 * holds the five tab fragments in the order the loop below checks.
 */
package uni.UNIEE3DDE7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.activity.SplashActivity;
import uni.UNIEE3DDE7.activity.adsdk.AdvertisingActivity;
import uni.UNIEE3DDE7.fragment.HomeFragment;
import uni.UNIEE3DDE7.fragment.MineFragment;
import uni.UNIEE3DDE7.fragment.TripFragment;
import uni.UNIEE3DDE7.fragment.VBrigadeFragment;
import uni.UNIEE3DDE7.fragment.WelfareFragment;
import uni.UNIEE3DDE7.widght.dialog.AgreementDialog;

/** The app's start as a new user meets it: launcher, agreement, splash advert, the main screen's five tabs. */
public class StartAppTest extends AppHarness {

    @Test
    public void newUserReachesTheFiveTabs() {
        // Granting these ahead of time means the splash asks nothing and goes straight on after
        // the agreement.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A new install has no agreement flag, so the splash shows the agreement dialog at once.
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());

        dialog.findViewById(R.id.btn_agreee_submit).performClick();
        waitFor("the splash to finish", splash::isFinishing);
        // Agreeing stores the flag in prefs, which later launches read so they do not show the
        // dialog again.
        assertTrue(prefs().getBoolean("flag"));

        AdvertisingActivity advert = next(splash, AdvertisingActivity.class);
        waitFor("the advert to finish", advert::isFinishing);
        MainActivity main = next(advert, MainActivity.class);

        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        Class<?>[] tabs = {HomeFragment.class, TripFragment.class, VBrigadeFragment.class, WelfareFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // getItem is called on the adapter directly, so each tab's fragment class is checked
            // by its position.
            assertEquals(tabs[i], ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
    }
}
