/*
 * Checks the links screen of an episode (LinksListFragment) under Robolectric against
 * StandInServer. It covers scraping the host links from an episode page, caching them in DBLink
 * and expiring that cache, and the retry-and-report path for a page with no links. It also checks
 * what tapping a link row starts. Tests reach the screen through Flows.openRecent with an episode
 * uid, wait in links() until the list fills or a toast shows, and tap rows through play(), which
 * checks the activity the tap started. The active network type set by wifi() and the quality mode
 * in the preferences decide the chosen file. DBHistory rows show whether a tap recorded the
 * episode.
 */
package net.ellano.noraapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.app.PlayerActivity;
import net.ellano.noraapp.app.WebPlayerActivity;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.app.fragment.LinksListFragment;
import net.ellano.noraapp.model.DBHistory;
import net.ellano.noraapp.model.DBLink;
import net.ellano.noraapp.model.VideoLink;
import net.ellano.noraapp.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The links of an episode (LinksListFragment), opened from a recent episode's row, and playing one. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /**
     * URL root of StandInServer, put in front of every expected episode, host and file URL so the
     * assertions follow the server's address.
     */
    private static final String BASE = StandInServer.base();

    /**
     * The fragment is returned whether loading succeeded or failed, so callers assert on the data
     * size or the toast themselves.
     */
    static LinksListFragment links(WrapActivity wrap) {
        LinksListFragment f = Host.fragment(wrap, LinksListFragment.class);
        // More than one row means links arrived, since row 0 is always the hint label; a toast is
        // the failure signal, shown when nothing was found.
        Host.idleUntil(() -> f.data.size() > 1 || ShadowToast.getTextOfLatestToast() != null);
        return f;
    }

    /**
     * Copies every row's label, the hint row included, into a fixed-size list so one assertEquals
     * checks the whole list in order.
     */
    private static List<String> labels(LinksListFragment f) {
        String[] out = new String[f.data.size()];
        for (int i = 0; i < out.length; i++) out[i] = f.data.get(i).getLabel();
        return Arrays.asList(out);
    }

    @Test
    public void linksScrapedAndCached() {
        MainActivity main = Flows.startMain(true);
        WrapActivity wrap = Flows.openRecent(main, 1011, false);
        LinksListFragment f = links(wrap);
        List<String> expected = Arrays.asList("If a video doesn't play, try another link.",
                "#リンク1　Host0", "#リンク2　Host1", "#リンク3　Host2");
        // The labels number links from 1 while the hosts are named from 0, so link 1 belongs to
        // Host0.
        assertEquals(expected, labels(f));
        // Index 2 is the second link, Host1's, because the hint takes index 0.
        assertEquals(BASE + "/host1/v/1011.html", f.data.get(2).getUrl());
        // The same labels must also reach the views on screen, not only the data list.
        assertTrue(Host.idleUntil(() -> Flows.texts(wrap).containsAll(expected)));
        // The cache row is keyed by the episode page URL, and its links text holds the scraped
        // host URLs.
        DBLink cached = DataSupport.where("uri = ?", BASE + "/ep/1011.html").findFirst(DBLink.class);
        assertTrue(cached.getLinks().contains(BASE + "/host0/v/1011.html"));

        // opened again with the server gone: read from DBLink
        wrap.finish();
        StandInServer.setOffline(true);
        WrapActivity again = Flows.openRecent(main, 1011, false);
        assertEquals(expected, labels(links(again)));
        // No toast proves the second open was served entirely from the cached row.
        assertNull(ShadowToast.getTextOfLatestToast());

        // older than cache.link (600 s): dropped and fetched, which fails while the server is gone
        again.finish();
        cached = DataSupport.where("uri = ?", BASE + "/ep/1011.html").findFirst(DBLink.class);
        // 601 000 ms is 601 s, one second past the 600 s limit, so the next open finds the row
        // stale.
        cached.setUpdateAt(System.currentTimeMillis() - 601_000);
        cached.save();
        // Only the hint row is left, the toast reports no results, and the stale row is deleted
        // rather than kept as a fallback.
        assertEquals(1, links(Flows.openRecent(main, 1011, false)).data.size());
        assertEquals("No results found.", ShadowToast.getTextOfLatestToast());
        assertNull(DataSupport.where("uri = ?", BASE + "/ep/1011.html").findFirst(DBLink.class));
    }

    @Test
    public void pageWithoutLinksRetriedThenReported() {
        MainActivity main = Flows.startMain(true);
        // Cleared so the count below only sees log lines from this open.
        ShadowLog.clear();
        WrapActivity wrap = Flows.openRecent(main, 1013, false);
        LinksListFragment f = links(wrap);
        assertEquals("No results found.", ShadowToast.getTextOfLatestToast());
        // Each empty result logs "Data Empty" under the fragment's tag, so counting them counts
        // the fetch attempts.
        long empty = ShadowLog.getLogsForTag("LinksListFragment").stream().filter(l -> l.msg.equals("Data Empty")).count();
        assertEquals("fetched once and retried twice", 3, empty);

        // Once the retries are used up, the latest dialog offers a broken-link report titled with
        // the no-results text and naming the episode.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        MaterialDialog report = (MaterialDialog) d;
        assertEquals("No results found.", report.getTitleView().getText().toString());
        assertEquals("空の学園 EP 3 (no links)", report.getContentView().getText().toString());
        assertEquals("Report broken link", report.getActionButton(DialogAction.POSITIVE).getText().toString());

        // The no-data view (nob) takes the swipe list's place and shows the same episode title,
        // and nothing is cached for a page without links.
        assertEquals(View.VISIBLE, f.nob.getRoot().getVisibility());
        assertEquals(View.GONE, f.swipe.getVisibility());
        assertEquals("空の学園 EP 3 (no links)", f.nob.title.getText().toString());
        assertNull(DataSupport.where("uri = ?", BASE + "/ep/1013.html").findFirst(DBLink.class));
    }

    /**
     * Marks the shadow ConnectivityManager's active network connected, of wifi type when on and
     * mobile otherwise; the HD or SD choice in type0HostPlaysHdOnWifiElseSd follows this.
     */
    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps link row n of the episode's links and gives the intent of the screen that opens. */
    private static Intent play(WrapActivity wrap, LinksListFragment f, int n, Class<?> expected) {
        Flows.row(f.list, n).performClick();
        Intent[] next = new Intent[1]; // (the queue is app-wide, newest first: the start's permission request is passed over)
        // Each getNextStartedActivity call takes one intent off the queue, so the one-element
        // array lets the lambda keep the one it found; intents with no component are dropped until
        // one naming an activity comes.
        Host.idleUntil(() -> (next[0] = shadowOf(wrap).getNextStartedActivity()) != null && next[0].getComponent() != null);
        // Comparing class names makes a failure show both the expected and the actual screen.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Requires the hint plus three links, so later taps on rows 1 to 3 always hit host links.
     */
    private static WrapActivity episode(MainActivity main, int uid) {
        WrapActivity wrap = Flows.openRecent(main, uid, false);
        assertEquals(4, links(wrap).data.size());
        return wrap;
    }

    @Test
    public void type0HostPlaysHdOnWifiElseSd() {
        MainActivity main = Flows.startMain(true);
        WrapActivity wrap = episode(main, 1011);
        LinksListFragment f = Host.fragment(wrap, LinksListFragment.class);
        wifi(true); // quality mode 1, the default
        Intent intent = play(wrap, f, 1, PlayerActivity.class);
        // Row 1 is Host0's link; on wifi in mode 1 the HD file goes in the "url" extra and the
        // "video" extra carries the title.
        assertEquals(BASE + "/files/1011_hd.mp4", intent.getStringExtra("url"));
        assertTrue(intent.getStringExtra("video").contains("空の学園"));
        // The tap also saves a DBHistory row for the episode page whose pack text holds uid 101.
        DBHistory history = DataSupport.where("uri = ?", BASE + "/ep/1011.html").findFirst(DBHistory.class);
        assertTrue(history.getPack().contains("\"uid\":101"));

        wifi(false);
        // The same row on a mobile network yields the SD file instead.
        assertEquals(BASE + "/files/1011_sd.mp4", play(wrap, f, 1, PlayerActivity.class).getStringExtra("url"));
        assertNull(DialogUtils.progress);
        // Building the player from the first, HD intent checks that it hands that URL to its video
        // view.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals(BASE + "/files/1011_hd.mp4", shadowOf(player.b.video).getVideoURIString());
    }

    @Test
    public void type1HostPlaysByQualityMode() {
        MainActivity main = Flows.startMain(true);
        Host.prefs().edit().updateQualityMode(2).apply(); // sd
        WrapActivity wrap = episode(main, 1031);
        LinksListFragment f = Host.fragment(wrap, LinksListFragment.class);
        // Row 2 is the second host's link; mode 2 picks its 360p file.
        assertEquals(BASE + "/files/1031_360p.mp4", play(wrap, f, 2, PlayerActivity.class).getStringExtra("url"));
        Host.prefs().edit().updateQualityMode(3).apply(); // any other mode: hd
        Intent hd = play(wrap, f, 2, PlayerActivity.class);
        assertEquals(BASE + "/files/1031_720p.mp4", hd.getStringExtra("url"));
        // Playing also writes a history row for this episode.
        assertNotNull(DataSupport.where("uri = ?", BASE + "/ep/1031.html").findFirst(DBHistory.class));
    }

    @Test
    public void noRuleOrNothingFoundOpensWebPlayer() {
        // Reset first so the rule edits below apply to the server's fresh config.
        StandInServer.reset();
        JsonObject host0 = StandInServer.firebase().getAsJsonObject("config").getAsJsonObject("scraprule")
                .getAsJsonArray("hosts").get(0).getAsJsonObject();
        // Both patterns name a file the page does not offer, so host 0 finds no file in either
        // quality.
        host0.addProperty("hd_match", "_none.mp4");
        host0.addProperty("sd_match", "_none.mp4");
        MainActivity main = Flows.start(true);
        WrapActivity wrap = episode(main, 1051);
        LinksListFragment f = Host.fragment(wrap, LinksListFragment.class);
        // Row 3 opens WebPlayerActivity with the VideoLink as JSON in the "link" extra, and the
        // visit is still saved to history.
        Intent web = play(wrap, f, 3, WebPlayerActivity.class);
        assertEquals(BASE + "/host2/v/1051.html", new Gson().fromJson(web.getStringExtra("link"), VideoLink.class).getUrl());
        assertNotNull(DataSupport.where("uri = ?", BASE + "/ep/1051.html").findFirst(DBHistory.class));
        // Row 1 now falls back to the web player too, because neither of host 0's patterns
        // matched.
        Intent none = play(wrap, f, 1, WebPlayerActivity.class);
        assertTrue(none.getStringExtra("link").contains("/host0/v/1051.html"));
    }

    @Test
    public void unreachableHostPageOpensWebPlayer() throws Exception {
        MainActivity main = Flows.startMain(true);
        WrapActivity wrap = episode(main, 1011);
        LinksListFragment f = Host.fragment(wrap, LinksListFragment.class);
        int closed;
        // Port 0 asks the system for any free port; the socket is closed when the try block ends,
        // before the port is used.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort(); // nothing listens there once closed
        }
        for (int n = 1; n <= 2; n++) { // the type-0 host, then the type-1 host
            String url = "http://localhost:" + closed + "/host" + (n - 1) + "/v/1011.html";
            // Each row keeps its label but gets a URL on the closed port with the same path the
            // server gives that host, and the tap must pass that URL to the web player.
            f.data.set(n, new VideoLink(f.data.get(n).getLabel(), url));
            assertTrue(play(wrap, f, n, WebPlayerActivity.class).getStringExtra("link").contains(url));
        }
    }

    @Test
    public void notActiveSearchesTheTitle() {
        MainActivity main = Flows.startMain(false);
        WrapActivity wrap = episode(main, 1011);
        // Not active, a tap starts an ACTION_VIEW to a Google search for the episode title instead
        // of a player, and no history row is written.
        Flows.row(Host.fragment(wrap, LinksListFragment.class).list, 1).performClick();
        Intent search = shadowOf(wrap).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https://www.google.com/search?q=%E7%A9%BA%E3%81%AE%E5%AD%A6%E5%9C%92%20EP%201%20(SUB)",
                search.getData().toString());
        assertNull(DataSupport.where("uri = ?", BASE + "/ep/1011.html").findFirst(DBHistory.class));
    }
}
