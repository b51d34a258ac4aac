/*
 * Binds three views of a MainMetricsFragment layout to its fields by id and clears them in unbind.
 * A missing id makes the constructor throw, and a second unbind call throws too.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.CentralSelectRecyclerView;

public class MainMetricsFragment_ViewBinding implements Unbinder {
    private MainMetricsFragment target;

    public MainMetricsFragment_ViewBinding(MainMetricsFragment target, View source) {
        this.target = target;

        target.fragmentChildTabSelector = Utils.findRequiredViewAsType(source, R.id.fragmentChildTabSelector, "field 'fragmentChildTabSelector'", CentralSelectRecyclerView.class);
        // magnifier keeps the plain View type, so no cast is made for it.
        target.magnifier = Utils.findRequiredView(source, R.id.magnifier, "field 'magnifier'");
        target.childFragmentContainer = Utils.findRequiredViewAsType(source, R.id.childFragmentContainer, "field 'childFragmentContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        MainMetricsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind throw at the check above.
        this.target = null;

        target.fragmentChildTabSelector = null;
        target.magnifier = null;
        target.childFragmentContainer = null;
    }
}
