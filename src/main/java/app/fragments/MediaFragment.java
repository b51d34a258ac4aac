/*
 * Displays a grid of media items from an activity-scoped MediaViewModel, with filter and sort
 * controls, a stop-upload menu item and an error page. onCreateView binds the views, sets up the
 * grid and creates a MediaAdapter that serves both as the list adapter and as the view model's
 * uploader. It then registers LiveData observers whose callbacks redraw the list, the filter
 * checks, the sort buttons and the replay state. User actions flow the other way: filter and sort
 * listeners, pull-to-refresh and the stop dialog call into the view model. The view model's busy
 * flag drives the filter panel. The getReLiveState value combined with the power visibility flag
 * decides whether the flipper shows the list or the error page.
 */
package app.fragments;

import app.model.RecordingState;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.SearchActivity;
import com.telnotix.link.view.views.CheckItemView;
import com.telnotix.link.view.views.SortItemView;

import app.dialog.MediaMenuSheet;
import app.dialog.UploadFailedDialog;

import app.game.CategoryHolder;
import app.game.DeviceTarget;
import app.game.GameItemViewModel;
import app.game.PageEntry;
import app.game.SortOrder;
import app.game.SortPreference;
import app.game.UploadState;
import app.game.VisibilityFlags;

import app.media.ui.MediaAdapter;

import app.util.AppInfo;
import app.util.DebugLog;

import app.viewmodel.MainViewModel;
import app.viewmodel.MediaViewModel;

import app.decoration.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class MediaFragment extends Fragment {

    /**
     * Kept so that a FINISHED upload state can dismiss the stop dialog if one was shown; it stays
     * null until showStopUploadDialog first runs.
     */
    private QuestionDialog stopUploadDialog;
    /**
     * Child 0 is shown when replay is enabled; child 1 is the error page filled by showError.
     */
    ViewFlipper flipper;

    TextView errorTitle, errorMessage;
    ConstraintLayout noResultsMessage, noResultsMessageInFilter;
    TextView searchMessageTitle, searchMessageTitleInFilter;
    RecyclerView mediaList;
    TextView resultTitle;

    SortItemView sortNameButton;
    SortItemView sortDateButton;
    SortItemView sortDurationButton;

    private GridLayoutManager gridLayoutManager;
    GridSpacingDecoration gridDecoration;

    FrameLayout filterContainer;
    CheckItemView filterAllButton;
    CheckItemView filterImagesButton;
    CheckItemView filterVideosButton;

    SwipeRefreshLayout refreshLayout;

    MediaViewModel viewModel;
    private MainViewModel mainViewModel;

    /**
     * Captured in onCreateOptionsMenu and null before then; showLoadingIcons returns early while
     * it is null.
     */
    Menu optionsMenu;

    /**
     * Holds the display height in dp as returned by AppInfo.getDisplayHeightDp.
     */
    float screenDensity;
    int orientation;

    /**
     * Cached by refreshReplayState. showLoadingIcons reads it to decide whether the stop item
     * follows the upload state or stays hidden.
     */
    boolean replayEnabled;

    /**
     * Hides the container at once and posts busy=false. postValue delivers on the main thread
     * after this returns, and the busy observer then runs updateFilterVisibility, which sets the
     * container to GONE.
     */
    public void hideFilterContainer() {
        viewModel.getBusy().postValue(false);
        filterContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the host to call onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected on this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No items are inflated here; the reference is kept only so that showLoadingIcons can
        // toggle the stop item.
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);

        // The order matters: views must be bound before setupRecyclerView touches mediaList, and
        // the view model must exist before any observer or listener that uses it is set up below.
        bindViews(view);
        setupRecyclerView();
        updateScreenSize();

        // Both view models are scoped to the activity, so they outlive this view and are shared by
        // anything else asking the same activity.
        viewModel = new ViewModelProvider(getActivity()).get(MediaViewModel.class);
        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);

        viewModel.getUploadState().observe(getViewLifecycleOwner(), this::handleUploadState);

        // A fresh adapter with an empty list is made for each view and handed to the view model.
        // displayList later fills it through getUploader().setItems.
        MediaAdapter uploader = new MediaAdapter(new ArrayList<>(),
                MediaAdapter.FooterMode.NO_FOOTER_SQUARE, viewModel);
        viewModel.setUploader(uploader);
        mediaList.setAdapter(uploader);

        observeData();
        setupFilterListeners();
        setupSortListeners();
        // The controls are set from the current values right away. Filter and sort values are
        // dereferenced here, so the view model must already hold both.
        updateFilterChecks(viewModel.getFilterState().getValue());
        updateSortChecks(viewModel.getSortState().getValue());

        // displayList returns early on a null list, so an unset value leaves the adapter empty
        // until the observer delivers one.
        displayList(viewModel.getVisibleItems().getValue());

        refreshReplayState();

        refreshLayout.setOnRefreshListener(this::refreshMedia);

        // Does nothing if the options menu has not been created yet, because optionsMenu is still
        // null.
        showLoadingIcons();

        viewModel.getBusy().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean busy) {
                updateFilterVisibility();
            }
        });
        // Applied once directly, besides the observer. updateFilterVisibility unboxes the busy
        // value, so it needs a non-null value here.
        updateFilterVisibility();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel stays null when no view was ever created, and the guard avoids calling into
        // null.
        if (viewModel != null) {
            viewModel.unregisterListener();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search_media:
                SearchActivity.start(getActivity(), true, false, false);
                break;
            case R.id.settings:
                // The settings sheet opens only while the main activity is on the STREAMING page
                // with the MEDIA optimizer category; otherwise the tap has no effect here.
                if (MainActivity.getInstance().getCurrentPageType() == PageEntry.Page.STREAMING &&
                        MainActivity.getInstance().getOptimizerState() == CategoryHolder.Category.MEDIA) {
                    MediaMenuSheet mediaMenuSheet = new MediaMenuSheet();
                    mediaMenuSheet.setViewModel(viewModel);
                    mediaMenuSheet.show(getChildFragmentManager(), "MEDIA");
                }
                break;
            case R.id.stopUpload:
                showStopUploadDialog();
                break;
            default:
                break;
        }
        // Every item, handled or not, ends in the superclass call, so its result is what the host
        // receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs each time the menu is prepared, so the stop item follows the latest upload state.
        // The search item is shown only while the power flag is set.
        showLoadingIcons();
        if (menu.findItem(R.id.search_media) != null) {
            menu.findItem(R.id.search_media).setVisible(VisibilityFlags.instance.isPowerVisible());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            // viewModel is null before onCreateView. Otherwise, each resume registers the listener
            // again and recomputes the replay state.
            viewModel.registerListener();
            refreshReplayState();
        }
        updateScreenSize();
    }

    private void hideFilterPanel() {
        filterContainer.setVisibility(View.GONE);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            // When the menu becomes visible the replay state is recomputed. When it is hidden, the
            // keyboard is closed, provided the main activity exists.
            refreshReplayState();
        } else if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().hideKeyboard();
        }
    }

    private void handleUploadState(UploadState state) {
        // Menu icons are refreshed only when read storage permission is granted, but the switch
        // below runs regardless. ERROR_UPLOAD opens the failure dialog, FINISHED closes a shown
        // stop dialog, and other states do nothing more.
        if (hasStoragePermission()) {
            showLoadingIcons();
        }
        switch (state) {
            case ERROR_UPLOAD:
                showUploadDialog();
                break;
            case FINISHED:
                if (stopUploadDialog != null) {
                    stopUploadDialog.dismiss();
                }
                break;
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void refreshMedia() {
        viewModel.refreshMedia();
        // The refresh spinner is cleared right after the request is made, not when new data
        // arrives.
        refreshLayout.setRefreshing(false);
    }

    private void refreshReplayState() {
        // Without a state yet, replayEnabled keeps its previous value and the view is left as it
        // is.
        if (viewModel == null || viewModel.getReLiveState().getValue() == null) {
            return;
        }

        // Both conditions must hold. For example, an enabled state with the power flag hidden
        // still yields false and shows the error page.
        replayEnabled = viewModel.getReLiveState().getValue().isReliveEnabled() &&
                VisibilityFlags.instance.isPowerVisible();
        if (replayEnabled) {
            flipper.setDisplayedChild(0);
        } else {
            showError(R.string.unable_to_find_relive, R.string.ensure_relive);
            showLoadingIcons();
        }
    }

    private void showError(int message, int body) {
        errorTitle.setText(message);
        errorMessage.setText(body);
        flipper.setDisplayedChild(1);
    }

    private void setupRecyclerView() {
        // Removes the previous decoration so that a repeated call does not stack spacing.
        if (gridDecoration != null) {
            mediaList.removeItemDecoration(gridDecoration);
        }
        mediaList.setHasFixedSize(true);
        int gamingListSpacing = (int) getResources().getDimension(R.dimen.gaming_list_spacing);
        orientation = getResources().getConfiguration().orientation;
        // Landscape uses 5 columns and every other orientation uses 3; the decoration gets the
        // same count, so spacing matches the layout manager.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridDecoration = new GridSpacingDecoration(gamingListSpacing, 5);
            gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        } else {
            gridDecoration = new GridSpacingDecoration(gamingListSpacing, 3);
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        }

        mediaList.addItemDecoration(gridDecoration);
        mediaList.setLayoutManager(gridLayoutManager);
    }

    private void observeData() {
        // Observers are tied to the view lifecycle owner, so they stop with this view and are
        // registered again on the next onCreateView.
        viewModel.getVisibleItems().observe(getViewLifecycleOwner(), newItems -> {
            onMediaListChanged(newItems);
        });
        viewModel.getFilterState().observe(getViewLifecycleOwner(), newState -> {
            onFilterChanged(newState);
        });
        viewModel.getReLiveState().observe(getViewLifecycleOwner(), newState -> {
            onReplayStateChanged(newState);
        });
        viewModel.getSortState().observe(getViewLifecycleOwner(), newState -> {
            onSortChanged(newState);
        });
    }

    private void updateScreenSize() {
        // Recomputed on each resume. setupRecyclerView reads the orientation itself, so a change
        // stored here does not rebuild the grid.
        screenDensity = AppInfo.getDisplayHeightDp(getContext());
        orientation = getResources().getConfiguration().orientation;
    }

    private void showStopUploadDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The strings come from the application instance. The dialog is stored in the field so
        // that handleUploadState can dismiss it later.
        stopUploadDialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.stop_upload),
                RSApp.getInstance().getString(R.string.stop_uploading_media),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.stop_lower));

        stopUploadDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Only confirming stops the upload; cancel and dismiss leave it running.
                viewModel.stopUpload();
            }

            @Override
            public void onDismiss() {
            }
        });

        stopUploadDialog.show(fragmentManager, "InstantReplayDisabledDialog");
    }

    private void updateFilterVisibility() {
        // busy=true shows the filter panel and false sets it GONE.
        if (viewModel.getBusy().getValue()) {
            showFilterPanel();
        } else {
            hideFilterPanel();
        }
    }

    private void showFilterPanel() {
        filterContainer.setVisibility(View.VISIBLE);
    }

    private void showLoadingIcons() {
        if (optionsMenu == null) {
            return;
        }
        DebugLog.INSTANCE.debug("MediaFragment", "showLoadingIcons");
        if (replayEnabled) {
            // The stop item is visible only while the upload state equals UPLOAD, and the same
            // flag goes to mainViewModel.setConnected. With replay disabled, the item is hidden
            // and setConnected is not called.
            boolean isUploading = viewModel != null && viewModel.getUploadState().getValue() == UploadState.UPLOAD;
            DebugLog.INSTANCE.debug("MediaFragment", "showLoadingIcons:uploading = " + String.valueOf(isUploading));
            if (optionsMenu.findItem(R.id.stopUpload) != null) {
                DebugLog.INSTANCE.debug("MediaFragment", "showLoadingIcons:setVisibleStopUpload = " + String.valueOf(isUploading));
                optionsMenu.findItem(R.id.stopUpload).setVisible(isUploading);
            }
            if (mainViewModel != null) {
                mainViewModel.setConnected(isUploading);
            }
        } else if (optionsMenu.findItem(R.id.stopUpload) != null) {
            DebugLog.INSTANCE.debug("MediaFragment", "showLoadingIcons:setVisibleStopUpload = False");
            optionsMenu.findItem(R.id.stopUpload).setVisible(false);
        }
    }

    private void showUploadDialog() {
        // With no context the fragment is detached, and the dialog cannot be built.
        if (getContext() == null) {
            return;
        }
        UploadFailedDialog uploadFailedDialog = new UploadFailedDialog(getContext(), getActivity());
        uploadFailedDialog.setPresenter(viewModel);
        Window window = uploadFailedDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        uploadFailedDialog.show();
    }

    private void bindViews(View view) {
        filterContainer = view.findViewById(R.id.flFilterContainer);
        noResultsMessage = view.findViewById(R.id.clNoResultsMessage);
        noResultsMessageInFilter = view.findViewById(R.id.clNoResultsMessageInFilter);
        resultTitle = view.findViewById(R.id.tvResultTitle);
        searchMessageTitle = view.findViewById(R.id.tvSearchMessageTitle);
        searchMessageTitleInFilter = view.findViewById(R.id.tvSearchMessageTitleInFilter);
        mediaList = view.findViewById(R.id.rvMedia);
        filterAllButton = view.findViewById(R.id.btnFilterAll);
        filterImagesButton = view.findViewById(R.id.btnFilterImages);
        filterVideosButton = view.findViewById(R.id.btnFilterVideos);
        sortDateButton = view.findViewById(R.id.btnSortDate);
        sortNameButton = view.findViewById(R.id.btnSortName);
        sortDurationButton = view.findViewById(R.id.btnSortDuration);
        flipper = view.findViewById(R.id.vfFlipper);
        errorMessage = view.findViewById(R.id.tvErrorMessage);
        errorTitle = view.findViewById(R.id.tvErrorTitle);
        refreshLayout = view.findViewById(R.id.srRefreshMedia);

        // Tapping clFilterBottom closes the filter panel through hideFilterContainer.
        view.findViewById(R.id.clFilterBottom).setOnClickListener(v -> onFilterBottomClicked(v));
    }

    private void onFilterBottomClicked(View v) {
        hideFilterContainer();
    }

    private void onMediaListChanged(List<GameItemViewModel> newItems) {
        displayList(newItems);
    }

    private void displayList(List<GameItemViewModel> newItems) {
        if (newItems != null) {
            // The message is built but never logged
            new StringBuilder().append("MediaFragment.displayList:").append(newItems.size());
        }
        // Each guard returns before touching the adapter: when there is no view model, no adapter
        // yet, no list, or the views are not bound.
        if (viewModel == null) {
            return;
        }
        if (viewModel.getUploader() == null) {
            return;
        }
        if (newItems == null) {
            return;
        }
        if (noResultsMessage == null) {
            return;
        }

        viewModel.getUploader().setItems(newItems);

        // An empty list shows both no-results views, with no_results as the text when a filter is
        // active and no_media_files otherwise. A non-empty list hides both.
        if (viewModel.hasActiveFilter()) {
            if (newItems.isEmpty()) {
                searchMessageTitle.setText(R.string.no_results);
                searchMessageTitleInFilter.setText(R.string.no_results);
                noResultsMessage.setVisibility(View.VISIBLE);
                noResultsMessageInFilter.setVisibility(View.VISIBLE);
            } else {
                noResultsMessage.setVisibility(View.GONE);
                noResultsMessageInFilter.setVisibility(View.GONE);
            }
        } else {
            if (newItems.isEmpty()) {
                searchMessageTitle.setText(R.string.no_media_files);
                searchMessageTitleInFilter.setText(R.string.no_media_files);
                noResultsMessage.setVisibility(View.VISIBLE);
                noResultsMessageInFilter.setVisibility(View.VISIBLE);
            } else {
                noResultsMessage.setVisibility(View.GONE);
                noResultsMessageInFilter.setVisibility(View.GONE);
            }
        }
    }

    private void onFilterChanged(DeviceTarget newState) {
        updateFilterChecks(newState);
    }

    private void updateFilterChecks(DeviceTarget filterState) {
        // Each button is checked only when the target equals its own filter.
        filterAllButton.setChecked(filterState.getTarget() == MediaViewModel.MediaFilter.ALL);
        filterVideosButton.setChecked(filterState.getTarget() == MediaViewModel.MediaFilter.VIDEO);
        filterImagesButton.setChecked(filterState.getTarget() == MediaViewModel.MediaFilter.IMAGE);
        // The result is not used
        filterState.getTargetName();
    }

    private void onReplayStateChanged(RecordingState newState) {
        // The delivered state is not used directly; refreshReplayState reads it again from the
        // view model.
        refreshReplayState();
    }

    private void updateSortChecks(SortPreference sortState) {
        sortDateButton.setSortType(sortState.getDateDirection());
        sortNameButton.setSortType(sortState.getNameDirection());
        sortDurationButton.setSortType(sortState.getDurationDirection());
    }

    private void onSortChanged(SortPreference newState) {
        updateSortChecks(newState);
    }

    private void setupSortListeners() {
        sortNameButton.setOnSortListener(new SortItemView.SortListener() {
            @Override
            public void onSortChanged(SortOrder order) {
                // Each sort listener builds a new SortPreference with only its own field's
                // direction set and passes it to setSort; updateSortChecks redraws the buttons
                // when the sort state changes.
                SortPreference sortPreference = new SortPreference();
                sortPreference.setNameDirection(order);
                viewModel.setSort(sortPreference);
            }
        });
        sortDateButton.setOnSortListener(new SortItemView.SortListener() {
            @Override
            public void onSortChanged(SortOrder order) {
                SortPreference sortPreference = new SortPreference();
                sortPreference.setDateDirection(order);
                viewModel.setSort(sortPreference);
            }
        });
        sortDurationButton.setOnSortListener(new SortItemView.SortListener() {
            @Override
            public void onSortChanged(SortOrder order) {
                SortPreference sortPreference = new SortPreference();
                sortPreference.setDurationDirection(order);
                viewModel.setSort(sortPreference);
            }
        });
    }

    private void setupFilterListeners() {
        filterAllButton.setOnCheckItemListener(new CheckItemView.CheckItemListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                // The checked flag is ignored: any check change on a button selects that button's
                // filter, and the filter observer redraws the checks when the state changes.
                viewModel.setFilter(MediaViewModel.MediaFilter.ALL);
            }
        });

        filterImagesButton.setOnCheckItemListener(new CheckItemView.CheckItemListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                viewModel.setFilter(MediaViewModel.MediaFilter.IMAGE);
            }
        });

        filterVideosButton.setOnCheckItemListener(new CheckItemView.CheckItemListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                viewModel.setFilter(MediaViewModel.MediaFilter.VIDEO);
            }
        });
    }
}
