/*
 * Binds the views of an InstantReplay layout to that object's fields and wires two click handlers,
 * then undoes all of it in unbind. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the target. The checkbox and footer views are also kept here so
 * that unbind can detach their listeners. unbind may run only once per binding.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class InstantReplay_ViewBinding implements Unbinder {
    private InstantReplay target;

    /**
     * Held so unbind can clear the click listener set on this view after the target's own field
     * has been nulled.
     */
    private View checkboxView;

    private View prlFooterView;

    public InstantReplay_ViewBinding(final InstantReplay target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is missing
        // from source, so a layout without it fails at bind time instead of later.
        view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onCheckBoxClick'");
        target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", ImageView.class);
        checkboxView = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is
        // still pending, so a quick double tap reaches onCheckBoxClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckBoxClick();
            }
        });
        target.tvRecordLast = Utils.findRequiredViewAsType(source, R.id.tvRecordLast, "field 'tvRecordLast'", TextView.class);
        target.tvInstaReplayStatus = Utils.findRequiredViewAsType(source, R.id.tvInstaReplayStatus, "field 'tvInstaReplayStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.prlFooter, "field 'prlFooter' and method 'onSave'");
        target.prlFooter = Utils.castView(view, R.id.prlFooter, "field 'prlFooter'", ViewGroup.class);
        prlFooterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSave();
            }
        });
        // The field sbRecordLast is filled from the view whose id is sbSetInstaReplayTime.
        target.sbRecordLast = Utils.findRequiredViewAsType(source, R.id.sbSetInstaReplayTime, "field 'sbRecordLast'", SeekBar.class);
        target.textDisabled = Utils.findRequiredViewAsType(source, R.id.textDisabled, "field 'textDisabled'", TextView.class);
        target.rlReplayStatus = Utils.findRequiredViewAsType(source, R.id.rlReplayStatus, "field 'rlReplayStatus'", RelativeLayout.class);
        target.rlSetRecord = Utils.findRequiredViewAsType(source, R.id.rlSetRecord, "field 'rlSetRecord'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InstantReplay target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkbox = null;
        target.tvRecordLast = null;
        target.tvInstaReplayStatus = null;
        target.prlFooter = null;
        target.sbRecordLast = null;
        target.textDisabled = null;
        target.rlReplayStatus = null;
        target.rlSetRecord = null;

        // Removing the listeners drops the references from these views back to the target.
        checkboxView.setOnClickListener(null);
        checkboxView = null;
        prlFooterView.setOnClickListener(null);
        prlFooterView = null;
    }
}
