/*
 * A bottom sheet menu for the metrics screen. It offers disconnect, link invite and a toggle
 * between list and grid display. The toggle shows only the mode not in use and sets it through
 * MetricsViewModel, and disconnect asks for confirmation before calling the ServerStatusManager
 * singleton. The view model is either passed in with setViewModel or fetched from the host
 * activity in onCreateView.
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

import app.viewmodel.MetricsViewModel;
import metrics.MetricAdapter;

public class MetricsMenuSheet extends BottomSheetDialogFragment {

    public MetricsMenuSheet() {
        // Required empty public constructor
    }
    /**
     * Set through setViewModel before onCreateView, which reads it straight away; a sheet
     * recreated by the system takes the activity's view model, the one MetricsFragment passes.
     */
    private MetricsViewModel viewModel;
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.metrics_bottom_sheets_menu, container, false);
        // This is the fallback for a recreated sheet; the activity-scoped instance is shared with
        // the activity's other users.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(requireActivity()).get(MetricsViewModel.class);
        }
        TextView disconnect = view.findViewById(R.id.btnDisconnect);
        TextView listView = view.findViewById(R.id.btnListView);
        TextView gridView = view.findViewById(R.id.btnGridView);
        TextView linkInvite = view.findViewById(R.id.btnLinkPlay);

        // Only the option for the mode not in use is offered. In LIST mode the grid button appears
        // and sets GRID. Otherwise, including when the LiveData holds no value yet, the list
        // button appears and sets LIST. The mode is read once, when the view is created.
        if(viewModel.getDisplayModeLiveData().getValue() == MetricAdapter.ViewMode.LIST){
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            gridView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.setDisplayMode(MetricAdapter.ViewMode.GRID);
                    dismiss();
                }
            });

        }else{
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);

            listView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewModel.setDisplayMode(MetricAdapter.ViewMode.LIST);
                    dismiss();
                }
            });
        }

        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question goes through the host's fragment manager before the sheet is
                // dismissed, so it outlives the sheet.
                showDisconnectDialog();
                dismiss();
            }
        });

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
     * The click handlers read this field when clicked, so the latest view model set here is the
     * one they use.
     */
    public void setViewModel(MetricsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Requires an attached activity; without a current device the question names no device.
     */
    public void showDisconnectDialog() {
        // getActivity must be non-null here; the disconnect click calls this before dismissing.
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
