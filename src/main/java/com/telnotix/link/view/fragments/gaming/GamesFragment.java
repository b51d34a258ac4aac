/*
 * Drives the gaming page from HomeViewModel LiveData: a list or grid of games, a now-streaming
 * card, a start-streaming button, lobby controls, and an error page. onCreateView binds views,
 * builds both layout managers, registers observers tied to the view lifecycle, and pushes the
 * current values once. After that, each observer feeds into updateStreamingState,
 * showStreamingInfo, showGames, updateLobbyButton or updateLobbyUsers. updateStreamingState
 * chooses between the ViewFlipper's content child 0 and error child 1, after
 * updateNowStreamingVisibility has set the card and button. onResume registers the view model's
 * listeners and onDestroy unregisters them.
 */
package com.telnotix.link.view.fragments.gaming;

import app.model.RecordingState;
import app.model.RunningApp;
import app.model.StreamingCapabilities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.view.activities.LobbyActivity;
import com.telnotix.link.view.activities.MainActivity;
import com.google.protobuf.ByteString;

import app.dialog.GamingSettingsDialog;

import app.decoration.GridSpacingDecoration;

import app.viewmodel.MainViewModel;
import app.viewmodel.HomeViewModel;

import java.util.List;

import app.game.CategoryHolder;
import app.game.GameInfo;
import app.game.PageEntry;
import app.game.ViewModeHolder;
import app.game.VisibilityFlags;

import app.util.UiUtils;

import app.adapters.GamesAdapter;

public class GamesFragment extends Fragment {
    /**
     * This fragment-scoped view model is null until onCreateView assigns it, which is why several
     * lifecycle methods check it first.
     */
    HomeViewModel viewModel;
    @BindView(R.id.rvGames)
    RecyclerView rvGames;
    @BindView(R.id.vfFlipper)
    ViewFlipper vfFlipper;
    @BindView(R.id.btnStartStreaming)
    ConstraintLayout btnStartStreaming;
    @BindView(R.id.clLobbyBtn)
    ConstraintLayout clLobbyBtn;
    @BindView(R.id.clNowStreaming)
    CardView clNowStreaming;
    @BindView(R.id.tvStreamingName)
    TextView tvStreamingName;
    @BindView(R.id.tvNoOfLobbyUsers)
    TextView tvNoOfLobbyUsers;
    @BindView(R.id.clUserNoContainer)
    ConstraintLayout clUserNoContainer;
    @BindView(R.id.ivNowStreamingImage)
    ImageView ivNowStreamingImage;
    @BindView(R.id.ivStreamingItemIcon)
    ImageView ivStreamingItemIcon;
    @BindView(R.id.clNoResultsMessage)
    ConstraintLayout clNoResultsMessage;
    @BindView(R.id.tvResultTitle)
    TextView tvResultTitle;
    @BindView(R.id.srRefreshGames)
    SwipeRefreshLayout srRefreshGames;
    @BindView(R.id.tvSearchMessageTitle)
    TextView tvSearchMessageTitle;
    @BindView(R.id.tvErrorTitle)
    TextView tvErrorTitle;
    @BindView(R.id.tvErrorMessage)
    TextView tvErrorMessage;
    /**
     * A new adapter is built on each games update, and applyLayout reattaches the current one
     * after a view-mode change.
     */
    GamesAdapter gamesAdapter;

    private boolean menuVisible = false;
    private MainViewModel activityViewModel;
    /**
     * Both managers are built once in onCreateView; applyLayout swaps between them as the view
     * mode changes.
     */
    private GridLayoutManager gridLayoutManager;
    private RecyclerView.LayoutManager listLayoutManager;
    /**
     * Starts as LIST until the filter LiveData delivers a ViewModeHolder.
     */
    private ViewModeHolder.ViewMode viewMode = ViewModeHolder.ViewMode.LIST;
    Menu optionsMenu;
    /**
     * Holds the decoration now on rvGames so applyLayout can remove it before adding the next;
     * otherwise spacing would pile up on each mode change.
     */
    GridSpacingDecoration spacingDecoration;
    /**
     * Read once in onCreateView. It sets the grid span, 5 in landscape and 3 otherwise, for both
     * the grid manager and its decoration.
     */
    int orientation;
    private Unbinder unbinder;

    private void refreshGames() {
        // the PC is asked for its list again; its reply comes back through onStop2
        RemoteStreamService.getInstance().fetchProgramList();
        // The spinner is stopped right after both requests, without waiting for a new list.
        viewModel.refreshGames();
        srRefreshGames.setRefreshing(false);
    }

    private void updateStreamingState() {
        // Returns quietly when called before onCreateView, for example from setMenuVisibility.
        if (viewModel == null) {
            return;
        }

        RecordingState recordingState = viewModel.getRecordingStateLiveData().getValue();
        StreamingCapabilities streamState = viewModel.getReLiveStateLiveData().getValue();

        // Sets the card and start button first; the checks below may then hide the card again or
        // switch to the error page.
        updateNowStreamingVisibility();

        // Each failed check selects a different error. Power hidden or ReLive off gives
        // unable_to_find_relive. Memory hidden gives game_streaming_not_supported. Remote gaming
        // unsupported gives remote_play_is_disabled. Only when all three pass does child 0 show.
        if (VisibilityFlags.instance.isPowerVisible() && recordingState.isReliveEnabled()) {
            if (VisibilityFlags.instance.isMemoryVisible()) {
                if (streamState.isRemoteGamingSupported()) {
                    vfFlipper.setDisplayedChild(0);
                    // While a streaming server runs, the card shows and the start button hides.
                    // Otherwise only the card is hidden, and the button keeps the state
                    // updateNowStreamingVisibility gave it.
                    if (viewModel.getReLiveStateLiveData().getValue().isStreamingServerRunning()) {
                        clNowStreaming.setVisibility(View.VISIBLE);
                        btnStartStreaming.setVisibility(View.GONE);
                    } else {
                        clNowStreaming.setVisibility(View.GONE);
                    }
                } else {
                    showError(R.string.remote_play_is_disabled, R.string.enable_remote_play_in_device);
                }
            } else {
                showError(R.string.game_streaming_not_supported, R.string.unable_to_find_relive);
            }
        } else {
            showError(R.string.unable_to_find_relive, R.string.ensure_relive);
        }

        // The lobby parts are refreshed whichever flipper child ends up shown.
        updateLobbyButton();
        updateLobbyUsers();
    }

    /**
     * Both texts are set before flipping, so the error page never shows stale text.
     */
    private void showError(int title, int message) {
        tvErrorTitle.setText(title);
        tvErrorMessage.setText(message);
        vfFlipper.setDisplayedChild(1);
    }

    private void applyLayout() {
        if (spacingDecoration != null) {
            rvGames.removeItemDecoration(spacingDecoration);
        }

        // Eight dp is converted to pixels. The decoration's span count, 1 for the list and
        // otherwise 5 or 3 by orientation, matches the manager it goes with.
        int spacing = (int) UiUtils.dpToPx(8.0F);
        if (viewMode == ViewModeHolder.ViewMode.LIST) {
            spacingDecoration = new GridSpacingDecoration(spacing, 1);
            rvGames.addItemDecoration(spacingDecoration);
            rvGames.setLayoutManager(listLayoutManager);
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                spacingDecoration = new GridSpacingDecoration(spacing, 5);
            } else {
                spacingDecoration = new GridSpacingDecoration(spacing, 3);
            }
            rvGames.addItemDecoration(spacingDecoration);
            rvGames.setLayoutManager(gridLayoutManager);
        }

        // gamesAdapter is null until showGames first runs. Setting the adapter again makes it
        // rebind its rows for the new mode.
        if (gamesAdapter != null) {
            gamesAdapter.setViewMode(viewMode);
            rvGames.setAdapter(gamesAdapter);
        }
    }

    private void updateLobbyButton() {
        // The Boolean value is unboxed; the lobby button shows only while the lobby is active.
        if (viewModel.getLobbyActiveLiveData().getValue()) {
            clLobbyBtn.setVisibility(View.VISIBLE);
        } else {
            clLobbyBtn.setVisibility(View.GONE);
        }
    }

    private void updateLobbyUsers() {
        // With 3 users the container shows the noUsersInLobby string formatted with 3; with 0 or
        // fewer it is hidden.
        int connectedUsers = viewModel.getLobbyUserCountLiveData().getValue();
        if (connectedUsers > 0) {
            clUserNoContainer.setVisibility(View.VISIBLE);
            String usersText = getResources().getString(R.string.noUsersInLobby, connectedUsers);
            tvNoOfLobbyUsers.setText(usersText);
        } else {
            clUserNoContainer.setVisibility(View.GONE);
        }
    }

    private void showGames(List<GameInfo> games) {
        // Each update builds a fresh adapter with the current view mode, so no diffing against the
        // old list is needed.
        gamesAdapter = new GamesAdapter(games, viewModel, getContext());
        gamesAdapter.setViewMode(viewMode);
        rvGames.setAdapter(gamesAdapter);

        // A null list still gets an adapter but leaves the message views unchanged. With filter
        // text, an empty list shows "no results" and hides the result title, and a non-empty list
        // hides the panel and shows the title. Without filter text, an empty list shows the
        // no-installed-games message, and a non-empty list hides both.
        if (games != null) {
            if (viewModel.hasFilterText()) {
                if (games.size() == 0 || games.isEmpty()) {
                    tvSearchMessageTitle.setText(R.string.no_results);
                    clNoResultsMessage.setVisibility(View.VISIBLE);
                    tvResultTitle.setVisibility(View.GONE);
                } else {
                    clNoResultsMessage.setVisibility(View.GONE);
                    tvResultTitle.setVisibility(View.VISIBLE);
                }
            } else {
                if (games.size() == 0 || games.isEmpty()) {
                    tvResultTitle.setVisibility(View.GONE);
                    tvSearchMessageTitle.setText(R.string.no_installed_games);
                    clNoResultsMessage.setVisibility(View.VISIBLE);
                } else {
                    clNoResultsMessage.setVisibility(View.GONE);
                    tvResultTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showStreamingInfo(RunningApp item) {
        // A null item shows the desktop name with the default image and icon.
        if (item != null) {
            tvStreamingName.setText(item.getProgramTitle());

            // The cover is loaded asynchronously, and both callbacks post their work to the main
            // activity's UI thread because view setters must run there.
            viewModel.loadCover(item.getProgramGUID(), new RemoteStreamService.IconCallback() {
                @Override
                public void onIconLoaded(final Bitmap icon) {
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (icon != null) {
                                ivStreamingItemIcon.setImageBitmap(icon);
                            } else {
                                ivStreamingItemIcon.setImageResource(R.drawable.ic_computer);
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    // Like the success path, the default icon is posted to the main activity.
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivStreamingItemIcon.setImageResource(R.drawable.ic_computer);
                        }
                    });
                }
            });

            // The thumbnail is decoded only when GameInfo.isOversized reports true for its bytes.
            // Any exception while reading or decoding is printed and leaves the bitmap null, so
            // the fallback image is used.
            Bitmap imageBitmap = null;
            try {
                ByteString imageBytes = item.getProgramThumb();
                if (GameInfo.isOversized(imageBytes)) {
                    imageBitmap = BitmapFactory.decodeByteArray(imageBytes.toByteArray(), 0, imageBytes.toByteArray().length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A title equal to the desktop string, ignoring case, always gets the slim image, even
            // when a thumbnail was decoded.
            if (item.getProgramTitle().equalsIgnoreCase(getString(R.string.desktop))) {
                ivNowStreamingImage.setImageResource(R.drawable.image_game_slim);
            } else if (imageBitmap != null) {
                ivNowStreamingImage.setImageBitmap(imageBitmap);
            } else {
                ivNowStreamingImage.setImageResource(R.drawable.image_game_slim);
            }
        } else {
            tvStreamingName.setText(getString(R.string.desktop));
            ivNowStreamingImage.setImageResource(R.drawable.image_game_slim);
            ivStreamingItemIcon.setImageResource(R.drawable.ic_computer);
        }
    }

    private void updateNowStreamingVisibility() {
        // Returns when the views are not bound yet.
        if (clNowStreaming == null) {
            return;
        }

        RecordingState recordingState = viewModel.getRecordingStateLiveData().getValue();
        StreamingCapabilities streamState = viewModel.getReLiveStateLiveData().getValue();

        // The card and button can show only when power is visible, ReLive is enabled and remote
        // gaming is supported; otherwise both are hidden.
        if (VisibilityFlags.instance.isPowerVisible() && recordingState.isReliveEnabled() && streamState.isRemoteGamingSupported()) {
            if (streamState.isStreamingServerRunning()) {
                clNowStreaming.setVisibility(View.VISIBLE);
                btnStartStreaming.setVisibility(View.GONE);
            } else {
                clNowStreaming.setVisibility(View.GONE);
                // Unboxed; the start button shows only if launch is enabled and the lobby is off.
                boolean launchEnabled = viewModel.getLaunchEnabledLiveData().getValue();
                if (launchEnabled && !viewModel.getLobbyActiveLiveData().getValue()) {
                    btnStartStreaming.setVisibility(View.VISIBLE);
                } else {
                    btnStartStreaming.setVisibility(View.GONE);
                }
            }
        } else {
            clNowStreaming.setVisibility(View.GONE);
            btnStartStreaming.setVisibility(View.GONE);
        }
    }

    private void onViewModeChanged(ViewModeHolder state) {
        // The filter LiveData carries the view mode, and each change rebuilds the layout manager
        // and decoration.
        viewMode = state.getViewMode();
        applyLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the options-menu callbacks below would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        ButterKnife.bind(this, view);

        unbinder = ButterKnife.bind(this, view);

        // ViewModelProvider(this) scopes HomeViewModel to this fragment, while the MainViewModel
        // comes from the activity's scope and is shared with it.
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        activityViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        rvGames.setHasFixedSize(true);

        listLayoutManager = new LinearLayoutManager(getActivity());
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        }

        // The observers are tied to getViewLifecycleOwner, so they stop with the view and are not
        // stacked when the view is recreated.
        viewModel
                .getLobbyActiveLiveData()
                .observe(
                        getViewLifecycleOwner(),
                        enabled -> onLobbyEnabledChanged(enabled)
                );
        viewModel
                .getLobbyUserCountLiveData()
                .observe(
                        getViewLifecycleOwner(),
                        users -> onLobbyUserCountChanged(users)
                );

        // Sets the initial lobby button state before the observer delivers its first value.
        updateLobbyButton();
        clLobbyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LobbyActivity.class);
                startActivity(intent);
            }
        });

        viewModel
                .getFilterLiveData()
                .observe(
                        getViewLifecycleOwner(),
                        state -> onViewModeChanged(state)
                );
        viewModel
                .getCurrentStreamLiveData()
                .observe(
                        getViewLifecycleOwner(),
                        item -> onStreamingChanged(item)
                );
        viewModel
                .getFilteredGamesLiveData()
                .observe(
                        getViewLifecycleOwner(),
                        games -> onGamesChanged(games)
                );
        viewModel
                .getRecordingStateLiveData()
                .observe(
                        getViewLifecycleOwner(),
                        state -> onSessionChanged(state)
                );
        viewModel
                .getReLiveStateLiveData()
                .observe(
                        getViewLifecycleOwner(),
                        state -> onStreamStateChanged(state)
                );
        viewModel
                .getLaunchEnabledLiveData()
                .observe(
                        getViewLifecycleOwner(),
                        enabled -> onRemotePlayChanged(enabled)
                );

        // Fills the screen from the current LiveData values once, so it is not blank until the
        // observers deliver.
        updateStreamingState();
        showStreamingInfo(viewModel.getCurrentStreamLiveData().getValue());
        showGames(viewModel.getFilteredGamesLiveData().getValue());

        srRefreshGames.setOnRefreshListener(() -> refreshGames());

        // A filter left from earlier is reset by filtering the full games list with an empty
        // string.
        if (viewModel.hasFilterText()) {
            viewModel.filterGames("", viewModel.getGamesLiveData().getValue());
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // viewModel is null when no view was ever created. This call pairs with registerListeners
        // in onResume.
        if (viewModel != null) {
            viewModel.unregisterListeners();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            // The settings dialog opens only on the gaming page and when the optimizer state is
            // not APPS. The item is then still passed to super.
            if (MainActivity.getInstance().getCurrentPageType() == PageEntry.Page.GAMING &&
                    MainActivity.getInstance().getOptimizerState() != CategoryHolder.Category.APPS) {
                GamingSettingsDialog settingsDialog = new GamingSettingsDialog();
                settingsDialog.setViewModel(viewModel);
                settingsDialog.show(getChildFragmentManager(), "GAMING");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Recomputes the streaming controls each time the menu is prepared.
        if (viewModel != null) {
            updateStreamingState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are registered on every resume, after which the streaming state is recomputed.
        if (viewModel != null) {
            viewModel.registerListeners();
            updateStreamingState();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;

        // Becoming visible refreshes the streaming controls. Becoming hidden closes the keyboard
        // through MainActivity if one exists.
        if (menuVisible) {
            updateStreamingState();
        } else if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().hideKeyboard();
        }
    }

    private void onStreamingChanged(RunningApp item) {
        showStreamingInfo(item);
    }

    private void onGamesChanged(List<GameInfo> games) {
        showGames(games);
    }

    /**
     * The delivered value is ignored; updateStreamingState rereads every LiveData it needs.
     */
    private void onSessionChanged(RecordingState state) {
        updateStreamingState();
    }

    private void onStreamStateChanged(StreamingCapabilities state) {
        updateStreamingState();
    }

    private void onRemotePlayChanged(Boolean enabled) {
        updateStreamingState();
    }

    private void onLobbyEnabledChanged(Boolean enabled) {
        updateLobbyButton();
    }

    private void onLobbyUserCountChanged(Integer count) {
        updateLobbyUsers();
    }

    /**
     * The start button and the now-streaming card both call startStream with null for both
     * arguments.
     */
    @OnClick(R.id.btnStartStreaming)
    public void onStartStreamingClick() {
        viewModel.startStream(null, null);
    }

    @OnClick(R.id.clNowStreaming)
    public void onNowStreamingClick() {
        viewModel.startStream(null, null);
    }

    @OnClick(R.id.ivStopStreaming)
    public void onStopStreamingClick() {
        // Stops the stream with the fragment's context and false as its second argument.
        viewModel.stopStream(getContext(), false);
    }
}
