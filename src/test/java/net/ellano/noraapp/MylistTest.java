/*
 * Checks the my-list tab of the main screen: the empty views of my list and history, both lists
 * ordered newest first, rows opening the episode list or the links screen, and history loading its
 * second page of 20. Entries are written directly with DBUtils.updateMylist and updateHistory
 * before the app starts, with later() between writes so their times differ. showTab then opens
 * main tab 3 and the wanted sub-tab. Pack and Video objects are built from JSON strings with Gson.
 */
package net.ellano.noraapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.app.fragment.HistoryFragment;
import net.ellano.noraapp.app.fragment.MylistFragment;
import net.ellano.noraapp.app.fragment.TabMylistFragment;
import net.ellano.noraapp.app.fragment.VideoListFragment;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.model.Video;
import net.ellano.noraapp.utils.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My list and history, the my-list tab of the main screen (TabMylistFragment). */
@RunWith(RobolectricTestRunner.class)
public class MylistTest {
    /**
     * PACK_101 has uid 101 and a title_ja that the list shows instead of title; PACK_102 has only
     * an English title.
     */
    private static final String PACK_101 = "{\"id\":1,\"uid\":101,\"title\":\"Sora Academy\",\"title_ja\":\"空の学園\",\"genre\":\"Action,School\"}";
    private static final String PACK_102 = "{\"id\":2,\"uid\":102,\"title\":\"Harbor Lights\",\"status\":\"Completed\"}";

    private static void later() {
        try {
            // Without a gap two writes could share a time, and newest first could not tell them
            // apart.
            Thread.sleep(5); // entries a few milliseconds apart
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a Video with uid, title, its episode page URL on the server and the pack inserted as
     * "anime"; the title goes in unescaped, so it must not hold a double quote.
     */
    private static Video episode(int uid, String title, String pack) {
        return new Gson().fromJson("{\"uid\":" + uid + ",\"title\":\"" + title + "\",\"uri\":\""
                + StandInServer.base() + "/ep/" + uid + ".html\",\"anime\":" + pack + "}", Video.class);
    }

    /** Taps the main screen's my-list tab, then its sub-tab (0 my list, 1 history). */
    private static void showTab(MainActivity main, int sub) {
        // Child 3 of the main tab widget is the my-list tab; the sub-tab is clicked on the
        // fragment's own TabHost, and both pagers are checked to have moved.
        main.b.tab.tabhost.getTabWidget().getChildAt(3).performClick();
        TabHost tabs = Host.fragment(main, TabMylistFragment.class).b.tab.tabhost;
        tabs.getTabWidget().getChildAt(sub).performClick();
        assertEquals(3, main.b.tab.pager.getCurrentItem());
        assertEquals(sub, Host.fragment(main, TabMylistFragment.class).b.tab.pager.getCurrentItem());
    }

    @Test
    public void emptyShowsNoDataViews() {
        // Nothing was written first, so once both lists have loaded each shows its own no-data
        // text.
        MainActivity main = Flows.startMain(false);
        showTab(main, 0);
        MylistFragment mylist = Host.fragment(main, MylistFragment.class);
        HistoryFragment history = Host.fragment(main, HistoryFragment.class);
        // Non-null data marks a finished load, empty or not.
        assertTrue(Host.idleUntil(() -> mylist.data != null && history.data != null));
        assertEquals(View.VISIBLE, mylist.nob.getRoot().getVisibility());
        assertEquals("Your my list is empty.", mylist.nob.content.getText().toString());
        assertEquals(View.GONE, mylist.swipe.getVisibility());
        assertEquals(View.VISIBLE, history.nob.getRoot().getVisibility());
        assertEquals("No viewing history yet.", history.nob.content.getText().toString());
    }

    @Test
    public void mylistNewestFirstOpensEpisodes() {
        // Pack 102 is saved first and 101 later, so 101 comes first and is shown by its title_ja.
        DBUtils.updateMylist(new Gson().fromJson(PACK_102, Pack.class));
        later();
        DBUtils.updateMylist(new Gson().fromJson(PACK_101, Pack.class));
        MainActivity main = Flows.startMain(true);
        showTab(main, 0);
        MylistFragment mylist = Host.fragment(main, MylistFragment.class);
        assertTrue(Host.idleUntil(() -> mylist.data != null && mylist.data.size() == 2));
        assertEquals("空の学園", mylist.data.get(0).getTitle());
        assertEquals("Harbor Lights", mylist.data.get(1).getTitle());
        assertTrue(Host.idleUntil(() -> Flows.texts(main).containsAll(java.util.Arrays.asList("空の学園", "Harbor Lights"))));

        // Row 1 is Harbor Lights, pack 102, whose episode list loads from the server and keeps the
        // my-list mark.
        Flows.row(mylist.list, 1).performClick();
        VideoListFragment episodes = EpisodesTest.episodes(Host.follow(main, WrapActivity.class));
        assertEquals(102, episodes.pack.getUid());
        assertEquals(4, episodes.data.size()); // the header and three episodes from the server
        assertTrue(episodes.pack.isMylist());
    }

    @Test
    public void historyNewestFirstOpensLinksAndPack() {
        // 1011 is saved before 1022, so 1022 comes first; every row shows entries, so the no-data
        // view is gone.
        DBUtils.updateHistory(episode(1011, "EP 1 (SUB)", PACK_101));
        later();
        DBUtils.updateHistory(episode(1022, "EP 2 (SUB)", PACK_102));
        MainActivity main = Flows.startMain(true);
        showTab(main, 1);
        HistoryFragment history = Host.fragment(main, HistoryFragment.class);
        assertTrue(Host.idleUntil(() -> history.data != null && history.data.size() == 2));
        assertEquals(1022, history.data.get(0).getUid());
        assertEquals(1011, history.data.get(1).getUid());
        assertEquals(View.GONE, history.nob.getRoot().getVisibility());

        Flows.row(history.list, 0).performClick(); // the row: the episode's links
        WrapActivity links = Host.follow(main, WrapActivity.class);
        // Index 1 is the first host link, since index 0 of the links list is the hint row.
        assertEquals(StandInServer.base() + "/host0/v/1022.html", LinksTest.links(links).data.get(1).getUrl());

        Flows.row(history.list, 1).findViewById(R.id.btn_pack).performClick(); // its pack: the episodes
        VideoListFragment episodes = EpisodesTest.episodes(Host.follow(main, WrapActivity.class));
        assertEquals("空の学園", episodes.pack.getTitle());
    }

    @Test
    public void historyNextPageIsReportedToTheList() {
        // i runs 0 to 20, 21 entries: the first page holds 20, so the second page has just one.
        for (int i = 0; i <= 20; i++) DBUtils.updateHistory(episode(5000 + i, "EP " + i, PACK_101));
        MainActivity main = Flows.startMain(true);
        showTab(main, 1);
        HistoryFragment history = Host.fragment(main, HistoryFragment.class);
        assertTrue(Host.idleUntil(() -> history.data != null && history.data.size() == 20 && history.list.getChildCount() > 0));
        List<Integer> inserted = new ArrayList<>();
        // Records each inserted position, so a full refresh (notifyDataSetChanged) would leave the
        // list empty and fail the check.
        history.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                for (int i = 0; i < count; i++) inserted.add(start + i);
            }
        });
        history.list.scrollBy(0, 1_000_000); // to the end of the first page (20): the next, of one entry
        assertTrue(Host.idleUntil(() -> history.data.size() == 21));
        // Only position 20 was inserted: the new entry was added at the end as one insert.
        assertEquals(java.util.Arrays.asList(20), inserted);
    }
}
