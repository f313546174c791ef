/*
 * Gives typed access to the views of the ui_menu_button layout, an ImageView and a TextView under
 * a LinearLayout root. The constructor, reached from the bind methods and, through bind, from the
 * parentless inflate methods, walks the inflated tree once through mapBindings. It keeps the two
 * children and the root, attaches itself to the root and requests a first bind. Without bound
 * variables, the single dirty bit is the only shared state, guarded by synchronized blocks in
 * invalidateAll, hasPendingBindings and executeBindings.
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

public class UiMenuButtonBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.label, 2);
  }
  // views
  @NonNull
  public final android.widget.ImageView icon;
  @NonNull
  public final android.widget.TextView label;
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  public UiMenuButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The length 3 covers slot 0 for the root plus the slots 1 and 2 that sViewsWithIds gives icon
    // and label.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[1];

        this.label = (android.widget.TextView) bindings[2];

        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped, so the tag test in bind rejects
        // this view from then on.
        this.mboundView0.setTag(null);

            this.setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with bit 0 and schedules the first
        // executeBindings pass.
        invalidateAll();
  }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag counts, including the all-ones value the field starts with.
     */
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
     * Returning false tells the base class that a field change needs no rebind; no field is
     * observed here.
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
    public static UiMenuButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static UiMenuButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the parent, attaching only when attachToRoot is true, and
        // returns the binding for this layout, cast here to the concrete type.
        return (UiMenuButtonBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, net.ellano.noraapp.R.layout.ui_menu_button, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UiMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiMenuButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(net.ellano.noraapp.R.layout.ui_menu_button, null, false), bindingComponent);
    }

    @NonNull
    public static UiMenuButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static UiMenuButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag is this layout's root tag with suffix 0 passes; the message shows
        // whatever tag was found, null included.
        if (!"layout/ui_menu_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UiMenuButtonBinding(bindingComponent, view);
    }
}
