/*
 * Shows the watch history stored in the LitePal table dbhistory, reusing the paging list built
 * into VideoListFragment. Each onResume calls refresh, which resets the list state and asks
 * getData for the first page. load then reads that page on a background thread: newest update_at
 * first, with the pack and videos JSON columns decoded by Gson. The page is merged into data on
 * the UI thread, and updateView shows either the empty view or the list. Item clicks open
 * WrapActivity with the video's pack or with the video itself.
 */
package net.ellano.noraapp.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.ellano.noraapp.R;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.model.Video;
import net.ellano.noraapp.utils.DBUtils;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.utils.NoDataSetuper;
import net.ellano.noraapp.widget.HistoryAdapter;
import net.ellano.noraapp.widget.LiteHistoryAdapter;

import org.litepal.tablemanager.Connector;

public class HistoryFragment extends VideoListFragment {
    private Activity activity;
    public final String TAG = LogHelper.makeLogTag(HistoryFragment.class);
    /**
     * Table name used both for the row count and for the page query.
     */
    public final String DB_NAME;
    /**
     * Page size; refresh asks for the first 20 rows at offset 0.
     */
    public final int LOAD_MAX;

    public HistoryFragment() {
        DB_NAME = "dbhistory";
        LOAD_MAX = 20;
    }

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    protected void refresh() {
        // Clearing the adapter and data makes the next updateView treat the result as a first
        // load, so initList builds a new adapter instead of updateList appending.
        adapter = null;
        totalItemCount = 0;
        visibleItemCount = 0;
        pastVisiblesItems = 0;
        count = 0;
        size = 0;
        data = null;
        list.setAdapter(null);
        lm = null;

        updateAd();
        getData(LOAD_MAX, 0);
    }

    @Override
    protected void getData(int max, int offset) {
        load(max, offset);
        // post queues the spinner change on the view's message queue; load runs on its own thread,
        // so the order against the result callback is not fixed.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
            }
        });
    }

    @Override
    public void onResume() {
        // refresh runs before super, so the history is read again each time the fragment returns
        // to the foreground, for example after a WrapActivity opened from it is closed.
        refresh();
        super.onResume();
    }

    @Override
    protected void init() {
        initDivider();
        NoDataSetuper.set(activity, nob, NoDataSetuper.MODE_HISTORY);
    }

    @Override
    protected void initList() {
        AppSharedPreferences ps = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity));
        // The full HistoryAdapter is used only when both stored flags are true; otherwise the lite
        // one is used.
        if (ps.isVersion() && ps.isActive()) {
            adapter = new HistoryAdapter(this, data);
        } else {
            adapter = new LiteHistoryAdapter(this, data);
        }
        list.setAdapter(adapter);
        lm = new LinearLayoutManager(activity);
        list.setLayoutManager(lm);
    }

    @Override
    protected void updateView() {
        lock = false;
        if (swipe != null) {
            swipe.post(new Runnable() {
                @Override
                public void run() {
                    swipe.setRefreshing(false);
                }
            });
        }
        // count is data.size() after load merged the page, so 0 means no history rows were read.
        if (count == 0) {
            nob.getRoot().setVisibility(View.VISIBLE);
            swipe.setVisibility(View.GONE);
        } else {
            nob.getRoot().setVisibility(View.GONE);
            swipe.setVisibility(View.VISIBLE);
            if (adapter == null) {
                initList();
            } else {
                updateList();
            }
        }
    }


    protected void load(final int max, final int offset) {
        // Rows are collected in tmp off the UI thread and joined into data only inside
        // runOnUiThread, so the shared list is changed on the UI thread.
        final List<Video> tmp = new ArrayList<>();
        new Thread(new Runnable() {
            public void run() {
                Cursor c = null;
                try {
                    // Total row count of the table, separate from the number of rows in this page.
                    size = (int) DatabaseUtils.queryNumEntries(Connector.getDatabase(), DB_NAME);
                    // Example: max 20 and offset 40 select the third page of 20, the 41st to 60th
                    // most recently updated rows.
                    String sql = "select * from " + DB_NAME + " order by update_at desc limit " + String.valueOf(max) + " offset " + String.valueOf(offset);
                    c = Connector.getDatabase().rawQuery(sql, null);
                    if (c.moveToFirst()) {
                        do {
                            Pack pack = new Gson().fromJson(c.getString(c.getColumnIndex("pack")), Pack.class);
                            Video video = new Gson().fromJson(c.getString(c.getColumnIndex("videos")), Video.class);
                            // Entries whose pack is gone are removed from the history
                            if (pack == null) {
                                DBUtils.deleteHistory(video);
                            } else {
                                video.setPack(pack);
                            }
                            // The video is added even when its pack was missing and its entry
                            // deleted, so it still shows until the next load.
                            tmp.add(video);
                        } while (c.moveToNext());
                    }

                } catch (Exception e) {
                    // Errors are only printed; finally still closes the cursor and posts whatever
                    // rows were collected, so the spinner is turned off.
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // After refresh data is null and the page replaces it; later pages are
                            // appended.
                            if (data == null) {
                                data = tmp;
                            } else {
                                data.addAll(tmp);
                            }
                            count = data.size();
                            updateView();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void itemClickCallBack(View v, int position) {
        // The pack button opens the pack's video list only when the video has a pack; any other
        // click stores the video in selectedVideo and opens its links list.
        if (v.getId() == R.id.btn_pack) {
            if (data.get(position).getPack() != null) {
                WrapActivity.openWithData(activity, WrapActivity.MODE_VIDEO_LIST, new Gson().toJson(data.get(position).getPack()));
            }
        } else {
            selectedVideo = data.get(position);
            WrapActivity.openWithData(activity, WrapActivity.MODE_LINKS_LIST, new Gson().toJson(selectedVideo));
        }
    }
}
