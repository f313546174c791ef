/*
 * Shows a fixed list of weekly Packs handed in through setData, with no request of its own.
 * refresh clears only the adapter and scroll counters, so the data survives it. init turns off
 * pull-to-refresh and hides the update button before drawing.
 */
package net.ellano.noraapp.app.fragment;

import android.view.View;

import java.util.List;

import net.ellano.noraapp.abstracts.PackListFragment;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.utils.LogHelper;

public class WeekPackListFragment extends PackListFragment {
    public final String TAG = LogHelper.makeLogTag(WeekPackListFragment.class);

    public void setData(List<Pack> packs) {
        this.data = packs;
        // count is read from the list itself, so packs must not be null.
        this.count = packs.size();
    }

    @Override
    protected void refresh() {
        adapter = null;
        totalItemCount = 0;
        visibleItemCount = 0;
        pastVisiblesItems = 0;
    }

    @Override
    protected void init() {
        type = TYPE_BASE_WEEK;
        b.noData.btnUpdate.setVisibility(View.GONE);
        swipe.setEnabled(false);
        this.refresh();
        updateView();
        super.init();
    }
}
