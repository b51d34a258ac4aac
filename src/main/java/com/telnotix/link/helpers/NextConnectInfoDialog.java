/*
 * Shows an information dialog built from a layout whose OK button closes it, and on every
 * dismissal stores the "don't show" checkbox state through SettingsStore. onCreateView binds the
 * checkbox that onDismiss later reads, so the view must exist before the dialog is dismissed.
 * onViewCreated makes the dialog window's background transparent.
 */
package com.telnotix.link.helpers;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import app.game.SettingsStore;
import app.util.DebugLog;

import com.telnotix.link.R;

public class NextConnectInfoDialog extends DialogFragment {

    private static final String TAG = "NextConnectDialog";

    /**
     * Bound in onCreateView and read in onDismiss.
     */
    CheckBox cbDontShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.next_connect_info_dialog, container);

        cbDontShow = rootView.findViewById(R.id.cbDontShow);

        Button btnOk = rootView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing through the fragment leads to onDismiss, which saves the checkbox
                // state.
                NextConnectInfoDialog.this.dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // An unchecked box writes false, so clearing the box on a later showing turns the
        // preference back off.
        if(cbDontShow.isChecked()){
            SettingsStore.getInstance().setDontShowNextConnection(true);
        }else{
            SettingsStore.getInstance().setDontShowNextConnection(false);
        }
        DebugLog.INSTANCE.debug(TAG,"onDismiss");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Window window = getDialog().getWindow();
        //set transparent background
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
