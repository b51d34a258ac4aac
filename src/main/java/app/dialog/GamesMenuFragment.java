/*
 * Bottom-sheet menu on the games screen: it switches between list and grid views, asks to
 * disconnect, or opens the multiplayer users screen. The view-mode buttons are hidden unless
 * VisibilityFlags reports power as visible. Otherwise only the button for the mode not currently
 * in use is shown, based on the filter value in HomeViewModel. setViewModel must be called before
 * the view is created, because onCreateView reads that model whenever the view-mode buttons are
 * visible.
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
import com.telnotix.link.server.ServerConnectionManager;
import com.telnotix.link.view.activities.UsersMultiPlayActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.game.VisibilityFlags;
import app.game.ViewModeHolder;
import app.viewmodel.HomeViewModel;

public class GamesMenuFragment extends BottomSheetDialogFragment {

    private HomeViewModel viewModel;

    /**
     * Builds a QuestionDialog whose message includes the current device's display name. Only
     * confirm acts, calling disconnectDevice; cancel and dismiss do nothing.
     */
    public void showDisconnectDialog(){

        // Uses the activity's fragment manager so the question dialog is independent of this
        // sheet, which closes right after showing it.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        String deviceName = ServerConnectionManager.getInstance().getDevice().getDisplayName();

        QuestionDialog df = QuestionDialog.newInstance(
                RSApp.getInstance().getString(R.string.disconnect_),
                String.format(RSApp.getInstance().getString(R.string.disconnect_from_current_server),deviceName),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.disconnect));
        df.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                ServerConnectionManager.getInstance().disconnectDevice();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        });

        // Shown under the tag exitStreamingDialog.
        df.show(manager, "exitStreamingDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.games_bottom_sheets_menu, container, false);
        TextView disconnectButton = (TextView)view.findViewById(R.id.btnDisconnect);
        TextView listViewButton = (TextView)view.findViewById(R.id.btnListView);
        TextView gridViewButton = (TextView)view.findViewById(R.id.btnGridView);
        TextView linkPlayButton = (TextView)view.findViewById(R.id.btnLinkPlay);

        if(!VisibilityFlags.INSTANCE.isPowerVisible()){
            listViewButton.setVisibility(View.GONE);
            gridViewButton.setVisibility(View.GONE);
        }else{
            // The value returned by the filter LiveData's e() call is cast to ViewModeHolder. LIST
            // shows only the grid button, and any other mode shows only the list button.
            if(((ViewModeHolder)viewModel.getFilterLiveData().e()).getViewMode() == ViewModeHolder.ViewMode.LIST){
                listViewButton.setVisibility(View.GONE);
                gridViewButton.setVisibility(View.VISIBLE);
                gridViewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adds the other mode as the new filter, then closes the menu.
                        viewModel.addFilter(ViewModeHolder.ViewMode.GRID);
                        dismiss();
                    }
                });
            }else{
                gridViewButton.setVisibility(View.GONE);
                listViewButton.setVisibility(View.VISIBLE);
                listViewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewModel.addFilter(ViewModeHolder.ViewMode.LIST);
                        dismiss();
                    }
                });
            }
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
     * Must be called before the sheet builds its view; otherwise onCreateView has no model to
     * read.
     */
    public void setViewModel(HomeViewModel model){
        this.viewModel = model;
    }

}
