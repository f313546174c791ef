/*
 * Binds the ui_list_pack_x5 layout. Its root is a LinearLayout holding five included ui_view_anime
 * layouts, and each one is exposed as its own UiViewAnimeBinding, btn1 to btn5. The constructor
 * maps the inflated views, registers each child as contained so that the children rebind through
 * this binding, and then invalidates everything. Dirty state lives in mDirtyFlags under this
 * object's lock, with one bit per child plus 0x20 for a full invalidate. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass on to all five children, and
 * the static inflate and bind methods create instances.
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
import android.widget.LinearLayout;

import net.ellano.noraapp.R;

public class UiListPackX5Binding extends ViewDataBinding {
    /**
     * Include table for six slots: slot 0, the root, holds the five ui_view_anime includes, and
     * these land in binding slots 1 to 5 in that order.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view here is mapped by id; every slot is filled from the root or an include.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final UiViewAnimeBinding btn1;
    @Nullable
    public final UiViewAnimeBinding btn2;
    @Nullable
    public final UiViewAnimeBinding btn3;
    @Nullable
    public final UiViewAnimeBinding btn4;
    @Nullable
    public final UiViewAnimeBinding btn5;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Pending-change bits, read and written only under this object's lock. The values 0x1, 0x2,
     * 0x4, 0x8 and 0x10 mark a change reported by btn1 to btn5, and 0x20 marks a full invalidate.
     */
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"ui_view_anime", "ui_view_anime", "ui_view_anime", "ui_view_anime", "ui_view_anime"}, new int[] {1, 2, 3, 4, 5}, new int[] {R.layout.ui_view_anime, R.layout.ui_view_anime, R.layout.ui_view_anime, R.layout.ui_view_anime, R.layout.ui_view_anime});
        sViewsWithIds = null;
    }

    public UiListPackX5Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 5 is the count of locally observed objects, which matches onFieldChange's ids 0 to 4
        // for btn1 to btn5.
        super(bindingComponent, root, 5);
        // Every bit starts set until invalidateAll below narrows the flags to 0x20.
        this.mDirtyFlags = -1L;
        // Walks the view tree once and returns the views by slot; the 6 must equal the slot count
        // used in sIncludes.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, UiListPackX5Binding.sIncludes, UiListPackX5Binding.sViewsWithIds);
        this.btn1 = (UiViewAnimeBinding)bindings[1];
        // A contained child hands its rebind requests to this binding, so all six bind in one
        // pass.
        this.setContainedBinding(this.btn1);
        this.btn2 = (UiViewAnimeBinding)bindings[2];
        this.setContainedBinding(this.btn2);
        this.btn3 = (UiViewAnimeBinding)bindings[3];
        this.setContainedBinding(this.btn3);
        this.btn4 = (UiViewAnimeBinding)bindings[4];
        this.setContainedBinding(this.btn4);
        this.btn5 = (UiViewAnimeBinding)bindings[5];
        this.setContainedBinding(this.btn5);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the layout tag that bind() checked; from here on the root is reached through this
        // field.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that the view can be mapped back to its binding.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because a full invalidate covers any per-child bits
            // already set.
            this.mDirtyFlags = 32L;
        }
        this.btn1.invalidateAll();
        this.btn2.invalidateAll();
        this.btn3.invalidateAll();
        this.btn4.invalidateAll();
        this.btn5.invalidateAll();
        // Schedules executeBindings rather than running it now.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or any child has its own; the lock is released
        // before the children are asked.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.btn1.hasPendingBindings()) {
            return true;
        }
        if (this.btn2.hasPendingBindings()) {
            return true;
        }
        if (this.btn3.hasPendingBindings()) {
            return true;
        }
        if (this.btn4.hasPendingBindings()) {
            return true;
        }
        if (this.btn5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // Passes the owner down so that the included rows share this layout's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.btn1.setLifecycleOwner(lifecycleOwner);
        this.btn2.setLifecycleOwner(lifecycleOwner);
        this.btn3.setLifecycleOwner(lifecycleOwner);
        this.btn4.setLifecycleOwner(lifecycleOwner);
        this.btn5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot the child was observed under: 0 to 4 map to btn1 to btn5, and
        // any other id returns false.
        switch (localFieldId) {
            case 0: {
                return this.onChangeBtn1((UiViewAnimeBinding)object, fieldId);
            }
            case 1: {
                return this.onChangeBtn2((UiViewAnimeBinding)object, fieldId);
            }
            case 2: {
                return this.onChangeBtn3((UiViewAnimeBinding)object, fieldId);
            }
            case 3: {
                return this.onChangeBtn4((UiViewAnimeBinding)object, fieldId);
            }
            case 4: {
                return this.onChangeBtn5((UiViewAnimeBinding)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeBtn1(final UiViewAnimeBinding btn1, final int fieldId) {
        // fieldId 0 means the whole child changed. Setting the bit and returning true tells the
        // base class to request a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBtn2(final UiViewAnimeBinding btn2, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * For example, a change in btn3 while no bits are set turns mDirtyFlags from 0 into 0x4.
     */
    private boolean onChangeBtn3(final UiViewAnimeBinding btn3, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBtn4(final UiViewAnimeBinding btn4, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBtn5(final UiViewAnimeBinding btn5, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0L;
        // Takes and clears the flags in one locked step, so a change reported during this pass
        // sets fresh bits for the next pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs each child's pending bindings now, in order btn1 to btn5, instead of leaving them
        // to their own schedules.
        this.executeBindingsOn(this.btn1);
        this.executeBindingsOn(this.btn2);
        this.executeBindingsOn(this.btn3);
        this.executeBindingsOn(this.btn4);
        this.executeBindingsOn(this.btn5);
    }

    @NonNull
    public static UiListPackX5Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiListPackX5Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this class from it, attaching the result
        // to root only when attachToRoot is true.
        return (UiListPackX5Binding)DataBindingUtil.inflate(inflater, R.layout.ui_list_pack_x5, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UiListPackX5Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiListPackX5Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachment off, then lets bind() check the tag.
        return bind(inflater.inflate(R.layout.ui_list_pack_x5, null, false), bindingComponent);
    }

    @NonNull
    public static UiListPackX5Binding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiListPackX5Binding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of ui_list_pack_x5 is accepted. Any other tag, null
        // included, throws with that tag in the message.
        if (!"layout/ui_list_pack_x5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UiListPackX5Binding(bindingComponent, view);
    }
}
