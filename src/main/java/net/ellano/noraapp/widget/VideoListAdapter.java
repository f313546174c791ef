/*
 * Feeds a RecyclerView for one pack. Position 0 is a header row bound from the Pack (cover, title,
 * status, type, genre, year, summary, mylist and back buttons), and every other position is a
 * title row from data. All clicks go through onClick, which passes the clicked view and its
 * position tag to the hosting Fragment. That Fragment must implement RecyclerViewCallbackListener.
 * The fast-scroll bubble shows each row's title. Element 0 of data counts toward getItemCount, but
 * its own content is never shown.
 */
package net.ellano.noraapp.widget;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;

import net.ellano.noraapp.R;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.databinding.UiListSimpleBinding;
import net.ellano.noraapp.databinding.UiListVideoHeaderBinding;
import net.ellano.noraapp.listener.RecyclerViewCallbackListener;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.model.Video;
import net.ellano.noraapp.utils.StringUtils;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.RecyclerItemViewHolder>
        implements View.OnClickListener,
        FastScrollRecyclerView.SectionedAdapter {
        /**
         * Positions index straight into this list, so position 0 is taken by the header.
         */
        private List<Video> data;
        /**
         * Supplies the Context for resources and Glide, and receives click callbacks through a
         * cast.
         */
        private Fragment target;
        private Pack pack;
        /**
         * Built once in the constructor and reused for every bind; it decides whether the header
         * shows the cover.
         */
        private AppSharedPreferences sp;

        public VideoListAdapter(@NonNull Fragment target, @NonNull Pack pack, @NonNull List<Video> data) {
            this.target = target;
            this.pack =pack;
            this.data = data;
            this.sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(this.target.getContext()));
        }

        @Override
        public RecyclerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
            View view;
            // Type 0 comes from getItemViewType only for position 0, so only the header inflates
            // the header layout.
            if(viewType== 0){
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ui_list_video_header, viewGroup, false);
            }
            else{
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ui_list_simple, viewGroup, false);
            }
            // Overrides the inflated params so each row fills the parent's width and wraps its
            // content height.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerItemViewHolder viewHolder, int position) {
            // Fetched for every position, including 0 where only the pack is used, so data must
            // not be empty when a header is bound.
            Video row = data.get(position);
            if(viewHolder.getItemViewType() == 0){
                // The cover loads only when both preference flags are true, and each branch sets
                // visibility so a recycled holder never keeps a stale state.
                if(sp.isVersion() && sp.isActive()){
                    Glide.with(this.target.getContext())
                            .load(pack.getThumb())
                            .error(null)
                            .into(viewHolder.getHeaderBinding().cover);
                    viewHolder.getHeaderBinding().cover.setVisibility(View.VISIBLE);
                }
                else{
                    viewHolder.getHeaderBinding().cover.setVisibility(View.GONE);
                }
                viewHolder.getHeaderBinding().title.setText(pack.getTitle());

                // A hidden status still gets text from the check below. "Completed" gets the
                // divider-colour background and the completed string; any other value, null
                // included, gets the ongoing string with its background unchanged.
                if(TextUtils.isEmpty(pack.getStatus())){
                    viewHolder.getHeaderBinding().status.setVisibility(View.GONE);
                }
                if("Completed".equals(pack.getStatus())){
                    viewHolder.getHeaderBinding().status.setBackgroundColor(ContextCompat.getColor(this.target.getContext(), R.color.dividerColor));
                    viewHolder.getHeaderBinding().status.setText(R.string.completed);
                }
                else{
                    viewHolder.getHeaderBinding().status.setText(R.string.ongoing);
                }
                if(TextUtils.isEmpty(pack.getAtype())){
                    viewHolder.getHeaderBinding().atype.setVisibility(View.GONE);
                }
                else {
                    viewHolder.getHeaderBinding().atype.setText(StringUtils.convertTypeToJa(this.target.getContext(), pack.getAtype()));
                }
                if(TextUtils.isEmpty(pack.getGenre())){
                    viewHolder.getHeaderBinding().genre.setVisibility(View.GONE);
                }
                else{
                    viewHolder.getHeaderBinding().genre.setText(StringUtils.convertGenreJa(this.target.getContext(), pack.getGenre()));
                }
                // Released is boxed, so null and 0 both count as unknown and hide the field;
                // otherwise a value such as 2015 is joined to the year suffix string.
                if(pack.getReleased() == null || pack.getReleased() == 0){
                    viewHolder.getHeaderBinding().released.setVisibility(View.GONE);
                }
                else{
                    viewHolder.getHeaderBinding().released.setText(pack.getReleased() + this.target.getContext().getString(R.string.year));
                }
                viewHolder.getHeaderBinding().expandTextView.setText(pack.getPlotSummary());

                // The mylist state picks matching text, background and text colour, so the button
                // shows remove when listed and add when not.
                if(pack.isMylist()){
                    viewHolder.getHeaderBinding().btnMylist.setText(this.target.getContext().getString(R.string.remove_mylist));
                    viewHolder.getHeaderBinding().btnMylist.setBackground(this.target.getContext().getResources().getDrawable(R.drawable.button_remove_mylist));
                    viewHolder.getHeaderBinding().btnMylist.setTextColor(ContextCompat.getColor(this.target.getContext(), R.color.colorPrimary));
                }
                else{
                    viewHolder.getHeaderBinding().btnMylist.setText(this.target.getContext().getString(R.string.add_mylist));
                    viewHolder.getHeaderBinding().btnMylist.setBackground(this.target.getContext().getResources().getDrawable(R.drawable.button_add_mylist));
                    viewHolder.getHeaderBinding().btnMylist.setTextColor(ContextCompat.getColor(this.target.getContext(), android.R.color.white));
                }
                // Both header buttons carry tag 0, so the listener tells them apart by the view
                // passed, not by position.
                viewHolder.getHeaderBinding().btnMylist.setTag(position);
                viewHolder.getHeaderBinding().btnMylist.setOnClickListener(this);

                viewHolder.getHeaderBinding().btnBack.setTag(position);
                viewHolder.getHeaderBinding().btnBack.setOnClickListener(this);
            }
            else{

                viewHolder.getBinding().title.setText(row.getTitle());
                // The root view carries the row's position so onClick can report which video was
                // tapped.
                viewHolder.getBinding().getRoot().setTag(position);
                viewHolder.getBinding().getRoot().setOnClickListener(this);
            }
        }


        @Override
        public int getItemCount() {
            return data.size();
        }


        /**
         * Throws ClassCastException if the fragment lacks the listener. Every view given this
         * listener has an Integer tag set in onBindViewHolder, so the unboxing has a value.
         */
        @Override
        public void onClick(View v) {
            ((RecyclerViewCallbackListener)target).itemClickCallBack(v, (Integer) v.getTag());
        }

        @Override
        @NonNull
        public String getSectionName(int position) {
            // The header has no section; returning "" instead of null satisfies @NonNull and
            // leaves the bubble blank.
            if (position == 0) return "";
            return data.get(position).getTitle();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first position is the header (type 0); all others share type 1, so
            // onCreateViewHolder inflates two layouts in total.
            if(position == 0){
                return 0;
            }
            return 1;
        }

        /**
         * Holds an untyped binding made from the inflated view. Callers must use the getter that
         * matches the view type, since the other cast throws ClassCastException.
         */
        public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
            private ViewDataBinding binding;

            public RecyclerItemViewHolder(View view) {
                super(view);
                binding = DataBindingUtil.bind(view);
            }

            public UiListVideoHeaderBinding getHeaderBinding() {
                return (UiListVideoHeaderBinding) binding;
            }

            public UiListSimpleBinding getBinding(){
                return (UiListSimpleBinding)binding;
            }
        }
}
