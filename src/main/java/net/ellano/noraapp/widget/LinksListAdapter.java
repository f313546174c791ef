/*
 * Lists a video's links below a leading message row, and reports taps on link rows to the owning
 * fragment. getItemViewType marks position 0 as type 0 and every other position as type 1;
 * onCreateViewHolder inflates the message or link layout by that type, and onBindViewHolder fills
 * whichever binding the holder's type says it has. Only link rows get a position tag and click
 * listener, so onClick only sees taps from them; the fragment must implement
 * RecyclerViewCallbackListener.
 */
package net.ellano.noraapp.widget;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ellano.noraapp.R;
import net.ellano.noraapp.databinding.UiListMsgBinding;
import net.ellano.noraapp.databinding.UiListVideoBinding;
import net.ellano.noraapp.listener.RecyclerViewCallbackListener;
import net.ellano.noraapp.model.VideoLink;

public class LinksListAdapter extends RecyclerView.Adapter<LinksListAdapter.RecyclerItemViewHolder> implements View.OnClickListener {

    private List<VideoLink> data;
    private Fragment target;

    public LinksListAdapter(Fragment target, List<VideoLink> data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 0)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_list_msg, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_list_video, parent, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        VideoLink item = data.get(position);

        // Item 0's label is shown as the message text, so the list's first entry serves as the
        // message.
        if (holder.getItemViewType() == 1) {
            holder.getBinding().getRoot().setTag(position);
            holder.getBinding().getRoot().setOnClickListener(this);
            holder.getBinding().title.setText(item.getLabel());
        }
        else {
            holder.getMsgBinding().title.setText(item.getLabel());
            // Setting a movement method makes links in the text tappable and makes the TextView
            // hold its text as a Spannable, which is why this comes before the cast below.
            holder.getMsgBinding().title.setMovementMethod(LinkMovementMethod.getInstance());
            Spannable spannable = (Spannable) holder.getMsgBinding().title.getText();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(target.getActivity(), R.color.toolbarTextColor));
            // Colors only the first character with the toolbar text color; an empty label makes
            // setSpan throw. getActivity needs the fragment attached while this row is bound.
            spannable.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        ((RecyclerViewCallbackListener) target).itemClickCallBack(v, (Integer) v.getTag());
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the only message row.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Both getters cast the same binding: call getMsgBinding only on type 0 holders and
         * getBinding only on type 1 holders, or the cast throws.
         */
        public UiListMsgBinding getMsgBinding() {
            return (UiListMsgBinding) binding;
        }

        public UiListVideoBinding getBinding() {
            return (UiListVideoBinding) binding;
        }
    }
}
