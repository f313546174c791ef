package net.ellano.noraapp;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host: replaces Robolectric's fake TabHost so the real TabHost code runs, as on a device. */
@Implements(TabHost.class)
public class PlainTabHost extends ShadowViewGroup {
    /** The real TabHost.TabSpec code runs too. */
    @Implements(TabHost.TabSpec.class)
    public static class PlainTabSpec {
    }
}
