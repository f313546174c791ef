/*
 * Checks the episode screen of a pack opened from the pack button of a recent-episode row: the
 * header's texts, the episode rows, and the my-list button, which adds or removes the pack's
 * DBMylist row. episodes waits until the fragment's data holds more than the header. header waits
 * for the list's first row to be laid out. text reads a child's text only while that child is
 * visible.
 */
package net.ellano.noraapp;

import android.view.View;
import android.widget.TextView;

import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.app.fragment.VideoListFragment;
import net.ellano.noraapp.model.DBMylist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The episodes of a pack (VideoListFragment), opened from the recent episodes' pack button. */
@RunWith(RobolectricTestRunner.class)
public class EpisodesTest {

    static VideoListFragment episodes(WrapActivity wrap) {
        VideoListFragment f = Host.fragment(wrap, VideoListFragment.class);
        // Uses size > 1 because position 0 is the header; the first test finds 4 entries, the
        // header plus three episodes.
        assertTrue("episodes loaded", Host.idleUntil(() -> f.data != null && f.data.size() > 1));
        return f;
    }

    private static String text(View row, int id) {
        TextView v = row.findViewById(id);
        // Returns null for a hidden view, so a check on a field the header hides fails with null
        // instead of passing on leftover text.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    /** The header as the list shows it (its first row, once laid out). */
    private static View header(VideoListFragment f) {
        View[] h = new View[1];
        Host.idleUntil(() -> f.list.findViewHolderForAdapterPosition(0) != null
                && (h[0] = f.list.findViewHolderForAdapterPosition(0).itemView) != null);
        // If the first row never lays out, it is made and bound through the adapter instead, which
        // still sets its click listeners.
        return h[0] == null ? Flows.row(f.list, 0) : h[0];
    }

    @Test
    public void headerEpisodesAndMylist() {
        MainActivity main = Flows.startMain(true);
        // Recent episode 1013 belongs to the pack that the query below finds saved under uid 101.
        VideoListFragment f = episodes(Flows.openRecent(main, 1013, true));

        View h = header(f);
        assertEquals("空の学園", text(h, R.id.title));
        assertEquals("Ongoing", text(h, R.id.status));
        assertEquals("TV series", text(h, R.id.atype));
        assertEquals("アクション / 学園", text(h, R.id.genre)); // "Action,School" through the config's genre list
        assertEquals("2018 year", text(h, R.id.released));
        assertEquals("A new student finds the floating academy hides a war.", text(h, R.id.expand_text_view));
        assertEquals("Add to my list", text(h, R.id.btn_mylist));
        assertEquals(4, f.data.size());
        assertEquals("Episode 1", text(Flows.row(f.list, 1), R.id.title));
        assertEquals("Episode 3 (no links)", text(Flows.row(f.list, 3), R.id.title));

        h.findViewById(R.id.btn_mylist).performClick();
        // The header is fetched again on each poll, so the text comes from the row as it is bound
        // now.
        assertTrue(Host.idleUntil(() -> "Remove from my list".equals(text(header(f), R.id.btn_mylist))));
        DBMylist saved = DataSupport.where("uid = ?", "101").findFirst(DBMylist.class);
        assertNotNull(saved);
        assertTrue(saved.getPack().contains("空の学園"));

        header(f).findViewById(R.id.btn_mylist).performClick();
        assertTrue(Host.idleUntil(() -> "Add to my list".equals(text(header(f), R.id.btn_mylist))));
        assertNull(DataSupport.where("uid = ?", "101").findFirst(DBMylist.class));
    }

    @Test
    public void completedPackInMylistOpensWithRemove() {
        MainActivity main = Flows.startMain(false);
        VideoListFragment f = episodes(Flows.openRecent(main, 1021, true));
        View h = header(f);
        assertEquals("Harbor Lights", text(h, R.id.title));
        assertEquals("Completed", text(h, R.id.status));
        assertEquals("ドラマ / 恋愛", text(h, R.id.genre));
        assertEquals("2017 year", text(h, R.id.released));
        h.findViewById(R.id.btn_mylist).performClick();
        // The episode screen is closed before the same pack is opened again from another recent
        // episode.
        f.getActivity().finish();

        // opened again, the pack is read as being in my list
        View again = header(episodes(Flows.openRecent(main, 1022, true)));
        // Shows Remove because the pack was added on the first opening and is read from my list on
        // this one.
        assertEquals("Remove from my list", text(again, R.id.btn_mylist));
    }
}
