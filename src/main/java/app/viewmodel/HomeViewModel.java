/*
 * Backs the home screen by holding observable state for the game list, the recent games, a
 * title-filtered list, the running app, the lobby and the recording and streaming capability
 * flags. It registers itself with the stream, ReLive and gRPC connection services, and their
 * callbacks lead back into refreshGames and the lobby updates, which rebuild that state and
 * publish it with postValue. refreshGames publishes real lists only when the server is connected,
 * ReLive is enabled and remote gaming is supported; otherwise it publishes empty lists. Launching
 * a game goes through startStream, then a confirm dialog, then StreamingActivity, and stopping
 * goes through stopStream and a stop dialog that sets and clears the pending flags.
 */
package app.viewmodel;

import app.model.GameType;
import app.model.HostSession;
import app.model.RecordingState;
import app.model.RunningApp;
import app.model.StreamConfig;
import app.model.StreamingCapabilities;
import app.model.EncoderType;
import app.game.GameInfo;
import app.game.ViewModeHolder;
import app.util.UiUtils;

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

import repository.GameRepository;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends AndroidViewModel implements RemoteStreamService.LifecycleListener, ReLiveService.ReLiveListener,
        GrpcConnectionService.DisconnectListener {
    private MutableLiveData<List<GameInfo>> gamesLiveData = new MutableLiveData<>();
    private MutableLiveData<List<GameInfo>> recentGamesLiveData = new MutableLiveData<>();
    /**
     * Holds the subset of the last game list whose titles contain filterText, rebuilt by
     * filterGames.
     */
    private MutableLiveData<List<GameInfo>> filteredGamesLiveData = new MutableLiveData<>();
    private MutableLiveData<StreamingCapabilities> reLiveStateLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> lobbyActiveLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> launchEnabledLiveData = new MutableLiveData<>();
    private MutableLiveData<RecordingState> recordingStateLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> lobbyUserCountLiveData = new MutableLiveData<>();
    private MutableLiveData<ViewModeHolder> filterLiveData = new MutableLiveData<>();
    /**
     * Kept so refreshGames can apply the last filter again to a newly loaded list.
     */
    private String filterText = "";

    private RemoteStreamService gameManager;
    private ReLiveService reLiveManager;

    // Game repository
    private GameRepository gameRepository;

    private MutableLiveData<RunningApp> currentStreamLiveData;
    /**
     * closePending and quitPending are set by stopStream before the stop dialog opens, and both
     * buttons of that dialog clear both of them.
     */
    private boolean closePending;
    private boolean quitPending;
    /**
     * Keeps the last non-empty name given to showStopDialog, which reuses it when it is called
     * with an empty name.
     */
    private String stopGameName;
    /**
     * Set by startStream and read by the launch dialog, whose cancel and confirm callbacks reset
     * it to null.
     */
    private GameInfo selectedGame;

    QuestionDialog questionDialog;

    public HomeViewModel(Application application) {
        super(application);

        // setValue publishes at once on the calling thread, so observers attached after
        // construction see these first values; other methods use postValue, which is delivered
        // later on the main thread.
        launchEnabledLiveData.setValue(true);

        gameManager = RemoteStreamService.getInstance();
        reLiveManager = ReLiveService.getInstance();


        lobbyActiveLiveData.setValue(false);
        lobbyUserCountLiveData.setValue(0);

        // With no lobby, the user count stays 0 and the lobby flag stays false as set above.
        if(GrpcConnectionService.getInstance().getLobbyInfo() != null) {
            updateLobbyUserCount();
            updateLobbyActive();
        }

        // Registers this object as a listener on all three services; unregisterListeners must be
        // called to detach it again.
        registerListeners();

        gameRepository = new GameRepository();
        recordingStateLiveData.setValue(reLiveManager.getReLiveState());
        reLiveStateLiveData.setValue(gameManager.getStreamingState());
        filterLiveData.setValue(new ViewModeHolder());
        currentStreamLiveData = new MutableLiveData<>();

        refreshGames();
        refreshLaunchEnabled();
    }

    // Launching is only enabled when the lobby's stream settings can be played on this device
    private void refreshLaunchEnabled(){
        // Example: a 1920x1080 screen and a 2560x1440 lobby stream give unsupportedResolution
        // true. AV1 or HEVC streams fail when the streaming state reports no support for that
        // encoder.
        boolean unsupportedResolution;
        boolean unsupportedEncoder;
        boolean unsupportedFrameRate;
        if(GrpcConnectionService.getInstance().getLobbyInfo() != null) {
            StreamConfig streamConfig = GrpcConnectionService.getInstance().getLobbyInfo().getStreamQuality();
            GameStreamSettings gameStreamSettings = GameStreamSettings.getInstance(MainActivity.getCurrentActivity());

            unsupportedResolution = gameStreamSettings.getDeviceWidth() < streamConfig.getResolutionW() || gameStreamSettings.getDeviceHeight() < streamConfig.getResolutionH();
            unsupportedEncoder  = streamConfig.getEncodingType().equals(EncoderType.ENCODER_AV1) && !RemoteStreamService.getInstance().getStreamingState().isAv1EncodingSupported();
            unsupportedEncoder |= streamConfig.getEncodingType().equals(EncoderType.ENCODER_HEVC) && !RemoteStreamService.getInstance().getStreamingState().isHevcEncodingSupported();

            // The refresh rate is truncated, then allowed one extra frame: at 59.94 Hz the limit
            // is 59 + 1 = 60, so a 60 fps stream passes and a 120 fps stream disables launching.
            unsupportedFrameRate = streamConfig.getFps() > (int) UiUtils.getRefreshRate() + 1;

            launchEnabledLiveData.postValue(!(unsupportedResolution || unsupportedEncoder || unsupportedFrameRate));
        } else {
            // With no lobby there are no stream settings to check, so launching stays allowed.
            launchEnabledLiveData.postValue(true);
        }
    }

    private void loadCurrentGame() {
        if(!ServerStatusManager.getInstance().isConnected()) return;
        // The result arrives through the callback and is posted later; errors are ignored, so the
        // last published running app stays in place.
        gameRepository.loadRunningApp(new RemoteStreamService.ResultCallback() {
            @Override
            public void onResult(RunningApp app) {
                currentStreamLiveData.postValue(app);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    private void updateLobbyActive(){
        HostSession lobby = GrpcConnectionService.getInstance().getLobbyInfo();
        if(lobby != null) {
            HostSession.SessionStatus status = lobby.getLobbyStatus();
            // The lobby counts as active from creation through in-streaming. Unspecified,
            // destroyed and any unknown status all count as not active.
            switch (status){
                case STATUS_UNSPECIFIED:
                    lobbyActiveLiveData.postValue(false);
                    break;
                case STATUS_LOBBY_CREATED:
                    lobbyActiveLiveData.postValue(true);
                    break;
                case STATUS_START_STREAMING:
                    lobbyActiveLiveData.postValue(true);
                    break;
                case STATUS_IN_STREAMING:
                    lobbyActiveLiveData.postValue(true);
                    break;
                case STATUS_LOBBY_DESTROYED:
                    lobbyActiveLiveData.postValue(false);
                    break;
                default:
                    lobbyActiveLiveData.postValue(false);
                    break;
            }
        }
    }

    public void registerListeners() {
        gameManager.addLifecycleListener(this);
        reLiveManager.addReLiveListener(this);
        GrpcConnectionService.getInstance().addDisconnectListener(this);
    }

    /**
     * Does nothing without a selected game, and the context must be an AppCompatActivity because
     * it is cast to one to reach the fragment manager.
     */
    public void showLaunchDialog(Context activityContext) {
        if(selectedGame == null)
            return;

        // Get FragmentManager from the activity context
        FragmentManager fragmentManager = ((AppCompatActivity) activityContext).getSupportFragmentManager();

        questionDialog = QuestionDialog.newInstance(
                selectedGame.getTitle(),
                String.format(RSApp.getInstance().getString(R.string.launch_game),
                        selectedGame.getTitle()),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.launch));

        questionDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onCancel() {
                selectedGame = null;
                questionDialog = null;
            }

            @Override
            public void onConfirm() {
                // The false flag is the one startStream passes when no running app is being
                // resumed; the refresh is scheduled one second later by refreshGamesDelayed.
                StreamingActivity.start(selectedGame, false);
                refreshGamesDelayed();
                selectedGame = null;
                questionDialog = null;
            }

            // Dismissal leaves selectedGame and questionDialog as they are; only cancel and
            // confirm reset them.
            @Override
            public void onDismiss() {

            }
        });

        questionDialog.show(fragmentManager, "LaunchGamedDialog");
    }

    /**
     * When the server is not connected the method returns without ever calling the callback.
     */
    public void loadCover(String gameId, RemoteStreamService.IconCallback callback) {
        if(!ServerStatusManager.getInstance().isConnected()) return;

        gameRepository.loadIcon(gameId, callback);
    }

    /**
     * The icon is looked up by the game's path, stored as its thumbnail, and only then is
     * completion called. When disconnected or on a load error, completion is never called.
     */
    public void applyCover(GameInfo game, Completion completion) {
        if(!ServerStatusManager.getInstance().isConnected()) return;

        if (gameRepository != null) {
            gameRepository.loadIcon(game.getPath(), new RemoteStreamService.IconCallback() {
                @Override
                public void onIconLoaded(Bitmap icon) {
                    game.setThumbnail(icon);

                    completion.onComplete();
                }

                @Override
                public void onError(Throwable error) {

                }
            });
        }
    }

    public void refreshGames() {
        if (!ServerStatusManager.getInstance().isConnected()) return;

        StreamingCapabilities capabilities = gameManager.getStreamingState();
        boolean hasGames = capabilities != null && capabilities.isRemoteGamingSupported();


        // loadCurrentGame only starts an asynchronous load, so the recent-games list below is
        // computed from the running app already held in currentStreamLiveData, not from the one
        // being loaded.
        if (reLiveManager.getReLiveState().isReliveEnabled() && hasGames) {
            List<GameInfo> games = gameRepository.getGames();
            gamesLiveData.postValue(games);

            loadCurrentGame();

            recentGamesLiveData.postValue(gameRepository.getRecentGames(currentStreamLiveData.getValue()));

            filterGames(filterText, games);
        } else {
            gamesLiveData.postValue(new ArrayList<>());
            recentGamesLiveData.postValue(new ArrayList<>());
            filteredGamesLiveData.postValue(new ArrayList<>());
        }
    }

    public void unregisterListeners() {
        gameManager.removeLifecycleListener(this);
        reLiveManager.removeReLiveListener(this);
        GrpcConnectionService.getInstance().removeDisconnectListener(this);
    }

    /**
     * With a missing game or context no dialog is shown: a known running app is resumed by passing
     * true, otherwise StreamingActivity starts with no game and false.
     */
    public void startStream(GameInfo streamingGame, Context activityContext) {
        if(streamingGame == null || activityContext == null) {
            RunningApp currentApp = currentStreamLiveData.getValue();
            if(currentApp != null) {
                // The running app is turned into a GameInfo whose last argument is true only when
                // its program type is PROGRAM_GAME.
                StreamingActivity.start(new GameInfo(currentApp.getProgramTitle(), currentApp.getProgramGUID(), currentApp.getLastLaunchedDateTime(), currentApp.getProgramType() == GameType.PROGRAM_GAME), true);
            } else
                StreamingActivity.start(null, false);

            refreshGamesDelayed();
            return;
        }

        // With both arguments present, launching waits for the user to confirm in the dialog.
        selectedGame = streamingGame;
        showLaunchDialog(activityContext);
    }

    /**
     * Matching is a case-insensitive substring test: filter "hal" keeps "Halo Infinite". An empty
     * filter keeps every titled game, while a null filter or null game list publishes an empty
     * list, and games without titles are always dropped.
     */
    public void filterGames(String filter, List<GameInfo> games) {
        filterText = filter;

        List<GameInfo> filteredGames = new ArrayList<>();

        if (games != null) {
            for (GameInfo game : games) {
                if (game.getTitle() != null && filter != null && (filter.isEmpty() || game.getTitle().toLowerCase().contains(filter.toLowerCase()))) {
                    filteredGames.add(game);
                }
            }
        }

        filteredGamesLiveData.postValue(filteredGames);
    }

    /**
     * The holder is changed in place and then set again, because setting the same object is still
     * what notifies observers; setValue means this must run on the main thread.
     */
    public void addFilter(ViewModeHolder.ViewMode viewMode) {
        ViewModeHolder filter = filterLiveData.getValue();
        if(filter != null) {
            filter.setViewMode(viewMode);
            filterLiveData.setValue(filter);
        }
    }

    @Override
    public void onChangedShareGalleryItem() { }

    @Override
    public void onChangedGalleryUpdatedEvent() { }

    @Override
    public void onChangedChats() { }

    @Override
    public void onDisconnected() {
        // These three calls refresh the lobby state after a disconnect. With no lobby left, the
        // active flag and user count keep their last values while launching becomes enabled.
        updateLobbyActive();
        updateLobbyUserCount();
        refreshLaunchEnabled();
    }

    /**
     * Both buttons reset the pending flags, and the dialog cannot be cancelled by tapping outside,
     * so one of them always runs.
     */
    public void showStopDialog(Context activityContext, String gameName){
        if(!gameName.isEmpty()){
            stopGameName = gameName;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle(String.format(activityContext.getString(R.string.stop_streaming)));
        builder.setMessage(String.format(activityContext.getString(R.string.stop_streaming_game), stopGameName));

        String stop = activityContext.getString(R.string.stop).toLowerCase();
        // Lowercases the label and then capitalizes its first letter, so "STOP" becomes "Stop".
        stop = stop.substring(0, 1).toUpperCase() + stop.substring(1);

        builder.setCancelable(false).setPositiveButton(stop, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                closePending = false;
                quitPending = false;

                try {
                    // Exceptions from stopping the game are printed and not passed on, so the
                    // dialog closes either way.
                    RemoteStreamService.getInstance().stopGame();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                closePending = false;
                quitPending = false;
            }
        });

        builder.show();
    }

    /**
     * Does nothing while disconnected. The quit argument decides which pending flag is set, and
     * the dialog names the running app, or the desktop string when none is known.
     */
    public void stopStream(Context activityContext, boolean quit) {
        if(!ServerStatusManager.getInstance().isConnected()) return;

        if (quit) {
            quitPending = true;
        } else {
            closePending = true;
        }

        if (currentStreamLiveData.getValue() != null) {
            showStopDialog(activityContext, currentStreamLiveData.getValue().getProgramTitle());
        } else {
            showStopDialog(activityContext, String.format(activityContext.getString(R.string.desktop)));
        }
    }

    @Override
    public void onStart2() {
        // Publishes the streaming capabilities again when a stream starts, then rebuilds the
        // lists, since those capabilities decide whether any games are shown.
        reLiveStateLiveData.postValue(gameManager.getStreamingState());
        refreshGames();
    }

    @Override
    public void onStop2() {
        if (MainActivity.getInstance() != null) {
            // The refresh is sent to the main activity's UI thread; if no main activity exists,
            // the refresh is skipped.
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshGames();
                }
            });
        }
    }

    @Override
    public void onChangedReLiveState() {
        // Recording state and the game lists both depend on the ReLive state, so they are updated
        // together.
        recordingStateLiveData.postValue(reLiveManager.getReLiveState());

        refreshGames();
    }

    private void refreshGamesDelayed() {
        // The Handler is created without a Looper, so it posts to the calling thread's looper;
        // after 1000 ms it hops to the main activity's UI thread, and skips the refresh when no
        // main activity exists.
        new Handler().postDelayed(new Runnable() {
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

    private void updateLobbyUserCount(){
        HostSession lobby = GrpcConnectionService.getInstance().getLobbyInfo();
        // A null lobby leaves the last published user count unchanged.
        if (lobby == null) return;
        // The client count is published as the number of users in the lobby.
        Integer userCount = lobby.getClientInfoCount();
        lobbyUserCountLiveData.postValue(userCount);
    }

    public MutableLiveData<Boolean> getLaunchEnabledLiveData() {
        return launchEnabledLiveData;
    }

    public MutableLiveData<List<GameInfo>> getFilteredGamesLiveData() {
        return filteredGamesLiveData;
    }

    public MutableLiveData<ViewModeHolder> getFilterLiveData() {
        return filterLiveData;
    }

    public MutableLiveData<List<GameInfo>> getGamesLiveData() {
        return gamesLiveData;
    }

    public MutableLiveData<Boolean> getLobbyActiveLiveData() {
        return lobbyActiveLiveData;
    }

    public MutableLiveData<RunningApp> getCurrentStreamLiveData() {
        return currentStreamLiveData;
    }

    public MutableLiveData<Integer> getLobbyUserCountLiveData() {
        return lobbyUserCountLiveData;
    }

    public MutableLiveData<List<GameInfo>> getRecentGamesLiveData() {
        return recentGamesLiveData;
    }

    public MutableLiveData<RecordingState> getRecordingStateLiveData() {
        return recordingStateLiveData;
    }

    public MutableLiveData<StreamingCapabilities> getReLiveStateLiveData() {
        return reLiveStateLiveData;
    }

    /**
     * Read by callers between stopStream and the stop dialog's buttons to learn whether a close
     * was requested.
     */
    public boolean isClosePending() {
        return closePending;
    }

    public boolean isQuitPending() {
        return quitPending;
    }

    /**
     * True once filterGames has stored a non-empty filter string.
     */
    public boolean hasFilterText() {
        return !filterText.isEmpty();
    }

    /**
     * Called by applyCover once a thumbnail has been stored on the game.
     */
    public interface Completion {
        void onComplete();
    }
}
