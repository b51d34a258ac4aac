/*
 * Binds the view with id pagerGaming from the source view into the fragment's ViewPager field, and
 * clears it again in unbind.
 */
package com.telnotix.link.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class GamingFragment_ViewBinding implements Unbinder {
    private GamingFragment target;

    public GamingFragment_ViewBinding(GamingFragment target, View source) {
        this.target = target;

        target.pagerGaming = Utils.findRequiredViewAsType(source, R.id.pagerGaming, "field 'pagerGaming'", ViewPager.class);
    }

    @Override
    public void unbind() {
        GamingFragment target = this.target;
        // A second call to unbind finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pagerGaming = null;
    }
}
