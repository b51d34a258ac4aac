/*
 * A bottom sheet offering three choices when leaving the mappings editor: cancel, save and exit,
 * or exit without saving. Each button first dismisses the sheet and then reports the choice to the
 * listener set through setListener; cancel reports nothing. Without a listener, save and exit only
 * closes the sheet, while exit without saving finishes the host activity itself.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnotix.link.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MappingsExitSheet extends BottomSheetDialogFragment {

    private MappingsExitListener listener;

    /**
     * Implemented by the host; each button press calls at most one of these, after the sheet is
     * dismissed.
     */
    public interface MappingsExitListener {
        void onExitWithoutSave();
        void onSaveAndExit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mappings_exit_bottom_sheets_menu, container, false);
        TextView btnCancel = view.findViewById(R.id.tvCancel);
        TextView btnSaveAndExit = view.findViewById(R.id.tvSaveExit);
        TextView btnExitWithoutSave = view.findViewById(R.id.tvExitWithoutSave);

        btnSaveAndExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onSaveAndExit();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnExitWithoutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the listener runs, so the listener acts with the
                // sheet already closing.
                dismiss();
                if (listener != null) {
                    listener.onExitWithoutSave();
                } else {
                    // With no listener set, leaving without saving still leaves: the host activity
                    // is finished if one is attached.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });

        return view;
    }

    /**
     * The listener is held only in this field, so a sheet the system recreates has none until this
     * is called again.
     */
    public void setListener(MappingsExitListener listener) {
        this.listener = listener;
    }
}
