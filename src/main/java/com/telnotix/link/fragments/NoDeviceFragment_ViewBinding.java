/*
 * Binds NoDeviceFragment's six view fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each binding object serves one fragment, and unbind may be called once.
 */
package com.telnotix.link.fragments;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;
import com.lb.auto_fit_textview.AutoResizeTextView;

public class NoDeviceFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private NoDeviceFragment target;

    public NoDeviceFragment_ViewBinding(NoDeviceFragment target, View source) {
        this.target = target;

        // Each lookup takes the view id, a description naming the target field, and the expected
        // class, and assigns the result straight to the fragment's field.
        target.rvKnownPCs = Utils.findRequiredViewAsType(source, R.id.rvKnownPCs, "field 'rvKnownPCs'", RecyclerView.class);
        target.tvPleaseConnect = Utils.findRequiredViewAsType(source, R.id.tvPleaseConnect, "field 'tvPleaseConnect'", AutoResizeTextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.addDeviceButton = Utils.findRequiredViewAsType(source, R.id.addDeviceButton, "field 'addDeviceButton'", ConstraintLayout.class);
        target.footerIcon = Utils.findRequiredViewAsType(source, R.id.footerIcon, "field 'footerIcon'", ImageView.class);
        target.footerText = Utils.findRequiredViewAsType(source, R.id.footerText, "field 'footerText'", TextView.class);
    }

    @Override
    public void unbind() {
        NoDeviceFragment target = this.target;
        // A second unbind fails here, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views after its layout is gone.
        target.rvKnownPCs = null;
        target.tvPleaseConnect = null;
        target.icon = null;
        target.addDeviceButton = null;
        target.footerIcon = null;
        target.footerText = null;
    }
}
