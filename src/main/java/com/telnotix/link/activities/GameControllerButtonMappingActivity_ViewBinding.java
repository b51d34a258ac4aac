/*
 * Fills GameControllerButtonMappingActivity's RecyclerView, options icon and bindings title from
 * the source view by id, and nulls them again in unbind. unbind clears its own target reference
 * first, so it works once per instance.
 */
package com.telnotix.link.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class GameControllerButtonMappingActivity_ViewBinding implements Unbinder {
    private GameControllerButtonMappingActivity target;

    public GameControllerButtonMappingActivity_ViewBinding(GameControllerButtonMappingActivity target, View source) {
        this.target = target;

        target.rvMappingItems = Utils.b(source, R.id.rvMappingItems, "field 'rvMappingItems'", RecyclerView.class);
        target.ivOptionsMenuBtn = Utils.b(source, R.id.ivOptionsDots, "field 'ivOptionsMenuBtn'", ImageView.class);
        target.tvPhysicalBindings = Utils.b(source, R.id.tvPhysicalBindings, "field 'tvPhysicalBindings'", TextView.class);
    }

    @Override
    public void unbind() {
        GameControllerButtonMappingActivity target = this.target;
        // A second unbind finds the target already null and throws IllegalStateException instead
        // of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMappingItems = null;
        target.ivOptionsMenuBtn = null;
        target.tvPhysicalBindings = null;
    }
}
