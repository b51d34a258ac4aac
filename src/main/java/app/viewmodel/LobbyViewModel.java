/*
 * Backs the lobby screen: it publishes the lobby status, player count, host nickname, spectator
 * mode, readiness and a stream-settings error flag through LiveData, and owns two list adapters,
 * one for lobby chat entries and one for setting errors. The constructor fills all of these from
 * the connection and streaming singletons. After that, chat updates reload the chat list, and
 * disconnect events recompute status, count, errors and name. Chat and lifecycle listeners are
 * attached in the constructor and detached in onCleared, while the disconnect listener is attached
 * only through registerListener and must be paired with unregisterListener by the screen.
 */
package app.viewmodel;

import app.model.ClientInfo;
import app.model.CodecSupport;
import app.model.EncoderType;
import app.model.HostSession;
import app.model.MessageType;
import app.model.StreamConfig;
import app.game.NamedItem;
import app.game.SelectedItem;
import app.game.SettingsStore;
import app.ui.lists.ChatMessageAdapter;
import app.ui.lists.LobbyErrorAdapter;
import app.util.DebugLog;
import app.util.UiUtils;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.view.activities.LobbyActivity;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class LobbyViewModel extends AndroidViewModel implements RemoteStreamService.ChatInfoListener, RemoteStreamService.LifecycleListener, GrpcConnectionService.DisconnectListener {

    private static String TAG = "LobbyViewModel";

    private MutableLiveData<HostSession.SessionStatus> statusLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> streamingLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> spectatorLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> hasLobbyErrorsLive = new MutableLiveData<>();
    /**
     * Set by checkErrors from this device's own limits only; the later check of other clients does
     * not change it.
     */
    private boolean hasErrors = false;

    private MutableLiveData<Boolean> lobbyReadyLive = new MutableLiveData<>();

    private MutableLiveData<String> nameLive = new MutableLiveData<>();
    private MutableLiveData<Integer> playerCountLive = new MutableLiveData<>();

    private boolean visible;
    /**
     * True only while toggleSpectatorMode runs, so an observer reacting to spectatorLive, which
     * setValue notifies synchronously, can ask isSwitchingSpectator whether the change came from
     * the toggle.
     */
    private boolean switchingSpectator;

    private final ChatMessageAdapter lobbyAdapter;
    private LobbyErrorAdapter errorAdapter;

    /**
     * The setValue calls here and in refreshSpectatorMode need the view model to be created on the
     * main thread, as LiveData.setValue enforces.
     */
    public LobbyViewModel(Application application) {
        super(application);

        hasLobbyErrorsLive.setValue(false);
        playerCountLive.setValue(0);

        lobbyAdapter = new ChatMessageAdapter(new ArrayList<>(), this);
        RemoteStreamService.getInstance().addChatListener(this);
        RemoteStreamService.getInstance().addLifecycleListener(this);

        // Lobby info is absent before a session exists; status, player count and the streaming
        // flag then stay at their initial values.
        if (GrpcConnectionService.getInstance().getLobbyInfo() != null) {
            statusLive.setValue(GrpcConnectionService.getInstance().getLobbyInfo().getLobbyStatus());
            updatePlayerCount(GrpcConnectionService.getInstance().getLobbyInfo());
            updateStatus(GrpcConnectionService.getInstance().getLobbyInfo().getLobbyStatus());
        }

        loadLobby();
        // errorAdapter must exist before checkErrors, which reads its item count and replaces its
        // items.
        errorAdapter = new LobbyErrorAdapter(new ArrayList<>(), this);
        checkErrors();
        loadStreamStatus();
        refreshSpectatorMode();
    }

    /**
     * Compares the lobby's stream configuration with this device's screen size, decoder support
     * and refresh rate. When this client is not primary and has no error of its own, it also
     * checks the support flags each non-primary client reports. Each failed kind becomes one
     * labelled item in the error adapter.
     */
    private void checkErrors() {

        DebugLog.INSTANCE.debug(TAG, "checkErrors");

        List<NamedItem> errors = new ArrayList<>();

        hasErrors = false;

        boolean hasResolution = false;
        boolean hasDecoding = false;
        boolean hasFps = false;


        if (GrpcConnectionService.getInstance().getLobbyInfo() != null) {
            StreamConfig cfg =  GrpcConnectionService.getInstance().getLobbyInfo().getStreamQuality();

            GameStreamSettings mStreamingSettings = GameStreamSettings.getInstance(MainActivity.getCurrentActivity());
            // Fails if either dimension exceeds the device's, e.g. a 1920x1080 stream on a
            // 1280x720 device.
            hasResolution = (cfg.getResolutionW() > mStreamingSettings.getDeviceWidth() || cfg.getResolutionH() > mStreamingSettings.getDeviceHeight());

            hasDecoding = false;
            // AV1 and HEVC need both the host's encoding support and a local decoder, while AVC
            // needs only the local decoder; any other encoder type never counts as a decoding
            // error.
            if (cfg.getEncodingType().equals(EncoderType.ENCODER_AV1)) {
                if (!RemoteStreamService.getInstance().getStreamingState().isAv1EncodingSupported() || !app.game.CodecSupport.getInstance().isAv1Supported()) {
                    hasDecoding = true;
                }
            }
            else if (cfg.getEncodingType().equals(EncoderType.ENCODER_HEVC)) {
                if (!RemoteStreamService.getInstance().getStreamingState().isHevcEncodingSupported() || !app.game.CodecSupport.getInstance().isHevcSupported()) {
                    hasDecoding = true;
                }
            }
            else if (cfg.getEncodingType().equals(EncoderType.ENCODER_AVC)) {
                if (!app.game.CodecSupport.getInstance().isAvcSupported()) {
                    hasDecoding = true;
                }
            }

            // Allows one frame per second of tolerance: on a 60 Hz display 61 fps passes (61 >
            // 61.0 is false) and 62 fails.
            hasFps = cfg.getFps() > (UiUtils.getRefreshRate() + 1.0);
            hasErrors = hasResolution || hasDecoding || hasFps;

            // Also take the other, non-primary clients' limits into account
            if ((GrpcConnectionService.getInstance().isNotPrimary())   && !hasErrors) {
                // Flags are only ever switched on here, so a single non-primary client lacking a
                // capability is enough to add that error.
                for(ClientInfo cl : GrpcConnectionService.getInstance().getLobbyInfo().getClientInfoList()) {
                    if (!cl.getIsPrimary()) {
                        CodecSupport support = cl.getStreamSupportInfo();
                        if (!hasResolution) {
                            hasResolution = !support.isResolutionSupported();
                        }
                        if (!hasDecoding) {
                            hasDecoding = !support.isDecodingSupported();
                        }
                        if (!hasFps) {
                            hasFps = !support.isFpsSupported();
                        }
                    }
                }
            }
            DebugLog.INSTANCE.debug(TAG, String.format("checkErrors.mHasSelfStreamingErrors=%b, hasResolution=%b, hasFps=%b, hasDecoding=%b",
                    hasErrors, hasResolution, hasFps, hasDecoding));

            // Items always come in the order decoding, resolution, fps; an encoder that is neither
            // AV1 nor HEVC gets the AVC label.
            if (hasDecoding) {
                if (cfg.getEncodingType() == EncoderType.ENCODER_AV1) {
                    errors.add(new NamedItem(getActivity().getString(R.string.av1_encoding)));
                }
                else if (cfg.getEncodingType() == EncoderType.ENCODER_HEVC) {
                    errors.add(new NamedItem(getActivity().getString(R.string.hevc_encoding)));
                }
                else {
                    errors.add(new NamedItem(getActivity().getString(R.string.avc_encoding)));
                }
            }
            if (hasResolution) {
                // The shorter side is shown, so 1920x1080 is listed as 1080.
                int resValue = Math.min(cfg.getResolutionH(), cfg.getResolutionW());
                errors.add(new NamedItem(String.format(getActivity().getString(R.string.stream_resolution), resValue)));
            }
            if (hasFps) {
                int fps = cfg.getFps();
                errors.add(new NamedItem(String.format(getActivity().getString(R.string.fps_value), fps)));
            }

            // The adapter is left alone only when both the old and the new list are empty. The
            // notification goes through runOnUiThread because this method also runs from the
            // disconnect callback.
            if (errorAdapter.getItemCount() != errors.size() || errors.size() > 0) {
                errorAdapter.setItems(errors);
                getActivity().runOnUiThread(() -> notifyErrorAdapter());
            }

            // True while the error list is not empty.
            hasLobbyErrorsLive.postValue(errors.size() > 0);
        }

        for(NamedItem ss : errors) {
            DebugLog.INSTANCE.debug(TAG, ss.getName());
        }
    }

    /**
     * Replaces the chat list with the filtered entries, refreshes the adapter on the UI thread and
     * marks the lobby ready; postValue keeps this usable when it is called off the main thread.
     */
    private void loadLobby() {
        List<SelectedItem> chatInfos = getAvailableLobbies();

        lobbyAdapter.setMessages(chatInfos);
        getActivity().runOnUiThread(() -> notifyLobbyAdapter());
        lobbyReadyLive.postValue(true);
    }

    /**
     * Prefers the lobby screen's activity and falls back to the main one; the result serves both
     * string lookups and runOnUiThread.
     */
    private Activity getActivity() {
        Activity activity = LobbyActivity.getInstance();
        if (activity == null) {
            activity = MainActivity.getInstance();
        }
        return activity;
    }

    /**
     * Created, starting and in-streaming sessions count as streaming; unspecified, destroyed and
     * any other status do not.
     */
    private void updateStatus(HostSession.SessionStatus status) {
        switch (status) {
            case STATUS_IN_STREAMING:
                streamingLive.postValue(true);
                break;
            case STATUS_START_STREAMING:
                streamingLive.postValue(true);
                break;
            case STATUS_LOBBY_CREATED:
                streamingLive.postValue(true);
                break;
            case STATUS_UNSPECIFIED:
                streamingLive.postValue(false);
                break;
            case STATUS_LOBBY_DESTROYED:
                streamingLive.postValue(false);
                break;
            default:
                streamingLive.postValue(false);
                break;
        }
    }

    /**
     * Publishes the default service's nickname; when none is found, the previous name stays.
     */
    private void loadStreamStatus() {
        ClientInfo primaryService = GrpcConnectionService.getInstance().findDefaultService();
        if (primaryService != null) {
            nameLive.postValue(primaryService.getNickname());
        }
    }

    /**
     * Keeps entries with a non-empty label whose message timestamp is strictly after the channel
     * creation time. With a channel created at 1000, a message at 1000 is dropped and one at 1001
     * is kept. A null list gives an empty result.
     */
    public List<SelectedItem> getAvailableLobbies() {
        List<SelectedItem> result = new ArrayList<>();
        List<SelectedItem> chatInfos = RemoteStreamService.getInstance().getChatInfos();
        long channelCreatedTime = RemoteStreamService.getInstance().getChannelCreatedTime();
        if (chatInfos != null) {
            // Keep only labelled entries newer than the channel itself
            for (SelectedItem si : chatInfos) {
                if (si.getLabel() == null || si.getLabel().isEmpty()) continue;
                if (si.getItem().getMsgTstamp() > channelCreatedTime)
                result.add(si);
            }
        }

        return result;
    }

    /**
     * Flips the SDK's spectator mode and publishes the value read back from the SDK, not the
     * assumed opposite. It must run on the main thread because of setValue.
     */
    public void toggleSpectatorMode() {
        switchingSpectator = true;
        boolean spectatorMode = StreamingSDK.getInstance().isSpectatorMode();
        StreamingSDK.getInstance().setSpectatorMode(!spectatorMode);
        spectatorMode = StreamingSDK.getInstance().isSpectatorMode();
        DebugLog.INSTANCE.debug(TAG, "switchSpectatorMode, newValue=" + String.valueOf(spectatorMode));
        spectatorLive.setValue(spectatorMode);
        switchingSpectator = false;
    }

    @Override
    public void onDisconnected() {
        // Status, player count, setting errors and host name are all refreshed because the client
        // list may have changed.
        statusLive.postValue(GrpcConnectionService.getInstance().getLobbyInfo().getLobbyStatus());
        updatePlayerCount(GrpcConnectionService.getInstance().getLobbyInfo());

        GrpcConnectionService.getInstance().findServiceByName(SettingsStore.getInstance().getChatClientName());

        checkErrors();
        loadStreamStatus();
    }

    @Override
    public void onChatInfoUpdated() {
        loadLobby();
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onStop2() {

    }

    private void notifyErrorAdapter() {
        errorAdapter.notifyDataSetChanged();
    }

    private void notifyLobbyAdapter() {
        lobbyAdapter.notifyDataSetChanged();
    }

    /**
     * Counts every client in the lobby, the primary one included.
     */
    private void updatePlayerCount(HostSession lobby) {
        playerCountLive.postValue(lobby.getClientInfoList().size());
    }

    /**
     * Must be paired with unregisterListener; neither the constructor nor onCleared touches this
     * listener.
     */
    public void registerListener() {
        GrpcConnectionService.getInstance().addDisconnectListener(this);
    }

    public ChatMessageAdapter getLobbyAdapter() {
        return lobbyAdapter;
    }

    public LobbyErrorAdapter getErrorAdapter() {
        return errorAdapter;
    }

    public MutableLiveData<HostSession.SessionStatus> getStatusLive() {
        return statusLive;
    }

    public MutableLiveData<Integer> getPlayerCountLive() {
        return playerCountLive;
    }

    public MutableLiveData<String> getNameLive() {
        return nameLive;
    }

    public MutableLiveData<Boolean> getSpectatorLive() {
        return spectatorLive;
    }

    public boolean isVisible() {
        return visible;
    }

    public MutableLiveData<Boolean> getHasLobbyErrorsLive() {
        return hasLobbyErrorsLive;
    }

    public MutableLiveData<Boolean> getLobbyReadyLive() {
        return lobbyReadyLive;
    }

    public boolean hasErrors() {
        return hasErrors;
    }

    public boolean isSwitchingSpectator() {
        return switchingSpectator;
    }

    public void refreshSpectatorMode() {
        spectatorLive.setValue(StreamingSDK.getInstance().isSpectatorMode());
    }

    /**
     * Detaches only the chat listener; the lifecycle listener stays until onCleared.
     */
    public void removeListener() {
        RemoteStreamService.getInstance().removeChatListener(this);
    }

    /**
     * Detaches both streaming-service listeners so the singleton stops calling back into this view
     * model.
     */
    @Override
    protected void onCleared() {
        removeListener();
        RemoteStreamService.getInstance().removeLifecycleListener(this);
        super.onCleared();
    }

    public void unregisterListener() {
        GrpcConnectionService.getInstance().removeDisconnectListener(this);
    }

    /**
     * A chat message is sent through the streaming start call with the chat message type; the
     * outcome arrives through the callback.
     */
    public void sendMessage(String msg, RemoteStreamService.StreamStartCallback cb) {
        RemoteStreamService.getInstance().startStreaming(msg, MessageType.MESSAGE_TYPE_CHAT, cb);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
