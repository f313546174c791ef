/*
 * Binds the ui_tab_bottom layout: a LinearLayout root named wrap, a TabHost, its TabWidget and a
 * FixedViewPager. The bind methods, and the parentless inflate methods through them, reach the
 * constructor. It fills a four-slot array from the view tree, stores each view and registers the
 * binding on the root. The only state is the dirty flag: construction and invalidateAll set it,
 * executeBindings clears it and hasPendingBindings reports it, each under the object's lock.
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

public class UiTabBottomBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.pager, 1);
    sViewsWithIds.put(R.id.tabhost, 2);
    // The TabWidget is found by the framework id android.R.id.tabs, the id a TabHost expects for
    // its tab strip, rather than by an app id.
    sViewsWithIds.put(android.R.id.tabs, 3);
  }
  // views
  @NonNull
  public final net.ellano.noraapp.app.view.FixedViewPager pager;
  @NonNull
  public final android.widget.TabHost tabhost;
  @NonNull
  public final android.widget.TabWidget tabs;
  @NonNull
  public final android.widget.LinearLayout wrap;
  public UiTabBottomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Four slots: wrap at 0, then pager, tabhost and tabs at the slots 1 to 3 listed above.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.pager = (net.ellano.noraapp.app.view.FixedViewPager) bindings[1];

        this.tabhost = (android.widget.TabHost) bindings[2];

        this.tabs = (android.widget.TabWidget) bindings[3];

        this.wrap = (android.widget.LinearLayout) bindings[0];
        // wrap is the root, so clearing its layout tag makes any later bind call on that view
        // throw.
        this.wrap.setTag(null);

            this.setRootTag(root);
        invalidateAll();
  }

    /**
     * Lowers the flags to bit 0 under the lock, then requests a rebind outside it, so the lock is
     * not held while the base class schedules work.
     */
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * No observed fields exist, so a change callback never leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    public static UiTabBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static UiTabBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (UiTabBottomBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, net.ellano.noraapp.R.layout.ui_tab_bottom, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UiTabBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiTabBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so XML layout parameters on the root are not applied, then
        // passes the view to bind for the tag check.
        return bind(inflater.inflate(net.ellano.noraapp.R.layout.ui_tab_bottom, null, false), bindingComponent);
    }

    @NonNull
    public static UiTabBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static UiTabBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/ui_tab_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UiTabBottomBinding(bindingComponent, view);
    }
}
