/*
 * Checks the main screen's weekly schedule and recent-episodes tab against StandInServer's data.
 * It covers how 15 week packs split over the weekday tabs with today's tab selected, the retries
 * before a network-error toast, the paging of recent episodes and the screens their rows open, and
 * the local caches of both lists. Each test starts the app through Host, finds fragments with
 * Host.fragment and polls their data with Host.idleUntil, because the answers arrive later. The
 * server is reset after each test, so failures, offline mode and edits do not carry over.
 */
package net.ellano.noraapp;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Calendar;
import java.util.List;

import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.app.fragment.RecentReleaseFragment;
import net.ellano.noraapp.app.fragment.TabHomeFragment;
import net.ellano.noraapp.app.fragment.WeekPackListFragment;
import net.ellano.noraapp.model.DBPack;
import net.ellano.noraapp.model.DBRecentRelease;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.widget.LiteHistoryAdapter;
import net.ellano.noraapp.widget.LitePackListAdapter;
import net.ellano.noraapp.widget.PagerHomeAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The weekly schedule and the recent episodes on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void resetServer() {
        StandInServer.reset();
    }

    /** The main screen again, as MainActivity.open builds it (no extras). */
    private static MainActivity reopenMain() {
        // Builds a fresh MainActivity without extras, so the cached rows in the database decide
        // whether the server is asked.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void weekSplitOverTheWeekdayTabsWithTodaySelected() {
        MainActivity main = Host.startMain();
        TabHomeFragment home = Host.fragment(main, TabHomeFragment.class);
        assertTrue(Host.idleUntil(() -> home.data != null));
        assertEquals(15, home.data.size());

        PagerHomeAdapter pager = (PagerHomeAdapter) home.b.tab.pager.getAdapter();
        // weekly_id holds one id per tab in tab order, and each pack in tab i must carry that id
        // as its update day.
        CharSequence[] ids = main.getResources().getTextArray(R.array.weekly_id);
        int placed = 0;
        for (int i = 0; i < ids.length; i++) {
            for (Pack pack : pager.data.get(i)) {
                assertEquals(ids[i].toString(), pack.getUpdateDayOfWeek());
                placed++;
            }
        }
        // The count must equal home.data's size, so any pack that is dropped or placed twice fails
        // this check.
        assertEquals("every pack in one tab", 15, placed);
        assertEquals("冬の旅", pager.data.get(0).get(0).getTitle()); // "Other": no weekday
        assertEquals("空の学園", pager.data.get(1).get(0).getTitle()); // Monday

        // Maps Calendar's Sunday=1 to Saturday=7 onto tab indices 1 to 7, with tab 0 for "Other":
        // Monday (2) gives (2+5)%7+1 = 1, Saturday (7) gives 6 and Sunday (1) gives 7.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        assertEquals(today, home.b.tab.tabhost.getCurrentTab());
        assertEquals(today, home.b.tab.pager.getCurrentItem());

        // today's packs in the lite list: the version flag is on, the fresh install not active yet
        List<Pack> todays = pager.data.get(today);
        WeekPackListFragment shown = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // The shown fragment is the one whose data is the same list object as today's tab,
            // compared by identity.
            if (((WeekPackListFragment) f).data == todays) shown = (WeekPackListFragment) f;
        }
        RecyclerView list = shown.list;
        // Waits until one child per pack of today has been laid out.
        assertTrue(Host.idleUntil(() -> list.getChildCount() == todays.size()));
        assertTrue(shown.adapter instanceof LitePackListAdapter);
        List<String> texts = Host.texts(list);
        for (Pack pack : todays) assertTrue(texts.contains(pack.getTitle()));
    }

    @Test
    public void weekSuccessFalseIsRetriedThenTheErrorToast() {
        StandInServer.ensureStarted(); // its first start reads the data afresh
        // With four failures the first call and all three retries fail, so the error toast shows
        // and no data is set.
        StandInServer.failApi("get_animes_day_of_week_ja", 4);
        MainActivity main = Host.startMain();
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast(main.getString(R.string.error_network))));
        assertNull(Host.fragment(main, TabHomeFragment.class).data);

        // With three failures, the third retry gets the answer.
        StandInServer.failApi("get_animes_day_of_week_ja", 3);
        TabHomeFragment home = Host.fragment(reopenMain(), TabHomeFragment.class);
        assertTrue("three retries, the last answered", Host.idleUntil(() -> home.data != null));
        assertEquals(15, home.data.size());
    }

    @Test
    public void recentEpisodesPagedAndTheirRowsOpenPackAndLinks() {
        MainActivity main = Host.startMain();
        RecentReleaseFragment recent = Host.fragment(main, RecentReleaseFragment.class);
        assertTrue(Host.idleUntil(() -> recent.data != null));
        assertEquals(90, recent.data.size()); // its LOAD_MAX
        // size already counts 91 while 90 are loaded; the scroll below brings in the 91st.
        assertEquals(91, recent.size);
        assertEquals(1133, recent.data.get(0).getUid()); // the newest first

        main.b.tab.tabhost.setCurrentTab(1);
        assertTrue(Host.idleUntil(() -> recent.list.getChildCount() > 0));
        assertTrue(recent.adapter instanceof LiteHistoryAdapter);
        // Scrolling far past the end reaches the last row, which starts the load of the next page.
        recent.list.scrollBy(0, 1000000);
        assertTrue("next page", Host.idleUntil(() -> recent.data.size() == 91));
        assertEquals("Endless Voyage", recent.data.get(90).getPack().getTitle());
        assertTrue(Host.idleUntil(() -> recent.list.findViewHolderForAdapterPosition(90) != null));
        View last = recent.list.findViewHolderForAdapterPosition(90).itemView;
        assertTrue(Host.texts(last).contains("Endless Voyage"));

        // The pack button opens the episode list of pack 116; a click on the row itself, further
        // down, opens the links of episode 11601.
        last.findViewById(R.id.btn_pack).performClick();
        WrapActivity pack = Host.follow(main, WrapActivity.class);
        assertEquals(WrapActivity.MODE_VIDEO_LIST, pack.getIntent().getStringExtra(WrapActivity.MODE));
        assertTrue(pack.getIntent().getStringExtra("data").contains("\"uid\":116"));

        last.performClick();
        WrapActivity links = Host.follow(main, WrapActivity.class);
        assertEquals(WrapActivity.MODE_LINKS_LIST, links.getIntent().getStringExtra(WrapActivity.MODE));
        assertTrue(links.getIntent().getStringExtra("data").contains("\"uid\":11601"));
    }

    @Test
    public void cachesServeWhileYoungerThanTheConfigAndAreFetchedAgainWhenOlder() {
        MainActivity main = Host.startMain();
        assertTrue(Host.idleUntil(() -> Host.fragment(main, TabHomeFragment.class).data != null
                && Host.fragment(main, RecentReleaseFragment.class).data != null));
        // These are the cached rows: the week list found by type, and the first page of recent
        // episodes found by offset 0.
        DBPack week = DataSupport.where("type = ?", "week").findFirst(DBPack.class);
        DBRecentRelease recent = DataSupport.where("offset = ?", "0").findFirst(DBRecentRelease.class);

        // While offline, the reopened screen still shows both lists, served from those cached
        // rows.
        StandInServer.setOffline(true);
        MainActivity cached = reopenMain();
        TabHomeFragment home = Host.fragment(cached, TabHomeFragment.class);
        RecentReleaseFragment news = Host.fragment(cached, RecentReleaseFragment.class);
        assertTrue(Host.idleUntil(() -> home.data != null && news.data != null));
        assertEquals(15, home.data.size());
        assertEquals(90, news.data.size());
        assertEquals(91, news.size);

        // one second older than the config's cache times (dow 3600, recent 600)
        week.setUpdateAt(week.getUpdateAt() - 3601 * 1000L);
        // updateAt is in milliseconds while the cache times are in seconds, hence the factor of
        // 1000.
        week.save();
        recent.setUpdateAt(recent.getUpdateAt() - 601 * 1000L);
        recent.save();
        MainActivity stale = reopenMain();
        TabHomeFragment home2 = Host.fragment(stale, TabHomeFragment.class);
        RecentReleaseFragment news2 = Host.fragment(stale, RecentReleaseFragment.class);
        // Both stale lists ask the offline server, and each failure shows its own toast, 2 in all.
        assertTrue(Host.idleUntil(() -> ShadowToast.shownToastCount() == 2));
        assertEquals(stale.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, news2.nob.getRoot().getVisibility());
        assertNull(home2.data);
        assertNull(news2.data);
        // The stale week rows are deleted rather than kept as a fallback.
        assertNull("the old rows are gone", DataSupport.where("type = ?", "week").findFirst(DBPack.class));
    }
}
