/*
 * A three-choice bottom sheet for a playback: share, save or cancel. Share and save dismiss the
 * sheet and then call the matching method of the listener set with setListener. Cancel only
 * dismisses, and without a listener every button just closes the sheet.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnotix.link.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PlaybackShareSheet extends BottomSheetDialogFragment {

    /**
     * Implemented by the host; each press calls at most one method, after the sheet has been
     * dismissed.
     */
    public interface PlaybackShareListener {
        void onShare();
        void onSave();
    }

    private PlaybackShareListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.playback_share_bottom_sheets_menu, container, false);
        TextView share = view.findViewById(R.id.tvShare);
        TextView save = view.findViewById(R.id.tvSave);
        TextView cancel = view.findViewById(R.id.tvCancel);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the listener runs with the sheet already closing.
                dismiss();
                if (listener != null) {
                    listener.onShare();
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onSave();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * The listener lives only in this field, so a sheet the system recreates has none until this
     * is called again.
     */
    public void setListener(PlaybackShareListener listener) {
        this.listener = listener;
    }
}
