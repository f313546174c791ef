/*
 * Wraps the ui_tab_week layout in typed fields; its LinearLayout root, wrap, holds a TabHost, its
 * TabWidget and an indicator View. The bind methods, and the parentless inflate methods through
 * them, lead to the constructor. It maps the tree into a four-slot array, stores the views and
 * ties the binding to the root. The dirty flag is the only shared state: invalidateAll sets bit 0,
 * executeBindings resets it to zero, and hasPendingBindings reports whether it is nonzero.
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

import net.ellano.noraapp.R;

public class UiTabWeekBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tabhost, 1);
    sViewsWithIds.put(android.R.id.tabs, 2);
    // indicator gets slot 3 and tabhost slot 1 here, and the casts in the constructor must match
    // these numbers.
    sViewsWithIds.put(R.id.indicator, 3);
  }
  // views
  @NonNull
  public final android.view.View indicator;
  @NonNull
  public final android.widget.TabHost tabhost;
  @NonNull
  public final android.widget.TabWidget tabs;
  @NonNull
  public final android.widget.LinearLayout wrap;
  public UiTabWeekBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root at 0 plus the three ids above.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.indicator = (android.view.View) bindings[3];

        this.tabhost = (android.widget.TabHost) bindings[1];

        this.tabs = (android.widget.TabWidget) bindings[2];

        this.wrap = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag after mapping means bind rejects this view on any later
        // call.
        this.wrap.setTag(null);

            this.setRootTag(root);
        invalidateAll();
  }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; setting it also overwrites the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so the answer is always no rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // no bound variables, so only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static UiTabWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static UiTabWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (UiTabWeekBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, net.ellano.noraapp.R.layout.ui_tab_week, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UiTabWeekBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiTabWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the inflated root is detached and has no parent-derived layout
        // parameters until it is added to a parent.
        return bind(inflater.inflate(net.ellano.noraapp.R.layout.ui_tab_week, null, false), bindingComponent);
    }

    @NonNull
    public static UiTabWeekBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static UiTabWeekBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is the layout's root tag with suffix 0; a mismatch throws, and the
        // message shows the tag that was found.
        if (!"layout/ui_tab_week_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UiTabWeekBinding(bindingComponent, view);
    }
}
