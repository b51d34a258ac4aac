/*
 * Shows the PC's games as a list or grid and keeps the streaming, lobby and error parts of the
 * page in line with several StreamingViewModel LiveData streams. Every status observer sends its
 * change through updateViewState, which rereads the current values and picks either the games page
 * or an error page in the flipper. View-mode changes go through updateLayout, which swaps the
 * layout manager and spacing decoration. Game-list changes go through showGames, which builds a
 * new adapter. Clicks on the start, stop and now-streaming controls turn into launchGame or
 * stopStreaming calls on the view model, and swipe-to-refresh asks RemoteStreamService to fetch
 * the program list again.
 */
package app.games;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnotix.link.R;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.view.activities.LobbyActivity;
import com.telnotix.link.view.activities.MainActivity;
import com.google.protobuf.ByteString;

import app.dialog.GamingSettingsDialog;

import app.game.CategoryHolder;
import app.game.GameInfo;
import app.game.PageEntry;
import app.game.ViewModeHolder;
import app.game.VisibilityFlags;

import java.util.List;

import app.util.UiUtils;

import app.viewmodel.MainViewModel;
import app.viewmodel.StreamingViewModel;

import app.adapters.GamesAdapter;

import app.decoration.GridSpacingDecoration;

/**
 * Fragment whose views are bound in onCreateView; most helpers below expect bindViews and the
 * view-model lookup to have run first.
 */
public class GamesFragment2 extends Fragment {

    /**
     * Scoped to this fragment by ViewModelProvider(this) and assigned only in onCreateView, so it
     * stays null until the view is first created; onDestroy, onPrepareOptionsMenu, onResume and
     * updateViewState check for that.
     */
    StreamingViewModel gamesViewModel;
    private MainViewModel mainViewModel; // view model shared with the hosting activity
    // Layout
    TextView resultTitle;
    TextView searchMessageTitle;
    ConstraintLayout noResultsLayout;
    CardView nowStreamingCard;
    TextView streamingName;
    ImageView streamingItemIcon;
    RecyclerView gamesList;
    /**
     * Kept as a field so updateLayout can switch back to list mode without building a new manager.
     */
    private RecyclerView.LayoutManager linearLayoutManager;
    /**
     * Its span count is fixed when onCreateView runs: 5 in landscape, 3 otherwise.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Replaced with a new instance on every showGames call; updateLayout only touches it once it
     * exists.
     */
    GamesAdapter adapter;
    ViewFlipper flipper;
    TextView errorMessage;
    TextView errorTitle;
    /**
     * Held so updateLayout can remove the previous decoration before adding a new one; otherwise
     * each view-mode change would add another spacing pass.
     */
    GridSpacingDecoration decoration;
    SwipeRefreshLayout refreshLayout;
    ImageView nowStreamingImage;
    ConstraintLayout lobbyButton;
    ConstraintLayout lobbyUsersContainer;
    TextView lobbyUsersCount;
    /**
     * Read once in onCreateView; both the grid manager and the grid decoration choose 5 or 3
     * columns from it, so they always agree.
     */
    int orientation;
    ConstraintLayout startStreamingButton;
    TextView tipText;
    private boolean menuVisible = false; // whether this page's menu is currently visible
    /**
     * LIST until the first game-filter value arrives through onViewModeChanged.
     */
    private ViewModeHolder.ViewMode viewMode = ViewModeHolder.ViewMode.LIST;

    Menu optionsMenu;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls the options-menu callbacks below for this
        // fragment.
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        this.optionsMenu = menu;

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        bindViews(view);
        gamesViewModel = new ViewModelProvider(this).get(StreamingViewModel.class);
        // Uses the activity as owner, so this instance is shared with the host and any other
        // fragment that asks for it.
        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        gamesList.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        orientation = getResources().getConfiguration().orientation;

        // For example, a phone held sideways reports ORIENTATION_LANDSCAPE and gets a 5-column
        // grid; any other value gets 3.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        }

        tipText.setText(R.string.tip_install_apps);

        gamesViewModel.getStreamingActive().observe(getViewLifecycleOwner(), this::onLobbyStateChanged);
        gamesViewModel.getGameCount().observe(getViewLifecycleOwner(), this::onLobbyUserCountChanged);
        // Reads the streaming-active value directly and unboxes it, so the view model must already
        // hold a Boolean there.
        updateLobbyButton();
        lobbyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LobbyActivity.class);
                startActivity(intent);
            }
        });

        // LiveData on View Mode
        gamesViewModel.getGameFilter().observe(getViewLifecycleOwner(), this::onViewModeChanged);
        gamesViewModel.getCurrentStream().observe(getViewLifecycleOwner(), this::onNowStreamingChanged);
        gamesViewModel.getFilteredGames().observe(getViewLifecycleOwner(), this::onGamesChanged);
        // Connection status, streaming capabilities and streaming availability all route to
        // handlers that just call updateViewState.
        gamesViewModel.getGameStatus().observe(getViewLifecycleOwner(), this::onConnectionStateChanged);
        gamesViewModel.getGameLiveData().observe(getViewLifecycleOwner(), this::onRemotePlayStateChanged);
        gamesViewModel.getStreamingAvailable().observe(getViewLifecycleOwner(), this::onStreamAvailableChanged);

        // Observers deliver only once the view lifecycle is started, so these direct calls draw
        // the current state as soon as the view is built.
        updateViewState();
        showNowStreaming(gamesViewModel.getCurrentStream().getValue());
        showGames(gamesViewModel.getFilteredGames().getValue());

        //  **** Refresh Swipe Layout ****   
        refreshLayout.setOnRefreshListener(this::onRefresh);

        // Run an initial empty search when the view model asks for one
        if (gamesViewModel.hasSearchText()) {
            // Filters the current filtered list with an empty string; showGames later runs again
            // when the filtered-games LiveData emits.
            gamesViewModel.filterGames("", gamesViewModel.getFilteredGames().getValue());
        }
        return view;
    }
    @Override
    public void onDestroy() {

        super.onDestroy();

        // The view model is only assigned in onCreateView, so it is null if the view was never
        // created.
        if (gamesViewModel != null) {
            gamesViewModel.unregisterCallbacks();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.settings)
        {
            // The dialog opens only when the main activity reports the GAMING page and the APPS
            // category; in any other case the settings item falls through to the superclass.
            if ((MainActivity.getInstance().getCurrentPageType() == PageEntry.Page.GAMING) &&
                    (MainActivity.getInstance().getOptimizerState()== CategoryHolder.Category.APPS))
            {
                GamingSettingsDialog dialog = new GamingSettingsDialog();
                dialog.setViewModel(gamesViewModel);
                // Shown through the child fragment manager, so the dialog's lifetime is tied to
                // this fragment.
                dialog.show(getChildFragmentManager(), "GAMING");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The framework can prepare the menu before onCreateView has assigned the view model.
        if (gamesViewModel != null) {
            updateViewState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (gamesViewModel != null) {
            // Listeners are registered again each time the fragment resumes, and the view state is
            // refreshed right after.
            gamesViewModel.registerListeners();
            updateViewState();
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        // Written here only; the rest of the shown code never reads it.
        menuVisible = visible;

        if (visible) {

            // Becoming the visible page forces a fresh read of all status values.
            updateViewState();

        } else {

            // The activity singleton can be null here, for example during setup or teardown.
            if (MainActivity.getInstance() != null) {

                MainActivity.getInstance().hideKeyboard();
            }
        }
    }



    private void onStartStreamingClick(View view) {
        startStreaming();
    }

    private void onStopStreamingClick(View view) {
        stopStreaming();
    }

    private void onNowStreamingClick(View view) {
        openNowStreaming();
    }

    /**
     * The status handlers ignore their argument, because updateViewState rereads every LiveData
     * value itself.
     */
    private void onConnectionStateChanged(RecordingState state) {
        updateViewState();
    }

    private void onRemotePlayStateChanged(StreamingCapabilities state) {

        updateViewState();
    }

    private void onViewModeChanged(ViewModeHolder mode) {

        // Updates the stored mode first, since updateLayout and showGames both read the field
        // rather than a parameter.
        viewMode = mode.getViewMode();

        updateLayout();
    }

    private void onStreamAvailableChanged(Boolean isStreamAvailable) {
        updateViewState();
    }

    /**
     * The argument is ignored; updateLobbyButton rereads the streaming-active LiveData.
     */
    private void onLobbyStateChanged(Boolean bisLobbyAvailable) {
        // simply set visibility of the lobby button.
        updateLobbyButton();
    }

    private void onLobbyUserCountChanged(Integer number) {
        updateLobbyUsers();
    }

    private void onNowStreamingChanged(RunningApp app) {
        showNowStreaming(app);
    }

    private void onGamesChanged(List<GameInfo> games) {
        showGames(games);
    }




    private void onRefresh() {
        // the PC is asked for its list again; its reply comes back through onStop2
        RemoteStreamService.getInstance().fetchProgramList();
        // The view model refresh runs right after the service request, without waiting for the
        // reply.
        gamesViewModel.refreshGames();
        // The spinner is stopped at once; new data appears later through the filtered-games
        // observer.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Sets the now-streaming card and the start button together. For example: power visible,
     * isReliveEnabled true, remote gaming supported, server not running, streaming available true
     * and streaming active false shows the start button and hides the card.
     */
    private void updateStreamingVisibility() {
        // Returns early when views are not bound yet.
        if (nowStreamingCard == null)
            return;

        RecordingState state = gamesViewModel.getGameStatus().getValue();
        StreamingCapabilities status = gamesViewModel.getGameLiveData().getValue();
        // Unless all three flags hold, both the card and the start button are hidden.
        if (VisibilityFlags.instance.isPowerVisible() && state.isReliveEnabled() && status.isRemoteGamingSupported()) {

            // Check if currently streaming a game
            if (status.isStreamingServerRunning()) {
                /* We are streaming something shew!*/
                nowStreamingCard.setVisibility(View.VISIBLE);
                startStreamingButton.setVisibility(View.GONE);

            } else {
                nowStreamingCard.setVisibility(View.GONE);

                // Both values are unboxed Booleans. The start button appears only when streaming
                // is available and the streaming-active flag, which also drives the lobby button,
                // is false.
                if (gamesViewModel.getStreamingAvailable().getValue() && !gamesViewModel.getStreamingActive().getValue()) {

                    startStreamingButton.setVisibility(View.VISIBLE);

                } else {
                    startStreamingButton.setVisibility(View.GONE);
                }
            }
        } else {
            nowStreamingCard.setVisibility(View.GONE);
            startStreamingButton.setVisibility(View.GONE);
        }
    }
    /**
     * Called from every status observer, onResume, onPrepareOptionsMenu and setMenuVisibility, so
     * it must cope with being run often and in any order.
     */
    private void updateViewState() {
        if (gamesViewModel == null)
            return;

        RecordingState state = gamesViewModel.getGameStatus().getValue();
        StreamingCapabilities status = gamesViewModel.getGameLiveData().getValue();

        // Runs first; the branches below may set the card's visibility again.
        updateStreamingVisibility();

        // ReLive must be available and enabled
        if (VisibilityFlags.instance.isPowerVisible() && state.isReliveEnabled()) {

            // With power visible and relive enabled but memory not visible, the error page shows
            // the streaming-not-supported message.
            if (VisibilityFlags.instance.isMemoryVisible()) {

                // Remote play error.
                if (!status.isRemoteGamingSupported()) {

                    // Remote gaming unsupported replaces the games list with the error page.
                    showError(R.string.remote_play_is_disabled, R.string.enable_remote_play_in_device);

                } else {
                    // Show the games view

                    this.flipper.setDisplayedChild(0);

                    // Same check as in updateStreamingVisibility. When the server is not running,
                    // the start button keeps whatever state that method gave it.
                    if (gamesViewModel.getGameLiveData().getValue().isStreamingServerRunning()) {

                        nowStreamingCard.setVisibility(View.VISIBLE);

                        //hide start button
                        startStreamingButton.setVisibility(View.GONE);
                    } else {
                        nowStreamingCard.setVisibility(View.GONE);
                    }
                }



            } else {
                // Game streaming not supported
                showError(R.string.game_streaming_not_supported, R.string.unable_to_find_relive);
            }
        } else {
            // Relive not available
            showError(R.string.unable_to_find_relive, R.string.ensure_relive);
        }


        // Lobby views are refreshed no matter which page the flipper ended on.
        updateLobbyButton();
        updateLobbyUsers();
    }

    /**
     * Takes string resource ids, not text, and always switches the flipper to the error child.
     */
    private void showError(final int errorResId, final int errorMessageResId) {
        this.errorTitle.setText(errorResId);
        this.errorMessage.setText(errorMessageResId);

        this.flipper.setDisplayedChild(1);
    }

    /**
     * For example, GRID in portrait gives an 8 dp spacing decoration for 3 columns plus the 3-span
     * grid manager; LIST gives a 1-column decoration and the linear manager.
     */
    private void updateLayout() {
        if (decoration != null) {
            gamesList.removeItemDecoration(decoration);
        }

        final int spacing = (int) UiUtils.dpToPx(8.0f);

        if (viewMode == ViewModeHolder.ViewMode.LIST) {
            decoration = new GridSpacingDecoration(spacing, 1);
            gamesList.addItemDecoration(decoration);
            gamesList.setLayoutManager(linearLayoutManager);
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                decoration = new GridSpacingDecoration(spacing, 5);
            } else {
                decoration = new GridSpacingDecoration(spacing, 3);
            }
            gamesList.addItemDecoration(decoration);
            gamesList.setLayoutManager(gridLayoutManager);
        }

        if (adapter != null) {
            adapter.setViewMode(viewMode);
            // Setting the adapter again after changing the layout manager makes the existing items
            // rebind in the new mode.
            gamesList.setAdapter(adapter);
        }
    }

    private void updateLobbyButton() {
        // Unboxes the LiveData value, so it needs a non-null Boolean.
        if (gamesViewModel.getStreamingActive().getValue())
        {
            lobbyButton.setVisibility(View.VISIBLE);
        } else {
            lobbyButton.setVisibility(View.GONE);
        }
    }

    private void updateLobbyUsers() {
        // Unboxing the Integer means the game-count LiveData must already hold a value.
        int noOfUsers = gamesViewModel.getGameCount().getValue();

        // if number of users are greater than 0, show visibility and set count. Else, hide.
        if (noOfUsers > 0) {
            lobbyUsersContainer.setVisibility(View.VISIBLE);
            // The count is formatted into the noUsersInLobby string resource.
            String total = this.getResources().getString(R.string.noUsersInLobby, noOfUsers);
            lobbyUsersCount.setText(total);
        } else {
            lobbyUsersContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Must run before any update method, since they all write to these fields. It also wires the
     * start, stop and now-streaming click handlers.
     */
    private void bindViews(@NonNull View view) {
        noResultsLayout = view.findViewById(R.id.clNoResultsMessage);
        resultTitle = view.findViewById(R.id.tvResultTitle);
        searchMessageTitle = view.findViewById(R.id.tvSearchMessageTitle);
        gamesList = view.findViewById(R.id.rvGames);
        flipper = view.findViewById(R.id.vfFlipper);
        errorMessage = view.findViewById(R.id.tvErrorMessage);
        errorTitle = view.findViewById(R.id.tvErrorTitle);
        nowStreamingCard = view.findViewById(R.id.clNowStreaming);
        streamingName = view.findViewById(R.id.tvStreamingName);
        streamingItemIcon = view.findViewById(R.id.ivStreamingItemIcon);
        refreshLayout = view.findViewById(R.id.srRefreshGames);
        nowStreamingImage = view.findViewById(R.id.ivNowStreamingImage);
        lobbyButton = view.findViewById(R.id.clLobbyBtn);
        lobbyUsersContainer = view.findViewById(R.id.clUserNoContainer);
        lobbyUsersCount = view.findViewById(R.id.tvNoOfLobbyUsers);
        tipText = view.findViewById(R.id.tvTip);
        startStreamingButton = view.findViewById(R.id.btnStartStreaming);
        startStreamingButton.setOnClickListener(clicked -> onStartStreamingClick(clicked));

        View stopStreamingButton = view.findViewById(R.id.ivStopStreamingItem);
        stopStreamingButton.setOnClickListener(clicked -> onStopStreamingClick(clicked));
        View nowStreamingHolder = view.findViewById(R.id.clNowStreamingHolder);
        nowStreamingHolder.setOnClickListener(clicked -> onNowStreamingClick(clicked));
    }

    /**
     * A null list still gets an empty-handed adapter, but the no-results and title views keep
     * their previous state.
     */
    private void showGames(List<GameInfo> gameApps) {
        adapter = new GamesAdapter(gameApps, gamesViewModel, this.getContext());
        adapter.setViewMode(viewMode);
        gamesList.setAdapter(adapter);

        if (gameApps != null) {

            // With search text, a non-empty result shows the result title and an empty one shows
            // the no-results message. Without search text, the title stays hidden and an empty
            // list shows the no-installed-apps message.
            if (gamesViewModel.hasSearchText()) {

                if (gameApps.size() != 0 && !gameApps.isEmpty()) {
                    noResultsLayout.setVisibility(View.GONE);
                    resultTitle.setVisibility(View.VISIBLE);
                } else {
                    searchMessageTitle.setText(R.string.no_results);
                    noResultsLayout.setVisibility(View.VISIBLE);
                    resultTitle.setVisibility(View.GONE);
                }

            } else {

                if (gameApps.size() != 0 && !gameApps.isEmpty()) {
                    noResultsLayout.setVisibility(View.GONE);
                    resultTitle.setVisibility(View.GONE);
                } else {
                    resultTitle.setVisibility(View.GONE);
                    searchMessageTitle.setText(R.string.no_installed_apps);
                    noResultsLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }
    /**
     * Null info resets the card to the desktop name, the default image and the computer icon.
     */
    private void showNowStreaming(RunningApp info) {
        if (info != null) {

            streamingName.setText(info.getProgramTitle());

            // The callback may arrive off the main thread, so both the success and error paths
            // post to the UI thread.
            gamesViewModel.loadGameImage(info.getProgramGUID(), new RemoteStreamService.IconCallback() {
                @Override
                public void onIconLoaded(Bitmap icon) {

                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (icon != null) {

                                streamingItemIcon.setImageBitmap(icon);

                            } else {

                                streamingItemIcon.setImageResource(R.drawable.ic_computer);
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    MainActivity.getInstance().runOnUiThread(() -> streamingItemIcon.setImageResource(R.drawable.ic_computer));
                }
            });

            Bitmap bitmap = null;

            try {

                ByteString bytePicture = info.getProgramThumb();

                // The thumbnail is decoded only when GameInfo.isOversized returns true for its
                // bytes.
                if (GameInfo.isOversized(bytePicture)) {
                    bitmap = BitmapFactory.decodeByteArray(bytePicture.toByteArray(), 0, bytePicture.toByteArray().length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A title equal to the desktop string, ignoring case, always gets the default image,
            // even when a thumbnail was decoded.
            if (info.getProgramTitle().equalsIgnoreCase(getString(R.string.desktop))) {

                nowStreamingImage.setImageResource(R.drawable.image_game_slim);

            } else if (bitmap != null) {

                nowStreamingImage.setImageBitmap(bitmap);

            } else {

                nowStreamingImage.setImageResource(R.drawable.image_game_slim);
            }


        } else {
            streamingName.setText(getString(R.string.desktop));
            nowStreamingImage.setImageResource(R.drawable.image_game_slim);
            streamingItemIcon.setImageResource(R.drawable.ic_computer);

        }
    }

    /**
     * Makes the same launchGame(null, null) call as startStreaming, so both buttons start
     * streaming the same way.
     */
    public void openNowStreaming() {
        gamesViewModel.launchGame(null, null);
    }


    public void startStreaming() {
        gamesViewModel.launchGame(null, null);
    }

    public void stopStreaming() {
        // Passes the fragment's context and false to the view model's stopStreaming.
        gamesViewModel.stopStreaming(getContext(), false);
    }


}
