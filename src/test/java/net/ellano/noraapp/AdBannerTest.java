/*
 * Checks the banner that a list screen adds, here on a pack's episode list opened through
 * WrapActivity. The tests cover the banner's position and its four corner buttons, loading with an
 * empty ads config, no banner while ads are hidden, and the two ways the banner gets blocked. Each
 * test opens the list through list(), waits in loaded() until the first corner button has a click
 * listener, and then reads views through the fragment's adb binding. Blocking shows up in the
 * preferences' ad-hide flag, the lock file and the saved click count.
 */
package net.ellano.noraapp;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.gson.JsonArray;

import java.time.Duration;

import net.ellano.noraapp.abstracts.ListFragment;
import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.utils.CheckFileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

import static net.ellano.noraapp.WebPlayerTest.lockFile;
import static net.ellano.noraapp.WebPlayerTest.savedClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The banner of a list screen (ListFragment.updateAd), here a pack's episodes in WrapActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class AdBannerTest {
    /** The episodes of Sora Academy, opened from the main screen as a pack row opens them. */
    static ListFragment<?> list() {
        MainActivity main = Host.startMain();
        // Asks WrapActivity to open its video-list mode with a pack JSON of uid 101, then builds
        // the activity that the main screen started.
        WrapActivity.openWithData(main, WrapActivity.MODE_VIDEO_LIST, "{\"uid\":101,\"title\":\"Sora Academy\"}");
        WrapActivity wrap = Host.follow(main, WrapActivity.class);
        // The fragment is found by the mode string, which is used as its tag.
        return (ListFragment<?>) wrap.getSupportFragmentManager().findFragmentByTag(WrapActivity.MODE_VIDEO_LIST);
    }

    /** The banner once loaded, with its corner buttons. */
    static AdView loaded(ListFragment<?> f) {
        // the banner loads 300 ms after it is added
        WebPlayerTest.idle(Duration.ofMillis(300));
        // A click listener on btnB0 marks the end of loading; idleUntil gives up after about 10 s,
        // and the assertion then fails.
        assertTrue(Host.idleUntil(() -> f.adb.btnB0.hasOnClickListeners()));
        return (AdView) f.adb.wrapAd.getChildAt(0);
    }

    @Test
    public void bannerLoadsWithItsCornerButtons() {
        ListFragment<?> f = list();
        AdView ad = loaded(f);
        assertEquals(1, f.adb.wrapAd.getChildCount());
        assertEquals(View.VISIBLE, f.adb.wrapAd.getVisibility());
        // Centres a 320 dp banner inside the AdView: for example, at density 1 and 480 px wide,
        // left = (480 - 320) / 2 = 80 px.
        float left = (ad.getWidth() - 320 * ad.getResources().getDisplayMetrics().density) / 2;
        assertTrue(left > 0);
        // The right-hand buttons sit at the banner's right edge less their own width, and the
        // lower two at its bottom less their own height.
        float right = ad.getWidth() - left - f.adb.wrapB0.getWidth();
        float bottom = ad.getHeight() - f.adb.wrapB0.getHeight();
        assertEquals(left, f.adb.wrapB0.getX(), 0.01);
        assertEquals(right, f.adb.wrapB1.getX(), 0.01);
        assertEquals(left, f.adb.wrapB2.getX(), 0.01);
        assertEquals(bottom, f.adb.wrapB2.getY(), 0.01);
        assertEquals(right, f.adb.wrapB3.getX(), 0.01);
        assertEquals(bottom, f.adb.wrapB3.getY(), 0.01);
        for (View b : new View[]{f.adb.wrapB0, f.adb.wrapB1, f.adb.wrapB2, f.adb.wrapB3}) {
            assertEquals(View.VISIBLE, b.getVisibility());
        }
    }

    @Test
    public void anEmptyAdListStillLoadsTheBanner() {
        StandInServer.ensureStarted();
        // Empties the ads list in the server config before the app starts; the finally block
        // resets the server for the tests that follow.
        StandInServer.firebase().getAsJsonObject("config").add("ads", new JsonArray());
        try {
            ListFragment<?> f = list();
            // The banner view is already added before loading ends, and loaded still waits for its
            // buttons.
            assertEquals(1, f.adb.wrapAd.getChildCount());
            loaded(f);
        } finally {
            StandInServer.reset();
        }
    }

    @Test
    public void noBannerWhileAdsAreHidden() throws Exception {
        // a lock file younger than the ad-hide time: the start-up hides the ads
        CheckFileHelper.saveLockFile(String.valueOf(System.currentTimeMillis()), RuntimeEnvironment.getApplication());
        ListFragment<?> f = list();
        // Waits the same 300 ms the banner would need, so an empty wrapAd is not just a banner
        // still pending.
        WebPlayerTest.idle(Duration.ofMillis(300));
        assertTrue(Host.prefs().isAdHide());
        assertEquals(0, f.adb.wrapAd.getChildCount());
    }

    @Test
    public void twoTapsOnTheCornerButtonsBlock() {
        ListFragment<?> f = list();
        loaded(f);
        // A tap on one corner leaves the banner shown and writes no lock file; a tap on a second
        // corner hides the banner and its buttons and blocks ads.
        f.adb.btnB1.performClick();
        assertEquals(View.VISIBLE, f.adb.wrapAd.getVisibility());
        assertEquals(null, lockFile());
        f.adb.btnB3.performClick();
        assertEquals(View.GONE, f.adb.wrapAd.getVisibility());
        assertEquals(View.GONE, f.adb.wrapB0.getVisibility());
        assertTrue(lockFile() != null);
        assertTrue(Host.prefs().isAdHide());
    }

    @Test
    public void adClicksCountAndFourBlock() throws Exception {
        ListFragment<?> f = list();
        AdView ad = loaded(f);
        // Each of the first three clicks hides the banner and raises the saved count by one
        // without blocking; the fourth click sets ad-hide and writes the lock file.
        for (int i = 1; i <= 3; i++) {
            ad.performClick();
            assertEquals(View.GONE, f.adb.wrapAd.getVisibility());
            assertEquals(i, savedClicks());
            assertFalse(Host.prefs().isAdHide());
            assertEquals(null, lockFile());
        }
        ad.performClick();
        assertTrue(Host.prefs().isAdHide());
        assertTrue(lockFile() != null);
    }
}
