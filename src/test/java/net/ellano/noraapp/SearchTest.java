/*
 * Checks the search tab of the main screen and SearchActivity: the season list, a season opening
 * its packs and a pack its episodes, and keyword search. Keyword results show in
 * LitePackListAdapter in the tab when the version flag is off, and in PackListAdapter on a
 * three-column grid in SearchActivity. It also covers the no-match view and a kept search fragment
 * after the activity is recreated. Some tests edit StandInServer's firebase JSON before the app
 * starts, and the @After method resets the server so those edits reach no later test. Rows are
 * clicked through the RecyclerView's view holders, and new screens are reached with Host.follow.
 */
package net.ellano.noraapp;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.app.RobotActivity;
import net.ellano.noraapp.app.SearchActivity;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.app.fragment.ReleasePackListFragment;
import net.ellano.noraapp.app.fragment.SearchFragment;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.model.DBPack;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.widget.LitePackListAdapter;
import net.ellano.noraapp.widget.PackListAdapter;
import net.ellano.noraapp.widget.ReleaseListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seasons and the keyword search of the search tab and of SearchActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void resetServer() {
        StandInServer.reset();
    }

    /** The search tab of the main screen, shown, with the season list laid out. */
    private static SearchFragment searchTab(MainActivity main) {
        // Three children is the number of season rows the server offers, so the wait ends once all
        // are laid out.
        SearchFragment search = Host.fragment(main, SearchFragment.class);
        main.b.tab.tabhost.setCurrentTab(2);
        assertTrue(Host.idleUntil(() -> search.list.getChildCount() == 3));
        return search;
    }

    private static void enter(SearchFragment search, String text) {
        search.b.input.setText(text);
        // Only the ACTION_DOWN of Enter is sent; the field must submit on that event alone.
        search.b.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so callers wait
        // for children before tapping.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(List<Pack> packs) {
        List<String> out = new ArrayList<>();
        for (Pack pack : packs) out.add(pack.getTitle());
        return out;
    }

    @Test
    public void aSeasonOpensItsPacksAndAPackItsEpisodes() {
        MainActivity main = Host.startMain();
        SearchFragment search = searchTab(main);
        // Seasons come in this order, so row 2 is the last season.
        assertEquals(Arrays.asList("2018年のアニメ", "2017年のアニメ", "2016・2017年のアニメ"), Host.texts(search.list));

        row(search.list, 2).performClick();
        WrapActivity season = Host.follow(main, WrapActivity.class);
        assertEquals(WrapActivity.MODE_PACK_LIST, season.getIntent().getStringExtra(WrapActivity.MODE));
        ReleasePackListFragment packs = Host.fragment(season, ReleasePackListFragment.class);
        assertTrue(Host.idleUntil(() -> packs.data != null && packs.list.getChildCount() > 0));
        assertEquals(Arrays.asList("Cat Cafe Days", "Deep Sea Lab", "ゴーストタウン・ラジオ", "Harbor Lights",
                "Little Witch Bakery", "雪国日記", "夏雨バンド", "冬の旅"), titles(packs.data));
        // The season screen shows that season's name, and its packs are cached as a DBPack whose
        // type names the season's years.
        assertTrue(Host.texts(season.getWindow().getDecorView()).contains("2016・2017年のアニメ"));
        assertNotNull(DataSupport.where("type = ?", "release_2016, 2017").findFirst(DBPack.class));

        // The first pack opens in MODE_VIDEO_LIST with the pack as JSON in the "data" extra.
        row(packs.list, 0).performClick();
        WrapActivity episodes = Host.follow(season, WrapActivity.class);
        assertEquals(WrapActivity.MODE_VIDEO_LIST, episodes.getIntent().getStringExtra(WrapActivity.MODE));
        assertTrue(episodes.getIntent().getStringExtra("data").contains("\"uid\":110"));
        assertTrue(Host.idleUntil(() -> Host.texts(episodes.getWindow().getDecorView()).contains("Episode 2")));
    }

    @Test
    public void theTabFieldSearchesOnEnterInTheLiteListWithoutTheVersionFlag() {
        StandInServer.ensureStarted();
        JsonObject firebase = StandInServer.firebase();
        // After these edits the preferences report active but not version, which is what sends
        // keyword results to the lite list.
        firebase.getAsJsonObject("flags").addProperty("1_2_0", false);
        firebase.getAsJsonObject("config").getAsJsonObject("numbers").addProperty("activeTime", 0);
        MainActivity main = Host.startMain();
        AppSharedPreferences sp = Host.prefs();
        assertTrue(sp.isActive());
        assertFalse(sp.isVersion());
        SearchFragment search = searchTab(main);

        // An empty query is ignored: the season adapter stays, no data is set and no toast shows.
        enter(search, "");
        assertTrue("an empty query does nothing", search.list.getAdapter() instanceof ReleaseListAdapter);
        assertNull(search.data);
        assertEquals(0, ShadowToast.shownToastCount());

        enter(search, "academy");
        assertTrue(Host.idleUntil(() -> search.data != null && search.list.getChildCount() > 0));
        // "academy" matches two packs, and row 1, Iron Chef Academy, opens pack 112.
        assertEquals(Arrays.asList("空の学園", "Iron Chef Academy"), titles(search.data));
        assertTrue(search.adapter instanceof LitePackListAdapter);
        assertEquals(Arrays.asList("空の学園", "Iron Chef Academy"), Host.texts(search.list));

        row(search.list, 1).performClick();
        WrapActivity pack = Host.follow(main, WrapActivity.class);
        assertEquals(WrapActivity.MODE_VIDEO_LIST, pack.getIntent().getStringExtra(WrapActivity.MODE));
        assertTrue(pack.getIntent().getStringExtra("data").contains("\"uid\":112"));
    }

    @Test
    public void theKeptSearchTabStillLoadsAfterTheScreenIsRecreated() {
        RobotActivity robot = Host.launch().get();
        Intent[] next = new Intent[1];
        // The robot screen's first started intent that names an activity is the one used to build
        // MainActivity.
        assertTrue(Host.idleUntil(() -> (next[0] = shadowOf(robot).getNextStartedActivity()) != null && next[0].getComponent() != null));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        SearchFragment kept = Host.fragment(controller.get(), SearchFragment.class);
        MainActivity main = controller.recreate().get(); // e.g. a configuration change: the fragments are retained
        SearchFragment search = searchTab(main);
        // Same object: the retained fragment is still the one attached to the new activity, and
        // its search must still fill data.
        assertTrue(search == kept);
        enter(search, "dragon");
        assertTrue(Host.idleUntil(() -> search.data != null));
        assertEquals(Arrays.asList("ポケットドラゴン"), titles(search.data));
    }

    @Test
    public void searchActivitySubmitsToTheGridAndANoMatchShowsNoData() {
        StandInServer.ensureStarted();
        StandInServer.firebase().getAsJsonObject("config").getAsJsonObject("numbers").addProperty("activeTime", 0);
        MainActivity main = Host.startMain();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(main, SearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the search view shows a little later
        assertEquals(View.VISIBLE, activity.b.searchView.getVisibility());
        SearchFragment search = activity.child;

        // Passing true submits the query, as pressing search on the keyboard would.
        activity.b.searchView.setQuery("dragon", true);
        assertTrue(Host.idleUntil(() -> search.data != null && search.list.getChildCount() > 0));
        assertEquals(Arrays.asList("ポケットドラゴン"), titles(search.data));
        assertTrue(search.adapter instanceof PackListAdapter);
        // In SearchActivity results use the full PackListAdapter on a three-column grid.
        assertEquals(3, ((GridLayoutManager) search.lm).getSpanCount());
        assertTrue(Host.texts(search.list).contains("ポケットドラゴン"));

        // A query with no match shows the no_search toast and swaps the list for the no-data view.
        activity.b.searchView.setQuery("zzz", true);
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast(activity.getString(R.string.no_search))));
        assertEquals(View.VISIBLE, search.nob.getRoot().getVisibility());
        assertEquals(View.GONE, search.swipe.getVisibility());
    }
}
