/*
 * Binds the fragment_list layout: a swipe-refresh container with a fast-scroll list, plus three
 * included layouts (toolbar, ad banner, no-data view) held as their own bindings. The constructor
 * maps six slots, registers each included binding as contained, and invalidates everything.
 * Invalidation, pending checks, the lifecycle owner, and execution are all passed down to the
 * three included bindings. Change reports from those bindings set one bit each in this binding's
 * dirty flags, and it has no variables of its own.
 */
package net.ellano.noraapp.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import net.ellano.noraapp.R;

public class FragmentListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final AdBannerBinding ad;
    @NonNull
    public final FastScrollRecyclerView list;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final UiViewNoDataBinding noData;
    @NonNull
    public final SwipeRefreshLayout swipe;
    @Nullable
    public final UiToolbarBinding toolbar;
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The includes sit directly inside slot 0, the root, and take slots 1, 2 and 3 in the
        // order ui_toolbar, ad_banner, ui_view_no_data. The IncludedLayouts size of 6 matches the
        // slot count.
        sIncludes.setIncludes(0, new String[] {"ui_toolbar", "ad_banner", "ui_view_no_data"}, new int[] {1, 2, 3}, new int[] {R.layout.ui_toolbar, R.layout.ad_banner, R.layout.ui_view_no_data});
        sViewsWithIds = new SparseIntArray();
        // Plain views with ids take the slots after the includes: swipe is 4 and list is 5.
        sViewsWithIds.put(R.id.swipe, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    public FragmentListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 3 passed to the superclass is the number of locally observed fields, one per
        // included binding; onFieldChange switches on their ids, 0 to 2.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, FragmentListBinding.sIncludes, FragmentListBinding.sViewsWithIds);
        this.ad = (AdBannerBinding)bindings[2];
        // Ties each included binding to this one as its container.
        this.setContainedBinding(this.ad);
        this.list = (FastScrollRecyclerView)bindings[5];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.noData = (UiViewNoDataBinding)bindings[3];
        this.setContainedBinding(this.noData);
        this.swipe = (SwipeRefreshLayout)bindings[4];
        this.toolbar = (UiToolbarBinding)bindings[1];
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits 0x1, 0x2 and 0x4 record changes from ad, noData and toolbar, and 0x8 is the
            // whole-binding bit, so a full invalidation sets just 8.
            this.mDirtyFlags = 8L;
        }
        // These lines use the three included bindings directly, as do hasPendingBindings and
        // setLifecycleOwner, so the layout must provide all three includes.
        this.toolbar.invalidateAll();
        this.ad.invalidateAll();
        this.noData.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true if this binding or any included one still has work; the included
            // bindings are checked only after this binding's own flags are found to be zero.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.ad.hasPendingBindings()) {
            return true;
        }
        if (this.noData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner, so all of them observe with the parent's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.ad.setLifecycleOwner(lifecycleOwner);
        this.noData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is ad, 1 is noData and 2 is toolbar; any other id changes nothing and
        // returns false.
        switch (localFieldId) {
            case 0: {
                return this.onChangeAd((AdBannerBinding)object, fieldId);
            }
            case 1: {
                return this.onChangeNoData((UiViewNoDataBinding)object, fieldId);
            }
            case 2: {
                return this.onChangeToolbar((UiToolbarBinding)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeAd(final AdBannerBinding ad, final int fieldId) {
        // Only a report with fieldId 0 sets the ad bit and returns true; for example, flags of 0
        // become 1. Other field ids leave the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeNoData(final UiViewNoDataBinding noData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeToolbar(final UiToolbarBinding toolbar, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 belongs to the toolbar, so a toolbar change after an ad change leaves
                // the flags at 0x1 | 0x4 = 5.
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The snapshot is taken and reset under the lock first, then each included binding
        // executes in the order toolbar, ad, noData.
        this.executeBindingsOn(this.toolbar);
        this.executeBindingsOn(this.ad);
        this.executeBindingsOn(this.noData);
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (FragmentListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentListBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentListBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view not tagged with fragment_list's marker makes this throw a RuntimeException naming
        // the tag found.
        if (!"layout/fragment_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentListBinding(bindingComponent, view);
    }
}
