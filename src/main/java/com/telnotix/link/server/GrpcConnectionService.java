/*
 * Keeps one shared client session with a remote host over gRPC: it opens the connection, keeps it
 * alive with a heartbeat, follows server pushes, and turns failures into a connection status and
 * error that the UI can read. The order of use is setChannel, then openConnection, whose
 * completion sets the status, stores the auth token and starts the heartbeat, then subscribeAll
 * for the update, lobby and invite streams. All callbacks write the same fields: connectionStatus,
 * lastError, requestState, currentDevice, currentLobby and connectionResponse. Status, lobby and
 * invite listeners are told of each change, and reset() tears the session down to its pre-channel
 * state.
 */
package com.telnotix.link.server;

import app.game.ConnectionInfo;
import app.game.HostValidation;
import app.game.SettingsStore;
import app.game.VisibilityFlags;
import app.model.BannersRequest;
import app.model.EmptyMessage;
import app.model.ClientInfo;
import app.model.ConnectionConstants;
import app.model.ConnectionResponse;
import app.model.ConnectionServiceGrpc;
import app.model.EmptyResponse2;
import app.model.ConnectionUpdate;
import app.model.ConnectionUpdate.DisconnectionReason;
import app.model.LobbyControl;
import app.model.LobbyControlRequest;
import app.model.ErrorResponse4;
import app.model.ErrorStatus;
import app.model.EmptyResponse3;
import app.model.EmptyRequest2;
import app.model.HostSession;
import app.model.PrimaryState;
import app.model.InviteCodeInfo;
import app.model.ReplyResponse;
import app.model.ErrorResponse3;
import app.model.ServiceType;
import app.model.PrimaryFlag;
import app.model.InviteSubscribeReply;
import app.model.ApiVersion;

import app.util.AppInfo;
import app.util.ConnectionStore;
import app.util.DebugLog;
import app.util.ReviewStatus;

import com.telnotix.link.server.ServerStatusManager.ConnectionStatus;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.google.common.collect.Lists;

import io.grpc.CallOptions;
import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton reached through getInstance(). Its fields are written from gRPC callback
 * threads and from the heartbeat HandlerThread, without locks except one synchronized block on the
 * update stream.
 */
public class GrpcConnectionService {
    /**
     * Created lazily by getInstance() and cleared by destroy(), so the next getInstance() builds a
     * fresh object with empty listener lists.
     */
    private static GrpcConnectionService instance = null;
    /**
     * Reply from the open call, set in its onNext. It stays null before a connection and after
     * reset(), and several getters read it directly.
     */
    private ConnectionResponse connectionResponse;
    /**
     * Token sent to or received from the host. It comes from ConnectionStore for the token-based
     * paths and is otherwise taken from the open reply.
     */
    private String token;
    /**
     * Connection being used. openConnection's onCompleted assigns it and fills in invite code,
     * PIN, remote flag and server id; reset() clears it.
     */
    private ConnectionInfo currentDevice;
    /**
     * Boxed nanoTime stamps and counters for the heartbeat. startHeartbeat zeroes them before the
     * first beat; the sent and received counts drive loss detection.
     */
    private Long lastSentNanos;
    private Long lastReceivedNanos;
    private Long sentCount;
    private Long receivedCount;
    /**
     * Called on every lobby update by notifyConnectedListeners, despite the interface name.
     */
    private List<DisconnectListener> disconnectListeners = new ArrayList<>();
    private Runnable heartbeatRunnable;
    private Handler heartbeatHandler;
    private HandlerThread heartbeatThread;
    /**
     * Client-side half of the bidirectional heartbeat stream; each tick of heartbeatRunnable
     * writes one empty message to it.
     */
    private StreamObserver heartbeatObserver;
    /**
     * Latest lobby snapshot pushed by subscribeLobbyStatus. reset() does not clear it, so it
     * outlives a disconnect.
     */
    HostSession currentLobby;
    private ManagedChannel channel = null;
    /**
     * Both stubs are null until setChannel and again after reset(). Most RPC methods use asyncStub
     * without a null check, so a channel must be set first.
     */
    private ConnectionServiceGrpc.ConnectionServiceBlockingStub blockingStub = null;
    private ConnectionServiceGrpc.ConnectionServiceStub asyncStub = null;
    /**
     * These four fields start at their NONE or unspecified values. openConnection, handleRpcError
     * and the stream callbacks overwrite them; reset() never touches them.
     */
    private ConnectionStatus connectionStatus = ConnectionStatus.CONNECTION_STATUS_NONE;
    private ConnectionError lastError = ConnectionError.RADEONMOBILE_ERRORS_NONE;
    private RequestState requestState = RequestState.RADEONMOBILE_REQUESTS_NONE;
    private HostValidation connectionFailure = HostValidation.NONE;
    private ConnectionResponse.AuthResult refusedReason = ConnectionResponse.AuthResult.TYPE_UNSPECIFIED;
    /**
     * Default before a connection opens. openConnection's onNext replaces it with 58 or 6 seconds,
     * depending on a flag in the reply.
     */
    private int heartbeatIntervalSeconds = 8;
    private List<StatusListener> statusListeners = new ArrayList<>();
    /**
     * Created in the constructor and replaced with a new empty list by setChannel, so invite
     * listeners added before setChannel are lost.
     */
    private List<InviteListener> inviteListeners;

    /**
     * Progress of a primary-connection revoke handshake as pushed on the update stream. Each new
     * update first resets it to NONE.
     */
    public enum RequestState {
        RADEONMOBILE_REQUESTS_NONE,
        RADEONMOBILE_REQUESTS_SERVER_REVOKE_PRIMARY_CONNECTION,
        RADEONMOBILE_REQUESTS_SERVER_AGREED_REVOKE_PRIMARY_CONNECTION,
        RADEONMOBILE_REQUESTS_SERVER_DISAGREED_REVOKE_PRIMARY_CONNECTION,
        RADEONMOBILE_REQUESTS_SERVER_CANCEL_REVOKE_PRIMARY_CONNECTION
    }

    /**
     * Receives invite code and expiry from both the one-shot refresh and the invite subscription
     * stream; subscribe echoes the flag the request was made with.
     */
    public interface InviteListener {
        void onInviteInfo(boolean subscribe, String inviteCode, long expiredTime);
    }

    /**
     * Result of a lobby control request: success only when the server's error code is 0, failure
     * for any other code or an RPC error.
     */
    public interface RequestCallback {
        void onFailure();
        void onSuccess();
    }

    /**
     * onChangedConnectionStatus follows every status, error or request-state change.
     * onChangedServiceList fires once before the whole status listener list is cleared.
     */
    public interface StatusListener {
        void onChangedConnectionStatus();
        void onChangedServiceList();
    }

    public interface DisconnectListener {
        void onDisconnected();
    }


    /**
     * Client-side error kinds stored in lastError. handleRpcError maps gRPC statuses and numeric
     * server codes 100 to 111 onto them.
     */
    public enum ConnectionError {
        RADEONMOBILE_ERRORS_NONE,
        RADEONMOBILE_ERRORS_UNKNOWN,
        RADEONMOBILE_ERRORS_EXCEPTION,
        RADEONMOBILE_ERRORS_DEADLINE_EXCEEDED,
        RADEONMOBILE_ERRORS_SERVER_NOT_SUPPORTED,
        RADEONMOBILE_ERRORS_SERVICE_UNAVAILABLE,
        RADEONMOBILE_ERRORS_SERVICE_CANCELLED,
        RADEONMOBILE_ERRORS_SERVICE_UNAUTHENTICATED,
        RADEONMOBILE_ERRORS_DISCONNECTED_FROM_SERVER,
        RADEONMOBILE_ERRORS_CLIENT_PREEMPTION,
        RADEONMOBILE_ERRORS_REVOKE_CURRENT_CLIENT,
        RADEONMOBILE_ERRORS_HEARTBEAT_ERROR,
        RADEONMOBILE_ERRORS_SERVER_SSL_INVALID,
        RADEONMOBILE_ERRORS_SERVER_SSL_SIGNATURE,
        RADEONMOBILE_ERRORS_SERVER_SSL_TIME_NOT_MATCH,
        RADEONMOBILE_ERRORS_SERVER_SSL_EXPIRED,
        RADEONMOBILE_ERRORS_SERVER_CERTIFICATE_EXCEPTION,
        RADEONMOBILE_ERRORS_SERVER_UNSUPPORTED_CLIENT,
        RADEONMOBILE_ERRORS_SERVER_UNSUPPORTED_WORKSTATION,
        RADEONMOBILE_ERRORS_SERVER_CLIENT_LIMIT_EXCEED,
        RADEONMOBILE_ERRORS_SERVER_CLOUD_DISABLED,
        RADEONMOBILE_ERRORS_SERVER_INVITE_CODE_INVALID,
        RADEONMOBILE_ERRORS_SERVER_INVITE_CODE_EXPIRED,
        RADEONMOBILE_ERRORS_SERVER_INVALID_PIN,
        RADEONMOBILE_ERRORS_SERVER_HOST_CODE_BEING_GENERATED,
        RADEONMOBILE_ERRORS_SERVER_GUEST_CODE_BEING_GENERATED,
        RADEONMOBILE_ERRORS_SERVER_INVALID_PROFILE,
        RADEONMOBILE_ERRORS_SERVER_OUTDATED_PROFILE,
        RADEONMOBILE_ERRORS_SERVER_UNAUTHENTICATED
    };

    /**
     * disconnectListeners is assigned again here though it also has an initializer; reset() leaves
     * the session fields nulled before any channel exists.
     */
    private GrpcConnectionService() {
        disconnectListeners = new ArrayList<DisconnectListener>();
        inviteListeners = new ArrayList<InviteListener>();
        reset();
    }

    /**
     * Iterates over a copy in reverse, so the last-added listener hears first and a listener may
     * remove itself during the callback. One try wraps the whole loop, so a throwing listener
     * stops the listeners after it.
     */
    private void notifyStatusChanged() {
        ArrayList<StatusListener> statusListenerCopy = new ArrayList<>(statusListeners);
        try {
            for (final StatusListener listener : Lists.reverse(statusListenerCopy)) {
                listener.onChangedConnectionStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reverse, copied and single-try pattern as notifyStatusChanged, but invoking
     * onChangedServiceList.
     */
    private void notifyServiceListChanged() {
        ArrayList<StatusListener> statusListenerCopy = new ArrayList<>(statusListeners);
        try {
            for (final StatusListener listener : Lists.reverse(statusListenerCopy)) {
                listener.onChangedServiceList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on each lobby snapshot from subscribeToLobby. It calls onDisconnected on a copy of the
     * disconnect listeners, then asks RemoteStreamService, if one exists, to reapply its settings.
     */
    private void notifyConnectedListeners() {
        for (DisconnectListener listener : new ArrayList<>(disconnectListeners)) {
            listener.onDisconnected();
        }

        // getInstance() is checked before each call, so no stream service means both steps are
        // skipped.
        if (RemoteStreamService.getInstance() != null) {
            RemoteStreamService.getInstance().applyStreamingSettings();
        }
        if (RemoteStreamService.getInstance() != null) {
            RemoteStreamService.getInstance().updateKeyboardMouseSupport();
        }
    }

    /**
     * Starts keep-alive: a bidirectional heartbeat RPC plus a HandlerThread that sends one empty
     * message every interval. It needs asyncStub and heartbeatIntervalSeconds to be set already,
     * so it is only called from openConnection's onCompleted.
     */
    private void startHeartbeat() {
        // Counters start at zero so the sent-minus-received check below starts balanced on each
        // new connection.
        lastSentNanos = (long) 0;
        lastReceivedNanos = (long) 0;
        sentCount = (long) 0;
        receivedCount = (long) 0;

        /* start heart beat handler. */
        heartbeatThread = new HandlerThread("HearthBeat Thread");
        heartbeatThread.start();


        // The response observer must be in place before the runnable's first onNext, which is why
        // the stream opens before the handler is posted.
        heartbeatObserver = asyncStub.heartBeat(new StreamObserver<EmptyRequest2>() {
            @Override
            public void onNext(EmptyRequest2 response) {
                // Each reply stamps the time and bumps receivedCount, which closes the gap the
                // sender checks.
                lastReceivedNanos = System.nanoTime();
                Long delta = receivedCount;
                receivedCount++;
                long deltaNanos = lastReceivedNanos - lastSentNanos;
            }

            @Override
            public void onError(Throwable t) {
                DebugLog.INSTANCE.debug("GRPCConnectionService", "HeartBeatResponse:onError - " + t.getLocalizedMessage());
                // Stream errors only end the session when fully connected; in the invite-code
                // status or after a disconnect they are just logged.
                if (ConnectionStatus.CONNECTION_STATUS_CONNECTED == connectionStatus) {
                    t.printStackTrace();
                    // A recognised gRPC status keeps the error handleRpcError chose; anything else
                    // is reported as a heartbeat error before the close request.
                    if (handleRpcError(t) == false) {
                        lastError = ConnectionError.RADEONMOBILE_ERRORS_HEARTBEAT_ERROR;
                    }
                    closeConnection();
                }
            }

            @Override
            public void onCompleted() {
                DebugLog.INSTANCE.debug("GRPCConnectionService", "HeartBeatResponse:onCompleted");
            }
        });


        // Handler bound to the heartbeat thread's looper, so every tick runs there and not on the
        // gRPC or main thread.
        heartbeatHandler = new Handler(heartbeatThread.getLooper());
        heartbeatRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick sends first and schedules the next one before checking for loss. The
                // interval is turned to milliseconds, e.g. 6 s gives 6000 ms.
                lastSentNanos = System.nanoTime();
                Long delta = sentCount;
                sentCount++;

                EmptyResponse3 request = EmptyResponse3.newBuilder().build();
                heartbeatObserver.onNext(request);
                heartbeatHandler.postDelayed(this, heartbeatIntervalSeconds * 1000);

                // more than one heartbeat without a response counts as a lost connection
                Long delayHeartBeats = sentCount - receivedCount;
                // Example with nothing coming back: after tick 1, sent=1 and received=0, a gap of
                // 1, so nothing happens; after tick 2 the gap is 2, so loss is declared about two
                // intervals (12 s at 6 s) after the stream went silent. reset() then quits the
                // thread and removes the pending tick.
                if (delayHeartBeats > 1) {
                    DebugLog.INSTANCE.debug("GRPCConnectionService", "[S:"+sentCount+"][R:"+receivedCount+"]");
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_HEARTBEAT_ERROR;
                    connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                    notifyStatusChanged();
                    reset();
                }
            }
        };

        // First beat runs at once; later ones come from the postDelayed inside run().
        heartbeatHandler.post(heartbeatRunnable);
    }

    /**
     * Saves the host's display name, hostname, new access token, connection key and MAC under
     * ConnectionStore so later openConnection calls without a PIN can find the token. Needs
     * connectionResponse to be set and does nothing without a current device.
     */
    private void storeDeviceAuthInfo() {
        DebugLog.INSTANCE.debug("GRPCConnectionService", "storeDeviceAuthInfo :");
        if (null != currentDevice) {
            ConnectionStore.storeHostAuthInfo(currentDevice.getDisplayName(), currentDevice.getHostname(), connectionResponse.getAccessToken(),
                    currentDevice.getConnectionKey(), currentDevice.getMacAddress());
        }
    }

    /**
     * Opens the server-push stream of connection updates. Each update resets requestState, then
     * one switch either ends the session, reports a service change, or moves the revoke handshake
     * along.
     */
    private void subscribeToConnectionStatus() {
        EmptyResponse2 connectionStatusRequest = EmptyResponse2.newBuilder().build();
        asyncStub.getConnectionUpdate(connectionStatusRequest, new StreamObserver<ConnectionUpdate>() {
            @Override
            public void onNext(ConnectionUpdate connectionStatusResponse) {

                DebugLog.INSTANCE.debug("GRPCConnectionService", "subscribeToConnectionStatusInfo:onNext - ");

                // Locks on the current reply object so updates on this stream are applied one at a
                // time; it needs connectionResponse to be non-null when an update arrives.
                synchronized (connectionResponse) {

                    DisconnectionReason status = connectionStatusResponse.getConnectionUpdateType();

                    // Clearing first means a revoke state lasts only until the next update of any
                    // kind, including ones that fall into default.
                    requestState = RequestState.RADEONMOBILE_REQUESTS_NONE;
                    switch (status) {
                        case DISCONNECTION_UNSPECIFIED:
                            DebugLog.INSTANCE.debug("GRPCConnectionService", "subscribeToConnectionStatusInfo - DISCONNECTION_UNSPECIFIED " + connectionStatusResponse.getConnectionUpdateType());
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_DISCONNECTED_FROM_SERVER;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            notifyStatusChanged();
                            break;
                        case CLIENT_PREEMPTION:
                            DebugLog.INSTANCE.debug("GRPCConnectionService", "subscribeToConnectionStatusInfo - CLIENT_PREEMPTION " + connectionStatusResponse.getConnectionUpdateType());
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_CLIENT_PREEMPTION;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            notifyStatusChanged();
                            break;
                        case SERVER_DISCONNECT:
                            DebugLog.INSTANCE.debug("GRPCConnectionService", "subscribeToConnectionStatusInfo - SERVER_DISCONNECT " + connectionStatusResponse.getConnectionUpdateType());
                            // A plain server disconnect is not an error: lastError goes to NONE
                            // while the status still drops to not connected.
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_NONE;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            notifyStatusChanged();
                            break;
                        case SERVER_SERVICE_CHANGED:
                            DebugLog.INSTANCE.debug("GRPCConnectionService", "subscribeToConnectionStatusInfo - SERVER_SERVICE_CHANGED - " + connectionStatusResponse.getConnectionUpdateType());
                            // Listeners are told once and the list is then emptied, so every
                            // screen must call addStatusListener again to hear later changes.
                            notifyServiceListChanged();
                            statusListeners.clear();
                            break;
                        case SERVER_REVOKE_PRIMARY_CONNECTION_REQUEST:
                            requestState = RequestState.RADEONMOBILE_REQUESTS_SERVER_REVOKE_PRIMARY_CONNECTION;
                            notifyStatusChanged();
                            break;
                        case SERVER_REVOKE_PRIMARY_CONNECTION_RESPONSE:
                            // The agreed flag on the update picks the agreed or disagreed state
                            // for the handshake started by the revoke request.
                            if (connectionStatusResponse.getRevokePrimaryAgreed()) {
                                requestState = RequestState.RADEONMOBILE_REQUESTS_SERVER_AGREED_REVOKE_PRIMARY_CONNECTION;
                            } else {
                                requestState = RequestState.RADEONMOBILE_REQUESTS_SERVER_DISAGREED_REVOKE_PRIMARY_CONNECTION;
                            }
                            notifyStatusChanged();
                            break;
                        case SERVER_REVOKE_PRIMARY_CONNECTION_CANCEL:
                            requestState = RequestState.RADEONMOBILE_REQUESTS_SERVER_CANCEL_REVOKE_PRIMARY_CONNECTION;
                            notifyStatusChanged();
                            break;
                        case SERVER_REVOKE_CURRENT_CLIENT_RECORD:
                            DebugLog.INSTANCE.debug("GRPCConnectionService", "subscribeToConnectionStatusInfo - SERVER_REVOKE_CURRENT_CLIENT_RECORD - " + connectionStatusResponse.getConnectionUpdateType());
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_REVOKE_CURRENT_CLIENT;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            // The server dropped this client's record, so the saved token for the
                            // device's display name is deleted and the next open needs a PIN or
                            // code.
                            removeDeviceAuthInfo();
                            notifyStatusChanged();
                            break;
                        case DEPRECATED_HEARTBEAT:
                            DebugLog.INSTANCE.debug("GRPCConnectionService", "subscribeToConnectionStatusInfo - INVALID update" + connectionStatusResponse.getConnectionUpdateType());
                            break;
                        default:
                            break;
                    }
                }
                DebugLog.INSTANCE.debug("GRPCConnectionService", "Connection Status - " + connectionStatusResponse.getConnectionUpdateType().name());

            }

            @Override
            public void onError(Throwable t) {
                DebugLog.INSTANCE.debug("GRPCConnectionService", "subscribeToConnectionStatusInfo:onError - " +t.getLocalizedMessage());

                // An unrecognised failure gets the unknown error. In both cases the stream is
                // gone, so status drops and the session is torn down.
                if (false == handleRpcError(t)) {
                    t.printStackTrace();
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_UNKNOWN;
                }
                connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                notifyStatusChanged();
                reset();
            }

            @Override
            public void onCompleted() {
                DebugLog.INSTANCE.debug("GRPCConnectionService", "subscribeToConnectionStatusInfo:onCompleted - ");
                // Normal end of the stream tears the session down and drops all status listeners
                // without notifying them, unlike onError.
                reset();
                statusListeners.clear();
            }
        });
    }

    /**
     * Opens the lobby status stream. Each snapshot replaces currentLobby and triggers
     * notifyConnectedListeners; errors are only printed and no retry follows.
     */
    private void subscribeToLobby() {
        BannersRequest bannersRequest = BannersRequest.newBuilder().build();
        asyncStub.subscribeLobbyStatus(bannersRequest, new StreamObserver<HostSession>() {
            @Override
            public void onNext(HostSession lobbyInfoResponse) {
                currentLobby = lobbyInfoResponse;
                notifyConnectedListeners();
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Maps a failed call to lastError and usually to a not-connected status. It returns true when
     * the failure was recognised and false when the caller should choose its own fallback.
     * connectionFailure is reset to NONE on every call and only the hostname check below sets it
     * again.
     */
    private boolean handleRpcError(Throwable throwable) {
        // This local is never read afterwards; the mapping uses grpcStatusCode.
        Status.Code s = Status.Code.OK;
        Status status = Status.fromThrowable(throwable);
        Status.Code grpcStatusCode = status.getCode();
        Metadata metadata = Status.trailersFromThrowable(throwable);
        final String description = status.getDescription();

        connectionFailure = HostValidation.NONE;

        // Codes of 100 and up are numeric server codes: 100 to 111 each map to one error, and any
        // other value sets the unknown error and returns false.
        if (grpcStatusCode.value() >= 100) {
            final int sslResultCode = grpcStatusCode.value();
            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
            switch (sslResultCode) {
                case 100:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_UNSUPPORTED_CLIENT;
                    return true;
                case 101:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_UNSUPPORTED_WORKSTATION;
                    return true;
                case 102:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_CLIENT_LIMIT_EXCEED;
                    return true;
                case 103:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_CLOUD_DISABLED;
                    return true;
                case 104:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVITE_CODE_INVALID;
                    return true;
                case 105:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVITE_CODE_EXPIRED;
                    return true;
                case 106:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVALID_PIN;
                    return true;
                case 107:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_HOST_CODE_BEING_GENERATED;
                    return true;
                case 108:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_GUEST_CODE_BEING_GENERATED;
                    return true;
                case 109:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVALID_PROFILE;
                    return true;
                case 110:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_OUTDATED_PROFILE;
                    return true;
                case 111:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_UNAUTHENTICATED;
                    return true;
                default:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_UNKNOWN;
                    return false;
            }
        } else {
            // Standard gRPC codes. Any code not listed, such as INTERNAL, leaves lastError and
            // connectionStatus unchanged and falls through to return false.
            switch (grpcStatusCode) {
                case CANCELLED:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVICE_CANCELLED;
                    connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                    return true;
                case UNAUTHENTICATED:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVICE_UNAUTHENTICATED;
                    connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                    return true;
                case UNAVAILABLE:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVICE_UNAVAILABLE;
                    connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                    // Each link of the cause chain is null-checked, so an UNAVAILABLE without a
                    // cause or message only sets the unavailable error. A cause message containing
                    // the hostname text also marks the host as failing validation.
                    if (status.getCause() != null && status.getCause().getMessage() != null
                            && status.getCause().getMessage().contains("Cannot verify hostname")) {
                        connectionFailure = HostValidation.INVALID_HOSTNAME;
                    }
                    return true;
                case DEADLINE_EXCEEDED:
                    lastError = ConnectionError.RADEONMOBILE_ERRORS_DEADLINE_EXCEEDED;
                    connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                    return true;
                case PERMISSION_DENIED:
                    // Only a PERMISSION_DENIED whose description starts with this exact prefix
                    // counts as the client limit; any other description breaks out and returns
                    // false.
                    if (description != null && description.startsWith("Service is not supported due to exceed limit.")) {
                        lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_CLIENT_LIMIT_EXCEED;
                        connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                        return true;
                    } else {
                        break;
                    }
                case UNKNOWN:
                    // An UNKNOWN status carries the server code as its description, for example
                    // "106" maps to INVALID_PIN. A null, non-numeric or unlisted description
                    // returns false so the caller picks a fallback error.
                    int serverCode;
                    try {
                        serverCode = Integer.parseInt(description);
                    } catch (NumberFormatException e) {
                        break;
                    }
                    // The mapping repeats the 100 to 111 table above, but each case also sets the
                    // status explicitly before the shared return true.
                    switch (serverCode) {
                        case 100:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_UNSUPPORTED_CLIENT;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        case 101:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_UNSUPPORTED_WORKSTATION;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        case 102:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_CLIENT_LIMIT_EXCEED;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        case 103:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_CLOUD_DISABLED;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        case 104:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVITE_CODE_INVALID;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        case 105:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVITE_CODE_EXPIRED;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        case 106:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVALID_PIN;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        case 107:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_HOST_CODE_BEING_GENERATED;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        case 108:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_GUEST_CODE_BEING_GENERATED;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        case 109:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVALID_PROFILE;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        case 110:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_OUTDATED_PROFILE;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        case 111:
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_UNAUTHENTICATED;
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            break;
                        default:
                            return false;
                    }
                    return true;
            }
        }
        return false;
    }

    /**
     * Sends one lobby control command for a client token. The callback runs once on the single
     * reply or once on error; onCompleted adds nothing, and callback must be non-null.
     */
    private void sendControlRequest(LobbyControl command, String clientId, RequestCallback callback) {
        LobbyControlRequest request = LobbyControlRequest.newBuilder()
                .setControl(command)
                .setClientToken(clientId)
                .build();
        asyncStub.controlLobbyClients(request, new StreamObserver<ErrorResponse4>() {
            @Override
            public void onNext(ErrorResponse4 controlResponse) {
                // Zero is success; any non-zero code, with no meaning attached here, is a failure.
                if (controlResponse.getErrorCode() == 0) // notify success
                {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                callback.onFailure();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Deletes only the access token stored under the device's display name; the other host details
     * written by storeDeviceAuthInfo are kept.
     */
    private void removeDeviceAuthInfo() {
        if (null != currentDevice) {
            ConnectionStore.removeAccessToken(currentDevice.getDisplayName());
        }
    }

    /**
     * Drops the reply, stops the heartbeat and forgets the channel, stubs, device and token.
     * Status, lastError, requestState, currentLobby and all listeners are left as they are, so
     * callers set the status before calling it.
     */
    private void reset() {
        if (connectionResponse != null) {
            connectionResponse = null;
        }

        // Quitting the looper stops any further ticks; removeCallbacks then drops the pending tick
        // still queued on the handler.
        if (heartbeatThread != null) {
            heartbeatThread.quit();
            heartbeatThread = null;
        }

        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
            heartbeatHandler = null;
        }

        if (heartbeatRunnable != null) {
            heartbeatRunnable = null;
        }

        currentDevice = null;
        token = null;
        blockingStub = null;
        asyncStub = null;
        // The channel reference is dropped without shutdownNow, so whoever created the channel
        // still owns it.
        channel = null;
    }

    /**
     * Lazy creation with no locking; the first caller builds the instance, which runs reset() and
     * starts with no channel.
     */
    public static GrpcConnectionService getInstance() {
        if (instance == null) {
            instance = new GrpcConnectionService();
            DebugLog.INSTANCE.debug("GRPCConnectionService", "new GRPCConnectionService!");
        }

        return instance;
    }

    /**
     * Adding an already registered listener does nothing, so each listener is called at most once
     * per event.
     */
    public void addInviteListener(InviteListener listener) {
        if (!inviteListeners.contains(listener)) {
            inviteListeners.add(listener);
        }
    }

    /**
     * Duplicates are ignored. Registration order matters because notifications run newest first.
     */
    public void addStatusListener(StatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void addDisconnectListener(DisconnectListener listener) {
        if (!disconnectListeners.contains(listener)) {
            disconnectListeners.add(listener);
        }
    }

    /**
     * Asks the host to close the session and only logs the result; no local state changes here, so
     * the update stream or heartbeat carries the disconnect. Needs a non-null asyncStub.
     */
    public void closeConnection() {
        DebugLog.INSTANCE.debug("GRPCConnectionService", "CloseConnection ");
        EmptyMessage request = EmptyMessage.newBuilder().build();
        asyncStub.closeConnection(request, new StreamObserver<ErrorStatus>() {
            @Override
            public void onNext(ErrorStatus errorStatus) {
                DebugLog.INSTANCE.debug("GRPCConnectionService", "CloseConnection.onNext " + errorStatus.getErrorCode());
            }

            @Override
            public void onError(Throwable t) {
                DebugLog.INSTANCE.error("GRPCConnectionService", "CloseConnection.onError:");
                DebugLog.INSTANCE.error("GRPCConnectionService", Log.getStackTraceString(t));
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public interface CloseCallback {
        void onFailure();
        void onSuccess();
    }

    /**
     * Same close request as closeConnection, but the reply's error code decides success (0) or
     * failure, and an RPC error also reports failure.
     */
    public void closeConnectionAsync(CloseCallback callback) {
        DebugLog.INSTANCE.debug("GRPCConnectionService", "CloseConnection Async");
        EmptyMessage request = EmptyMessage.newBuilder().build();
        asyncStub.closeConnection(request, new StreamObserver<ErrorStatus>() {
            @Override
            public void onNext(ErrorStatus errorStatus) {
                if (errorStatus.getErrorCode() == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                callback.onFailure();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * After destroy the next getInstance() builds a new service, so listeners and status held by
     * the old one are gone.
     */
    public void destroy() {
        reset();
        instance = null;
    }

    /**
     * Must run before openConnection and the subscribe methods, since they all use these stubs. It
     * also empties the invite listener list.
     */
    public void setChannel(ManagedChannel channel) {
        this.channel = channel;
        this.blockingStub = ConnectionServiceGrpc.newBlockingStub(channel);
        this.asyncStub = ConnectionServiceGrpc.newStub((this.channel));
        this.inviteListeners = new ArrayList<>();
    }

    /**
     * Builds the connection request from device facts, the connection's port mode and stored
     * settings, then makes an async unary call with a 15-second deadline. The reply's onNext
     * records the response and server capabilities; onCompleted decides the final status and
     * starts the heartbeat; onError maps the failure and bumps the retry count.
     */
    public void openConnection(final ConnectionInfo connection, String pin, final boolean remote, final String nickname) {

        DebugLog.INSTANCE.debug("GRPCConnectionService", "OpenConnection ");

        String display_name = connection.getDisplayName();
        String deviceName = AppInfo.getDeviceName();
        String androidId = AppInfo.getAndroidId();
        ApiVersion[] values = ApiVersion.values();
        // The request carries client id, name, version, platform, OS level, the host address and
        // the nickname, plus the fields set below.
        DebugLog.INSTANCE.debug("GRPCConnectionService", "OpenConnectionService : OpenConnectionRequest ");
        // newest API version; the last enum constant is UNRECOGNIZED
        ConnectionConstants.Builder connectionReqBuilder = ConnectionConstants.newBuilder()
                .setClientMacAddr(androidId)
                .setClientName(deviceName)
                .setClientVersion("5.5.231018")
                .setClientApiVersion(values[values.length - 2].getNumber())
                .setClientPlatform(AppInfo.getDeviceType())
                .setClientOsVersion(Integer.toString(Build.VERSION.SDK_INT))
                .setIpUsedForConnection(connection.getHostname())
                .setNickname(nickname);

        DebugLog.INSTANCE.debug("GRPCConnectionService", String.format("OpenConnection: deviceName=%s, nickname=%s", deviceName, nickname));

        // Port values pick the auth mode: 1 and 3 send that value as the invite flag with the
        // stored token, and 2 sends the flag plus an invite code if present. Any other value sends
        // the stored token when pin is null, or else the PIN.
        switch (connection.getPort()) {
            case 3:
                connectionReqBuilder.setInviteFlag(connection.getPort());
                token = ConnectionStore.getAccessToken(display_name);
                connectionReqBuilder.setToken(token);
                break;
            case 2:
                connectionReqBuilder.setInviteFlag(connection.getPort());
                // Without a unique id the mode-2 request goes out with the flag alone.
                if (connection.hasUniqueId()) {
                    connectionReqBuilder.setInviteCode(connection.getUniqueId());
                }
                break;
            case 1:
                connectionReqBuilder.setInviteFlag(connection.getPort());
                token = ConnectionStore.getAccessToken(display_name);
                connectionReqBuilder.setToken(token);
                break;
            default:
                token = null;
                if (pin == null) {
                    DebugLog.INSTANCE.debug("GRPCConnectionService", "OpenConnectionService : setToken ");
                    token = ConnectionStore.getAccessToken(display_name);
                    DebugLog.INSTANCE.debug("GRPCConnectionService", "OpenConnectionService : NO PIN");
                    connectionReqBuilder.setToken(token);
                } else {
                    DebugLog.INSTANCE.debug("GRPCConnectionService", "OpenConnectionService : setPin ");
                    // pin must be a decimal integer; a value like "12a4" makes Integer.parseInt
                    // throw NumberFormatException before any call is made.
                    connectionReqBuilder.setPin(Integer.parseInt(pin));
                }
        }

        // UNRECOGNIZED is skipped because a protobuf setter throws IllegalArgumentException for
        // that value.
        if (ConnectionConstants.ConnectionType.UNRECOGNIZED != connection.getConnectionOrigin()) {
            connectionReqBuilder.setClientConnectionType(connection.getConnectionOrigin());
        }
        // remote=true forces the internet route whatever method the connection records.
        ConnectionConstants.ConnectionVia connectionVia = remote ? ConnectionConstants.ConnectionVia.CONNECTION_VIA_INTERNET : connection.getConnectionMethod();
        connectionReqBuilder.setConnectionType(connectionVia);
        DebugLog.INSTANCE.info("GRPCConnectionService", "ConnectionType: "+connection.getConnectionOrigin().toString()+", ConnectionVia: "+connectionVia.toString());

        // Code and manual connections reset the stored failure count and send 0. Other connections
        // send the count that onError raises and onCompleted resets, e.g. two failed
        // auto-reconnects send 2.
        if (connection.isCodeConnection() || connection.isManualConnection()) {
            SettingsStore.getInstance().setDisconnectFailedCount(0);
            connectionReqBuilder.setConnectionFailureCount(0);
        } else {
            connectionReqBuilder.setConnectionFailureCount(SettingsStore.getInstance().getDisconnectFailedCount());
        }

        // Only the two known subscription states set the flag; any other status leaves the field
        // unset in the request.
        if (SettingsStore.getInstance().getAthenaSubscribeStatus() == ReviewStatus.SUBSCRIBED) {
            connectionReqBuilder.setAthenaEnabled(true);
        } else if (SettingsStore.getInstance().getAthenaSubscribeStatus() == ReviewStatus.NOT_SUBSCRIBED) {
            connectionReqBuilder.setAthenaEnabled(false);
        }

        // Builds a semicolon-separated list of key:value pairs, e.g.
        // "MANUFACTURER:m;PRODUCT:p;BRAND:b;MODEL:x;BOARD:y;DEVICE:z;".
        StringBuilder deviceInfo = new StringBuilder();
        deviceInfo.append("MANUFACTURER:").append(Build.MANUFACTURER).append(";");
        deviceInfo.append("PRODUCT:").append(Build.PRODUCT).append(";");
        deviceInfo.append("BRAND:").append(Build.BRAND).append(";");
        deviceInfo.append("MODEL:").append(Build.MODEL).append(";");
        deviceInfo.append("BOARD:").append(Build.BOARD).append(";");
        deviceInfo.append("DEVICE:").append(Build.DEVICE).append(";");
        connectionReqBuilder.setClientDeviceinfo(deviceInfo.toString());

        DebugLog.INSTANCE.debug("GRPCConnectionService", "OpenConnectionService : connectionReqBuilder ");
        ConnectionConstants connectionRequest = connectionReqBuilder.build();

        // A unary call delivers at most one onNext followed by onCompleted, or onError alone.
        // onCompleted can therefore rely on connectionResponse having been set.
        ClientCalls.asyncUnaryCall(
                this.channel.newCall(ConnectionServiceGrpc.getOpenConnectionMethod(),
                        CallOptions.DEFAULT.withDeadlineAfter(15, TimeUnit.SECONDS)),
                connectionRequest, new StreamObserver<ConnectionResponse>() {
                    @Override
                    public void onNext(ConnectionResponse value) {
                        DebugLog.INSTANCE.debug("GRPCConnectionService", "OpenConnectionService : asyncUnaryCall.onNext " + value.getServerResponse().name());
                        connectionResponse = value;
                        // Servers older than the version read here stop after the reply is stored:
                        // no token, auth headers or service flags. onCompleted then reports them
                        // as not supported via its 135 check.
                        int currentVersion = ApiVersion.RadeonMobileAPI_VERSION_1_35.getNumber();
                        connection.setDriverVersion(connectionResponse.getCurrentDriverVersion());
                        connection.setLatency(connectionResponse.getServerAPIVersion());
                        if (connectionResponse.getServerAPIVersion() < currentVersion) {
                            return;
                        }

                        // A token loaded from ConnectionStore wins; the reply's token is used only
                        // for PIN or invite-code connections where none was loaded.
                        if (token == null) {
                            token = connectionResponse.getAccessToken();
                        }

                        DebugLog.INSTANCE.debug("GRPCConnectionService", "OpenConnectionService : Current ");


                        // Wraps both stubs with the auth metadata, so every later call made
                        // through them, including the heartbeat and the streams, carries it.
                        blockingStub = MetadataUtils.attachHeaders(blockingStub, ServerStatusManager.createAuthMetadata());
                        asyncStub = MetadataUtils.attachHeaders(asyncStub, ServerStatusManager.createAuthMetadata());

                        refusedReason = connectionResponse.getServerResponse();
                        // A fresh flags object is created for each connection, so flags from an
                        // earlier host never carry over.
                        VisibilityFlags.instance = new VisibilityFlags();
                        VisibilityFlags.instance.reset();

                        // The reply flag picks a 58-second heartbeat, otherwise 6 seconds, e.g. 6
                        // gives a 6000 ms postDelayed.
                        heartbeatIntervalSeconds = connectionResponse.getNotinuse8() ? 58 : 6;

                        // Guest players skip the service query and get just the one flag. Others
                        // make a blocking service-list call on this callback thread, and each
                        // listed service type turns on one flag.
                        if (connectionResponse.isGuestPlayer()) {
                            VisibilityFlags.instance.setMemoryVisible(true);
                        } else {
                            try {
                                BannersRequest bannersRequest = BannersRequest.newBuilder().build();
                                for (ServiceType sType : blockingStub.getAvailableServices(bannersRequest).getServiceIdList()) {
                                    if (sType == ServiceType.SERVICE_WATTMAN) {
                                        VisibilityFlags.instance.setGraphEnabled(true);
                                    } else if (sType == ServiceType.SERVICE_MINING) {
                                        VisibilityFlags.instance.setFanVisible(true);
                                    } else if (sType == ServiceType.SERVICE_VOICE) {
                                        VisibilityFlags.instance.setGpuVisible(true);
                                    } else if (sType == ServiceType.SERVICE_REMOTE_GAMING) {
                                        // This flag depends on the server's reported OS version:
                                        // it stays off only when that version equals one
                                        // particular enum value.
                                        VisibilityFlags.instance.setMemoryVisible(connectionResponse.getCurrentWindowsVersion().getNumber() != ConnectionResponse.WindowsVersion.WINDOWS_7.getNumber());
                                    } else if (sType == ServiceType.SERVICE_RELIVE) {
                                        VisibilityFlags.instance.setPowerVisible(true);
                                    } else if (sType == ServiceType.SERVICE_DRIVER_UPDATE) {
                                        VisibilityFlags.instance.setTempVisible(true);
                                    } else if (sType == ServiceType.SERVICE_MARKETING) {
                                        VisibilityFlags.instance.setControlVisible(true);
                                    }
                                }
                            } catch (StatusRuntimeException sre) {
                                sre.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DebugLog.INSTANCE.debug("GRPCConnectionService", "OpenConnectionService : asyncUnaryCall.onError " + throwable.getLocalizedMessage());
                        throwable.printStackTrace();

                        DebugLog.INSTANCE.debug("GRPCConnectionService", "OpenConnectionService : asyncUnaryCall.onError m_lastError" + String.valueOf(lastError));

                        // When the error is not recognised, an earlier client-limit or invalid-PIN
                        // error is kept; any other earlier error becomes deadline exceeded. Either
                        // way the status is set to not connected.
                        if (false == handleRpcError(throwable)) {

                            if (lastError == ConnectionError.RADEONMOBILE_ERRORS_SERVER_CLIENT_LIMIT_EXCEED
                                || lastError == ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVALID_PIN){

                            } else {
                                lastError = ConnectionError.RADEONMOBILE_ERRORS_DEADLINE_EXCEEDED;
                            }
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                        }
                        // Only automatic reconnects add to the stored failure count, which the
                        // next such request sends to the server.
                        if (connection.isManualConnection() || connection.isCodeConnection()) {
                        } else {
                            SettingsStore.getInstance().setDisconnectFailedCount(SettingsStore.getInstance().getDisconnectFailedCount()+1);
                        }
                        notifyStatusChanged();
                    }

                    @Override
                    public void onCompleted() {
                        DebugLog.INSTANCE.debug("GRPCConnectionService", "OpenConnectionService : asyncUnaryCall.onCompleted ");
                        // The device is recorded before the version check, so even an unsupported
                        // server leaves currentDevice set.
                        currentDevice = connection;
                        // 135 is the lowest server API version accepted; below it the session is
                        // marked not supported and no heartbeat starts.
                        if (connectionResponse.getServerAPIVersion() < 135) {
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_SERVER_NOT_SUPPORTED;
                            notifyStatusChanged();
                            return;
                        }

                        // Modes 1 and 3 end in the invite-code status. The device takes the invite
                        // code and expiry from the reply, and the heartbeat runs even though the
                        // status is not connected.
                        if (connection.getPort() == 1 || connection.getPort() == 3) {
                            currentDevice.setUniqueId(connectionResponse.getInviteCode());
                            currentDevice.setUpdatedTimestamp(connectionResponse.getInviteExpiryTime());
                            currentDevice.setRemote(remote);
                            currentDevice.setMacAddress(connectionResponse.getServerId());
                            startHeartbeat();
                            connectionStatus = ConnectionStatus.CONNECTION_STATUS_INVITE_CODE;
                            lastError = ConnectionError.RADEONMOBILE_ERRORS_NONE;
                        } else {
                            currentDevice.setPinCode(pin);
                            currentDevice.setRemote(remote);
                            currentDevice.setMacAddress(connectionResponse.getServerId());

                            // The heartbeat starts before the refusal check, so a refused session
                            // still runs it until a reset.
                            startHeartbeat();


                            // These three refusal reasons mark the attempt as failed with the
                            // unknown error. Any other reason counts as connected and saves the
                            // token, except in mode 2.
                            if (refusedReason == ConnectionResponse.AuthResult.REFUSED_BAD_CODE ||
                                    refusedReason == ConnectionResponse.AuthResult.REFUSED_INVITE_CODE_EXPIRY ||
                                    refusedReason == ConnectionResponse.AuthResult.REFUSED_CONNECTION_LIMIT_EXCEED)
                            {
                                connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
                                lastError = ConnectionError.RADEONMOBILE_ERRORS_UNKNOWN;
                            } else {
                                if (connection.getPort() != 2) {
                                    storeDeviceAuthInfo();
                                }
                                connectionStatus = ConnectionStatus.CONNECTION_STATUS_CONNECTED;
                                lastError = ConnectionError.RADEONMOBILE_ERRORS_NONE;
                            }
                        }

                        // Listeners hear the final status, then the auto-reconnect failure count
                        // goes back to 0 for any completed call.
                        notifyStatusChanged();
                        SettingsStore.getInstance().setDisconnectFailedCount(0);
                    }
                });

    }

    /**
     * In a lobby only for the created, streaming and start-streaming states; no snapshot yet means
     * false.
     */
    public boolean isInLobby() {
        if (currentLobby == null) {
            return false;
        }

        return currentLobby.getLobbyStatus() == HostSession.SessionStatus.STATUS_LOBBY_CREATED ||
                currentLobby.getLobbyStatus() == HostSession.SessionStatus.STATUS_IN_STREAMING ||
                currentLobby.getLobbyStatus() == HostSession.SessionStatus.STATUS_START_STREAMING;
    }

    /**
     * One-shot request for the current invite code. When a device is set it stores the code and
     * expiry on it, then passes them to the invite listeners. Nothing is sent while asyncStub is
     * null.
     */
    public void refreshInviteInfo(final boolean subscribe) {
        PrimaryState request = PrimaryState.newBuilder().setIsPrimary(subscribe).build();
        if (asyncStub != null) {
            asyncStub.refreshInviteInfo(request, new StreamObserver<InviteCodeInfo>() {
                @Override
                public void onNext(InviteCodeInfo value) {
                    if (value != null) {
                        DebugLog.INSTANCE.debug("GRPCConnectionService", "RefreshInviteInfoAsync: " + subscribe + ", " + value.getInviteCode() + ", " + value.getInviteExpiryTime());
                    }
                    // value is dereferenced here and below whatever the null check above found.
                    if (currentDevice != null) {
                        currentDevice.setUniqueId(value.getInviteCode());
                        currentDevice.setUpdatedTimestamp(value.getInviteExpiryTime());
                    }
                    notifyInviteInfo(subscribe, value.getInviteCode(), value.getInviteExpiryTime());
                }

                @Override
                public void onError(Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    public void removeInviteListener(InviteListener listener) {
        if (inviteListeners.contains(listener)) {
            inviteListeners.remove(listener);
        }
    }

    /**
     * Removing an unregistered listener does nothing.
     */
    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    /**
     * True only when a reply is held and marks a guest player; with no reply it returns false.
     */
    public boolean isRemoteConnection() {
        if (connectionResponse != null) {
            return connectionResponse.isGuestPlayer();
        } else return false;
    }

    public void removeDisconnectListener(DisconnectListener listener) {
        disconnectListeners.remove(listener);
    }

    /**
     * Reads the held reply directly, so it may only be called while connected; after reset()
     * connectionResponse is null.
     */
    public boolean isAllowRemote() {
        return connectionResponse.isPendingConnection();
    }

    /**
     * Negation of isRemoteConnection, so it is true when no reply is held.
     */
    public boolean isNotPrimary() {
        return !isRemoteConnection();
    }

    /**
     * Answers a server update, such as a revoke request, with the update type and an agreed flag.
     * The reply is ignored and errors are only printed.
     */
    public void sendRevokeResponse(DisconnectionReason type, boolean agreed) {
        ReplyResponse request = ReplyResponse.newBuilder().setReplyType(type).setAgreed(agreed).build();
        asyncStub.replyConnectionUpdate(request, new StreamObserver<ErrorResponse3>() {
            @Override
            public void onNext(ErrorResponse3 response) {
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Opens the update, lobby and invite streams in that order. Run it after a successful
     * openConnection so the stubs carry the auth headers.
     */
    public void subscribeAll() {
        subscribeToConnectionStatus();
        subscribeToLobby();
        subscribeToInviteInfo(true);
    }

    /**
     * Server-push invite stream: each message goes to the invite listeners together with the flag
     * the subscription was opened with.
     */
    public void subscribeToInviteInfo(final boolean enabled) {
        DebugLog.INSTANCE.debug("GRPCConnectionService", "SubscribeToInviteInfo");
        PrimaryFlag request = PrimaryFlag.newBuilder().setIsPrimary(enabled).build();
        asyncStub.subscribeInviteInfo(request, new StreamObserver<InviteSubscribeReply>() {
            @Override
            public void onNext(InviteSubscribeReply value) {
                DebugLog.INSTANCE.debug("GRPCConnectionService", "SubscribeToInviteInfo: " + enabled + ", " + value.getInviteCode() + ", " + value.getInviteExpiryTime());
                notifyInviteInfo(enabled, value.getInviteCode(), value.getInviteExpiryTime());
            }

            @Override
            public void onError(Throwable throwable) {
                DebugLog.INSTANCE.error("GRPCConnectionService", Log.getStackTraceString(throwable));
            }

            @Override
            public void onCompleted() {
                DebugLog.INSTANCE.debug("GRPCConnectionService", "subscribeToConnectionStatusInfo:onCompleted - ");
            }
        });
    }

    /**
     * Returns the first lobby client whose nickname matches, ignoring case, or null when nothing
     * matches or there is no lobby.
     */
    public ClientInfo findServiceByName(String name) {
        if (currentLobby != null) {
            for (ClientInfo client : currentLobby.getClientInfoList()) {
                if (client.getNickname().equalsIgnoreCase(name)) {
                    return client;
                }
            }
        }
        return null;
    }

    /**
     * First client marked primary in the latest lobby snapshot, or null.
     */
    public ClientInfo findDefaultService() {
        if (currentLobby != null) {
            for (ClientInfo client : currentLobby.getClientInfoList()) {
                if (client.getIsPrimary()) {
                    return client;
                }
            }
        }
        return null;
    }

    /**
     * Loops over a copy so a listener may unregister itself while being called.
     */
    public void notifyInviteInfo(boolean subscribe, String code, long expiredTime) {
        for (InviteListener c : new ArrayList<>(inviteListeners)) {
            c.onInviteInfo(subscribe, code, expiredTime);
        }
    }

    /**
     * Sends a delete-client command for the given client token.
     */
    public void deleteClient(String clientId, RequestCallback callback) {
        sendControlRequest(LobbyControl.LOBBY_CONTROL_DELETE_CLIENT, clientId, callback);
    }

    /**
     * Sends the destroy-lobby command with an empty client token, since no single client is its
     * target.
     */
    public void destroyLobby(RequestCallback callback) {
        sendControlRequest(LobbyControl.LOBBY_CONTROL_DESTROY_LOBBY, "", callback);
    }

    public ConnectionInfo getDeviceInfo() {
        return currentDevice;
    }

    public String getToken() {
        return token;
    }

    public HostValidation getConnectionFailure() {
        return connectionFailure;
    }

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Reads the held reply directly; only valid while a reply is held.
     */
    public boolean isAdminUserOnServer() {
        return connectionResponse.isAdminUser();
    }

    public HostSession getLobbyInfo() { return currentLobby; }

    /**
     * Returns the same lobby snapshot as getLobbyInfo.
     */
    public HostSession getStreamState() { return getLobbyInfo(); }

    public void addListener(DisconnectListener listener) { addDisconnectListener(listener); }

    /**
     * True only in the fully connected status; the invite-code status counts as not connected.
     */
    public boolean isConnected() { return connectionStatus == ConnectionStatus.CONNECTION_STATUS_CONNECTED; }

    public boolean isChatEnabled() { return isInLobby(); }

    public boolean shouldHideHostOptions() { return isRemoteConnection(); }

    public boolean isEnabledOnServer() { return isAdminUserOnServer(); }

    public RequestState getRequestState() { return requestState; }

    /**
     * These two read the held reply, so they need a completed openConnection and no reset since.
     */
    public int getProtocolVersion() { return connectionResponse.getServerAPIVersion(); }

    public String getHostName() { return connectionResponse.getServerId(); }

    public ConnectionResponse.AuthResult getRefusedReason() { return refusedReason; }

    public ConnectionError getLastError() { return lastError; }
}
