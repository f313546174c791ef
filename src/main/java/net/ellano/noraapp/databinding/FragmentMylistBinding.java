/*
 * Binds the fragment_mylist layout: a root FrameLayout holding one included ui_tab_mylist layout,
 * exposed as its own binding. The constructor maps two slots, registers the tab binding as
 * contained, and invalidates both. Lifecycle, invalidation, pending checks and execution calls are
 * forwarded to the tab binding. A change report from the tab sets this binding's only
 * observed-field bit.
 */
package net.ellano.noraapp.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.ellano.noraapp.R;

public class FragmentMylistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    public final UiTabMylistBinding tab;
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The single include sits inside the root at slot 0 and takes slot 1; with no other views
        // that have ids, the id table is null.
        sIncludes.setIncludes(0, new String[] {"ui_tab_mylist"}, new int[] {1}, new int[] {R.layout.ui_tab_mylist});
        sViewsWithIds = null;
    }

    public FragmentMylistBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed local field, the tab binding, which onFieldChange knows as id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Two slots: the root at 0 and the tab include at 1.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, FragmentMylistBinding.sIncludes, FragmentMylistBinding.sViewsWithIds);
        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.tab = (UiTabMylistBinding)bindings[1];
        // invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings use tab
        // directly, so the layout must contain the include.
        this.setContainedBinding(this.tab);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a change reported by tab and 0x2 is the whole-binding bit, so a full
            // invalidation sets 2 before the tab binding is invalidated as well.
            this.mDirtyFlags = 2L;
        }
        this.tab.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // This binding's own flags are checked first; when they are zero, pending work in the tab
        // binding still counts.
        if (this.tab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The tab binding observes with the same owner as this one.
        this.tab.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Only local field 0, the tab, is observed; any other id returns false.
                return this.onChangeTab((UiTabMylistBinding)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeTab(final UiTabMylistBinding tab, final int fieldId) {
        // A fieldId 0 report sets bit 0x1, so flags of 2 become 3, and returns true; other field
        // ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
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
        // After the flags are cleared under the lock, execution passes to the tab binding.
        this.executeBindingsOn(this.tab);
    }

    @NonNull
    public static FragmentMylistBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMylistBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (FragmentMylistBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_mylist, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMylistBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMylistBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.fragment_mylist, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMylistBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMylistBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws a RuntimeException naming what was found.
        if (!"layout/fragment_mylist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMylistBinding(bindingComponent, view);
    }
}
