/*
 * Paged list screen built on the shared list layout: it wires a fast-scroll list, pull-to-refresh,
 * a no-data panel, an optional toolbar and a banner ad. Loading goes through getData(limit,
 * offset), which subclasses extend; they fill data, size and count and call updateView(), which
 * stops the spinner, clears the lock and either builds the list via initList() or notifies newly
 * appended rows. Scrolling to the end requests the next page, guarded by lock, and refresh()
 * resets all paging state before reloading from offset zero.
 */
package net.ellano.noraapp.abstracts;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.IOException;
import java.util.List;

import net.ellano.noraapp.ATGOApplication;
import net.ellano.noraapp.R;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.databinding.AdBannerBinding;
import net.ellano.noraapp.databinding.FragmentListBinding;
import net.ellano.noraapp.databinding.UiViewNoDataBinding;
import net.ellano.noraapp.listener.RecyclerViewCallbackListener;
import net.ellano.noraapp.utils.CheckFileHelper;
import net.ellano.noraapp.utils.LogHelper;

public abstract class ListFragment<T> extends BaseFragment implements View.OnClickListener, RecyclerViewCallbackListener {
  public FastScrollRecyclerView list;
  public SwipeRefreshLayout swipe;
  public FragmentListBinding b;
  public AdBannerBinding adb;
  public UiViewNoDataBinding nob;

  public LinearLayoutManager lm;
  public RecyclerView.Adapter  adapter;

  /**
   * Page size passed by the scroll listener and by refresh().
   */
  public final int LOAD_MAX = 200;

  /**
   * Snapshots taken from the layout manager on each downward scroll; totalItemCount is also the
   * offset of the next page and the first row updateList() notifies.
   */
  public int totalItemCount;
  public int visibleItemCount;
  public int pastVisiblesItems;

  /**
   * size is the total number of items available, compared with data.size() to decide whether more
   * pages exist; a count of zero makes updateView() show the no-data panel.
   */
  public int size = 0;
  public int count = 0;

  public List<T> data = null;

  /**
   * Counts clicks on the four corner buttons around the ad; nothing in this class resets it, so
   * the second click on any of them calls block().
   */
  private int blockCount = 0;
  /**
   * Set when a page load starts and cleared in updateView(), so repeated scroll events at the end
   * issue only one request.
   */
  public boolean lock = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    b = DataBindingUtil.inflate(inflater, R.layout.fragment_list, container, false);
    list = b.list;
    swipe = b.swipe;

    swipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
      R.color.colorPrimary, R.color.colorPrimary);

    nob = b.noData;
    adb = b.ad;
    // The ad area stays hidden until updateAd() runs.
    adb.wrapAd.setVisibility(View.GONE);

    // The toolbar is hidden by default; initToolbar() shows it.
    b.toolbar.getRoot().setVisibility(View.GONE);

    list.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls are checked. Example: 8 visible children starting at position 92
        // of 100 gives 100 >= 100, and if data holds 100 of size 150 the next page is requested at
        // offset 100.
        if (dy > 0) {
          visibleItemCount = lm.getChildCount();
          totalItemCount = lm.getItemCount();
          pastVisiblesItems = lm.findFirstVisibleItemPosition();
          if (!lock) {
            if (data != null) {
              if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                if (data.size() < size) {
                  lock = true;
                  getData(LOAD_MAX, totalItemCount);
                }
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
   * In this class only the spinner is shown; posting defers setRefreshing until the view's message
   * queue runs it, and subclasses add the actual request.
   */
  protected void getData(int limit, final int offset) {
    swipe.post(new Runnable() {
      @Override
      public void run() {
        swipe.setRefreshing(true);
      }
    });
  }

  /**
   * Drops the adapter and layout manager so the next updateView() goes through initList() again,
   * then reloads from offset zero.
   */
  protected void refresh() {
    adapter = null;
    totalItemCount = 0;
    visibleItemCount = 0;
    pastVisiblesItems = 0;
    count = 0;
    size = 0;
    data = null;
    list.setAdapter(null);
    lm = null;
    getData(LOAD_MAX, 0);
  }

  protected void updateAd() {
    // An existing child means the AdView was already added, so only one banner is created.
    if (adb.wrapAd.getChildCount() != 0) return;
    adb.wrapAd.setVisibility(View.VISIBLE);

    final AppSharedPreferences sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
    final AdView adView = new AdView(getActivity());

    adView.setAdSize(AdSize.BANNER);
    adView.setAdUnitId(sp.getCurrentAdId());

    // With ads hidden it returns before adding the view, leaving the area visible but empty, so a
    // later call repeats this check.
    if (sp.isAdHide()) {
      LogHelper.i(TAG, "Ad hidden");
      return;
    }

    adb.wrapAd.addView(adView);

    // Each listed id is registered as a test device on the request.
    final AdRequest adRequest = new AdRequest.Builder()
      .addTestDevice("DAD25F561FE84B867D8014B60E8220F3")
      .addTestDevice("79494CBA2620D04CB96E5CE978219F90")
      .addTestDevice("8F2350E8DC7D712B21E47584A1D7C4D2")
      .addTestDevice("61879149214497EEABBEA7BF5B4729E8")
      .addTestDevice("81227BDFC8747BBF5AE68B4E1FEC140F")
      .build();

    Handler handler = new Handler();
    // The ad load is delayed by 300 ms after the view is added.
    handler.postDelayed(new Runnable() {

      @Override
      public void run() {
        adView.loadAd(adRequest);
      }
    }, 300);

    adView.setAdListener(new AdListener() {
      // Runs when a tap on the ad leaves the app: the banner and corner buttons are hidden, the
      // show index is reset and the check tally updated; once isAdCheckOver() holds, the tally is
      // reset and block() runs, otherwise it is saved. The check data is then written as JSON to
      // local storage, and a failed write is only logged.
      @Override
      public void onAdLeftApplication() {
        adb.wrapAd.setVisibility(View.GONE);

        adb.wrapB0.setVisibility(View.GONE);
        adb.wrapB1.setVisibility(View.GONE);
        adb.wrapB2.setVisibility(View.GONE);
        adb.wrapB3.setVisibility(View.GONE);

        sp.edit().resetAdShowIndex().apply();

        sp.edit().updateAdCheck().apply();

        if (sp.isAdCheckOver()) {
          sp.edit().resetAdCheck().apply();

          block();
        } else {
          sp.edit().saveAdCheck().apply();
        }

        String json = new Gson().toJson(sp.getAdCheck());
        try {
          CheckFileHelper.saveTextLocalStorage(json, getContext());
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onAdLoaded() {
        // Corner buttons are made visible only when isVersion() is true, but the layout listener
        // below positions them either way.
        if (!sp.isVersion()) {
          adb.wrapB0.setVisibility(View.GONE);
          adb.wrapB1.setVisibility(View.GONE);
          adb.wrapB2.setVisibility(View.GONE);
          adb.wrapB3.setVisibility(View.GONE);
        } else {
          adb.wrapB0.setVisibility(View.VISIBLE);
          adb.wrapB1.setVisibility(View.VISIBLE);
          adb.wrapB2.setVisibility(View.VISIBLE);
          adb.wrapB3.setVisibility(View.VISIBLE);
        }

        adb.wrapB0.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              // Removing the listener first makes the positioning run once, on the first layout
              // after the ad loads.
              adb.wrapB0.getViewTreeObserver().removeOnGlobalLayoutListener(this);

              // place the four corner buttons around the centered 320dp banner
              Resources resources = ATGOApplication.getInstance().getApplicationContext().getResources();
              float scale = resources.getDisplayMetrics().density;
              float adBanner = 320 * scale;

              // Example: density 2 gives a 640 px banner; in a 1080 px wide AdView left is 220,
              // and with 40 px buttons right is 820; a 100 px tall AdView with 40 px buttons gives
              // bottom 60, putting one button at each corner of the centered banner.
              float left = (adView.getWidth() - adBanner) / 2;
              float right = adView.getWidth() - left - adb.wrapB0.getWidth();
              float bottom = adView.getHeight() - adb.wrapB0.getHeight();

              adb.wrapB0.setX(left);
              adb.wrapB1.setX(right);
              adb.wrapB2.setX(left);
              adb.wrapB2.setY(bottom);
              adb.wrapB3.setX(right);
              adb.wrapB3.setY(bottom);

              adb.btnB0.setOnClickListener(blockCheck);
              adb.btnB1.setOnClickListener(blockCheck);
              adb.btnB2.setOnClickListener(blockCheck);
              adb.btnB3.setOnClickListener(blockCheck);
            }
          });

      }

      View.OnClickListener blockCheck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          blockCount++;
          if (2 <= blockCount) {
            block();
          }
        }
      };

      // Writes a lock file stamped with the current time in milliseconds, hides the whole ad area
      // and sets the ad-hide preference, which makes later updateAd() calls return before adding a
      // banner. A failed write is only logged and the rest still runs.
      private void block() {
        try {
          CheckFileHelper.saveLockFile(String.valueOf(System.currentTimeMillis()), getContext());
        } catch (IOException e) {
          e.printStackTrace();
        }
        adb.wrapAd.setVisibility(View.GONE);
        adb.wrapB0.setVisibility(View.GONE);
        adb.wrapB1.setVisibility(View.GONE);
        adb.wrapB2.setVisibility(View.GONE);
        adb.wrapB3.setVisibility(View.GONE);

        AppSharedPreferences sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));
        sp.edit().updateAdHide(true).apply();
      }
    });
  }

  /**
   * The base layout is a vertical LinearLayoutManager; the adapter is whatever the subclass
   * assigned before updateView() got here.
   */
  protected void initList() {
    lm = new LinearLayoutManager(getContext());
    list.setLayoutManager(lm);
    list.setAdapter(adapter);
  }

  /**
   * Notifies only the appended rows, positions totalItemCount through data.size()-1. Example:
   * totalItemCount 100 and data grown to 150 notifies 100 to 149, then scrolls to row 100.
   */
  protected void updateList() {
    for (int i = 1 + totalItemCount; i <= data.size(); i++) {
      adapter.notifyItemInserted(i - 1);
    }
    list.scrollToPosition(totalItemCount);
  }

  /**
   * Zeroing count makes updateView() show the no-data panel; data itself is left as it is.
   */
  protected void noData() {
    count = 0;
    size = 0;

    updateView();
  }

  /**
   * Always stops the spinner and releases the lock, even on empty results, so scrolling can
   * trigger another load. The first non-empty result builds the list; later ones go through
   * updateList().
   */
  @Override
  protected void updateView() {
    if (swipe != null) {
      swipe.post(new Runnable() {
        @Override
        public void run() {
          swipe.setRefreshing(false);
        }
      });
    }
    lock = false;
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

  /**
   * Orientation comes from a fresh LinearLayoutManager, which is vertical by default.
   */
  protected void initDivider() {
    DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),
      new LinearLayoutManager(getActivity()).getOrientation());
    itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(),
      R.drawable.divider));
    list.addItemDecoration(itemDecoration);
  }

  /**
   * Shows the toolbar hidden in onCreateView and makes its back button act like the system back
   * key.
   */
  protected void initToolbar(String title) {
    b.toolbar.getRoot().setVisibility(View.VISIBLE);
    b.toolbar.title.setText(title);
    b.toolbar.btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().onBackPressed();
      }
    });
  }

  /**
   * The no-data panel's update button reloads through onClick() and refresh().
   */
  @Override
  protected void init() {
    nob.btnUpdate.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_update:
        refresh();
        break;
    }
  }

  /**
   * Does nothing here; subclasses handle item taps.
   */
  @Override
  public void itemClickCallBack(View view, int position) {
  }
}
