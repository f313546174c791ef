/*
 * Groups packs by the day of the week they update and shows one page per day, each a
 * WeekPackListFragment holding that day's packs. The constructor sorts the packs into lists once,
 * in weekly_id order. getItem and getTabView look up the same position in data and in
 * weekly_label, so the two arrays must line up.
 */
package net.ellano.noraapp.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ellano.noraapp.R;
import net.ellano.noraapp.app.fragment.WeekPackListFragment;
import net.ellano.noraapp.model.Pack;

public class PagerHomeAdapter extends FragmentPagerAdapter {

    /**
     * One list per weekly_id entry, in the same order.
     */
    public List<List<Pack>> data;
    private int size;
    private Activity activity;

    public PagerHomeAdapter(Activity activity, FragmentManager fragmentManager, List<Pack> allPackData) {
        super(fragmentManager);
        this.activity = activity;
        data = new ArrayList<>();
        CharSequence[] weeklyID = activity.getResources().getTextArray(R.array.weekly_id);
        size = weeklyID.length;

        // With null input no lists are built, so getCount returns 0.
        if (allPackData != null) {
            for (int i = 0; i < size; i++) {
                List<Pack> items = new ArrayList<>();
                for (Pack pack : allPackData) {
                    // A pack goes into each day whose id equals its update day, and a pack
                    // matching no id appears on no page; getUpdateDayOfWeek must not return null,
                    // since equals is called on it.
                    if (pack.getUpdateDayOfWeek().equals(weeklyID[i]))
                        items.add(pack);
                }
                data.add(items);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment gets its packs through a setter rather than through arguments.
        WeekPackListFragment fragment = new WeekPackListFragment();
        fragment.setData(data.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public View getTabView(int position) {
        LayoutInflater inflater = activity.getLayoutInflater();
        CharSequence[] labels = activity.getResources().getTextArray(R.array.weekly_label);
        View view = inflater.inflate(R.layout.ui_tab, null, true);
        ((TextView) view.findViewById(R.id.label)).setText(labels[position].toString());
        return view;
    }
}
