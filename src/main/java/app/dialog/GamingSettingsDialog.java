/*
 * Menu using the same layout as the games menu. It reads and writes the view mode through a
 * StreamingViewModel when one is set, and otherwise through a HomeViewModel. Unlike the games
 * menu, it always shows one view-mode button: the one for the mode not currently in use. The
 * disconnect option asks for confirmation through a QuestionDialog, then calls
 * ServerStatusManager.disconnectDevice, and it still builds the message when no device is known.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.UsersMultiPlayActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.game.ViewModeHolder;
import app.viewmodel.HomeViewModel;
import app.viewmodel.StreamingViewModel;

public class GamingSettingsDialog extends BottomSheetDialogFragment {

    /**
     * When both models are set, this one takes priority for reading and writing the view mode.
     */
    private StreamingViewModel viewModel;
    private HomeViewModel gamesViewModel;

    public void showDisconnectDialog(){

        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Falls back to an empty name when there is no device, so the message still formats.
        String deviceName = ServerStatusManager.getInstance().getDevice() != null
                ? ServerStatusManager.getInstance().getDevice().getDisplayName() : "";

        QuestionDialog df = QuestionDialog.newInstance(
                RSApp.getInstance().getString(R.string.disconnect_),
                String.format(RSApp.getInstance().getString(R.string.disconnect_from_current_server),deviceName),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.disconnect));
        df.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // Only confirming disconnects; cancel and dismiss do nothing.
                ServerStatusManager.getInstance().disconnectDevice();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        });

        df.show(manager, "exitStreamingDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.games_bottom_sheets_menu, container, false);
        TextView disconnectButton = view.findViewById(R.id.btnDisconnect);
        TextView listViewButton = view.findViewById(R.id.btnListView);
        TextView gridViewButton = view.findViewById(R.id.btnGridView);
        TextView linkPlayButton = view.findViewById(R.id.btnLinkPlay);

        // The same model that setViewMode writes is read here, and one of the two models must be
        // set. For example, with no streaming model and a home filter of LIST, only the grid
        // button appears.
        if(((ViewModeHolder)(viewModel != null ? viewModel.getGameFilter() : gamesViewModel.getFilterLiveData()).getValue()).getViewMode() == ViewModeHolder.ViewMode.LIST){
            listViewButton.setVisibility(View.GONE);
            gridViewButton.setVisibility(View.VISIBLE);
            gridViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setViewMode(ViewModeHolder.ViewMode.GRID);
                    dismiss();
                }
            });
        }else{
            gridViewButton.setVisibility(View.GONE);
            listViewButton.setVisibility(View.VISIBLE);
            listViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setViewMode(ViewModeHolder.ViewMode.LIST);
                    dismiss();
                }
            });
        }

        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before dismiss while this sheet is still attached, since
                // showDisconnectDialog needs getActivity().
                showDisconnectDialog();
                dismiss();
            }
        });

        linkPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent = new Intent(getActivity(), UsersMultiPlayActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Call before the view is created so the streaming model's game filter drives the buttons.
     */
    public void setViewModel(StreamingViewModel model){
        this.viewModel = model;
    }

    /** The games page (view/fragments/gaming/GamesFragment) passes the games' view model. */
    public void setViewModel(HomeViewModel model){
        this.gamesViewModel = model;
    }

    /**
     * Follows the same precedence as the read in onCreateView, so the chosen mode goes to the
     * model the buttons came from.
     */
    private void setViewMode(ViewModeHolder.ViewMode mode){
        if (viewModel != null)
            viewModel.addGameFilter(mode);
        else
            gamesViewModel.addFilter(mode);
    }

}
