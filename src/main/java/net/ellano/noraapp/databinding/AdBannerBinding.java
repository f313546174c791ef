/*
 * Binds the ad_banner layout to typed fields: an ad frame and four frames that each hold one
 * button. The constructor maps the inflated tree into ten slots from the static id table, casts
 * them to their view types, and marks itself fully dirty. There are no variables or observed
 * fields, so rebinding only clears a one-bit dirty flag. The binding is also built as an include
 * of fragment_list, where the parent binding drives its invalidation and execution.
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
import android.widget.FrameLayout;

import net.ellano.noraapp.R;

public class AdBannerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnB0;
    @NonNull
    public final Button btnB1;
    @NonNull
    public final Button btnB2;
    @NonNull
    public final Button btnB3;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final FrameLayout wrapAd;
    @NonNull
    public final FrameLayout wrapB0;
    @NonNull
    public final FrameLayout wrapB1;
    @NonNull
    public final FrameLayout wrapB2;
    @NonNull
    public final FrameLayout wrapB3;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the listed order after the root at 0. wrap_ad is 1, then each frame is
        // followed by its button, so wrap_b0 is 2 and btn_b0 is 3, through wrap_b3 at 8 and btn_b3
        // at 9.
        sViewsWithIds.put(R.id.wrap_ad, 1);
        sViewsWithIds.put(R.id.wrap_b0, 2);
        sViewsWithIds.put(R.id.btn_b0, 3);
        sViewsWithIds.put(R.id.wrap_b1, 4);
        sViewsWithIds.put(R.id.btn_b1, 5);
        sViewsWithIds.put(R.id.wrap_b2, 6);
        sViewsWithIds.put(R.id.btn_b2, 7);
        sViewsWithIds.put(R.id.wrap_b3, 8);
        sViewsWithIds.put(R.id.btn_b3, 9);
    }

    public AdBannerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Ten is the root plus the nine ids above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, AdBannerBinding.sIncludes, AdBannerBinding.sViewsWithIds);
        // Buttons sit at odd slots, with their frames at the even slot before them. If these casts
        // and the layout's view types disagree, a ClassCastException is thrown here.
        this.btnB0 = (Button)bindings[3];
        this.btnB1 = (Button)bindings[5];
        this.btnB2 = (Button)bindings[7];
        this.btnB3 = (Button)bindings[9];
        this.mboundView0 = (FrameLayout)bindings[0];
        // Clearing the root's plain tag drops the layout marker that bind checks.
        this.mboundView0.setTag(null);
        this.wrapAd = (FrameLayout)bindings[1];
        this.wrapB0 = (FrameLayout)bindings[2];
        this.wrapB1 = (FrameLayout)bindings[4];
        this.wrapB2 = (FrameLayout)bindings[6];
        this.wrapB3 = (FrameLayout)bindings[8];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // When this binding is included, the parent's invalidateAll calls this too, so it is
            // reset together with the parent.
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
        // Any id is accepted and nothing is stored, since the layout declares no variables.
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
            // When included, the parent runs this through executeBindingsOn; here it only clears
            // the flag under the lock.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (AdBannerBinding)DataBindingUtil.inflate(inflater, R.layout.ad_banner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates detached and routes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.ad_banner, null, false), bindingComponent);
    }

    @NonNull
    public static AdBannerBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdBannerBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The tag must be exactly this layout's marker; anything else, including null, throws a
        // RuntimeException.
        if (!"layout/ad_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdBannerBinding(bindingComponent, view);
    }
}
