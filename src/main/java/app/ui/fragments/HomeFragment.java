/*
 * Builds the home screen from several sections: continue playing, apps, recent media, a
 * now-streaming card with a start button, and a carousel whose adapter comes from the
 * activity-scoped MainViewModel. Three fragment-scoped view models publish LiveData. List changes
 * rebuild a section's adapter, while state changes rerun updateVisibility or updateEmptyState.
 * Those methods read the ReLiveService and RemoteStreamService singletons directly to decide what
 * is shown. A ViewFlipper switches between content (child 0) and an error page (child 1). A
 * Handler re-posts scrollRunnable to step the carousel; it is cancelled in onPause and restarted
 * in onResume.
 */
package app.ui.fragments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.GamesAdapter;
import app.decoration.ItemSpacingDecoration;
import app.dialog.DisconnectSheet;
import app.game.CategoryHolder;
import app.game.GameInfo;
import app.game.GameItemViewModel;
import app.game.PageEntry;
import app.game.SettingsStore;
import app.game.VisibilityFlags;
import app.media.ui.MediaAdapter;
import app.model.RecordingState;
import app.model.RunningApp;
import app.model.StreamingCapabilities;
import app.util.DebugLog;
import app.viewmodel.HomeViewModel;
import app.viewmodel.MainViewModel;
import app.viewmodel.MediaViewModel;
import app.viewmodel.StreamingViewModel;

import com.telnotix.link.R;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.SearchActivity;
import com.google.protobuf.ByteString;

import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Tag for the DebugLog lines written when a section is hidden.
     */
    private final String logTag= "HomeFragment";
    RecyclerView recentMediaList;
    RecyclerView appsList;

    ConstraintLayout recentMediaHolder;

    RecyclerView radeonGamingList;
    ConstraintLayout radeonGamingHolder;

    RecyclerView continuePlayingList;
    ConstraintLayout continuePlayingHolder;
    ConstraintLayout appsHolder;

    ConstraintLayout nowStreamingHolder;

    ImageView nowStreamingImage;
    ViewFlipper flipper;
    TextView errorTitle;
    TextView errorMessage;
    TextView gamesViewAll;
    TextView appsViewAll;
    ImageView streamingItemIcon;
    ImageView stopStreamingButton;
    TextView streamingName;
    MediaViewModel recentViewModel;
    HomeViewModel gamesViewModel;
    StreamingViewModel myLibraryViewModel;
    Menu menu;
    private boolean menuVisible = false;
    MainViewModel mainViewModel;
    DisconnectSheet settingsDialog;
    int orientation;
    /**
     * Each flag records whether the last list received for its section was non-empty, so
     * visibility can be recomputed on state changes without the list itself.
     */
    private boolean hasContinuePlaying = false;
    private boolean hasApps= false;
    private boolean hasRecentMedia = false;
    CardView nowStreamingCard;
    ConstraintLayout startStreamingButton;
    /**
     * Replaced with a new instance on every list emission.
     */
    private GamesAdapter continuePlayingAdapter;
    private GamesAdapter appsAdapter;

    /**
     * Every update method writes into these views. The ones that can run before this (through
     * onCreateOptionsMenu) guard with null checks on nowStreamingCard, flipper or errorTitle.
     */
    private void bindViews(View v) {
        this.continuePlayingList = v.findViewById(R.id.rvContinuePlaying);
        this.appsList = v.findViewById(R.id.rvApps);
        this.flipper = v.findViewById(R.id.vfFlipper);
        this.errorMessage = v.findViewById(R.id.tvErrorMessage);
        this.errorTitle = v.findViewById(R.id.tvErrorTitle);
        this.continuePlayingHolder = v.findViewById(R.id.clContinuePlaying);
        this.appsHolder = v.findViewById(R.id.clApps);

        this.recentMediaList = v.findViewById(R.id.rvRecentMedia);
        this.recentMediaHolder = v.findViewById(R.id.clRecentMedia);

        this.radeonGamingHolder = v.findViewById(R.id.clRadeonGaming);
        this.radeonGamingList = v.findViewById(R.id.rvRadeonGaming);

        this.nowStreamingHolder = v.findViewById(R.id.clNowStreamingHolder);
        this.nowStreamingImage = v.findViewById(R.id.ivNowStreamingImage);
        this.stopStreamingButton = v.findViewById(R.id.ivStopStreamingItem);
        this.streamingItemIcon = v.findViewById(R.id.ivStreamingItemIcon);
        this.streamingName = v.findViewById(R.id.tvStreamingName);
        this.gamesViewAll = v.findViewById(R.id.tvGamesViewAll);
        this.appsViewAll = v.findViewById(R.id.tvAppsViewAll);
        this.nowStreamingCard = v.findViewById(R.id.clNowStreaming);
        this.startStreamingButton = v.findViewById(R.id.btnStartStreaming);
        startStreamingButton.setOnClickListener(this::onStartStreamingClick);
        gamesViewAll.setOnClickListener(this::onGamesViewAllClick);
        appsViewAll.setOnClickListener(this::onAppsViewAllClick);
        nowStreamingHolder.setOnClickListener(this::onNowStreamingClick);
        stopStreamingButton.setOnClickListener(this::onStopStreamingClick);

        // Only a click listener is needed for this view, so it is not kept in a field.
        View recentMediaViewAll = v.findViewById(R.id.tvViewAll);
        recentMediaViewAll.setOnClickListener(this::onViewAllClick);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        // Inflated after clearing, so the menu holds only home_menu entries.
        inflater.inflate(R.menu.home_menu, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
        // Called as the menu is built. If the views are not yet bound, the null checks make the
        // view updates skip.
        updateEmptyState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        // These three view models are scoped to this fragment, while MainViewModel is shared
        // through the activity so navigation changes reach other fragments.
        this.gamesViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        this.myLibraryViewModel = new ViewModelProvider(this).get(StreamingViewModel.class);
        this.recentViewModel = new ViewModelProvider(this).get(MediaViewModel.class);
        this.mainViewModel = new ViewModelProvider(this.getActivity()).get(MainViewModel.class);
        bindViews(v);

        // Registered here and again in every onResume. Only the recent-media listener is
        // unregistered, in onDestroy.
        recentViewModel.registerListener();
        gamesViewModel.registerListeners();
        myLibraryViewModel.registerListeners();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recentMediaList.setLayoutManager(layoutManager);

        radeonGamingList.setHasFixedSize(true);

        // Aligns the target item with the start edge. scrollRunnable reuses it for each
        // auto-advance.
        snapScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        // Kept in a field so scrollRunnable can start the smooth scroll on the same manager the
        // list uses.
        this.layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        radeonGamingList.setLayoutManager(this.layoutManager);

        // Any scroll state change cancels the pending auto-advance, and settling to idle schedules
        // the next one autoScrollDelay later. A user drag therefore restarts the 4000 ms timer.
        radeonGamingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollHandler.removeCallbacks(scrollRunnable);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollHandler.postDelayed(scrollRunnable, autoScrollDelay);
                }
            }
        });


        addItemDecorations();

        gamesViewModel.getRecentGamesLiveData().observe(this.getViewLifecycleOwner(), this::onContinuePlayingChanged);
        gamesViewModel.getCurrentStreamLiveData().observe(this.getViewLifecycleOwner(), this::onNowStreamingChanged);
        gamesViewModel.getRecordingStateLiveData().observe(this.getViewLifecycleOwner(), this::onReliveChanged);
        // The same LiveData is observed again below with onStreamStateChanged, so each change runs
        // both updateEmptyState and updateVisibility.
        gamesViewModel.getReLiveStateLiveData().observe(this.getViewLifecycleOwner(), this::onStreamStatusChanged);

        recentViewModel.getRecentItems().observe(this.getViewLifecycleOwner(), this::onRecentMediaChanged);
        recentViewModel.getReLiveState().observe(this.getViewLifecycleOwner(), this::onStreamingChanged);
        gamesViewModel.getReLiveStateLiveData().observe(this.getViewLifecycleOwner(), this::onStreamStateChanged);
        gamesViewModel.getLaunchEnabledLiveData().observe(this.getViewLifecycleOwner(), this::onSettingChanged);
        myLibraryViewModel.getAllGames().observe(this.getViewLifecycleOwner(), this::onAppsChanged);

        updateVisibility();

        // The carousel starts visible only when isControlVisible is true. Its adapter is owned by
        // MainViewModel rather than this fragment.
        if (VisibilityFlags.instance.isControlVisible()) {
            radeonGamingHolder.setVisibility(View.VISIBLE);
            radeonGamingList.setAdapter(mainViewModel.getServerAdapter());
        } else {
            radeonGamingHolder.setVisibility(View.GONE);
        }

        updateEmptyState();

        // A pending quit reported by the view model brings up the stop dialog when the view is
        // created.
        if (gamesViewModel.isQuitPending()) {
            gamesViewModel.showStopDialog(this.getActivity(), "");
        }

        updateVisibility();

        return v;
    }


    /**
     * List observers hand off to the matching update method. State observers only recompute
     * visibility or the empty state.
     */
    private void onAppsChanged(List<GameInfo> gameInfos) {
        updateApps(gameInfos);
    }

    private void onSettingChanged(Boolean flag) {
        updateEmptyState();
    }

    private void onStreamingChanged(RecordingState reLiveState) {
        updateVisibility();
    }

    private void onRecentMediaChanged(List<GameItemViewModel> itemModel) {
        updateRecentMedia(itemModel);
    }

    private void onStreamStateChanged(StreamingCapabilities streamingState) {
        updateVisibility();
    }

    private void onContinuePlayingChanged(List<GameInfo> gameInfos) {
        updateContinuePlaying(gameInfos);
    }

    private void onNowStreamingChanged(RunningApp runningApp) {
        updateNowStreaming(runningApp);
    }

    private void onReliveChanged(RecordingState reLiveState) {
        updateEmptyState();
    }

    private void onStreamStatusChanged(StreamingCapabilities streamingState) {
        updateEmptyState();
    }

    private void updateContinuePlaying(List<GameInfo> items) {

        // The flag is updated before visibility is recomputed. For an empty list the holder is
        // hidden and the previous adapter stays attached.
        hasContinuePlaying = items.size() > 0;

        updateContinuePlayingVisibility();

        if (hasContinuePlaying) {
            // A fresh adapter and layout manager are created for each non-empty list.
            continuePlayingAdapter = new GamesAdapter(items, gamesViewModel, getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            continuePlayingList.setLayoutManager(layoutManager);
            continuePlayingList.setAdapter(continuePlayingAdapter);
        }
    }

    private void updateNowStreaming(RunningApp runningApp) {

        // Null means nothing is running. The card shows the desktop label and default images, and
        // no cover is requested.
        if (runningApp == null) {
            streamingName.setText(this.getString(R.string.desktop));
            streamingItemIcon.setImageResource(R.drawable.ic_computer);
            nowStreamingImage.setImageResource(R.drawable.image_game_slim);
            return;
        }

        streamingName.setText(runningApp.getProgramTitle());

        // The thumbnail is decoded only when GameInfo.isOversized accepts its bytes. Any exception
        // is printed and leaves bitmap null, which selects the default image below.
        Bitmap bitmap = null;
        try {
            ByteString bytes = runningApp.getProgramThumb();

            if (GameInfo.isOversized(bytes)) {
                bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.toByteArray().length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback can arrive off the main thread, so the image is set through
        // MainActivity.getInstance().runOnUiThread. A null icon falls back to the computer
        // drawable, and errors leave the icon unchanged.
        gamesViewModel.loadCover(runningApp.getProgramGUID(), new RemoteStreamService.IconCallback() {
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
            public void onError(Throwable t) {

            }
        });

        // A title equal to the desktop string, ignoring case, always uses the default banner even
        // when a thumbnail was decoded. Otherwise the decoded bitmap wins, else the default.
        if (runningApp.getProgramTitle().equalsIgnoreCase(this.getString(R.string.desktop))) {
            nowStreamingImage.setImageResource(R.drawable.image_game_slim);
        } else if (bitmap != null) {
            nowStreamingImage.setImageBitmap(bitmap);
        } else {
            nowStreamingImage.setImageResource(R.drawable.image_game_slim);
        }
    }

    private void updateApps(List<GameInfo> items) {

        // Follows the same pattern as updateContinuePlaying, but the adapter is bound to the
        // StreamingViewModel.
        hasApps = items.size() > 0;

        updateAppsVisibility();

        if (hasApps) {
            appsAdapter = new GamesAdapter(items, myLibraryViewModel, getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            appsList.setLayoutManager(layoutManager);
            appsList.setAdapter(appsAdapter);
        }
    }

    private void updateRecentMedia(List<GameItemViewModel> items) {

        hasRecentMedia = items.size() > 0;

        // Shown or hidden by list size alone. updateVisibility later hides it again when ReLive is
        // disabled.
        if (!hasRecentMedia) {
            recentMediaHolder.setVisibility(View.GONE);
        } else {
            recentMediaHolder.setVisibility(View.VISIBLE);

            // Read at each update. Landscape gets WITH_FOOTER and any other orientation
            // NO_FOOTER_SMALL, so a rotation takes effect on the next emission.
            orientation = this.getResources().getConfiguration().orientation;
            MediaAdapter adapter;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adapter = new MediaAdapter(items, MediaAdapter.FooterMode.WITH_FOOTER, recentViewModel, gamesViewModel);
            } else {
                adapter = new MediaAdapter(items, MediaAdapter.FooterMode.NO_FOOTER_SMALL, recentViewModel, gamesViewModel);
            }

            // The same adapter is also handed to the view model through setUploader.
            recentViewModel.setUploader(adapter);
            recentMediaList.setAdapter(adapter);
        }
    }

    private void updateNowStreamingVisibility() {

        // Null until bindViews has run.
        if (nowStreamingCard == null) return;

        RecordingState reliveState = ReLiveService.getInstance().getReLiveState();
        StreamingCapabilities streamingState = RemoteStreamService.getInstance().getStreamingState();


        // Without both service states, the card and the start button are both hidden.
        if (reliveState == null || streamingState == null) {
            nowStreamingCard.setVisibility(View.GONE);
            startStreamingButton.setVisibility(View.GONE);

            return;
        }

        boolean isReLiveEnabled = reliveState.isReliveEnabled();
        boolean isRemoteGamingEnabled = streamingState.isRemoteGamingSupported();
        boolean isStreamingServerRunning = streamingState.isStreamingServerRunning();

        // Both ReLive and remote gaming must be on. Then a running server shows the card, while a
        // stopped server shows the start button only if launch is enabled. Example: ReLive on,
        // remote gaming on, server off, launch enabled true gives card hidden and button visible.
        if (isReLiveEnabled && isRemoteGamingEnabled) {
            if (isStreamingServerRunning) {
                nowStreamingCard.setVisibility(View.VISIBLE);
                startStreamingButton.setVisibility(View.GONE);

            } else {
                nowStreamingCard.setVisibility(View.GONE);

                if (gamesViewModel.getLaunchEnabledLiveData().getValue() == true) {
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
     * Returns false when disconnected, when there is no service instance or no state, and
     * otherwise returns the remote-gaming-supported flag.
     */
    private boolean isStreamingReady() {
        if (!ServerStatusManager.getInstance().isConnected()) return false;

        if (RemoteStreamService.getInstance() == null) return false;

        if (RemoteStreamService.getInstance().getStreamingState() == null) return false;

        return RemoteStreamService.getInstance().getStreamingState().isRemoteGamingSupported();
    }

    /**
     * Follows the same chain as isStreamingReady, ending in the ReLive-enabled flag.
     */
    private boolean isReliveRunning() {
        if (!ServerStatusManager.getInstance().isConnected()) return false;

        if (ReLiveService.getInstance() == null) return false;

        if (ReLiveService.getInstance().getReLiveState() == null) return false;

        return ReLiveService.getInstance().getReLiveState().isReliveEnabled();
    }

    private void updateEmptyState() {
        RecordingState reliveState = ReLiveService.getInstance().getReLiveState();
        // Without a ReLive state nothing is changed, not even the now-streaming controls.
        if (reliveState == null) return;

        updateNowStreamingVisibility();

        // The error page is shown when isPowerVisible is false or ReLive is disabled. Otherwise
        // the flipper returns to the content child.
        if (!VisibilityFlags.instance.isPowerVisible() || !reliveState.isReliveEnabled()) {
            showError(R.string.unable_to_find_relive, R.string.ensure_relive);
        } else {
            if (flipper != null) {
                flipper.setDisplayedChild(0);
            }
        }
    }

    private void updateVisibility() {

        RecordingState reliveState = ReLiveService.getInstance().getReLiveState();

        // As in updateEmptyState, nothing changes until a ReLive state exists.
        if (reliveState == null) return;

        updateContinuePlayingVisibility();
        updateAppsVisibility();

        if (recentMediaHolder != null) {
            // ReLive off hides recent media. ReLive on shows it only if media exists, and
            // otherwise leaves the state updateRecentMedia set.
            if (!reliveState.isReliveEnabled()) {
                recentMediaHolder.setVisibility(View.GONE);
            } else if (hasRecentMedia) {
                recentMediaHolder.setVisibility(View.VISIBLE);
            }
        }
        updateNowStreamingVisibility();
    }

    private void showError(int title, int message) {
        // A non-null errorTitle means bindViews has run, so errorMessage and flipper are bound
        // too.
        if (errorTitle != null) {
            errorTitle.setText(title);
            errorMessage.setText(message);

            this.flipper.setDisplayedChild(1);
        }
    }

    private void addItemDecorations() {
        continuePlayingList.addItemDecoration(new ItemSpacingDecoration(8, 0));
        appsList.addItemDecoration(new ItemSpacingDecoration(8, 0));
        recentMediaList.addItemDecoration(new ItemSpacingDecoration(16, 0));
        // Only the carousel spacing includes the outer edges.
        ItemSpacingDecoration decorationRadeon = new ItemSpacingDecoration(8, 0);
        decorationRadeon.setIncludeEdges(true);
        radeonGamingList.addItemDecoration(decorationRadeon);
    }

    // region utils for layout
    private void updateContinuePlayingVisibility() {
        if (continuePlayingHolder == null) return;

        // The section needs ReLive running, streaming ready and a non-empty list. When hidden, the
        // three inputs are logged.
        boolean showContinuePlaying = isReliveRunning() && isStreamingReady() && hasContinuePlaying;

        if (showContinuePlaying) {
            this.continuePlayingHolder.setVisibility(View.VISIBLE);
        } else {
            DebugLog.INSTANCE.error(logTag, String.format("showContinuePlaying: %b, %b, %b", isReliveRunning(), isStreamingReady(), hasContinuePlaying));
            this.continuePlayingHolder.setVisibility(View.GONE);
        }
    }

    private void updateAppsVisibility() {
        // Guards on the continue-playing holder, which bindViews sets together with appsHolder.
        if (continuePlayingHolder == null) return;

        boolean showPrograms = isReliveRunning() && isStreamingReady() && hasApps;

        if (showPrograms) {
            this.appsHolder.setVisibility(View.VISIBLE);
        } else {
            DebugLog.INSTANCE.error(logTag, String.format("showPrograms: %b, %b, %b", isReliveRunning(), isStreamingReady(), hasApps));
            this.appsHolder.setVisibility(View.GONE);
        }
    }

    //endregion

    // region viewall (navigates to a new page)

    private void onStartStreamingClick(View v) {
        startStream();
    }

    private void onGamesViewAllClick(View v) {
        showGamesTab();
    }

    private void onAppsViewAllClick(View v) {
        showAppsTab();
    }

    private void onStopStreamingClick(View v) {
        showRecentMedia();
    }

    private void onNowStreamingClick(View v) {
        resumeStream();
    }

    private void onViewAllClick(View v) {
        showMediaTab();
    }

    /**
     * Selects the GAMING page and then the APPS category. GamingFragment observes that category
     * and moves its pager to page 1.
     */
    public void showAppsTab() {

        mainViewModel.setSelectedPage(PageEntry.Page.GAMING);
        mainViewModel.setDisplayMode(CategoryHolder.Category.APPS);
    }

    /**
     * Selects the STREAMING page with the MEDIA category.
     */
    public void showMediaTab() {

        mainViewModel.setSelectedPage(PageEntry.Page.STREAMING);
        mainViewModel.setDisplayMode(CategoryHolder.Category.MEDIA);
    }

    /**
     * Selects the GAMING page with the GAMING category, which GamingFragment maps to pager page 0.
     */
    public void showGamesTab() {

        mainViewModel.setSelectedPage(PageEntry.Page.GAMING);
        mainViewModel.setDisplayMode(CategoryHolder.Category.GAMING);
    }

    //endregion

    public void resumeStream() {
        this.gamesViewModel.startStream(null, null);
    }

    public void startStream() {
        this.gamesViewModel.startStream(null, null);
    }

    /**
     * Bound to the stop button. It stops the stream through the games view model.
     */
    public void showRecentMedia() {
        this.gamesViewModel.stopStream(getContext(),  true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy before onCreateView has assigned the view model.
        if (recentViewModel != null)
            recentViewModel.unregisterListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.search_all) {
            // All three search flags are set, unlike GamingFragment, which sets one per page.
            SearchActivity.start(getActivity(), true,true,true);
        } else if (itemId == R.id.settings) {

            // A new sheet is created on each tap and shown in the child fragment manager under the
            // tag "home".
            settingsDialog = new DisconnectSheet();
            settingsDialog.show(getChildFragmentManager(), "home");
        } else if (itemId == R.id.voice) {
            ((MainActivity) getActivity()).requestMicrophonePermission();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Same rule as GamingFragment: voice setting enabled and isGpuVisible.
        boolean visible = (SettingsStore.getInstance().getVoiceEnabled().get() && VisibilityFlags.instance.isGpuVisible());
        MenuItem voiceMenuItem = menu.findItem(R.id.voice);

        if (voiceMenuItem != null) {
            voiceMenuItem.setVisible(visible);
        }

        MenuItem search = menu.findItem(R.id.search_all);
        if (search != null) {
            // Tied to isPowerVisible, the same flag that sends updateEmptyState to the error page
            // when false.
            search.setVisible(VisibilityFlags.instance.isPowerVisible());
        }

        super.onPrepareOptionsMenu(menu);
        updateEmptyState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the carousel timer so it does not keep stepping while the fragment is paused.
        scrollHandler.removeCallbacks(scrollRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Null checks cover a resume without a created view. Listeners are registered on each
        // resume.
        if (recentViewModel != null)
            recentViewModel.registerListener();

        if (gamesViewModel != null)
            gamesViewModel.registerListeners();

        if (myLibraryViewModel != null)
            myLibraryViewModel.registerListeners();

        // Removing first keeps a single pending callback. The first advance after resume waits
        // 8000 ms (2 × 4000).
        scrollHandler.removeCallbacks(scrollRunnable);
        scrollHandler.postDelayed(scrollRunnable, autoScrollDelay * 2);

        updateEmptyState();
    }

    /**
     * When the fragment becomes menu-visible, it refreshes data if connected and recomputes the
     * empty state.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;

        if (menuVisible) {
            refreshIfConnected();
            updateEmptyState();
        }
    }

    private void refreshIfConnected() {
        // A null view model means onCreateView has not run, so none of the view models are set
        // yet. Nothing is refreshed while disconnected.
        if (recentViewModel == null) return;

        if (!ServerStatusManager.getInstance().isConnected()) {
            return;
        }

        recentViewModel.refreshMedia();
        gamesViewModel.refreshGames();
        myLibraryViewModel.refreshGames();
        updateVisibility();
    }

    /**
     * Shared with scrollRunnable, which starts the smooth scroll on this manager and reads
     * positions from the list's manager.
     */
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.SmoothScroller snapScroller;

    /**
     * Milliseconds between carousel steps.
     */
    private int autoScrollDelay = 4000;
    /**
     * Created without an explicit Looper, so it uses the Looper of the thread constructing the
     * fragment.
     */
    Handler scrollHandler = new Handler();
    // Advances the Radeon gaming carousel one item at a time while the home page is shown.
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {

            // Returning here skips the re-post at the end, so stepping stops until onResume or a
            // scroll-idle event posts again.
            if (!ServerStatusManager.getInstance().isConnected() || mainViewModel.getServerAdapter() == null)
                return;

            // On pages other than HOME no step is taken, but the runnable still re-posts itself.
            if (mainViewModel.getCurrentNavItem().page == PageEntry.Page.HOME) {

                int itemCount = mainViewModel.getServerAdapter().getItemCount();

                // An empty adapter hides the carousel, and any items show it.
                if (itemCount <= 0) {
                    radeonGamingHolder.setVisibility(View.GONE);
                } else {
                    radeonGamingHolder.setVisibility(View.VISIBLE);

                    RecyclerView rv = radeonGamingList;

                    if (rv == null) {
                        return;
                    }


                    LinearLayoutManager lm = (LinearLayoutManager)rv.getLayoutManager();

                    // Example: 10 items, first visible 3, last fully visible 5. The target is 4
                    // and it snaps to the start. Once the last fully visible item is 9, or the
                    // target would be 10, the list jumps back to 0 without animation.
                    int startItem = lm.findFirstVisibleItemPosition();
                    int currentItem = startItem + 1;
                    int endItem = lm.findLastCompletelyVisibleItemPosition();

                    if (currentItem < itemCount && endItem != (itemCount - 1)) {
                        snapScroller.setTargetPosition(currentItem);
                        layoutManager.startSmoothScroll(snapScroller);
                    } else {
                        rv.scrollToPosition(0);
                    }
                }
            }

            // Remove-then-post keeps exactly one pending step, 4000 ms out.
            scrollHandler.removeCallbacks(scrollRunnable);
            scrollHandler.postDelayed(scrollRunnable, autoScrollDelay);
        }
    };

}
