/*
 * Lists packs as text rows, reports taps to the owning fragment, and supplies the fast-scroll
 * bubble text for FastScrollRecyclerView. Each bind tags the row with its position. onClick passes
 * the view and that position to the fragment, which must implement RecyclerViewCallbackListener.
 */
package net.ellano.noraapp.widget;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;

import net.ellano.noraapp.R;
import net.ellano.noraapp.databinding.UiListPackLiteBinding;
import net.ellano.noraapp.listener.RecyclerViewCallbackListener;
import net.ellano.noraapp.model.Pack;

public class LitePackListAdapter extends RecyclerView.Adapter<LitePackListAdapter.RecyclerItemViewHolder> implements View.OnClickListener, FastScrollRecyclerView.SectionedAdapter {

    private List<Pack> data;
    private Fragment target;

    public LitePackListAdapter(Fragment target, List<Pack> data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_list_pack_lite, parent, false);
        // Replaces the inflated params so each row fills the list's width and is only as tall as
        // its content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        Pack item = data.get(position);
        holder.getBinding().title.setText(item.getTitle());
        // The tag is the position as of this bind.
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
        /**
         * Typed as the layout's own binding class, so getBinding needs no cast.
         */
        private UiListPackLiteBinding binding;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public UiListPackLiteBinding getBinding() {
            return binding;
        }
    }
}
