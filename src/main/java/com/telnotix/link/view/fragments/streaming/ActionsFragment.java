/*
 * Shows a grid of actions from an ActionsViewModel and switches a ViewFlipper between that grid
 * and an error page, depending on whether the connection state reports Relive as available. On
 * view creation it binds views, obtains an activity-scoped and a fragment-scoped view model, sets
 * up the grid and hands Observers to the view model's states. Those Observers refresh a progress
 * overlay, open an action dialog when a screenshot or recording result turns true, and update the
 * recording item. The Relive check runs again on resume, on menu preparation and whenever the menu
 * becomes visible. The add button opens a separate activity.
 */
package com.telnotix.link.view.fragments.streaming;

import connection.ConnectionState;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.helpers.RecyclerViewItemTouchHelperCallback;
import com.telnotix.link.view.activities.AddActionActivity;
import com.telnotix.link.view.activities.MainActivity;

import dialogs.ActionDialogFragment;

import decorations.GridSpacingDecoration;

import viewmodels.ActivityViewModel;
import viewmodels.ActionsViewModel;

import utils.DensityUtils;

public class ActionsFragment extends Fragment {

    @BindView(R.id.vfActionsFlipper)
    ViewFlipper vfFlipper;
    @BindView(R.id.rvActionsList)
    RecyclerView rvActionsList;
    @BindView(R.id.tvErrorMessage)
    TextView tvErrorMessage;
    @BindView(R.id.tvErrorTitle)
    TextView tvErrorTitle;
    @BindView(R.id.btnAddNewAction)
    Button btnAddNewAction;
    @BindView(R.id.clProgress)
    ConstraintLayout clProgress;
    @BindView(R.id.tvProgressTitle)
    TextView tvProgressTitle;

    ActionsViewModel viewModel;
    ActivityViewModel mainViewModel;

    private GridLayoutManager layoutManager;
    private GridSpacingDecoration itemDecoration;
    ActionDialogFragment actionDialog;
    Menu menu;

    private Unbinder unbinder;
    /**
     * Read from the current configuration in setupRecyclerView and used there to pick the column
     * count.
     */
    private int orientation;

    /**
     * Hides the overlay when neither state is set; otherwise it shows the overlay with a title,
     * and the screenshot title wins when both states are set.
     */
    private void updateProgressVisibility() {
        if ((!viewModel.getTakingScreenshot().e()) && (!viewModel.getLoadingMedia().e())) {
            clProgress.setVisibility(View.GONE);
        } else {
            clProgress.setVisibility(View.VISIBLE);
            if (viewModel.getTakingScreenshot().e()) {
                tvProgressTitle.setText(getResources().getString(R.string.taking_screenshot));
            } else if (viewModel.getLoadingMedia().e()) {
                tvProgressTitle.setText(getResources().getString(R.string.loading_media));
            }
        }
    }

    private void updateRecordingState() {
        // Looks up the action of RECORDING type in the shared repository; when one is found, its
        // recording flag is updated and only its adapter position is redrawn.
        actions.ActionItem recordingPlaceholder = managers.ActionRepository.getInstance().findByType(actions.ActionType.RECORDING);
        if (recordingPlaceholder != null) {
            recordingPlaceholder.setRecording(viewModel.getRecording().e());
            int position = viewModel.getAdapter().indexOf(recordingPlaceholder);
            viewModel.getAdapter().notifyItemChanged(position);
        }
        // The add button is updated even when no recording action exists, and it stays disabled
        // while recording.
        btnAddNewAction.setEnabled(!viewModel.getRecording().e());
    }

    /**
     * Each call builds a fresh dialog; onCreateView passes (true, false) after a screenshot and
     * (false, true) after a recording.
     */
    private void showActionDialog(Boolean isScreenShot, Boolean isRecording) {
        actionDialog = new ActionDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isScreenShot", isScreenShot);
        args.putBoolean("isRecording", isRecording);
        actionDialog.setArguments(args);
        actionDialog.show(getChildFragmentManager(), "action_fragment");
    }

    private void checkReliveAvailability() {
        // Guards calls that arrive before onCreateView has created the view model.
        if (viewModel == null) {
            return;
        }

        // When Relive is available, the flipper switches back to the action list.
        if (viewModel.getConnectionState().e().isReliveAvailable()) {
            vfFlipper.setDisplayedChild(0);
            return;
        }

        // If Relive is unavailable, the flipper shows the error page with the texts for Relive not
        // being found.
        showError(R.string.unable_to_find_relive, R.string.ensure_relive);
    }

    /**
     * Child 1 of the flipper is the error page, and child 0 is the action list that
     * checkReliveAvailability switches back to.
     */
    private void showError(int titleResId, int messageResId) {
        tvErrorTitle.setText(titleResId);
        tvErrorMessage.setText(messageResId);
        vfFlipper.setDisplayedChild(1);
    }

    private void setupRecyclerView() {
        // Removing the previous decoration first stops repeated setup calls from stacking spacing
        // decorations on the list.
        if (itemDecoration != null) {
            rvActionsList.removeItemDecoration(itemDecoration);
        }
        // The decoration and the layout manager always get the same column count, so the spacing
        // matches the grid.
        int spacing = (int) DensityUtils.dpToPx(8.0F);
        orientation = this.getResources().getConfiguration().orientation;
        // Four columns in landscape, two in portrait
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            itemDecoration = new GridSpacingDecoration(spacing, 4);
            layoutManager = new GridLayoutManager(getActivity(), 4);
        } else {
            itemDecoration = new GridSpacingDecoration(spacing, 2);
            layoutManager = new GridLayoutManager(getActivity(), 2);
        }
        rvActionsList.addItemDecoration(itemDecoration);
        rvActionsList.setLayoutManager(layoutManager);
        rvActionsList.setAdapter(viewModel.getAdapter());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment, and the latter runs the Relive check.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        this.menu = menu;
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actions, container, false);
        // Binding must happen before any view field below is used; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // The first provider is scoped to the activity returned by MainActivity.getInstance(), and
        // the second scopes ActionsViewModel to this fragment.
        mainViewModel = new ViewModelProvider(MainActivity.getInstance()).get(ActivityViewModel.class);
        viewModel = new ViewModelProvider(this).get(ActionsViewModel.class);
        // init runs before setupRecyclerView asks the view model for its adapter.
        viewModel.init(getContext());
        setupRecyclerView();
        // getViewLifecycleOwner() is passed with each Observer, which matches the lifetime of the
        // views that the callbacks touch.
        viewModel.getTakingScreenshot().f(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isTakingScreenshot) {
                updateProgressVisibility();
            }
        });
        viewModel.getScreenshotTaken().f(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean screenshotTaken) {
                // Only a true value acts; false, which is passed back on the next line, leaves the
                // overlay and the dialog untouched.
                if (screenshotTaken) {
                    viewModel.getScreenshotTaken().l(false);
                    clProgress.setVisibility(View.GONE);
                    showActionDialog(true, false);
                }
            }
        });
        viewModel.getLoadingMedia().f(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoadingMedia) {
                updateProgressVisibility();
            }
        });
        viewModel.getRecordingCompleted().f(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean recordingCompleted) {
                // Mirrors the screenshot case, but opens the dialog with the recording flag
                // instead.
                if (recordingCompleted) {
                    viewModel.getRecordingCompleted().j(false);
                    clProgress.setVisibility(View.GONE);
                    showActionDialog(false, true);
                }
            }
        });
        viewModel.getRecording().f(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRecording) {
                updateRecordingState();
            }
        });
        // A new recording time reruns the same update as a recording-state change, so the
        // recording item is redrawn for each new value.
        viewModel.getRecordingTime().f(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer recordingTime) {
                updateRecordingState();
            }
        });
        btnAddNewAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddActionActivity.class);
                startActivity(intent);
            }
        });
        // Sets the overlay from the current states straight away, without waiting for any Observer
        // callback.
        updateProgressVisibility();
        RecyclerViewItemTouchHelperCallback touchHelper = new RecyclerViewItemTouchHelperCallback(viewModel.getAdapter());
        new ItemTouchHelper(touchHelper).attachToRecyclerView(rvActionsList);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is still null if onCreateView never ran; release is tied to the fragment's
        // destruction rather than to its view's.
        if (viewModel != null) {
            viewModel.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated onDestroyView call harmless, because the
        // binding's unbind throws if called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (viewModel != null) {
            checkReliveAvailability();
        }
        // Each item is looked up with a null check because the menu may not contain it; both items
        // are hidden while this page is shown.
        if (menu.findItem(R.id.stopUpload) != null) {
            menu.findItem(R.id.stopUpload).setVisible(false);
        }
        if (menu.findItem(R.id.search_media) != null) {
            menu.findItem(R.id.search_media).setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Reloads the view model's data and then checks Relive again, so the flipper matches
            // the current connection state after returning, for example from AddActionActivity.
            viewModel.refresh();
            checkReliveAvailability();
        }
    }

    /**
     * Runs the Relive check whenever this fragment's menu becomes visible, which happens when it
     * becomes the shown page, as long as its view exists.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && vfFlipper != null) {
            checkReliveAvailability();
        }
    }
}
