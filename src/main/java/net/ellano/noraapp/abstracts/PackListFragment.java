/*
 * Paged list of packs fetched from the API: response() builds a subscriber whose success path
 * saves each non-empty page as a DBPack cache row and then appends it to data via fetchData(),
 * which hands off to updateView(). Empty replies marked unsuccessful are retried up to three
 * times, then shown as no data; common errors show a toast and the no-data panel. Preferences
 * choose between a grid with PackListAdapter and a divided linear list with LitePackListAdapter,
 * and type tags the cache and decides whether the fast-scroll thumb shows.
 */
package net.ellano.noraapp.abstracts;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

import net.ellano.noraapp.R;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.model.DBPack;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.model.Packs;
import net.ellano.noraapp.net.APISubscriber;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.utils.TimeUtils;
import net.ellano.noraapp.widget.LitePackListAdapter;
import net.ellano.noraapp.widget.PackListAdapter;

import retrofit2.Response;

import rx.Subscriber;

public abstract class PackListFragment extends ListFragment<Pack> {
  public final String TAG = LogHelper.makeLogTag(PackListFragment.class);

  /**
   * Values for type; week and mylist turn off the fast-scroll thumb.
   */
  public static final String TYPE_BASE_RELEASE = "release";
  public static final String TYPE_BASE_SEARCH = "search";
  public static final String TYPE_BASE_WEEK = "week";
  public static final String TYPE_BASE_MYLIST = "mylist";

  private Activity activity;
  public String type;

  /**
   * Hides the 200 of ListFragment only for code in this class: retries here ask for 100 items,
   * while the scroll listener still passes 200.
   */
  public final int LOAD_MAX = 100;

  /**
   * Compared before incrementing: -1, 0 and 1 pass and 2 fails, so three retries precede
   * responseNoData(); only a non-empty page resets it to -1.
   */
  private int retryCount = -1;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof Activity) activity = (Activity) context;
  }

  @Override
  protected void init() {
    AppSharedPreferences sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity));

    // The divider is added exactly when initList() picks the linear layout.
    if (!sp.isVersion() || !sp.isActive()) initDivider();

    super.init();
  }

  @Override
  protected void initList() {
    AppSharedPreferences sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity));

    if (!TextUtils.isEmpty(type)) {
      if (type.equals(TYPE_BASE_WEEK) || type.equals(TYPE_BASE_MYLIST)) {
        list.setThumbEnabled(false);
      }
    }

    if (sp.isVersion() && sp.isActive()) {
      adapter = new PackListAdapter(this, data);
      list.setAdapter(adapter);
      // The grid uses 3 columns in portrait and 5 in landscape; the manager is attached below.
      if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        lm = new GridLayoutManager(activity, 3);
      } else {
        lm = new GridLayoutManager(activity, 5);
      }
    } else {
      adapter = new LitePackListAdapter(this, data);
      list.setAdapter(adapter);
      lm = new LinearLayoutManager(activity);
      list.setLayoutManager(lm);
    }

    list.setLayoutManager(lm);
  }

  /**
   * The first page's list becomes data itself; later pages are appended. size and count are
   * replaced on every page.
   */
  protected void fetchData(List<Pack> packs, int size, int count) {
    this.size = size;
    this.count = count;
    if (data == null) {
      this.data = packs;
    } else {
      this.data.addAll(packs);
    }

    updateView();
  }

  /**
   * Stores the page as JSON with its size, count, offset, type and current unix time through
   * save(), then displays it.
   */
  private void saveCache(List<Pack> packs, int size, int count) {
    DBPack dbPack = new DBPack();
    Gson gson = new Gson();
    dbPack.setPacks(gson.toJson(packs));
    dbPack.setSize(size);
    dbPack.setCount(count);
    // totalItemCount at the time of the call is the start of this page, 0 after refresh().
    dbPack.setOffset(totalItemCount);
    dbPack.setType(type);
    dbPack.setUpdateAt(TimeUtils.getCurrentUnixtime());
    dbPack.save();
    fetchData(packs, size, count);
  }

  protected Subscriber<Response<Packs>> response() {
    return new APISubscriber<Packs>(activity) {
      @Override
      protected void onSuccess() {
        // A missing or empty pack list counts as no data; a success flag of "false" retries from
        // the same offset while retries remain.
        if (response.body().getPacks() == null || response.body().getPacks().size() == 0) {
          LogHelper.e(PackListFragment.this.TAG, "Data Empty");

          if (response.body().getSuccess().equals("false") && retryCount++ < 2) {
            getData(LOAD_MAX, totalItemCount);
          } else {
            responseNoData();
          }
        } else {
          retryCount = -1;

          saveCache(response.body().getPacks(),
                  response.body().getSize(),
                  response.body().getCount());
        }
      }

      @Override
      protected void onCommonError() {
        responseError();
      }
    };
  }

  protected void responseNoData() {
    Toast.makeText(activity, R.string.no_anime, Toast.LENGTH_SHORT).show();
    noData();
  }

  protected void responseError() {
    Toast.makeText(activity, R.string.error_network, Toast.LENGTH_LONG).show();
    noData();
  }

  /**
   * Opens WrapActivity in video-list mode with the tapped pack serialized to JSON; position
   * indexes data directly, so it must match the adapter's rows.
   */
  @Override
  public void itemClickCallBack(View view, int position) {
    AppSharedPreferences sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity));
    if (sp.isVersion() && sp.isActive()) {
      WrapActivity.openWithData(getActivity(), WrapActivity.MODE_VIDEO_LIST, new Gson().toJson(data.get(position)));
    } else {
      WrapActivity.openWithData(getActivity(), WrapActivity.MODE_VIDEO_LIST, new Gson().toJson(data.get(position)));
    }
  }
}
