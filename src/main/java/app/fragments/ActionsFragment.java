/*
 * Shows a grid of shortcut actions from ReplayActionsViewModel, with a ViewFlipper that switches
 * between the list (child 0) and an error page (child 1) depending on whether the camera state
 * reports relive enabled. onCreateView binds the views, gets the activity-wide MainViewModel and a
 * fragment-scoped ReplayActionsViewModel, builds the grid, and observes LiveData flags. The
 * pending flags drive a progress overlay, and the change and done signals hide that overlay and
 * open a CaptureDialog. Relive and duration changes refresh the recording tile and the add button.
 * View model listeners are registered in onResume and unregistered in onDestroy, and the relive
 * check reruns on resume, on menu preparation and when the menu becomes visible.
 */
package app.fragments;

import app.model.RecordingState;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.helpers.RecyclerViewItemTouchHelperCallback;
import com.telnotix.link.view.activities.AddActionActivity;
import com.telnotix.link.view.activities.MainActivity;

import app.dialog.CaptureDialog;
import app.game.ShortcutAction;
import app.game.ShortcutType;
import app.util.UiUtils;
import app.viewmodel.MainViewModel;
import app.viewmodel.ReplayActionsViewModel;

import app.decoration.GridSpacingDecoration;

import app.manager.RecordingManager;

public class ActionsFragment extends Fragment {

    /**
     * Scoped to this fragment through ViewModelProvider(this) in onCreateView; it stays null until
     * then, which is why the lifecycle callbacks below null-check it.
     */
    ReplayActionsViewModel actionsViewModel;

    /**
     * Child 0 holds the action list and child 1 holds the error title and message that showError
     * fills in.
     */
    ViewFlipper flipper;
    RecyclerView recyclerActions;
    TextView errorMessage;
    TextView errorTitle;
    Button addActionButton;
    MainViewModel mainViewModel;
    ConstraintLayout progressLayout;
    TextView progressTitle;
    CaptureDialog captureDialog;

    Menu menu;

    /**
     * Rebuilt by setupRecyclerView with a column count that matches the orientation.
     */
    private GridLayoutManager mLayoutManager;

    /**
     * The previous decoration is kept so it can be removed before a new one is added; otherwise
     * the spacing from repeated setups would stack.
     */
    private GridSpacingDecoration mDecoration;
    /**
     * Orientation read the last time the grid was set up.
     */
    private int orientation;


    /**
     * Must run before anything reads these fields; onCreateView calls it right after inflation.
     */
    private void bindViews(View view) {
        flipper = view.findViewById(R.id.vfActionsFlipper);
        recyclerActions = view.findViewById(R.id.rvActionsList);
        errorMessage = view.findViewById(R.id.tvErrorMessage);
        errorTitle = view.findViewById(R.id.tvErrorTitle);
        addActionButton = view.findViewById(R.id.btnAddNewAction);
        progressLayout = view.findViewById(R.id.clProgress);
        progressTitle = view.findViewById(R.id.tvProgressTitle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment gets no onCreateOptionsMenu or onPrepareOptionsMenu calls,
        // and the relive check in onPrepareOptionsMenu would never run from there.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actions, container, false);
        bindViews(view);

        // Taken from the MainActivity instance, so this view model is shared with the activity
        // rather than owned by this fragment.
        mainViewModel = new ViewModelProvider(MainActivity.getInstance()).get(MainViewModel.class);

        // CREATE THE CNTRL VM
        actionsViewModel = new ViewModelProvider(this).get(ReplayActionsViewModel.class);
        // Set before setupRecyclerView and the observers below make any use of the view model.
        actionsViewModel.setContext(getContext());

        setupRecyclerView();

        // Both pending flags feed one overlay, so a change to either one reruns updateProgress,
        // which reads both.
        actionsViewModel.getRecordingPending().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateProgress();
            }
        });

        actionsViewModel.getGalleryChangeSignal().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean) {
                    // Reset before the dialog opens, so the observer receiving the stored value
                    // again, for example after the view is recreated, does not reopen the dialog.
                    actionsViewModel.getGalleryChangeSignal().setValue(false);
                    progressLayout.setVisibility(View.GONE);
                    showCaptureDialog(true,false);
                }
            }
        });

        actionsViewModel.getGalleryTransitionPending().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateProgress();
            }
        });

        actionsViewModel.getGalleryTransitionDone().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean) {
                    // Reset with postValue, so the false value is applied on a later main-thread
                    // pass; the (false, true) arguments select the recording variant of the
                    // dialog.
                    actionsViewModel.getGalleryTransitionDone().postValue(false);
                    progressLayout.setVisibility(View.GONE);
                    showCaptureDialog(false, true);
                }
            }
        });

        // The relive flag and the duration both refresh the recording tile and the add button
        // through updateRecordingState.
        actionsViewModel.getReLiveEnabled().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean avail) {
                updateRecordingState();
            }
        });

        actionsViewModel.getDurationSeconds().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateRecordingState();
            }
        });

        addActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddActionActivity.class);
                startActivity(intent);
            }
        });


        // Sets the overlay from the current flag values right away, before the observers deliver
        // anything.
        updateProgress();

        // Touch handling goes through a callback built around the same adapter that the grid
        // displays.
        RecyclerViewItemTouchHelperCallback callback = new RecyclerViewItemTouchHelperCallback(actionsViewModel.getActionAdapter());
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerActions);

        return view;
    }

    /**
     * The overlay is visible while either flag is true. The recording flag wins the title, so when
     * both are true the screenshot text is shown. Both values are unboxed, so both LiveData must
     * hold non-null values here.
     */
    private void updateProgress() {
        if (actionsViewModel.getRecordingPending().getValue() || actionsViewModel.getGalleryTransitionPending().getValue()) {
            progressLayout.setVisibility(View.VISIBLE);
            if(actionsViewModel.getRecordingPending().getValue())
            {
                progressTitle.setText(getResources().getString(R.string.taking_screenshot));
            }
            else if(actionsViewModel.getGalleryTransitionPending().getValue())
            {
                progressTitle.setText(getResources().getString(R.string.loading_media));
            }

        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the RECORDING shortcut in RecordingManager, marks it in progress when relive is
     * enabled, and redraws only that grid cell by its adapter index. The add button is disabled
     * while relive is enabled, whether or not the action exists.
     */
    private void updateRecordingState() {
        ShortcutAction action = RecordingManager.getInstance().findAction(ShortcutType.RECORDING);
        if(action != null) {
            action.setInProgress((actionsViewModel.getReLiveEnabled().getValue()));
            int position = actionsViewModel.getActionAdapter().indexOfAction(action);
            actionsViewModel.getActionAdapter().notifyItemChanged(position);
        }

        addActionButton.setEnabled(!actionsViewModel.getReLiveEnabled().getValue());
    }

    /**
     * The flags travel as the "isScreenShot" and "isRecording" arguments. The gallery-change path
     * sends (true, false) and the transition-done path sends (false, true). The dialog is hosted
     * by the child fragment manager.
     */
    private void showCaptureDialog(Boolean isScreenShot, Boolean isVideo) {
        captureDialog = new CaptureDialog();
        Bundle args = new Bundle();
        args.putBoolean("isScreenShot", isScreenShot);
        args.putBoolean("isRecording", isVideo);
        captureDialog.setArguments(args);
        captureDialog.show(getChildFragmentManager(), "action_fragment");
    }

    /**
     * Returns early when the view model is not yet created, because this check is reached from
     * lifecycle and menu callbacks. When the camera state reports relive disabled it shows the
     * error page; otherwise it shows the list.
     */
    private void checkReliveAvailable() {
        ReplayActionsViewModel vm = actionsViewModel;
        if(vm == null)
            return;

        RecordingState cameraState = vm.getCameraState().getValue();

        if (!cameraState.isReliveEnabled()) {
            showError(R.string.unable_to_find_relive, R.string.ensure_relive);
        } else {
            flipper.setDisplayedChild(0);
        }
    }

    /**
     * Fills the error page from two string resource ids and flips to child 1.
     */
    private void showError(int titleId, int errorId) {
        errorTitle.setText(titleId);
        errorMessage.setText(errorId);
        flipper.setDisplayedChild(1);
    }

    /**
     * Uses 4 columns in landscape and 2 otherwise. The decoration and the layout manager get the
     * same count, so the spacing matches the columns. The 8dp gap is converted to pixels, for
     * example 16px at density 2.
     */
    private void setupRecyclerView() {
        if (mDecoration != null) {
            recyclerActions.removeItemDecoration(mDecoration);
        }

        int spacing = (int) UiUtils.dpToPx(8);
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mDecoration = new GridSpacingDecoration(spacing, 4);
            mLayoutManager = new GridLayoutManager(getActivity(), 4);
        } else {
            mDecoration = new GridSpacingDecoration(spacing, 2);
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
        }

        recyclerActions.addItemDecoration(mDecoration);
        recyclerActions.setLayoutManager(mLayoutManager);
        recyclerActions.setAdapter(actionsViewModel.getActionAdapter());
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerListeners call in onResume.
        super.onDestroy();
        ReplayActionsViewModel viewModel = actionsViewModel;
        if(viewModel != null)
            viewModel.unregisterListeners();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Because the relive check runs whenever the menu is prepared, invalidating the options
        // menu also refreshes the list or error page.
        if (actionsViewModel != null) {

            checkReliveAvailable();
        }
        // Hides the stop-upload and media-search items on this page; each lookup is null-checked
        // because the menu may not contain that item.
        if (menu.findItem(R.id.stopUpload)!= null)
            menu.findItem(R.id.stopUpload).setVisible(false);

        if (menu.findItem(R.id.search_media) != null)
            menu.findItem(R.id.search_media).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ReplayActionsViewModel viewModel = actionsViewModel;
        if(viewModel != null) {
            viewModel.registerListeners();
            checkReliveAvailable();
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        // Only becoming visible triggers a recheck; being hidden does nothing here.
        if (visible) {
            checkReliveAvailable();
        }
    }
}
