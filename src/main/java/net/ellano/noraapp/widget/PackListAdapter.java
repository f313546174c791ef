/*
 * Lists packs as rows with a thumbnail and a title, reports taps to the owning fragment, and
 * supplies the fast-scroll bubble text for FastScrollRecyclerView. Each bind loads the thumbnail,
 * sets the title and tags the row with its position. onClick passes the view and that position to
 * the fragment, which must implement RecyclerViewCallbackListener.
 */
package net.ellano.noraapp.widget;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;

import net.ellano.noraapp.R;
import net.ellano.noraapp.databinding.UiListPackBinding;
import net.ellano.noraapp.listener.RecyclerViewCallbackListener;
import net.ellano.noraapp.model.Pack;

public class PackListAdapter extends RecyclerView.Adapter<PackListAdapter.RecyclerItemViewHolder> implements View.OnClickListener, FastScrollRecyclerView.SectionedAdapter {

    private List<Pack> data;
    private Fragment target;

    public PackListAdapter(Fragment target, List<Pack> data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_list_pack, parent, false);
        // Replaces the inflated params so each row fills the list's width and is only as tall as
        // its content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        Pack item = data.get(position);
        // Uses the fragment's context, so Glide ties the load to the fragment and the fragment
        // must be attached while rows are bound. No error drawable is given, so a failed load
        // shows no fallback image.
        Glide.with(this.target.getContext()).load(item.getThumb()).error(null).into(holder.getBinding().btn.thumb);
        // btn is a binding nested inside the row's binding, which holds both the thumbnail and the
        // title.
        holder.getBinding().btn.title.setText(item.getTitle());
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

    @NonNull
    @Override
    public String getSectionName(int position) {
        // The bubble shows a title's first character, so a pack titled "Alpha" shows "A"; every
        // title must be non-empty, or substring throws.
        return data.get(position).getTitle().substring(0, 1);
    }

    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        private UiListPackBinding binding;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public UiListPackBinding getBinding() {
            return binding;
        }
    }
}
