/*
 * Shows a list of watched videos, each row with the video title, the pack title on a button and
 * the pack thumbnail, and reports taps to the owning fragment. RecyclerView calls
 * onCreateViewHolder to inflate and bind a row, then onBindViewHolder to fill it from the list.
 * Each bind stores the row's position as a tag on both the row and the pack button. onClick reads
 * that tag and passes the view and position to the fragment, which must implement
 * RecyclerViewCallbackListener or the cast throws ClassCastException.
 */
package net.ellano.noraapp.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import net.ellano.noraapp.ATGOApplication;
import net.ellano.noraapp.R;
import net.ellano.noraapp.databinding.UiListVideoWithPackBinding;
import net.ellano.noraapp.listener.RecyclerViewCallbackListener;
import net.ellano.noraapp.model.Video;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.RecyclerItemViewHolder> implements View.OnClickListener {

    private List<Video> data;
    private Fragment target;
    /**
     * Application context rather than the fragment's, so Glide ties the thumbnail loads to the
     * application's lifecycle instead of the fragment's.
     */
    private Context context = ATGOApplication.getInstance().getApplicationContext();

    public HistoryAdapter(Fragment target, List<Video> data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_list_video_with_pack, parent, false);
        // Replaces the inflated params so each row fills the list's width and is only as tall as
        // its content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        Video item = data.get(position);
        holder.getBinding().title.setText(item.getTitle());
        holder.getBinding().btnPack.setText(item.getPackTitle());
        // No error drawable is given, so a failed load shows no fallback image.
        Glide.with(context).load(item.getPackThumb()).error(null).into(holder.getBinding().thumb);
        // The tag is the position as of this bind; since onClick also passes the clicked view, the
        // fragment can tell a pack-button tap from a tap on the rest of the row.
        holder.getBinding().btnPack.setTag(position);
        holder.getBinding().btnPack.setOnClickListener(this);
        holder.getBinding().getRoot().setTag(position);
        holder.getBinding().getRoot().setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        ((RecyclerViewCallbackListener) target).itemClickCallBack(v, (Integer) v.getTag());
    }

    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * The cast holds because every holder is inflated from ui_list_video_with_pack.
         */
        public UiListVideoWithPackBinding getBinding() {
            return (UiListVideoWithPackBinding) binding;
        }
    }
}
