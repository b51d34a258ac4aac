/*
 * Binds the view with id pagerGameController from the source view into the fragment's ViewPager
 * field when constructed, and clears that field again in unbind.
 */
package com.telnotix.link.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class GamingControllerFragment_ViewBinding implements Unbinder {
    private GamingControllerFragment target;

    public GamingControllerFragment_ViewBinding(GamingControllerFragment target, View source) {
        this.target = target;

        target.pagerGameController = Utils.findRequiredViewAsType(source, R.id.pagerGameController, "field 'pagerGameController'", ViewPager.class);
    }

    @Override
    public void unbind() {
        GamingControllerFragment target = this.target;
        // Once the first unbind has nulled target, a second call throws here, so each binding can
        // be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pagerGameController = null;
    }
}
