/*
 * A bottom sheet menu for the media screen with disconnect and link invite actions, plus upload
 * and filter when VisibilityFlags enables power features. Upload and filter act through
 * MediaViewModel, by opening the picker or posting the busy value. Disconnect goes through the
 * ServerStatusManager singleton after a confirmation question. The view model is either passed in
 * with setViewModel or fetched from the host activity in onCreateView.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.UsersMultiPlayActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.game.VisibilityFlags;
import app.viewmodel.MediaViewModel;

public class MediaMenuSheet extends BottomSheetDialogFragment {

    public MediaMenuSheet() {
        // Required empty public constructor
    }

    /**
     * Set by setViewModel before the sheet is shown; a sheet recreated by the system takes the
     * activity's view model instead, which is the one MediaFragment passes.
     */
    private MediaViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.media_bottom_sheets_menu, container, false);
        // This is the fallback for a recreated sheet. The activity-scoped view model is the same
        // instance that other users of that activity get.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(requireActivity()).get(MediaViewModel.class);
        }
        TextView disconnect = view.findViewById(R.id.btnDisconnect);
        TextView upload = view.findViewById(R.id.btnUpload);
        TextView linkInvite = view.findViewById(R.id.btnLinkPlay);

        TextView filter = view.findViewById(R.id.btnFilter);

        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question goes through the host activity's fragment manager, so it stays on
                // screen after this sheet is dismissed.
                showDisconnectDialog();
                dismiss();
            }
        });

        // The flag is read once, when the view is created. When it is off, the upload and filter
        // rows are hidden and get no click handlers.
        if(!VisibilityFlags.instance.isPowerVisible()) {
            upload.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
        }
        else {
            upload.setVisibility(View.VISIBLE);
            upload.setVisibility(View.VISIBLE);
            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view model opens the picker; the sheet then closes.
                    viewModel.openPicker();
                    dismiss();
                }
            });

            filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The filter action sets the busy value to true through postValue(true) and closes the
                    // sheet.
                    viewModel.getBusy().postValue(true);
                    dismiss();
                }
            });
        }



        linkInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the sheet, then starts the invite screen with the host activity as the
                // intent's context.
                dismiss();
                Intent intent = new Intent(getActivity(), UsersMultiPlayActivity.class);
                startActivity(intent);
            }
        });


        return view;
    }

    /**
     * Must be called before showing; a recreated sheet takes the activity's view model instead.
     */
    public void setViewModel(MediaViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Requires an attached activity; without a current device the question names no device.
     */
    public void showDisconnectDialog() {
        // getActivity must be non-null here; the disconnect click calls this before dismissing,
        // while the sheet is still attached.
        FragmentManager fm = getActivity().getSupportFragmentManager();

        String message = ServerStatusManager.getInstance().getDevice() != null
                ? ServerStatusManager.getInstance().getDevice().getDisplayName() : "";
        QuestionDialog question = QuestionDialog.newInstance(
                RSApp.getInstance().getString(R.string.disconnect_),
                String.format(RSApp.getInstance().getString(R.string.disconnect_from_current_server), message),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.disconnect));
        // Only onConfirm acts; cancelling or dismissing the question leaves the connection as it
        // is.
        question.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onCancel() { }

            @Override
            public void onConfirm() {
                ServerStatusManager.getInstance().disconnectDevice();
            }

            @Override
            public void onDismiss() { }
        });
        // The tag is the same one the other menu sheets use for this question.
        question.show(fm, "exitStreamingDialog");
    }


}
