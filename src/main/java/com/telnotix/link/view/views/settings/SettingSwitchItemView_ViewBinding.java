/*
 * Connects a SettingSwitchItemView to its name label, description label and switch found under a
 * source view, and clears those references again when unbound.
 */
package com.telnotix.link.view.views.settings;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class SettingSwitchItemView_ViewBinding implements Unbinder {
    private SettingSwitchItemView target;

    public SettingSwitchItemView_ViewBinding(SettingSwitchItemView target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.swValue = Utils.findRequiredViewAsType(source, R.id.swValue, "field 'swValue'", Switch.class);
    }

    @Override
    public void unbind() {
        SettingSwitchItemView target = this.target;
        // A second unbind call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvDescription = null;
        target.swValue = null;
    }
}
