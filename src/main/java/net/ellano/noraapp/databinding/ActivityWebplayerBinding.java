/*
 * Binds the activity_webplayer layout to typed fields: a WebView, an ad rectangle area with a
 * close button, and four frames that each hold one button. The constructor maps the tree into
 * fourteen slots from the static id table, casts each slot to its view type, and marks the binding
 * fully dirty. There are no variables, so executeBindings only clears the dirty flag. Instances
 * come from the static inflate or bind methods, and bind rejects views not tagged for this layout.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import net.ellano.noraapp.R;

public class ActivityWebplayerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageButton btnAdClose;
    @NonNull
    public final Button btnB0;
    @NonNull
    public final Button btnB1;
    @NonNull
    public final Button btnB2;
    @NonNull
    public final Button btnB3;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout viewAdRect;
    @NonNull
    public final WebView wb;
    @NonNull
    public final RelativeLayout wrapAdBtn;
    @NonNull
    public final RelativeLayout wrapAdRect;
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
        // Slot numbers follow the listed order, with each wrapper frame directly followed by its
        // button. So wrap_b0 is 6 and btn_b0 is 7, up to wrap_b3 at 12 and btn_b3 at 13, while
        // slot 0 stays the root.
        sViewsWithIds.put(R.id.wb, 1);
        sViewsWithIds.put(R.id.wrap_ad_rect, 2);
        sViewsWithIds.put(R.id.view_ad_rect, 3);
        sViewsWithIds.put(R.id.wrap_ad_btn, 4);
        sViewsWithIds.put(R.id.btn_ad_close, 5);
        sViewsWithIds.put(R.id.wrap_b0, 6);
        sViewsWithIds.put(R.id.btn_b0, 7);
        sViewsWithIds.put(R.id.wrap_b1, 8);
        sViewsWithIds.put(R.id.btn_b1, 9);
        sViewsWithIds.put(R.id.wrap_b2, 10);
        sViewsWithIds.put(R.id.btn_b2, 11);
        sViewsWithIds.put(R.id.wrap_b3, 12);
        sViewsWithIds.put(R.id.btn_b3, 13);
    }

    public ActivityWebplayerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The size of fourteen is the root plus the thirteen ids listed above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, ActivityWebplayerBinding.sIncludes, ActivityWebplayerBinding.sViewsWithIds);
        // These casts rely on the layout declaring these exact view types; a changed widget type
        // fails here with a ClassCastException when the binding is built.
        this.btnAdClose = (ImageButton)bindings[5];
        this.btnB0 = (Button)bindings[7];
        this.btnB1 = (Button)bindings[9];
        this.btnB2 = (Button)bindings[11];
        this.btnB3 = (Button)bindings[13];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Clears the root's plain tag, which held the layout marker that bind checks.
        this.mboundView0.setTag(null);
        this.viewAdRect = (RelativeLayout)bindings[3];
        this.wb = (WebView)bindings[1];
        this.wrapAdBtn = (RelativeLayout)bindings[4];
        this.wrapAdRect = (RelativeLayout)bindings[2];
        this.wrapB0 = (FrameLayout)bindings[6];
        this.wrapB1 = (FrameLayout)bindings[8];
        this.wrapB2 = (FrameLayout)bindings[10];
        this.wrapB3 = (FrameLayout)bindings[12];
        // setRootTag records this binding on the root view so it can be looked up from that view
        // later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole binding because the layout binds no variables or observable
            // fields.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the same lock that invalidateAll and executeBindings use for the flag.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variables are declared, so every id is answered with true and nothing is stored.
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
            // The snapshot and the reset happen together under the lock, so hasPendingBindings is
            // false after a rebind.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityWebplayerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebplayerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ActivityWebplayerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_webplayer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWebplayerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebplayerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflating with a null parent and false leaves the view detached; bind then checks its
        // tag and builds the binding.
        return bind(inflater.inflate(R.layout.activity_webplayer, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWebplayerBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebplayerBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws a RuntimeException that includes the tag actually found.
        if (!"layout/activity_webplayer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebplayerBinding(bindingComponent, view);
    }
}
