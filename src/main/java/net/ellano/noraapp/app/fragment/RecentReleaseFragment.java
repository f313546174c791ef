/*
 * Shows recently updated videos in pages of 90. A page is served from a per-offset cache in the
 * local database while it is young enough, and is otherwise fetched from the API sorted by
 * updated_at descending. Fresh responses are saved with their size and count before being shown. A
 * tap opens either the video's pack or its list of links in WrapActivity. The adapter type depends
 * on the version and active flags, and updateView switches between the list and the no-data view
 * by count.
 */
package net.ellano.noraapp.app.fragment;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ellano.noraapp.R;
import net.ellano.noraapp.abstracts.ListFragment;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.model.DBRecentRelease;
import net.ellano.noraapp.model.Video;
import net.ellano.noraapp.model.Videos;
import net.ellano.noraapp.net.APIClient;
import net.ellano.noraapp.net.APISubscriber;
import net.ellano.noraapp.utils.AnalyticsUtils;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.utils.NoDataSetuper;
import net.ellano.noraapp.utils.TimeUtils;
import net.ellano.noraapp.widget.HistoryAdapter;
import net.ellano.noraapp.widget.LiteHistoryAdapter;

import org.litepal.crud.DataSupport;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 新着動画を表示するフラグメント
 */
public class RecentReleaseFragment extends ListFragment<Video> {

    public final String TAG = LogHelper.makeLogTag(RecentReleaseFragment.class);
    public final int LOAD_MAX = 90;
    /**
     * Starts at -1 and is post-incremented on each empty, unsuccessful response; a successful
     * response resets it.
     */
    private int retryCount = -1;
    /**
     * The last tapped video, passed as JSON to the links screen.
     */
    public Video selectedVideo;

    public static RecentReleaseFragment newInstance() {
        return new RecentReleaseFragment();
    }

    /**
     * Resets paging state and the adapter, then requests the first page from offset 0.
     */
    protected void refresh() {
        adapter = null;
        totalItemCount = visibleItemCount = pastVisiblesItems = count = size = 0;
        data = null;
        list.setAdapter(null);
        lm = null;

        getData(LOAD_MAX, 0);
    }

    @Override
    protected void getData(int limit, int offset) {

        updateAd(); // 広告更新

        try {
            // The cache row is chosen by its stored offset value; saveCache stores totalItemCount
            // there.
            String sort = "offset = '" + String.valueOf(offset) + "'";
            DBRecentRelease dbRecent = DataSupport.where(sort).findFirst(DBRecentRelease.class);
            if (dbRecent != null) {
                // Age in seconds. For example, an entry 300 000 ms old gives 300 and is used only
                // if the configured recent cache age is 300 or more.
                long time = (System.currentTimeMillis() - dbRecent.getUpdateAt()) / 1000;
                AppSharedPreferences mAppSharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
                if (mAppSharedPreferences.getRealtimeDatabase().getConfig().getCache().getRecent() >= time) {
                    LogHelper.d(TAG, "cache (" + time + ") sec " + sort);
                    Type listType = new TypeToken<List<Video>>() { }.getType();
                    // A cache hit also restores the total size and count saved with the page, then
                    // returns before any request.
                    fetchData(new Gson().<List<Video>>fromJson(dbRecent.getVideos(), listType), dbRecent.getSize(), dbRecent.getCount());
                    return;
                }else {
                    // A stale page is deleted so the response saved next replaces it.
                    dbRecent.delete();
                    LogHelper.d(TAG, "delete cache: " + sort);
                }
            }
        }catch (Exception e){
            // Cache errors are only printed; the request below still runs.
            System.out.println(e);
        }

        Map<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        map.put("sort", "updated_at");
        map.put("order", "DESC");
        // Requests limit rows starting at offset, newest updated first; the reply is handled by
        // response().
        subscriptions.add(APIClient.getRecentVideos(map, response()));

        super.getData(limit, offset);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void init() {
        initDivider(); // リストアイテムのdividerを生成

        AnalyticsUtils.send(this, TAG); // トラッカー起動

        // 検索されたデータがないときのビュー設定
        NoDataSetuper.set(getContext(), nob, NoDataSetuper.MODE_SEARCH);

        // refresh performs the first load. The no-data view's update button is routed to this
        // fragment's click handling.
        refresh();

        nob.btnUpdate.setOnClickListener(this);
    }

    @Override
    protected void initList() {
        // バージョンと有効状態を見てアダプタを設定
        AppSharedPreferences mAppSharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));
        // Uses the full HistoryAdapter only when both the version and active flags are set,
        // otherwise the lite one.
        if (mAppSharedPreferences.isVersion() && mAppSharedPreferences.isActive()) {
            adapter = new HistoryAdapter(this, data);
        } else {
            adapter = new LiteHistoryAdapter(this, data);
        }

        super.initList();
    }

    @Override
    protected void updateView() {

        // Clears the loading lock and stops the spinner before choosing which view to show.
        lock = false;

        if (swipe != null) {
            swipe.post(new Runnable() {
                @Override
                public void run() {
                    swipe.setRefreshing(false);
                }
            });
        }

        // A count of 0 shows the no-data view in place of the list.
        if (count == 0) { // データが0
            nob.getRoot().setVisibility(View.VISIBLE);
            swipe.setVisibility(View.GONE);

        } else { // データがあるとき
            nob.getRoot().setVisibility(View.GONE);
            swipe.setVisibility(View.VISIBLE);

            // A null adapter, as after refresh or fetchData's replace case, gets a new one through
            // initList; otherwise the existing list is updated in place.
            if (adapter == null) {
                initList();
            } else {
                updateList();
            }
        }
    }

    private void fetchData(List<Video> list, int size, int count) {
        this.size = size;
        this.count = count;
        // The first page becomes data. When data holds exactly one item, it is replaced and the
        // adapter dropped so updateView builds a new one; otherwise the page is appended.
        if (data == null) {
            data = list;
        } else if (data.size() == 1) {
            adapter = null;
            data = list;
        } else {
            data.addAll(list);
        }
        updateView();
    }

    private void saveCache(List<Video> list, int size, int count) {
        LogHelper.i(TAG, "totalItemCount: " + totalItemCount);
        DBRecentRelease dbRecent = new DBRecentRelease();
        dbRecent.setVideos(new Gson().toJson(list));
        dbRecent.setSize(size);
        dbRecent.setCount(count);
        // The page is keyed by totalItemCount at the time of saving, which getData matches against
        // its offset argument on a later call.
        dbRecent.setOffset(totalItemCount);
        dbRecent.setUpdateAt(TimeUtils.getCurrentUnixtime());
        dbRecent.save();

        fetchData(list, size, count);
    }

    /**
     * Return: Retrofit用コールバック
     */
    protected Subscriber<Response<Videos>> response() {

        return new APISubscriber<Videos>(getContext()) {
            @Override
            protected void onSuccess() {
                // Missing or empty videos count as no data.
                if (response.body().getVideos() == null || response.body().getVideos().size() == 0) { // データがない
                    LogHelper.e(TAG, "Data Empty");
                    // Retries only when the body reports success "false". The counter goes -1, 0,
                    // 1, each below 2, so up to three extra requests run at offset totalItemCount
                    // before the no-data message shows.
                    if (response.body().getSuccess().equals("false") && retryCount++ < 2) {
                        getData(LOAD_MAX, totalItemCount);
                    } else {
                        responseNoData();
                    }

                } else {
                    retryCount = -1;
                    saveCache(response.body().getVideos(), response.body().getSize(), response.body().getCount());
                }

            }

            @Override
            protected void onCommonError() {
                // Network errors show a separate message and the empty view without retrying.
                responseError();
            }
        };
    }

    private void responseNoData() {
        Toast.makeText(getContext(), R.string.no_search, Toast.LENGTH_SHORT).show();
        noData();
    }

    private void responseError() {
        Toast.makeText(getContext(), R.string.error_network, Toast.LENGTH_LONG).show();
        noData();
    }

    @Override
    public void itemClickCallBack(View view, int position) {
        // The pack button opens the video list for the row's pack, and only when the row has one;
        // any other tap opens the links screen for the video.
        if (view.getId() == R.id.btn_pack) {
            if(data.get(position).getPack() != null) { // パックの動画一覧を開く
                WrapActivity.openWithData(getActivity(), WrapActivity.MODE_VIDEO_LIST, new Gson().toJson(data.get(position).getPack()));
            }
        } else {
            selectedVideo = data.get(position);
            WrapActivity.openWithData(getActivity(), WrapActivity.MODE_LINKS_LIST, new Gson().toJson(selectedVideo));
        }
    }
}
