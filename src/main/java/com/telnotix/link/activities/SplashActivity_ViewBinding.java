/*
 * Fills SplashActivity's prlParent PercentRelativeLayout from the source view and nulls it on
 * unbind. A second unbind throws, because the target reference is cleared first.
 */
package com.telnotix.link.activities;

import android.support.percent.PercentRelativeLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.prlParent = Utils.b(source, R.id.prlParent, "field 'prlParent'", PercentRelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prlParent = null;
    }
}
