/*
 * Lists the user's saved packs from the local dbmylist table, most recently updated first, and
 * reloads from scratch each time the fragment resumes. load reads one page on a background thread
 * and parses each row's pack column as JSON into a Pack. It then hands the page to the UI thread,
 * where the page is appended to data before updateView runs.
 */
package net.ellano.noraapp.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.ellano.noraapp.abstracts.PackListFragment;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.utils.NoDataSetuper;

import org.litepal.tablemanager.Connector;

/**
 * マイリストを表示するフラグメント
 */
public class MylistFragment extends PackListFragment {

    public final String TAG = LogHelper.makeLogTag(MylistFragment.class);
    public final String DB_NAME = "dbmylist";
    public final int LOAD_MAX = 20;
    private Activity activity;

    public static MylistFragment newInstance() {
        return new MylistFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Clears paging counters, data, adapter and layout manager so the next load starts at offset 0
     * with a fresh list.
     */
    protected void refresh() {
        adapter = null;
        totalItemCount = visibleItemCount = pastVisiblesItems = count = size = 0;
        data = null;
        list.setAdapter(null);
        lm = null;

        updateAd();
        getData(LOAD_MAX, 0);
    }

    @Override
    protected void getData(int limit, int offset) {
        load(limit, offset);
        // Turns the refresh spinner on through a post to the swipe view while load runs on its own
        // thread.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
            }
        });
    }

    @Override
    public void onResume() {
        refresh();
        super.onResume();
    }

    @Override
    protected void init() {
        type = TYPE_BASE_MYLIST;

        // 検索されたデータがないときのビュー設定
        NoDataSetuper.set(activity, nob, NoDataSetuper.MODE_MYLIST);

        super.init();
    }

    protected void load(int limit, int offset) {
        final List<Pack> temporary = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor c = null;

                try {
                    // size holds the total row count of the table, while count later holds only
                    // the rows loaded so far.
                    size = (int) DatabaseUtils.queryNumEntries(Connector.getDatabase(), DB_NAME);
                    // Pages by limit and offset over update_at descending. For example, limit 20
                    // and offset 20 return the 21st to 40th most recent rows.
                    String sql = "select * from " + DB_NAME + " order by update_at desc limit " + String.valueOf(limit) + " offset " + String.valueOf(offset);
                    c = Connector.getDatabase().rawQuery(sql, null);

                    if (c.moveToFirst()) {
                        do {

                            //文字列を取り出す
                            Pack p = new Gson().fromJson(c.getString(c.getColumnIndex("pack")), Pack.class);
                            temporary.add(p);

                        } while(c.moveToNext());

                    }

                } catch (Exception e) {
                    // A failed read still reaches finally, so the UI is updated with whatever rows
                    // were parsed before the failure.
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // data is changed only here on the UI thread: the first page replaces
                            // a null list and later pages are appended.
                            if (data == null) {
                                data = temporary;
                            } else {
                                data.addAll(temporary);
                            }

                            count = data.size();

                            updateView();
                        }
                    });
                }
            }
        }).start();
    }
}
