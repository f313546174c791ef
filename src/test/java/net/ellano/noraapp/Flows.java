package net.ellano.noraapp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.app.fragment.RecentReleaseFragment;

import standin.server.StandInServer;

/** Steps shared by the episode, link and my-list tests: the start, opening a row. */
final class Flows {
    private Flows() {}

    /** The main screen from the app's start, the server's data as in its file; active: installed 4 h ago (activeTime 3 h). */
    static MainActivity startMain(boolean active) {
        // Restores the server's data from its file, so changes made by earlier tests do not carry
        // over.
        StandInServer.reset();
        return start(active);
    }

    /** As startMain, with the server's data as it is now. */
    static MainActivity start(boolean active) {
        if (active) {
            // The installed time is in seconds: now / 1000 - 14400 lies 4 h back, which is past
            // the 3 h activeTime.
            Host.prefs().edit().updateinstalledTime(System.currentTimeMillis() / 1000 - 4 * 3600).apply();
        }
        return Host.startMain();
    }

    /** The row at that position as the list's own adapter makes and binds it (its click listeners set). */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The holder is made outside the RecyclerView's layout, so it is never attached to the
        // list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** From the recent episodes tab: the episode's row (its links) or its pack button (the pack's episodes). */
    static WrapActivity openRecent(MainActivity main, int episodeUid, boolean pack) {
        main.b.tab.tabhost.getTabWidget().getChildAt(1).performClick(); // the "New" tab
        RecentReleaseFragment recent = Host.fragment(main, RecentReleaseFragment.class);
        Host.idleUntil(() -> recent.data != null && recent.adapter != null);
        // The last row with a matching uid wins. If the uid is not among the loaded rows, pos
        // stays -1.
        int pos = -1;
        for (int i = 0; i < recent.data.size(); i++) {
            if (recent.data.get(i).getUid() == episodeUid) pos = i;
        }
        View row = row(recent.list, pos);
        (pack ? row.findViewById(R.id.btn_pack) : row).performClick();
        return Host.follow(main, WrapActivity.class);
    }

    /** The texts a screen shows now. */
    static List<String> texts(Activity activity) {
        return Host.texts(activity.getWindow().getDecorView());
    }
}
