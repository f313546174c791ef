/*
 * Robolectric tests of WebPlayerActivity, started from MainActivity with a fixed Video and
 * VideoLink and fetched back through Host.follow. They check the URL the WebView loads and which
 * URLs its WebViewClient refuses. They also cover the ad area: its timed appearance, the close
 * button and AdShowIndex, the two block buttons, and ad clicks counted over ten minutes. A block
 * leaves a lock file and the adHide pref; lockFile and savedClicks read these back through
 * CheckFileHelper.
 */
package net.ellano.noraapp;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.time.Duration;

import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.app.WebPlayerActivity;
import net.ellano.noraapp.model.AdCheck;
import net.ellano.noraapp.model.Video;
import net.ellano.noraapp.model.VideoLink;
import net.ellano.noraapp.utils.CheckFileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web player, opened for a link as LinksListFragment opens it (#リンク3 Host2, no scrap rule). */
@RunWith(RobolectricTestRunner.class)
public class WebPlayerTest {
    static String host2() {
        return StandInServer.base() + "/host2/v/1011.html";
    }

    static WebPlayerActivity open(Activity from, String url) {
        Video video = new Video(1011, "EP 1 (SUB)", StandInServer.base() + "/ep/1011.html");
        WebPlayerActivity.open(from, video, new VideoLink("#リンク3　Host2", url));
        return Host.follow(from, WebPlayerActivity.class);
    }

    static void idle(Duration d) {
        // Advances the main looper's clock so delayed posts run at once, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** The lock file's time, or null when there is none. */
    static String lockFile() {
        try {
            // A FileNotFoundException means no lock file was written; any other failure fails the
            // test.
            return CheckFileHelper.loadLockFile(RuntimeEnvironment.getApplication());
        } catch (FileNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The ad clicks saved in the local file. */
    static int savedClicks() throws Exception {
        String json = CheckFileHelper.loadTextLocalStorage(RuntimeEnvironment.getApplication());
        // The saved JSON parses as AdCheck, and its times list holds one entry per counted click.
        return new Gson().fromJson(json, AdCheck.class).getTimes().size();
    }

    @Test
    public void loadsTheLinkAndKeepsToIt() {
        MainActivity main = Host.startMain();
        WebPlayerActivity web = open(main, host2());
        assertEquals(host2(), shadowOf(web.b.wb).getLastLoadedUrl());
        WebViewClient client = shadowOf(web.b.wb).getWebViewClient();
        // True means the client refuses the URL: for a regular link, another host path and a
        // foreign domain are both refused.
        assertTrue(client.shouldOverrideUrlLoading(web.b.wb, StandInServer.base() + "/host0/v/1011.html"));
        assertTrue(client.shouldOverrideUrlLoading(web.b.wb, "https://vidstreaming.io/ads"));

        // a link on an irregular domain: its own domain is refused, other pages are let through
        String irregular = "https://vidstreaming.io/streaming.php?id=1011";
        WebView wb = open(main, irregular).b.wb;
        assertEquals(irregular, shadowOf(wb).getLastLoadedUrl());
        client = shadowOf(wb).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(wb, "https://vidstreaming.io/popup"));
        assertTrue(client.shouldOverrideUrlLoading(wb, "https://thevideo.me/embed-x.html"));
        assertFalse(client.shouldOverrideUrlLoading(wb, host2()));
        // With no host, about:blank cannot match the irregular domain, so it is let through.
        assertFalse(client.shouldOverrideUrlLoading(wb, "about:blank")); // no host: not the irregular domain
    }

    @Test
    public void closeButtonHidesTheAdAndCountsTheShowIndex() {
        MainActivity main = Host.startMain();
        // Starting from zero makes the single close below give exactly 1.
        Host.prefs().edit().resetAdShowIndex().apply();
        WebPlayerActivity web = open(main, host2());
        assertEquals(View.GONE, web.b.wrapAdRect.getVisibility());
        // The ad rectangle stays hidden until twelve seconds of looper time have passed.
        idle(Duration.ofSeconds(12));
        assertEquals(View.VISIBLE, web.b.wrapAdRect.getVisibility());
        assertEquals(View.VISIBLE, web.b.btnAdClose.getVisibility());
        web.b.btnAdClose.performClick();
        assertEquals(View.GONE, web.b.wrapAdRect.getVisibility());
        assertEquals(1, Host.prefs().getAdShowIndex());

        // at the config's adShowIndex (3) the close button is hidden
        Host.prefs().edit().updateAdShowIndex().apply();
        // Two more increments take the index from 1 to 3.
        Host.prefs().edit().updateAdShowIndex().apply();
        assertEquals(View.GONE, open(main, host2()).b.btnAdClose.getVisibility());
    }

    @Test
    public void twoTapsOnTheBlockButtonsBlock() {
        WebPlayerActivity web = open(Host.startMain(), host2());
        // One block button alone leaves the ad showing and writes no lock file; only the second
        // tap blocks.
        web.b.btnB0.performClick();
        assertEquals(View.VISIBLE, web.b.viewAdRect.getVisibility());
        assertEquals(null, lockFile());
        web.b.btnB2.performClick();
        assertEquals(View.GONE, web.b.viewAdRect.getVisibility());
        assertEquals(View.GONE, web.b.wrapAdBtn.getVisibility());
        // The lock file holds a positive number, which lockFile returns as text.
        assertTrue(Long.parseLong(lockFile()) > 0);
        assertTrue(Host.prefs().isAdHide());
    }

    @Test
    public void fourAdClicksWithinTenMinutesBlock() throws Exception {
        // three clicks saved eleven minutes ago, read back at start: they no longer count
        long old = System.currentTimeMillis() - 11 * 60 * 1000;
        // The JSON has the shape AdCheck reads, with three times each eleven minutes old.
        CheckFileHelper.saveTextLocalStorage("{\"times\":[" + old + "," + old + "," + old + "]}",
                RuntimeEnvironment.getApplication());
        WebPlayerActivity web = open(Host.startMain(), host2());
        // The AdView is the rectangle's first child; the stub's performClick calls the listener's
        // onAdLeftApplication.
        AdView ad = (AdView) web.b.viewAdRect.getChildAt(0);
        clicks(web, ad, 3);
        // The three old times are dropped at start, so after three new clicks three are saved, not
        // six.
        assertEquals(3, savedClicks());
        assertEquals(View.GONE, web.b.wrapAdRect.getVisibility());
        // The fourth click within ten minutes blocks: the ad goes away, adHide is set and a lock
        // file appears.
        ad.performClick();
        assertEquals(View.GONE, web.b.viewAdRect.getVisibility());
        assertTrue(Host.prefs().isAdHide());
        assertTrue(lockFile() != null);
    }

    static void clicks(WebPlayerActivity web, AdView ad, int n) {
        for (int i = 0; i < n; i++) {
            ad.performClick();
            // Each of the n clicks must leave the ad showing, adHide false and no lock file.
            assertEquals(View.VISIBLE, web.b.viewAdRect.getVisibility());
            assertFalse(Host.prefs().isAdHide());
            assertEquals(null, lockFile());
        }
    }
}
