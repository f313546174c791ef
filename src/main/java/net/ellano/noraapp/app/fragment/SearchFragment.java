/*
 * Combines a release picker and a pack search on one list. With an empty query, the list shows the
 * releases from the remote config, and taps open a release's pack list. Pressing Enter in the
 * input calls onSearch, which resets paging and loads results through getData, either from the
 * DBPack cache or from the search API; taps then open a pack's video list. The query field is the
 * switch between the two modes. initReleaseView, run from init or on a local reset broadcast,
 * returns the screen to the release list.
 */
package net.ellano.noraapp.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ellano.noraapp.R;
import net.ellano.noraapp.abstracts.PackListFragment;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.databinding.FragmentSearchBinding;
import net.ellano.noraapp.model.DBPack;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.model.Release;
import net.ellano.noraapp.net.APIClient;
import net.ellano.noraapp.support.Variables;
import net.ellano.noraapp.utils.AnalyticsUtils;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.utils.NoDataSetuper;
import net.ellano.noraapp.widget.ReleaseListAdapter;

import org.litepal.crud.DataSupport;

/**
 * SearchFragment Class
 */
public class SearchFragment extends PackListFragment {

    public final String TAG = LogHelper.makeLogTag(SearchFragment.class);

    public FragmentSearchBinding b;

    /**
     * Empty means release-list mode; itemClickCallBack and getData's cache key both read it.
     */
    private String query;

    public SearchFragment() {}

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public void onSearch(String query) {
        // Empty input is ignored, and repeating the current query does nothing, so the list and
        // its paging stay as they are.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (!TextUtils.isEmpty(this.query)) {
            if (this.query.equals(query)) {
                return;
            }
        }
        this.query = query;

        // Paging counters, adapter and data start over, so results of the new query are not mixed
        // with the previous one.
        totalItemCount = 0;
        visibleItemCount = 0;
        pastVisiblesItems = 0;
        count = 0;
        size = 0;
        adapter = null;
        data = null;

        getData(LOAD_MAX, 0);

        // Swipe refresh is enabled only while search results are shown; initReleaseView turns it
        // off again.
        swipe.setEnabled(true);
        swipe.setRefreshing(true);
    }

    /**
     * onCreateView
     * @param inflater: LayoutInflater
     * @param container: ViewGroup
     * @param savedInstanceState: Bundle?
     * @return View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false);
        // These inherited fields must be set here, before init reads list, swipe and nob.
        list = b.list;
        swipe = b.swipe;
        swipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        nob   = b.noData;

        b.toolbar.getRoot().setVisibility(View.GONE); // hide toolbar

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page only on downward scroll, when no load is locked, results
                // exist and fewer items are loaded than the total size. For example, with first
                // visible 15, 5 visible, 20 in the adapter and size 50, 20 >= 20 holds, so the
                // page at offset 20 is requested.
                if(dy > 0) { //check for scroll down
                    visibleItemCount = lm.getChildCount();
                    totalItemCount = lm.getItemCount();
                    pastVisiblesItems = lm.findFirstVisibleItemPosition();
                    if (!lock && data != null) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            if (data.size() < size) {
                                // Set before the request so that further scroll events do not
                                // start the same page twice.
                                lock = true;
                                getData(LOAD_MAX, totalItemCount);
                            }
                        }
                    }
                }
            }
        });
        if (swipe != null) {
            swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }

        return b.getRoot();
    }

    /**
     * onDestroyView
     */
    @Override
    public void onDestroyView() {
        // Unregisters the receiver added in init so it is not called after the view is gone.
        deleteCast();
        super.onDestroyView();
    }

    /**
     * getData
     * @param limit: int
     * @param offset: int
     */
    @Override
    protected void getData(final int limit, final int offset) {
        // The cache key includes the query, so each query and offset pair is cached separately.
        type = "search_" + query;

        // check cache
        try {
            String sql = "type = '"+ type +"' and offset = '"+ String.valueOf(offset) +"'";
            DBPack cache = DataSupport.where("type = ? and offset = ?", type, String.valueOf(offset)).findFirst(DBPack.class);
            // A cached page is reused while its age in seconds is within the configured search
            // cache time; older rows are deleted and refetched.
            if (cache != null) {
                long time = (System.currentTimeMillis() - cache.getUpdateAt() ) / 1000;
                AppSharedPreferences sharedPreferences =  new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
                int cacheTime = sharedPreferences.getRealtimeDatabase().getConfig().getCache().getSearch();
                if (cacheTime >= time) {
                    LogHelper.d(TAG, "cache ("+ time +") sec "+ sql);
                    Type listType = new TypeToken<List<Pack>>(){}.getType();
                    fetchData(new Gson().fromJson(cache.getPacks(), listType), cache.getSize(), cache.getCount());
                    return;
                }
                cache.delete();
                LogHelper.d(TAG, "delete cache: "+ sql);
            }
        } catch(Exception e) {
            // Cache errors fall through to the network request.
            System.out.println(e);
        }
        Map<String, String> map = new HashMap<>();
        // Results are requested sorted by id ascending, with the same limit and offset used for
        // the cache key.
        map.put("query", query);
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        map.put("sort", "id");
        map.put("order", "ASC");
        subscriptions.add(APIClient.getSearchAnimes(map, response()));

        super.getData(limit, offset);
    }

    /**
     * init
     */
    @Override
    protected void init() {
        // Registered here and removed in onDestroyView.
        initCast();

        AnalyticsUtils.send(this, TAG);

        type = TYPE_BASE_SEARCH;

        NoDataSetuper.set(getContext(), nob, NoDataSetuper.MODE_SEARCH);
        b.input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers a search, so one press searches once.
                // Returning true consumes it; other keys pass through.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onSearch(b.input.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Starts in release-list mode before the base init runs.
        initReleaseView();

        super.init();
    }

    /**
     * initReleaseView
     */
    private void initReleaseView() {
        AppSharedPreferences sharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));
        // A local adapter; the inherited adapter field is left unchanged.
        ReleaseListAdapter adapter = new ReleaseListAdapter(this, sharedPreferences.getRealtimeDatabase().getConfig().getRelease());
        // lm is also read by the scroll listener when it computes the paging position.
        lm = new LinearLayoutManager(getContext());
        list.setAdapter(adapter);
        list.setLayoutManager(lm);
        nob.getRoot().setVisibility(View.GONE);
        swipe.setVisibility(View.VISIBLE);
        b.input.setText("");
        // Clearing the query switches taps to release mode, and lets the next search run even if
        // it repeats the old text.
        query = "";

        // The release list is not refreshable, so the swipe gesture and spinner are off.
        swipe.setEnabled(false);
        swipe.setRefreshing(false);
    }

    /**
     * call when no data response
     */
    @Override
    protected void responseNoData() {
        // Search shows a toast in addition to the empty-state view.
        Toast.makeText(getContext(), R.string.no_search, Toast.LENGTH_LONG).show();
        noData();
    }


    // ---------- Broadcast Manager ----------

    private void initCast() {
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(showNotify, new IntentFilter(Variables.kSearchViewReset));
    }

    private void deleteCast() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(showNotify);
    }

    /**
     * Any kSearchViewReset broadcast returns the screen to the release list.
     */
    private BroadcastReceiver showNotify = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initReleaseView();
        }
    };

    /**
     * itemClickCallBack
     * @param v: View
     * @param position: int
     */
    @Override
    public void itemClickCallBack(View v, int position) {
        // In release mode the position indexes the config release list shown by the adapter;
        // otherwise it indexes the loaded search results.
        if (TextUtils.isEmpty(query)) {
            AppSharedPreferences sharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));
            Release release = sharedPreferences.getRealtimeDatabase().getConfig().getRelease().get(position);
            WrapActivity.openWithData(getActivity(), WrapActivity.MODE_PACK_LIST, new Gson().toJson(release));
        } else {
            WrapActivity.openWithData(getActivity(), WrapActivity.MODE_VIDEO_LIST, new Gson().toJson(data.get(position)));
        }
    }

}
