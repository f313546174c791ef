/*
 * Supplies the app's four main tabs, home, recent releases, search and my list, each as a new
 * fragment, and builds each tab's label-and-icon view. The position indexes getItem, the drawables
 * array and the tab_label_app array in the same order, so all three must stay aligned when a tab
 * is added or moved.
 */
package net.ellano.noraapp.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ellano.noraapp.R;
import net.ellano.noraapp.app.fragment.RecentReleaseFragment;
import net.ellano.noraapp.app.fragment.SearchFragment;
import net.ellano.noraapp.app.fragment.TabHomeFragment;
import net.ellano.noraapp.app.fragment.TabMylistFragment;

public class PagerAppAdapter extends FragmentPagerAdapter {

    private int[] drawables;
    private Activity activity;

    public PagerAppAdapter(Activity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        // One selector drawable per tab, in getItem order.
        this.drawables = new int[]{R.drawable.ic_video_selector, R.drawable.ic_clock_selector, R.drawable.ic_search_selector, R.drawable.ic_profile_selector};
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return TabHomeFragment.newInstance();
        }
        else if (position == 1) {
            return RecentReleaseFragment.newInstance();
        }
        else if (position == 2) {
            return SearchFragment.newInstance();
        }
        else {
            // Every position from 3 up lands here; getCount keeps positions within 0 to 3.
            return TabMylistFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    public View getTabView(int position) {
        LayoutInflater inflater = activity.getLayoutInflater();
        CharSequence[] labels = activity.getResources().getTextArray(R.array.tab_label_app);
        // With a null parent the attach flag has no effect, and the view is returned unattached
        // for the caller to place in a tab. The labels array must hold an entry for every position
        // up to 3.
        View view = inflater.inflate(R.layout.ui_menu_button, null, true);
        ((TextView) view.findViewById(R.id.label)).setText(labels[position].toString());
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(drawables[position]);
        return view;
    }
}
