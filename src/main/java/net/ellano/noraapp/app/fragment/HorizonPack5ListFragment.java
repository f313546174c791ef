/*
 * Fills a fixed row of five pack tiles from a list given before the view exists. newInstance
 * stores the list with setPacks, onCreateView inflates the binding, and init then binds pack i to
 * tile i+1 with its thumbnail, title and a click that opens WrapActivity's video list. A pack with
 * id -1 instead turns the fifth tile into a "more" tile that sends the kGoMylist local broadcast.
 * Entries after the fifth are ignored, and tiles without a pack keep their layout defaults.
 */
package net.ellano.noraapp.app.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

import net.ellano.noraapp.R;
import net.ellano.noraapp.abstracts.BaseFragment;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.databinding.UiListPackX5Binding;
import net.ellano.noraapp.databinding.UiViewAnimeBinding;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.support.Variables;
import net.ellano.noraapp.utils.LogHelper;

public class HorizonPack5ListFragment extends BaseFragment {
    public final String TAG = LogHelper.makeLogTag(HorizonPack5ListFragment.class);
    /**
     * May be null, in which case init leaves every tile as laid out.
     */
    private List<Pack> data;
    public UiListPackX5Binding b;

    public static HorizonPack5ListFragment newInstance(List<Pack> data) {
        HorizonPack5ListFragment fragment = new HorizonPack5ListFragment();
        // The list is set before the view is inflated; init reads it only once the binding exists.
        fragment.setPacks(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = DataBindingUtil.inflate(inflater, R.layout.ui_list_pack_x5, container, false);
        return b.getRoot();
    }

    public void setPacks(List<Pack> data) {
        this.data = data;
    }
    @Override
    protected void init() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // A pack with id -1 turns the last slot into a "more" button
                if (data.get(i).getId() == -1) {
                    b.btn5.thumb.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.focusBgColor));
                    // The icon is centered and tinted with the primary color instead of filling
                    // the tile like a thumbnail.
                    b.btn5.thumb.setScaleType(ImageView.ScaleType.CENTER);
                    b.btn5.thumb.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    Glide.with(getContext()).load(R.drawable.ic_profile).into(b.btn5.thumb);
                    b.btn5.title.setText(R.string.more);
                    b.btn5.title.setGravity(Gravity.CENTER);
                    b.btn5.title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    b.btn5.getRoot().setClickable(true);
                    b.btn5.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A local broadcast reaches only receivers registered with
                            // LocalBroadcastManager inside this app.
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(Variables.kGoMylist));
                        }
                    });
                } else if (i == 0) {
                    setView(b.btn1, data.get(0));
                } else if (i == 1) {
                    setView(b.btn2, data.get(1));
                } else if (i == 2) {
                    setView(b.btn3, data.get(2));
                } else if (i == 3) {
                    setView(b.btn4, data.get(3));
                } else if (i == 4) {
                    // Indexes from 5 on match no branch and are skipped.
                    setView(b.btn5, data.get(4));
                }
            }
        }
    }

    private void setView(UiViewAnimeBinding btnBinding, final Pack pack) {
        // error(null) sets no error drawable, so a failed load leaves no image in the tile.
        Glide.with(getContext()).load(pack.getThumb()).error(null).into(btnBinding.thumb);
        btnBinding.getRoot().setClickable(true);
        btnBinding.title.setText(pack.getTitle());
        btnBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pack is turned into JSON here and WrapActivity decodes it back into a Pack
                // for MODE_VIDEO_LIST.
                WrapActivity.openWithData(getActivity(), WrapActivity.MODE_VIDEO_LIST, new Gson().toJson(pack));
            }
        });
    }
}
