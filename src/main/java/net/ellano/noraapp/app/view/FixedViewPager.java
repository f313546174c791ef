/*
 * A ViewPager subclass that adds only the two standard view constructors and otherwise behaves as
 * ViewPager does.
 */
package net.ellano.noraapp.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class FixedViewPager extends ViewPager {
    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
