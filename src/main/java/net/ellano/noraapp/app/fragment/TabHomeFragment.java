/*
 * Loads the week's packs in one request of up to 200 and shows them in a tabbed pager, one tab per
 * PagerHomeAdapter page, opening on the tab for today. getData uses a DBPack row of type week at
 * offset 0 if it is within the configured cache time. Otherwise it locks screen orientation, shows
 * progress and calls the API. response saves a non-empty result to the cache and hands it to
 * fetchData, which restores orientation and builds the tabs. The success, retry and error paths of
 * a network load all dismiss the progress dialog and unlock orientation.
 */
package net.ellano.noraapp.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ellano.noraapp.R;
import net.ellano.noraapp.abstracts.BaseFragment;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.databinding.FragmentMylistBinding;
import net.ellano.noraapp.listener.TabOnPageChangeListener;
import net.ellano.noraapp.model.DBPack;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.model.Packs;
import net.ellano.noraapp.net.APIClient;
import net.ellano.noraapp.net.APISubscriber;
import net.ellano.noraapp.utils.AnalyticsUtils;
import net.ellano.noraapp.utils.DialogUtils;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.utils.TimeUtils;
import net.ellano.noraapp.widget.PagerHomeAdapter;

import org.litepal.crud.DataSupport;

import retrofit2.Response;

import rx.Subscriber;

/**
 * TabHomeFragment Class
 */
public class TabHomeFragment extends BaseFragment implements TabHost.OnTabChangeListener {

    public final int LOAD_MAX = 200;
    public final String TAG = LogHelper.makeLogTag(TabHomeFragment.class);
    /**
     * Cache key for this screen; the where clause below embeds it directly.
     */
    public final String type = "week";

    public FragmentMylistBinding b;
    public List<Pack> data;

    /**
     * Captured in onAttach; the dialog, orientation, toast and preference calls here use it.
     */
    private Activity activity;

    /**
     * Counts retries after empty responses whose success is "false"; -1 means none yet.
     */
    private int retryCount = -1;

    public static TabHomeFragment newInstance() {
        return new TabHomeFragment();
    }

    public TabHomeFragment() {}

    /**
     * onAttach
     * @param context: Context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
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
        b = DataBindingUtil.inflate(inflater, R.layout.fragment_mylist, container, false);
        return b.getRoot();
    }

    /**
     * onDestroyView
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * getData
     * @param limit: int
     * @param offset: int
     */
    protected void getData(final int limit, final int offset) {
        // check cache
        try {
            String sql = "type = '"+ type +"' and offset = '"+ String.valueOf(offset) +"'";
            // The built string is itself the where clause, and is also logged.
            DBPack cache = DataSupport.where(sql).findFirst(DBPack.class);
            if (cache != null) {
                // Age in seconds; the row is reused while within the configured day-of-week cache
                // time, otherwise deleted.
                long time = (System.currentTimeMillis() - cache.getUpdateAt() ) / 1000;
                AppSharedPreferences sharedPreferences =  new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity));
                int cacheTime = sharedPreferences.getRealtimeDatabase().getConfig().getCache().getDow();
                if (cacheTime >= time) {
                    LogHelper.d(TAG, "cache ("+ time +") sec "+ sql);
                    Type listType = new TypeToken<List<Pack>>(){}.getType();
                    fetchData(new Gson().fromJson(cache.getPacks(), listType));
                    return;
                }
                cache.delete();
                LogHelper.d(TAG, "delete cache: "+ sql);
            }
        } catch(Exception e) {
            System.out.println(e);
        }

        // Orientation stays locked while the request runs; fetchData or responseError restores it.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        DialogUtils.showProgress(activity);

        Map<String, String> map = new HashMap<String, String>();
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        map.put("sort", "id");
        map.put("order", "ASC");
        subscriptions.add(APIClient.getPacksDayOfWeek(map, response()));
    }

    /**
     * init
     */
    @Override
    protected void init() {
        AnalyticsUtils.send(this, TAG);

        getData(LOAD_MAX, 0);
    }

    /**
     * initView
     */
    @Override
    protected void initView() {
        // Nothing to show until data has been loaded.
        if (data == null) return;
        PagerHomeAdapter adapterViewPager = new PagerHomeAdapter(activity, getChildFragmentManager(), data);
        TabWidget tabWidget = b.getRoot().findViewById(android.R.id.tabs);
        b.tab.pager.setAdapter(adapterViewPager);
        b.tab.tabhost.setup();

        for (int i = 0; i < adapterViewPager.getCount(); ++i) {
            // Each tab's tag is its index as a string, which onTabChanged parses back into the
            // pager position.
            b.tab.tabhost.addTab(b.tab.tabhost.newTabSpec(String.valueOf(i)).setIndicator(adapterViewPager.getTabView(i)).setContent(android.R.id.tabcontent));
        }

        // Pager swipes update the tab host, and tab clicks update the pager through onTabChanged.
        b.tab.pager.setOnPageChangeListener(new TabOnPageChangeListener(b.tab.tabhost, tabWidget, b.tab.indicator));
        b.tab.tabhost.setOnTabChangedListener(this);

        tabWidget.setLayoutMode(TabWidget.LAYOUT_MODE_OPTICAL_BOUNDS);

        // select the tab of the current day
        int day = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; the formula maps Monday (2) to 1 and
        // Sunday (1) to 7, so tab 0 is never chosen here.
        b.tab.tabhost.setCurrentTab(day);
    }

    /**
     * fetchData
     * @param data: List<Pack>
     */
    protected void fetchData(List<Pack> data) {
        this.data = data;
        DialogUtils.dismissProgress();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        initView();
    }

    /**
     * saveCache
     * @param data: List<Pack>
     */
    private void saveCache(List<Pack> data) {
        DBPack cache = new DBPack();
        cache.setPacks(new Gson().toJson(data));
        cache.setSize(data.size());
        // Size and count are both the list length, because the whole week is one page at offset 0.
        cache.setCount(data.size());
        cache.setOffset(0);
        cache.setType(type);
        cache.setUpdateAt(TimeUtils.getCurrentUnixtime());
        cache.save();

        // Shows the freshly saved data the same way a cache hit does.
        fetchData(data);
    }

    /**
     * response
     * @return Subscriber<Response<Packs>> subscriber api call back
     */
    protected Subscriber<Response<Packs>> response() {
        return new APISubscriber<Packs>(activity) {
            @Override
            protected void onSuccess() {
                if (response.body().getPacks() == null || response.body().getPacks().size() == 0) {
                    if (response.body().getSuccess().equals("false")) {
                        // Post-increment from -1 means the checks see -1, 0 and 1, giving up to
                        // three retries; the fourth such empty response shows the error.
                        if (retryCount++ < 2) {
                            // Progress and orientation are undone first because getData sets them
                            // again.
                            DialogUtils.dismissProgress();
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            getData(LOAD_MAX, 0);
                            return;
                        }
                    }
                    // Also reached for empty responses whose success is not "false", with no
                    // retry.
                    responseError();
                } else {
                    // Reset only on a non-empty result, so once the retries are used up, later
                    // empty "false" responses fail at once.
                    retryCount = -1;
                    saveCache(response.body().getPacks());
                }
            }

            @Override
            protected void onCommonError() { responseError(); }
        };
    }

    /**
     * responseError
     */
    private void responseError() {
        Toast.makeText(activity, R.string.error_network, Toast.LENGTH_LONG).show();
        DialogUtils.dismissProgress();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    // ---------- TabHost.OnTabChangeListener ----------

    /**
     * tab change
     * @param tabId: String
     */
    @Override
    public void onTabChanged(String tabId) {
        // Tab tags are indices, set when the tabs were added in initView.
        b.tab.pager.setCurrentItem(Integer.valueOf(tabId));
    }

}
