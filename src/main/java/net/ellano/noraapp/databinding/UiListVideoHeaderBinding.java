/*
 * Binds the ui_list_video_header layout. Its LinearLayout root holds nine views found by id: an
 * ImageButton, an ImageView, a Button and six TextViews, each exposed as a public field. Nothing
 * is observed and no variable is bound, so the class only supplies typed view references. Its
 * single dirty bit just marks that a first pass is due after construction or invalidateAll, and
 * the static inflate and bind methods build instances.
 */
package net.ellano.noraapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ellano.noraapp.R;

public class UiListVideoHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView atype;
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final Button btnMylist;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView expandTextView;
    @NonNull
    public final TextView genre;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView released;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView title;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Gives each id a slot from 1 to 9 in the array that mapBindings returns; slot 0 is the
        // root, hence the 10 slots below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.status, 4);
        sViewsWithIds.put(R.id.atype, 5);
        sViewsWithIds.put(R.id.genre, 6);
        sViewsWithIds.put(R.id.released, 7);
        sViewsWithIds.put(R.id.btn_mylist, 8);
        sViewsWithIds.put(R.id.expand_text_view, 9);
    }

    public UiListVideoHeaderBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed objects, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, UiListVideoHeaderBinding.sIncludes, UiListVideoHeaderBinding.sViewsWithIds);
        // Each cast must match the slot set in the static block; for example, slot 5 is atype, a
        // TextView, and slot 8 is btnMylist, a Button.
        this.atype = (TextView)bindings[5];
        this.btnBack = (ImageButton)bindings[1];
        this.btnMylist = (Button)bindings[8];
        this.cover = (ImageView)bindings[2];
        this.expandTextView = (TextView)bindings[9];
        this.genre = (TextView)bindings[6];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Drops the root's layout tag, which bind() has already checked.
        this.mboundView0.setTag(null);
        this.released = (TextView)bindings[7];
        this.status = (TextView)bindings[4];
        this.title = (TextView)bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with the one bit this class uses.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is nonzero only between construction or invalidateAll and the next
            // executeBindings.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag under the lock; with no expressions, no view is updated.
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static UiListVideoHeaderBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiListVideoHeaderBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the view is
        // returned unattached.
        return (UiListVideoHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.ui_list_video_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UiListVideoHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiListVideoHeaderBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.ui_list_video_header, null, false), bindingComponent);
    }

    @NonNull
    public static UiListVideoHeaderBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiListVideoHeaderBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view from any other layout, or one without a tag, fails here with a RuntimeException.
        if (!"layout/ui_list_video_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UiListVideoHeaderBinding(bindingComponent, view);
    }
}
