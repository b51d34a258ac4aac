/*
 * Drives the home screen: it observes streaming, apps and media view models and shows or hides the
 * continue-playing, apps, recent-media, now-playing and start-streaming areas from PC connection
 * state, stream state and whether each list has items. onCreateView creates the view models, binds
 * views, loads data and registers observers. Observer callbacks funnel into updateViewState, which
 * picks the flipper page and now-playing area, or refreshAll, which sets section visibility. The
 * hasContinuePlaying, hasApps and hasRecentMedia flags keep each list's emptiness between
 * emissions, so connection-driven refreshes can restore sections without the lists. A carousel
 * auto-scrolls through a runnable posted on scrollHandler; onPause and any scroll-state change
 * cancel it, and onResume or an idle scroll restarts it.
 */
package com.telnotix.link.view.fragments.main;

import protocol.ConnectionState;
import protocol.StreamState;
import protocol.StreamingItem;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.server.ConnectionService;
import com.telnotix.link.server.ServerCallbacks;
import com.telnotix.link.server.ServerManager;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.SearchActivity;
import com.telnotix.link.view.adapters.media.MediaAdapter;
import com.google.protobuf.ByteString;

import decoration.HorizontalSpacingDecoration;

import viewmodel.ActivityViewModel;
import viewmodel.MediaViewModel;
import viewmodel.AppsViewModel;
import viewmodel.StreamingViewModel;

import java.util.List;

import model.AppState;
import model.FeatureFlags;
import model.GameItem;
import model.MediaItem;
import model.NavigationState;
import model.Section;

import logging.Logger;

import dialog.PerformanceSettingsDialog;

import adapter.GamesAdapter;

public class HomeFragment extends Fragment {
  Menu
  optionsMenu;
  @BindView
  ViewFlipper vfFlipper;
  @BindView
  TextView tvErrorTitle;
  @BindView
  TextView tvErrorMessage;
  @BindView
  RecyclerView rvContinuePlaying;
  @BindView
  RecyclerView rvApps;
  @BindView
  RecyclerView rvRecentMedia;
  @BindView
  TextView tvGamesViewAll;
  @BindView
  ConstraintLayout clContinuePlaying;
  @BindView
  ConstraintLayout clApps;
  @BindView
  ConstraintLayout clRecentMedia;
  @BindView
  ConstraintLayout clNowStreamingHolder;
  @BindView
  CardView
  clNowPlaying;
  @BindView
  ConstraintLayout
  clRadeonGaming;
  @BindView
  TextView tvNowPlayingGameName;
  @BindView
  ImageView ivNowPlayingIcon;
  @BindView
  ImageView
  ivNowStreamingImage;
  @BindView
  ImageView
  ivStopStreamingItem;
  @BindView
  TextView tvAppsViewAll;
  @BindView
  ConstraintLayout btnStartStreaming;
  @BindView
  RecyclerView
  rvRadeonGaming;
  private final String tag = "HomeFragment";
  private Unbinder unbinder;
  private GamesAdapter continuePlayingAdapter;
  private GamesAdapter appsAdapter;
  private RecyclerView.LayoutManager radeonGamingLayoutManager;
  StreamingViewModel streamingViewModel;
  AppsViewModel appsViewModel;
  MediaViewModel recentMediaViewModel;
  ActivityViewModel mainViewModel;
  PerformanceSettingsDialog
  settingsDialog;

  int
          orientation;
  /**
   * Set only by list emissions; read by the visibility checks, which run far more often than the
   * lists arrive.
   */
  private boolean hasContinuePlaying = false;
  private boolean hasApps = false;
  private boolean menuVisible = false;

  private boolean hasRecentMedia = false;
  /**
   * Milliseconds between carousel ticks; onResume waits twice this, 8000 ms, before the first
   * tick.
   */
  private int autoScrollDelay = 4000;
  /**
   * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
   * ticks run on that thread.
   */
  Handler scrollHandler = new Handler();
  /**
   * Assigned in onCreateView and reused by every tick; it snaps the target item to the start edge.
   */
  RecyclerView.SmoothScroller
          snapScroller;
  /**
   * Every tick advances the carousel by one item, or jumps back to the start. It only reschedules
   * itself while the server is connected, a carousel adapter exists and the view is bound, so one
   * failed check ends the loop until onResume or a scroll restarts it.
   */
  Runnable autoScrollRunnable = new Runnable() {
    @Override
    public void run() {
      if (ServerManager.getInstance().isConnected() && mainViewModel.getRadeonGamingAdapter() != null) {
        // Outside the HOME section the carousel is left alone, but the tick below is still
        // rescheduled, so the loop keeps polling while the connection holds.
        if (mainViewModel.getNavigationState().section == NavigationState.MenuSection.HOME) {
          int totalCount = mainViewModel.getRadeonGamingAdapter().getItemCount();

          // After onDestroyView the bound fields are null; returning here skips the reschedule and
          // ends the loop.
          if (rvRadeonGaming == null) return;
          if (totalCount > 0) {
            clRadeonGaming.setVisibility(View.VISIBLE);
            int firstVisible = ((LinearLayoutManager) rvRadeonGaming.getLayoutManager()).findFirstVisibleItemPosition();
            int lastVisible = ((LinearLayoutManager) rvRadeonGaming.getLayoutManager()).findLastCompletelyVisibleItemPosition();

            // The item after the first visible one. If nothing is laid out,
            // findFirstVisibleItemPosition gives -1, so this becomes 0.
            int firstInvisible = firstVisible + 1;

            // The pre-decrement turns the count into the last index. With 6 items, first visible 1
            // and last fully visible 3, item 2 snaps to the start; with first visible 4 and last
            // fully visible 5, the end is showing, so the list jumps back to 0.
            if (firstInvisible < totalCount && lastVisible != --totalCount) {
              snapScroller.setTargetPosition(firstInvisible);
              radeonGamingLayoutManager.startSmoothScroll(snapScroller);
            } else {
              rvRadeonGaming.scrollToPosition(0);
            }
          } else {
            clRadeonGaming.setVisibility(View.GONE);
          }
        }
        // Removing first keeps at most one pending tick, even when another path already posted
        // one.
        scrollHandler.removeCallbacks(autoScrollRunnable);
        scrollHandler.postDelayed(autoScrollRunnable, autoScrollDelay);

      }
    }
  };


  /**
   * Each emission builds a new MediaAdapter and also hands it to the view model. An empty list
   * hides the section and clears the flag, so refreshAll will not show it again.
   */
  private void updateRecentMedia(List<MediaItem> items) {
    hasRecentMedia = items.size() > 0;

    if (!hasRecentMedia) {
      clRecentMedia.setVisibility(View.GONE);
    } else {
      clRecentMedia.setVisibility(View.VISIBLE);
      // Orientation is read on every emission, so after a rotation the next list picks the
      // matching footer style.
      orientation = getResources().getConfiguration().orientation;
      MediaAdapter mediaAdapter;

      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        mediaAdapter = new MediaAdapter(items, MediaAdapter.FooterStyle.WITH_FOOTER, recentMediaViewModel, streamingViewModel);
      } else {
        mediaAdapter = new MediaAdapter(items, MediaAdapter.FooterStyle.NO_FOOTER_SMALL, recentMediaViewModel, streamingViewModel);
      }

      recentMediaViewModel.setAdapter(mediaAdapter);
      rvRecentMedia.setAdapter(mediaAdapter);
    }
  }

  /**
   * Possible results: both views hidden, the now-playing card alone, or the start button alone.
   * The button needs a connected PC, an enabled but idle stream, and streaming marked available.
   */
  private void updateNowPlaying() {
    // A null field means the view is unbound, since unbind nulls every bound view.
    if (clNowPlaying != null) {
      ConnectionState pcState = ConnectionService.getInstance().getConnectionState();
      StreamState streamState = ServerCallbacks.getInstance().getStreamState();

      if (pcState == null || streamState == null) {
        clNowPlaying.setVisibility(View.GONE);
        btnStartStreaming.setVisibility(View.GONE);
        return;
      }

      if (pcState.isConnected() && streamState.isEnabled()) {

        if (streamState.isStreaming()) {
          clNowPlaying.setVisibility(View.VISIBLE);
          btnStartStreaming.setVisibility(View.GONE);
        } else {
          clNowPlaying.setVisibility(View.GONE);

          if (streamingViewModel.getStreamingAvailable().getValue()) {
            btnStartStreaming.setVisibility(View.VISIBLE);
          } else {
            btnStartStreaming.setVisibility(View.GONE);
          }
        }

      } else {
        clNowPlaying.setVisibility(View.GONE);
        btnStartStreaming.setVisibility(View.GONE);

      }
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
    // fragment.
    setHasOptionsMenu(true);
  }
  /**
   * Each link in the chain is null-checked before isEnabled is called; a disconnected server gives
   * false without reading stream state.
   */
  private boolean isStreamingActive() {
    boolean streamingActive = ServerManager.getInstance().isConnected()
            && ServerCallbacks.getInstance() != null
            && ServerCallbacks.getInstance().getStreamState() != null
            && ServerCallbacks.getInstance().getStreamState().isEnabled();
    return streamingActive;
  }

  private boolean isConnectedToPc() {
    boolean connectedToPc = ServerManager.getInstance().isConnected()
            && ConnectionService.getInstance() != null
            && ConnectionService.getInstance().getConnectionState() != null
            && ConnectionService.getInstance().getConnectionState().isConnected();
    return connectedToPc;
  }

  /**
   * A null PC state changes nothing: neither the flipper page nor the now-playing area. Otherwise
   * the relive flag and a connected PC select content page 0, and anything else shows the error
   * page.
   */
  private void updateViewState() {

    ConnectionState pcState = ConnectionService.getInstance().getConnectionState();
    if (pcState == null) return;

    updateNowPlaying();

    if (FeatureFlags.current.isReliveEnabled() && pcState.isConnected()) {
      if (vfFlipper != null)
        vfFlipper.setDisplayedChild(0);
    } else {
      showError(R.string.unable_to_find_relive, R.string.ensure_relive);
    }
  }

  /**
   * When connected with an empty media list, the recent-media section keeps whatever visibility
   * updateRecentMedia last set, which is hidden.
   */
  private void refreshAll() {
    ConnectionState pcState = ConnectionService.getInstance().getConnectionState();
    if (pcState == null) return;

    updateContinuePlayingVisibility();
    updateAppsVisibility();
    if (clRecentMedia != null) {
      if (pcState.isConnected()) {
        if (hasRecentMedia)
          clRecentMedia.setVisibility(View.VISIBLE);
      } else {
        clRecentMedia.setVisibility(View.GONE);
      }
    }


    updateNowPlaying();
  }

  public HomeFragment() {
  }

  private void showError(int title, int message) {
    // Only tvErrorTitle is checked; all bound views are set and cleared together.
    if (tvErrorTitle != null) {
      tvErrorTitle.setText(title);
      tvErrorMessage.setText(message);
      vfFlipper.setDisplayedChild(1);
    }
  }


  /**
   * Called once per created view. Each addItemDecoration call stacks another decoration, so a
   * second call would double the spacing.
   */
  private void addItemDecorations() {
    rvContinuePlaying.addItemDecoration(new HorizontalSpacingDecoration(8, 0));
    rvApps.addItemDecoration(new HorizontalSpacingDecoration(8, 0));
    rvRecentMedia.addItemDecoration(new HorizontalSpacingDecoration(16, 0));
    HorizontalSpacingDecoration spacingDecor = new HorizontalSpacingDecoration(8, 0);
    spacingDecor.setCarouselMode(true);
    rvRadeonGaming.addItemDecoration(spacingDecor);
  }

  private void updateContinuePlayingVisibility() {
    if (clContinuePlaying != null) {
      // All three conditions must hold; any miss logs the three values at error level and hides
      // the section.
      if (isConnectedToPc() && isStreamingActive() && hasContinuePlaying) {
        clContinuePlaying.setVisibility(View.VISIBLE);
      } else {
        Logger.INSTANCE.e(tag, String.format("showContinuePlaying: %b, %b, %b", isConnectedToPc(), isStreamingActive(), hasContinuePlaying));
        clContinuePlaying.setVisibility(View.GONE);
      }
    }
  }

  private void updateAppsVisibility() {
    if (clContinuePlaying != null) {
      // Same three-condition rule as continue playing, using hasApps.
      if (isConnectedToPc() && isStreamingActive() && hasApps) {
        clApps.setVisibility(View.VISIBLE);
      } else {
        Logger.INSTANCE.e(tag, String.format("showPrograms: %b, %b, %b", isConnectedToPc(), isStreamingActive(), hasApps));
        clApps.setVisibility(View.GONE);
      }
    }
  }

  private void refreshData() {
    // All three view models are assigned together in onCreateView, so this one check shows whether
    // that has run; setMenuVisibility can call here earlier.
    if (recentMediaViewModel == null) return;
    if (ServerManager.getInstance().isConnected()) {
      recentMediaViewModel.refresh();
      streamingViewModel.refresh();
      appsViewModel.refresh();
      refreshAll();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    // These three are scoped to this fragment. mainViewModel comes from the activity's provider,
    // so its carousel adapter and navigation state are shared through the activity.
    streamingViewModel = new ViewModelProvider(this).get(StreamingViewModel.class);
    appsViewModel = new ViewModelProvider(this).get(AppsViewModel.class);
    recentMediaViewModel = new ViewModelProvider(this).get(MediaViewModel.class);
    mainViewModel = new ViewModelProvider(getActivity()).get(ActivityViewModel.class);
    // Must come before any view access below; it fills the bound fields.
    unbinder = ButterKnife.bind(this, view);

    recentMediaViewModel.load();
    streamingViewModel.load();
    appsViewModel.load();

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    rvRecentMedia.setLayoutManager(layoutManager);

    rvRadeonGaming.setHasFixedSize(true);
    snapScroller = new LinearSmoothScroller(getContext()) {
      @Override
      protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
      }
    };


    radeonGamingLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    rvRadeonGaming.setLayoutManager(radeonGamingLayoutManager);
    // Any state change, including the start of a user drag, cancels the pending tick. Only
    // reaching idle reschedules it with the full delay, so touching the carousel pauses
    // auto-scroll.
    rvRadeonGaming.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollHandler.removeCallbacks(autoScrollRunnable);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          scrollHandler.postDelayed(autoScrollRunnable, autoScrollDelay);
        }
      }
    });

    addItemDecorations();

    // Observers use the view lifecycle owner, so they detach at onDestroyView. Stream state is
    // observed twice: one observer updates the flipper and now-playing area, the other refreshes
    // section visibility.
    streamingViewModel.getContinuePlaying().observe(getViewLifecycleOwner(), this::onContinuePlayingList);
    streamingViewModel.getNowPlaying().observe(getViewLifecycleOwner(), this::onNowPlayingGame);
    streamingViewModel.getConnectionState().observe(getViewLifecycleOwner(), this::onPcStateChanged);
    streamingViewModel.getStreamState().observe(getViewLifecycleOwner(), this::onStreamStateChanged);
    recentMediaViewModel.getRecentMedia().observe(getViewLifecycleOwner(), this::onRecentMediaList);
    recentMediaViewModel.getConnectionState().observe(getViewLifecycleOwner(), this::onPcSessionChanged);
    streamingViewModel.getStreamState().observe(getViewLifecycleOwner(), this::onStreamSessionChanged);
    streamingViewModel.getStreamingAvailable().observe(getViewLifecycleOwner(), this::onStreamingAvailableChanged);
    appsViewModel.getApps().observe(getViewLifecycleOwner(), this::onAppsList);

    refreshAll();

    // The flag is read once per view creation; when it is off, no adapter is attached to the
    // carousel list.
    if (FeatureFlags.current.isRadeonGamingEnabled()) {
      clRadeonGaming.setVisibility(View.VISIBLE);
      rvRadeonGaming.setAdapter(mainViewModel.getRadeonGamingAdapter());
    } else {
      clRadeonGaming.setVisibility(View.GONE);
    }


    updateViewState();
    // A launch the view model reports as pending is started now that an activity is attached.
    if (streamingViewModel.hasPendingLaunch()) {
      streamingViewModel.launchStream(getActivity(), "");
    }

    // Runs again after updateViewState and any launch, so visibility reflects state changed in
    // between.
    refreshAll();

    return view;
  }

  @OnClick
  public void viewAllAppsClick() {
    // Section is set before its type; both go to the activity-scoped model that other screens
    // share.
    mainViewModel.setMenuSection(NavigationState.MenuSection.GAMING);
    mainViewModel.setSectionType(Section.SectionType.APPS);
  }

  @OnClick
  public void viewAllClick() {
    mainViewModel.setMenuSection(NavigationState.MenuSection.STREAMING);
    mainViewModel.setSectionType(Section.SectionType.MEDIA);
  }

  @OnClick
  public void viewAllGamesClick() {
    mainViewModel.setMenuSection(NavigationState.MenuSection.GAMING);
    mainViewModel.setSectionType(Section.SectionType.GAMING);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clearing first stops items from an earlier inflation or another fragment from piling up.
    menu.clear();
    inflater.inflate(R.menu.home_menu, menu);
    optionsMenu = menu;
    super.onCreateOptionsMenu(menu, inflater);
    updateViewState();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The release happens here, not in onDestroyView, because this view model outlives the
    // fragment's view.
    if (recentMediaViewModel != null)
      recentMediaViewModel.release();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      // Unbind nulls the bound views, which the null checks in the carousel tick, updateNowPlaying
      // and the icon callback rely on. Nulling the unbinder stops a second unbind, which would
      // throw.
      unbinder.unbind();
      unbinder = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.voice:
        // The cast requires the host to be MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.startVoiceSearch();
        break;
      case R.id.settings:
        settingsDialog = new PerformanceSettingsDialog();
        settingsDialog.show(getChildFragmentManager(), "home");
        break;
      case R.id.search_all:
        SearchActivity.start(getActivity(), true, true, true);
        break;
    }
    // The superclass result is returned even for the items handled above.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops the carousel while the fragment is not in the foreground; onResume restarts it.
    scrollHandler.removeCallbacks(autoScrollRunnable);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // Voice shows only when the user setting and the feature flag both allow it; search follows
    // the relive flag alone.
    boolean enableVoice = AppState.getInstance().getSettings().isVoiceEnabled() && FeatureFlags.current.isVoiceEnabled();
    MenuItem voiceItem = menu.findItem(R.id.voice);

    if (voiceItem != null)
      voiceItem.setVisible(enableVoice);


    MenuItem searchItem = menu.findItem(R.id.search_all);

    if (searchItem != null)
      searchItem.setVisible(FeatureFlags.current.isReliveEnabled());


    super.onPrepareOptionsMenu(menu);
    updateViewState();
  }

  @Override
  public void onResume() {
    super.onResume();

    if (recentMediaViewModel != null)
      recentMediaViewModel.load();
    if (streamingViewModel != null)
      streamingViewModel.load();
    if (appsViewModel != null)
      appsViewModel.load();

    scrollHandler.removeCallbacks(autoScrollRunnable);
    // The first tick after resuming waits 8000 ms, twice the usual delay.
    scrollHandler.postDelayed(autoScrollRunnable, autoScrollDelay * 2);
    updateViewState();
  }

  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    this.menuVisible = menuVisible;

    if (menuVisible) {
      refreshData();
      updateViewState();
    }
  }


  private void updateContinuePlaying(List<GameItem> storageItems) {
    // Visibility is updated before the adapter is built. An empty list leaves the old adapter
    // attached, but its section hidden.
    hasContinuePlaying = storageItems.size() > 0;
    updateContinuePlayingVisibility();
    if (hasContinuePlaying) {
      // A new adapter and layout manager are created on every non-empty emission.
      continuePlayingAdapter = new GamesAdapter(
              storageItems,
              streamingViewModel, getContext());

      LinearLayoutManager storageLayoutManager
              = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
      rvContinuePlaying.setLayoutManager(storageLayoutManager);
      rvContinuePlaying.setAdapter(continuePlayingAdapter);
    }
  }

  private void updateNowPlayingGame(StreamingItem item) {
    Bitmap decodeIcon = null;

    // A null item stands for the desktop: its label, computer icon and placeholder image.
    if (item == null) {
      tvNowPlayingGameName.setText(getString(R.string.desktop));
      ivNowPlayingIcon.setImageResource(R.drawable.ic_computer);
      ivNowStreamingImage.setImageResource(R.drawable.image_game_slim);
    } else {
      tvNowPlayingGameName.setText(item.getName());
      // Any decoding failure is caught and leaves decodeIcon null, so the placeholder image is
      // used.
      try {
        ByteString icon = item.getImage();
        if (GameItem.isValidImage(icon)) {
          decodeIcon = BitmapFactory.decodeByteArray(icon.toByteArray(), 0, icon.toByteArray().length);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The icon arrives on another thread and is posted to the UI thread through MainActivity,
      // where it is dropped if the view has been unbound meanwhile.
      ServerCallbacks.IconCallback callback = new ServerCallbacks.IconCallback() {
        @Override
        public void onIconLoaded(Bitmap icon) {
          MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (ivNowPlayingIcon == null) return;
              if (icon != null) {
                ivNowPlayingIcon.setImageBitmap(icon);
              } else {
                ivNowPlayingIcon.setImageResource(R.drawable.ic_computer);
              }
            }
          });
        }

        @Override
        public void onError(Throwable t) {

        }
      };
      // The small icon loads asynchronously through this callback, even for the desktop entry. The
      // large image below uses only the bytes carried inline by the item.
      streamingViewModel.loadIcon(item.getId(), callback);


      // A case-insensitive match on the localized desktop label forces the placeholder, whatever
      // image bytes arrived.
      if (item.getName().equalsIgnoreCase(getString(R.string.desktop))) {
        ivNowStreamingImage.setImageResource(R.drawable.image_game_slim);
      } else if (decodeIcon != null) {
        ivNowStreamingImage.setImageBitmap(decodeIcon);
      } else {
        ivNowStreamingImage.setImageResource(R.drawable.image_game_slim);
      }
    }
  }

  private void updateApps(List<GameItem> storageItems) {
    // Mirrors updateContinuePlaying, but the adapter is driven by appsViewModel.
    hasApps = storageItems.size() > 0;
    updateAppsVisibility();
    if (hasApps) {
      appsAdapter = new GamesAdapter(
              storageItems,
              appsViewModel, getContext());

      LinearLayoutManager storageLayoutManager
              = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
      rvApps.setLayoutManager(storageLayoutManager);
      rvApps.setAdapter(appsAdapter);
    }
  }


  /* region Observer methods */

  private void onContinuePlayingList(List data) {
    updateContinuePlaying(data);
  }

  private void onNowPlayingGame(StreamingItem data) {
    updateNowPlayingGame(data);
  }

  private void onPcStateChanged(ConnectionState data) {
    // Changes from streamingViewModel update the flipper and now-playing area. The recent-media
    // connection observer and the second stream-state observer below refresh section visibility
    // instead.
    updateViewState();
  }

  private void onStreamStateChanged(StreamState data) {
    updateViewState();
  }


  private void onRecentMediaList(List data) {
    updateRecentMedia(data);
  }

  private void onPcSessionChanged(ConnectionState data) {
    refreshAll();
  }

  private void onStreamSessionChanged(StreamState data) {
    refreshAll();
  }

  private void onStreamingAvailableChanged(Boolean data) {
    updateViewState();
  }

  private void onAppsList(List apps) {
    updateApps(apps);
  }

  /* endregion */

  /* region Click methods */

  @OnClick
  public void onClickNowPlaying() {
    // The card and the start button send the same request, with no item given.
    streamingViewModel.startStreaming(null, null);
  }

  @OnClick
  public void onClickStartStreaming() {
    streamingViewModel.startStreaming(null, null);
  }

  @OnClick
  public void onClickStopStreaming() {
    // Stops the current stream from the now-playing card.
    streamingViewModel.stopStreaming(getContext(), true);
  }
  /* endregion */
}
