/*
 * Binds the activity_wrap layout, whose only exposed view is its root FrameLayout, named wrap.
 * With no id table and no includes, mapBindings fills a single slot with the root. The binding has
 * no variables, so its state is one dirty flag, set by invalidateAll and cleared by
 * executeBindings. Callers get it through the static inflate or bind methods.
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
import android.widget.FrameLayout;

import net.ellano.noraapp.R;

public class ActivityWrapBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout wrap;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Both tables are null because nothing besides the root needs a slot.
        sViewsWithIds = null;
    }

    public ActivityWrapBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // A size of 1 holds only the root, in slot 0.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, ActivityWrapBinding.sIncludes, ActivityWrapBinding.sViewsWithIds);
        this.wrap = (FrameLayout)bindings[0];
        // The root is both the public wrap field and the view whose layout-marker tag is cleared
        // here after mapping.
        this.wrap.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; hasPendingBindings stays true until executeBindings resets
            // it to zero.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // With no variables, any id is answered with true and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            // Read and reset under one lock, so a concurrent invalidateAll is either seen here or
            // left pending for the next pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityWrapBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWrapBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ActivityWrapBinding)DataBindingUtil.inflate(inflater, R.layout.activity_wrap, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWrapBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWrapBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed to bind so the tag check runs on this path too.
        return bind(inflater.inflate(R.layout.activity_wrap, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWrapBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWrapBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view was not inflated from
        // activity_wrap, including when the tag is null.
        if (!"layout/activity_wrap_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWrapBinding(bindingComponent, view);
    }
}
