/*
 * Drives the remote-play game list and stream controls, turning state from the remote stream,
 * ReLive and lobby services into LiveData for the UI. refreshGames rebuilds the game lists
 * whenever capabilities or ReLive state change. The disconnect callback re-reads lobby status,
 * client count and whether this device can show the stream. Launches and stops go through
 * confirmation dialogs that share the pendingGame, gameTitle and stop flags, and registerListeners
 * and unregisterCallbacks are meant to be called as a pair.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.GameInfo;
import app.game.ViewModeHolder;
import app.model.EncoderType;
import app.model.GameType;
import app.model.HostSession;
import app.model.RecordingState;
import app.model.RunningApp;
import app.model.StreamConfig;
import app.model.StreamingCapabilities;
import app.util.UiUtils;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.StreamingActivity;

import java.util.ArrayList;
import java.util.List;

import repository.PlaylistRepository;

public class StreamingViewModel extends AndroidViewModel implements RemoteStreamService.LifecycleListener, ReLiveService.ReLiveListener, GrpcConnectionService.DisconnectListener {

    public interface CompletionListener {
        void onComplete();
    }
    /**
     * Three game lists: every game from the repository, the games for the current app, and the
     * search-filtered list the UI shows.
     */
    private MutableLiveData<List<GameInfo>> allGames = new MutableLiveData<>();
    private MutableLiveData<List<GameInfo>> filteredGames = new MutableLiveData<>();
    private MutableLiveData<List<GameInfo>> visibleGames = new MutableLiveData<>();
    /**
     * Holds the host's streaming capabilities; refreshGames reads it to decide whether remote
     * gaming is supported.
     */
    private MutableLiveData<StreamingCapabilities> thumbnailState = new MutableLiveData<>();
    private RemoteStreamService hostServer;
    private MutableLiveData<Boolean> streamingActive = new MutableLiveData<>();
    private MutableLiveData<Boolean> streamingAvailable = new MutableLiveData<>();
    private MutableLiveData<RecordingState> gameStatus;
    private MutableLiveData<Integer> gameCount = new MutableLiveData<>();
    private ReLiveService serverManager;
    private PlaylistRepository gameFilter;
    private MutableLiveData<RunningApp> currentStream;
    private MutableLiveData<ViewModeHolder> gameLiveData = new MutableLiveData<>();
    private QuestionDialog launchDialog;
    /**
     * Which kind of stop was requested; both flags are cleared whichever stop-dialog button is
     * pressed.
     */
    private boolean streamingStopped;
    private boolean desktopStopped;
    private String gameTitle;
    /**
     * Last filter text; it starts empty, so hasSearchText is false before any search.
     */
    private String searchText = "";
    private GameInfo pendingGame;

    public StreamingViewModel(Application application){
        super(application);
        streamingAvailable.setValue(true);
        hostServer = RemoteStreamService.getInstance();
        serverManager = ReLiveService.getInstance();
        streamingActive.setValue(false);
        gameCount.setValue(0);
        // Lobby status and client count are read only when lobby info exists, because both helpers
        // use it without their own check.
        if (GrpcConnectionService.getInstance().getLobbyInfo() != null) {
            updateGameCount();
            updateStreamingStatus();
        }
        gameFilter = new PlaylistRepository();
        // thumbnailState is filled before refreshGames, which reads it; while it is still empty,
        // the game lists would be cleared.
        gameStatus = new MutableLiveData<>();
        gameStatus.setValue(serverManager.getReLiveState());
        thumbnailState.setValue(hostServer.getStreamingState());
        gameLiveData.setValue(new ViewModeHolder());
        currentStream = new MutableLiveData<>();
        refreshGames();
        this.updateStreamingAvailability();
    }

    /**
     * Streaming is available only if the lobby's resolution fits the device, AV1 or HEVC encoding
     * is supported when chosen, and the fps is at most the truncated display refresh rate plus
     * one; e.g. at 59.94 Hz the limit is 60, so 60 fps passes and 61 fails. With no lobby it
     * counts as available.
     */
    private void updateStreamingAvailability() {
        if (GrpcConnectionService.getInstance().getLobbyInfo() != null) {
            HostSession session = GrpcConnectionService.getInstance().getLobbyInfo();
            StreamConfig streamConfig = session.getStreamQuality();
            GameStreamSettings gameStreamSettings = GameStreamSettings.getInstance(MainActivity.getCurrentActivity());
            boolean resTest = streamConfig.getResolutionW() > gameStreamSettings.getDeviceWidth() || streamConfig.getResolutionH() > gameStreamSettings.getDeviceHeight();
            boolean encoderTest = ((streamConfig.getEncodingType().equals(EncoderType.ENCODER_AV1)) && (!RemoteStreamService.getInstance().getStreamingState().isAv1EncodingSupported())) ||
                    ((streamConfig.getEncodingType().equals(EncoderType.ENCODER_HEVC)) && (!RemoteStreamService.getInstance().getStreamingState().isHevcEncodingSupported()));
            boolean frameTest =  streamConfig.getFps() > ((int)UiUtils.getRefreshRate() + 1);
            streamingAvailable.postValue( !resTest && !encoderTest && !frameTest ? true : false);
        } else {
            streamingAvailable.postValue(true);
        }
    }

    /**
     * One fetch, not a loop: the running app is posted to currentStream when the repository
     * answers, and errors are dropped. Nothing is fetched while the status manager reports no
     * connection.
     */
    private void startStreamPolling() {
        if (!ServerStatusManager.getInstance().isConnected()) {
            return;
        }
        gameFilter.fetchRunningApp(new RemoteStreamService.ResultCallback() {
            @Override
            public void onResult(RunningApp result) {
                currentStream.postValue(result);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void updateStreamingStatus() {
        // Start, lobby-created and in-streaming count as active; unspecified, destroyed and any
        // other status count as inactive.
        HostSession.SessionStatus status = GrpcConnectionService.getInstance().getLobbyInfo().getLobbyStatus();
        switch(status) {
            case STATUS_START_STREAMING:
                streamingActive.postValue(true);
                break;
            case STATUS_LOBBY_CREATED:
                streamingActive.postValue(true);
                break;
            case STATUS_IN_STREAMING:
                streamingActive.postValue(true);
                break;
            case STATUS_UNSPECIFIED:
                streamingActive.postValue(false);
                break;
            case STATUS_LOBBY_DESTROYED:
                streamingActive.postValue(false);
                break;
            default:
                streamingActive.postValue(false);
        }
    }

    public void registerListeners() {
        this.hostServer.addLifecycleListener(this);
        this.serverManager.addListener(this);
        GrpcConnectionService.getInstance().addDisconnectListener(this);
    }

    /**
     * Shows a launch confirmation for pendingGame; context must be an AppCompatActivity because of
     * the cast. Confirming starts the streaming activity and schedules a game refresh; confirm and
     * cancel both clear pendingGame, while dismiss leaves it set.
     */
    public void showLaunchDialog(Context context) {
        if (pendingGame == null) {
            return;
        }

        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        launchDialog = QuestionDialog.newInstance(pendingGame.getTitle(), String.format(RSApp.getInstance().getString(R.string.launch_game),pendingGame.getTitle()), RSApp.getInstance().getString(R.string.cancel), RSApp.getInstance().getString(R.string.launch));
        launchDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onCancel() {
                pendingGame = null;
                launchDialog = null;
            }

            @Override
            public void onConfirm() {
                StreamingActivity.start(pendingGame, false);
                scheduleRefresh();
                pendingGame = null;
                launchDialog = null;
            }

            @Override
            public void onDismiss() {

            }
        });
        launchDialog.show(fm, "LaunchGamedDialog");
    }

    /**
     * Does nothing when not connected, so the callback is not called.
     */
    public void loadGameImage(String name, RemoteStreamService.IconCallback callback) {
        if (!ServerStatusManager.getInstance().isConnected()) {
            return;
        }
        gameFilter.loadImage(name, callback);
    }

    /**
     * On success the bitmap is stored on the game before the listener runs; on error, or when not
     * connected, the listener is never called.
     */
    public void loadThumbnail(GameInfo game, CompletionListener listener) {
        if (!ServerStatusManager.getInstance().isConnected()) {
            return;
        }
        if (gameFilter != null) {
            gameFilter.loadImage(game.getPath(), new RemoteStreamService.IconCallback() {
                @Override
                public void onIconLoaded(Bitmap icon) {
                    game.setThumbnail(icon);
                    listener.onComplete();
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    /**
     * The lists are emptied when ReLive is disabled, the capabilities are unknown or remote gaming
     * is unsupported. Otherwise the full list is posted and a running-app fetch is started. The
     * app list uses currentStream as it stands before that fetch posts, and the visible list is
     * refiltered with the saved search text.
     */
    public void refreshGames() {
        if (!ServerStatusManager.getInstance().isConnected()) {
            return;
        }
        StreamingCapabilities capabilities = thumbnailState.getValue();
        boolean canGetGames = false;
        if (capabilities != null) {
            canGetGames = capabilities.isRemoteGamingSupported();
        }
        if (!serverManager.getReLiveState().isReliveEnabled() || !canGetGames) {
            allGames.postValue(new ArrayList<GameInfo>());
            filteredGames.postValue(new ArrayList<GameInfo>());
            visibleGames.postValue(new ArrayList<GameInfo>());
        } else {
            List<GameInfo> list = gameFilter.getGames();
            allGames.postValue(list);
            startStreamPolling();
            filteredGames.postValue(gameFilter.getGamesForApp(currentStream.getValue()));
            filterGames(searchText, list);
        }
    }

    public void unregisterCallbacks() {
        this.hostServer.removeLifecycleListener(this);
        this.serverManager.removeListener(this);
        GrpcConnectionService.getInstance().removeDisconnectListener(this);
    }

    /**
     * Without a game or context, resumes the running app if there is one (passing true) or opens
     * the stream with no game, then refreshes; with both present, the choice waits on the launch
     * dialog.
     */
    public void launchGame(GameInfo info, Context context) {
        if ((info == null) || (context == null)) {
            RunningApp stream = currentStream.getValue();
            if (stream != null) {
                StreamingActivity.start(new GameInfo(stream.getProgramTitle(), stream.getProgramGUID(), stream.getLastLaunchedDateTime(),
                        stream.getProgramType() == GameType.PROGRAM_GAME), true);
            } else {
                StreamingActivity.start(null, false);
            }
            scheduleRefresh();
        } else {
            pendingGame = info;
            showLaunchDialog(context);
        }
    }

    /**
     * Case-insensitive substring match on titles that skips untitled games: an empty filter keeps
     * every titled game, a null filter keeps none, and a null list posts an empty result. E.g.
     * "ha" keeps "Halo" but not "Doom".
     */
    public void filterGames(String filter, List<GameInfo> games) {
        searchText = filter;
        List<GameInfo> matched = new ArrayList<>();
        if (games != null) {
            for (GameInfo game : games) {
                if (game.getTitle() == null) {
                    continue;
                }
                if (filter != null && (filter.isEmpty() || game.getTitle().toLowerCase().contains(filter.toLowerCase()))) {
                    matched.add(game);
                }
            }
        }

        visibleGames.postValue(matched);
    }

    public void addGameFilter(ViewModeHolder.ViewMode viewMode) {
        ViewModeHolder holder = gameLiveData.getValue();
        if (holder != null) {
            holder.setViewMode(viewMode);
            // Setting the same holder again makes LiveData notify observers of the changed mode.
            gameLiveData.setValue(holder);
        }
    }

    @Override
    public void onChangedReLiveState() {
        gameStatus.postValue(serverManager.getReLiveState());
        refreshGames();
    }

    @Override
    public void onChangedShareGalleryItem() {

    }

    @Override
    public void onChangedChats() {

    }

    @Override
    public void onChangedGalleryUpdatedEvent() {

    }

    /**
     * Re-reads status, client count and availability from the lobby info.
     */
    public void onDisconnected() {
        updateStreamingStatus();
        updateGameCount();
        updateStreamingAvailability();
    }

    /**
     * An empty title keeps the one from the previous call. The dialog cannot be cancelled, so the
     * stop flags are cleared by one of its two buttons.
     */
    public void showStopDialog(Context context, String gameTitle) {
        if (!gameTitle.isEmpty()) {
            this.gameTitle = gameTitle;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(String.format(context.getString(R.string.stop_streaming)));
        builder.setMessage(String.format(context.getString(R.string.stop_streaming_game),this.gameTitle));
        String stop = context.getString(R.string.stop).toLowerCase();
        // Capitalises only the first letter, e.g. "STOP" becomes "Stop"; the string must not be
        // empty.
        stop = stop.substring(0, 1).toUpperCase() + stop.substring(1);

        builder.setCancelable(false)
                .setPositiveButton(stop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        desktopStopped = false;
                        streamingStopped = false;
                        try {
                            // Errors from ending the session are printed and otherwise ignored.
                            RemoteStreamService.getInstance().endRemoteSession();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                desktopStopped = false;
                streamingStopped = false;
            }
        });
        builder.show();
    }

    /**
     * Records whether a stream or the desktop is being stopped, then asks for confirmation naming
     * the running app, or the desktop label when none is known; does nothing when not connected.
     */
    public void stopStreaming(Context context, boolean streaming) {
        if (!ServerStatusManager.getInstance().isConnected()) {
            return;
        }
        if (streaming) {
            streamingStopped = true;
        }
        else {
            desktopStopped = true;
        }
        if (currentStream.getValue() != null) {
            showStopDialog(context, currentStream.getValue().getProgramTitle());
        } else {
            showStopDialog(context, String.format(context.getString(R.string.desktop)));
        }
    }

    /**
     * The lifecycle start callback posts the host's current capabilities and rebuilds the lists.
     */
    @Override
    public void onStart2() {
        thumbnailState.postValue(hostServer.getStreamingState());
        refreshGames();
    }

    /**
     * Refreshes on the main activity's UI thread, and only while a main activity instance exists.
     */
    @Override
    public void onStop2() {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshGames();
                }
            });
        }
    }

    /**
     * Refreshes the lists one second later on the main activity's UI thread; the Handler binds to
     * the calling thread's Looper, so the caller needs one.
     */
    private void scheduleRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshGames();
                        }
                    });
                }
            }
        }, 1000);
    }

    private void updateGameCount() {
        gameCount.postValue(GrpcConnectionService.getInstance().getLobbyInfo().getClientInfoCount());
    }

    public MutableLiveData<Boolean> getStreamingAvailable() {
        return streamingAvailable;
    }

    /**
     * Returns the search-filtered list, visibleGames.
     */
    public MutableLiveData<List<GameInfo>> getFilteredGames() {
        return visibleGames;
    }

    public MutableLiveData<ViewModeHolder> getGameFilter() {
        return gameLiveData;
    }

    public MutableLiveData<Boolean> getStreamingActive() {
        return streamingActive;
    }

    public MutableLiveData<RunningApp> getCurrentStream() {
        return currentStream;
    }

    public MutableLiveData<Integer> getGameCount() {
        return gameCount;
    }

    /**
     * Returns the list for the running app, filteredGames, not allGames.
     */
    public MutableLiveData<List<GameInfo>> getAllGames() {
        return filteredGames;
    }

    public MutableLiveData<RecordingState> getGameStatus() {
        return gameStatus;
    }

    /**
     * Returns the streaming capabilities held in thumbnailState.
     */
    public MutableLiveData<StreamingCapabilities> getGameLiveData() {
        return thumbnailState;
    }

    /**
     * Reports only a desktop stop request; a stream stop sets streamingStopped, which this method
     * does not read.
     */
    public boolean isStopRequested() {
        return desktopStopped;
    }

    public boolean hasSearchText() {
        return (!searchText.isEmpty());
    }
}
