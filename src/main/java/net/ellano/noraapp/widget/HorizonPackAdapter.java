/*
 * Splits a pack list into pages of num packs, each page shown by a fragment whose type is chosen
 * by num. The constructor may append a placeholder pack, then fixes the item count and the page
 * count; getItem copies one page's slice into a new list for its fragment.
 */
package net.ellano.noraapp.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ellano.noraapp.app.fragment.HorizonPack5ListFragment;
import net.ellano.noraapp.app.fragment.HorizonPackListFragment;
import net.ellano.noraapp.model.Pack;

public class HorizonPackAdapter extends FragmentStatePagerAdapter {
    private int pageSize;
    private List<Pack> data;
    private int num;
    private int size;

    public int getSize() {
        return size;
    }

    public HorizonPackAdapter(FragmentManager fm, List<Pack> data, int num) {
        super(fm);
        this.num = num;
        // Append a placeholder pack once the list reaches the threshold for this layout
        int threshold = num != 3 ? 19 : 17;
        if (threshold <= data.size()) {
            data.add(new Pack(-1));
        }
        this.data = data;
        this.size = data.size();
        // Ceiling division, so num must be above zero.
        pageSize = data.size() / num;
        if (data.size() % num > 0) {
            pageSize = pageSize + 1;
        }
    }

    public int getCount() {
        return pageSize;
    }

    public Fragment getItem(int position) {
        List<Pack> tmpData = new ArrayList<>();
        int start = position * num;
        // The last page may be short: with 12 packs and num 5, page 2 starts at 10 and ends at 12,
        // so it holds two packs.
        int end = this.size < start + num ? this.size : start + num;
        for (int i = start; i < end; i++) {
            tmpData.add(data.get(i));
        }
        if (num == 3)
            return HorizonPackListFragment.newInstance(tmpData);
        else
            return HorizonPack5ListFragment.newInstance(tmpData);
    }
}
