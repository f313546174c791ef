/*
 * Supplies two pages, the user's list at position 0 and history at every other position, and
 * builds each tab's text view from the mylist_label array.
 */
package net.ellano.noraapp.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.ellano.noraapp.R;
import net.ellano.noraapp.app.fragment.HistoryFragment;
import net.ellano.noraapp.app.fragment.MylistFragment;

public class PagerMylistAdapter extends FragmentPagerAdapter {

    private Activity activity;

    public PagerMylistAdapter(Activity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return MylistFragment.newInstance();
        else
            return HistoryFragment.newInstance();
    }

    @Override
    public int getCount() {
        // Fixed at two, so the else branch in getItem only serves position 1.
        return 2;
    }

    public View getTabView(int position) {
        LayoutInflater inflater = activity.getLayoutInflater();
        CharSequence[] labels = activity.getResources().getTextArray(R.array.mylist_label);
        // With a null parent the view is returned unattached for the caller to place in a tab.
        View view = inflater.inflate(R.layout.ui_tab, null, true);
        ((TextView) view.findViewById(R.id.label)).setText(labels[position].toString());
        return view;
    }
}
