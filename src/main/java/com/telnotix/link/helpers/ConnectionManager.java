/*
 * Connects the app to a server described by a ConnectionInfo and routes the user to the right
 * screen on success or failure. connect tries candidate addresses in turn through connectOne,
 * which branches on the connection kind and shows ConnectingActivity. Its callbacks verify the
 * server, check versions, then open the PIN screen or call performConnect. connect2 pings
 * candidates and hands the first reachable one to ServerStatusManager.connectDevice. Results come
 * back through onChangedServerStatus, which saves the server, navigates via sendStatusChanged,
 * records errors with setErrorInfo and may schedule a reconnect. Singleton fields carry state
 * between these steps, and registered FlowControllers are told of each stage.
 */
package com.telnotix.link.helpers;

import app.callback.FlowController;
import app.callback.ProceedCallback;
import app.callback.ResultListener;
import app.game.ConnectOutcome;
import app.game.ConnectionInfo;
import app.game.ConnectionStatus;
import app.game.HostValidation;
import app.game.RequiredAction;
import app.game.SelectableItem;
import app.game.SettingsStore;
import app.model.ConnectionConstants;
import app.model.ConnectionResponse;
import app.util.AppInfo;
import app.util.DebugLog;
import app.util.UiUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.server.ServerDiscovery2;
import com.telnotix.link.server.ServerListFinder;
import com.telnotix.link.view.activities.ConnectManuallyActivity;
import com.telnotix.link.view.activities.ConnectViaCodeActivity;
import com.telnotix.link.view.activities.ConnectingActivity;
import com.telnotix.link.view.activities.EnterPinActivity;
import com.telnotix.link.view.activities.LobbyActivity;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.WaitingPrimaryDisconnectionActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide singleton that receives status callbacks from both ServerStatusManager and
 * GrpcConnectionService. Of those callbacks, only onChangedServerStatus has a body here, so
 * connection results reach this class through that one method.
 */
public class ConnectionManager implements ServerStatusManager.ServerStatusListener, GrpcConnectionService.StatusListener {

    private static final String TAG = "ConnectionManager";
    /**
     * Created lazily by the first getInstance call and kept for the life of the process, so every
     * field below is shared by all callers.
     */
    private static ConnectionManager mInstance = null;

    /**
     * Set through setContext. It is the fallback when performConnect gets a null context, the
     * context ConnectingActivity is started with in connectOne, and the source of every string in
     * getErrorInfoMessage, so setContext must run before any of these.
     */
    private Context                         mContext;
    /**
     * Last connection the user asked for. tryAgain and the delayed reconnect in
     * onChangedServerStatus reuse it, and error statuses take their server name from it.
     */
    private ConnectionInfo                  mLastInfo;
    /**
     * Connection currently being attempted. It starts as an empty ConnectionInfo so readers have
     * an object before any attempt. setErrorInfo checks its manual and code flags to decide
     * whether a failure is counted.
     */
    private ConnectionInfo                  mTryingConnection = new ConnectionInfo();
    /**
     * Latest error, where null means no error. In this class it changes only through setErrorInfo,
     * which also notifies the listeners.
     */
    ConnectionStatus mErrorInfo;
    /**
     * Set by connectOne when a different server is still connected and has to be dropped first.
     * The NOT_CONNECTED branch of onChangedServerStatus consumes it and calls connect(mLastInfo)
     * 500 ms later.
     */
    private boolean                         mConnectAfterDisconnect;
    /**
     * Set by every cancel callback and cleared by connect, connectGlobally and performConnect. A
     * connection that still completes after a cancel is disconnected at once in
     * onChangedServerStatus, and the "disconnected" toast is not shown.
     */
    private boolean                         mIsCanceled;

    /**
     * Observers notified of proceed, updateState and handleResult. AddConnectionListener keeps it
     * free of duplicates, and entries stay until RemoveListener is called.
     */
    private List<FlowController> mListeners = new ArrayList<>();
    /**
     * ServerStatusManager singleton captured when this manager is constructed; connection,
     * disconnection, device and last-error queries all go through it.
     */
    ServerStatusManager                 m_RadeonMobile = ServerStatusManager.getInstance();
    /**
     * Read in the NOT_CONNECTED branch to schedule a manual, verified retry, and cleared right
     * after that branch schedules its work.
     */
    private boolean                         mAnotherTry;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first calls getInstance. Delayed reconnects run on that thread.
     */
    private Handler                         mHandler = new Handler();
    /**
     * Index into the candidate address array walked by connectOneIp. connect resets it to 0 before
     * each multi-address attempt.
     */
    int mCurrentIp = 0;

    public static ConnectionManager getInstance() {
        if (mInstance == null) {
            mInstance = new ConnectionManager();
        }

        return mInstance;
    }

    /**
     * Chooses the address to dial and starts the connection. For an internet connection the
     * candidates are the hostname followed by the IP address, for example hostname "a|b" and IP
     * "c" give ["a","b","c"]; otherwise only the hostname is used, which may itself hold several
     * "|"-separated addresses. The first candidate that answers a ping is written back into the IP
     * field (internet) or the hostname (local). If none answers, both fields stay as they were and
     * the connection is still attempted.
     */
    private void connect2(ConnectionInfo theInfo, boolean isInternet) {
        try {
            // An empty PIN is passed on as a null access key, the same as a missing one.
            String accessKey = null;

            if (theInfo.getPinCode() != null && !theInfo.getPinCode().isEmpty()) {
                accessKey = theInfo.getPinCode();
            }

            String all_ip = theInfo.getHostname();
            if (isInternet) {
                all_ip = theInfo.getHostname() + "|" + theInfo.getIpAddress();
            }

            DebugLog.INSTANCE.debug("ConnectionManager", "performConnect:all_ip " + all_ip);
            // split takes a regular expression, so the pipe must be escaped. An unescaped "|"
            // would match the empty string and split between every character.
            String[] ips = all_ip.split("\\|");

            for (int i = 0; i < ips.length; i++) {
                String this_ip = ips[i];

                DebugLog.INSTANCE.debug("ConnectionManager", "performConnect:this_ip " + this_ip);

                if (UiUtils.pingHost(this_ip)) {
                    if (isInternet) {
                        theInfo.setIpAddress(this_ip);
                    } else {
                        theInfo.setHostname(this_ip);
                    }
                    DebugLog.INSTANCE.debug("ConnectionManager", "performConnect:found it " + this_ip);
                    break;
                }
            }
            // The chat client name from settings is sent along so the server can identify this
            // device.
            String _clientName = SettingsStore.getInstance().getChatClientName();
            m_RadeonMobile.
                    connectDevice(theInfo, accessKey, isInternet, _clientName);

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.INSTANCE.error("ConnectionManager", Log.getStackTraceString(e));
            AppInfo.showToast(e.getMessage());
        }
    }
 /**
     * Method which use of general user case
     *
     * @param connectionInfo ConnectionInfo instance
     * @param listener       ResultListener listener
     */
    private void connectOne(final ConnectionInfo connectionInfo, final Context context, final ResultListener listener) {
        // Returns without calling the listener, so a caller waiting for an outcome gets none in
        // this case.
        if (m_RadeonMobile == null) {
            return;
        }

        // Registers for status callbacks on every attempt, because onChangedServerStatus is where
        // the connection result arrives.
        ServerStatusManager.getInstance().addStatusListener(this);

        // Check if we're connected to a different device
        mLastInfo = connectionInfo;

        // A non-null hostname overrides the manual flag. For example, a manual connection to "pc1"
        // gives false here, so an existing session is still compared and dropped; only a manual
        // connection with an empty hostname skips that step.
        boolean isManualConnect = false;

        if (connectionInfo != null) {
            isManualConnect = connectionInfo.isManualConnection();

            if (connectionInfo.getHostname() != null)
                isManualConnect = connectionInfo.getHostname().isEmpty();
        }

        ConnectionInfo currentDevice = m_RadeonMobile.getDevice();

        // An attempt made while another device is connected either stops as ALREADY_CONNECTED or
        // disconnects and reports NONE. The real connection resumes later from
        // onChangedServerStatus, driven by mConnectAfterDisconnect and mLastInfo.
        if ( (connectionInfo != null) &&
                m_RadeonMobile.isConnected() &&
                (currentDevice != null) && !isManualConnect ) {

            if (ConnectionInfo.isSameConnection(currentDevice, connectionInfo)) {
                AppInfo.showToast(RSApp.getInstance().getString(R.string.already_exists));
                listener.onResult(ConnectOutcome.ALREADY_CONNECTED);
                return;
            }

            mConnectAfterDisconnect = true;

            try {
                m_RadeonMobile.disconnectDevice();
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.INSTANCE.error("ConnectionManager", Log.getStackTraceString(e));
            }

            listener.onResult(ConnectOutcome.NONE);
            return;
        }

        mLastInfo = connectionInfo;
        // Clears any previous error and sends null to every listener's handleResult. A null error
        // is never counted as a failure.
        setErrorInfo(null);
        if (connectionInfo == null) {
            listener.onResult(ConnectOutcome.NONE);
        } else {
            // An empty manual hostname means the user still has to type an address, so the manual
            // entry screen opens instead of a connection.
            if (connectionInfo.isManualConnection()) {
                if (connectionInfo.getHostname().isEmpty()) {
                    manualConnect(context);

                    listener.onResult(ConnectOutcome.MANUAL_CONNECT);
                } else {
                    mTryingConnection = connectionInfo;
                    // The connecting screen is started with mContext rather than the context
                    // passed in. The work runs in canProceed, which the screen calls back.
                    ConnectingActivity.start(mContext, new ProceedCallback() {
                        @Override
                        public void canceled() {
                            mIsCanceled = true;
                            listener.onResult(ConnectOutcome.CANCELED);
                        }

                        @Override
                        public void canProceed() {


                            ConnectionInfo theInfo = null;
                            ConnectOutcome outcome = ConnectOutcome.NONE;

                            // Only verified entries are checked against the server; a verification
                            // exception leaves theInfo null, and that is reported below as service
                            // unavailable. Unverified entries are used as given.
                            if (connectionInfo.isVerified()) {
                                try {
                                    theInfo = ServerDiscovery2.INSTANCE.VerifyThisServer(connectionInfo, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    DebugLog.INSTANCE.error("ConnectionManager", Log.getStackTraceString(e));
                                }
                            } else {
                                theInfo = connectionInfo;
                            }


                            if ((theInfo != null)) {
                                // Listeners get proceed with the verified info before any version
                                // check, so they see the server details even if the attempt then
                                // fails.
                                for (final FlowController listener : mListeners) {
                                    listener.proceed(theInfo);
                                }
                                // The driver check runs only when both version strings are
                                // non-empty; they are parsed as integers and the driver is too old
                                // when it is below the target. For example, "2310" against "2400"
                                // gives true. A non-numeric string makes Integer.valueOf throw
                                // NumberFormatException inside this callback.
                                boolean isDriverVersionTooOld = false;
                                if ( connectionInfo.isVerified() ) {
                                    String driverVersionStr = theInfo.getDriverVersion();
                                    AppInfo.VersionInfo info = AppInfo.getLatestInfo();
                                    String targetDriverVersionStr = "";
                                    if (info != null) {
                                        targetDriverVersionStr = info.getRenameBranchVersion();
                                    }
                                    if (!driverVersionStr.isEmpty() && !targetDriverVersionStr.isEmpty()) {
                                        int driverVersion = Integer.valueOf(driverVersionStr);
                                        int targetVersion = Integer.valueOf(targetDriverVersionStr);
                                        isDriverVersionTooOld = driverVersion >= targetVersion ? false : true;
                                    }
                                }

                                // An empty hostname in the verification result means no server
                                // answered, so the error is named after the requested hostname.
                                if (theInfo.getHostname().isEmpty()) {
                                    ConnectionStatus errorInfo = new ConnectionStatus(connectionInfo.getHostname());
                                    errorInfo.setConnectionInfo(connectionInfo);
                                    errorInfo.setErrorCode(GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVICE_UNAVAILABLE);
                                    setErrorInfo(errorInfo);
                                    outcome = ConnectOutcome.ERROR;
                                } else if ( connectionInfo.isVerified() && ((ServerStatusManager.getApiVersion() > theInfo.getLatency()) || isDriverVersionTooOld ) ) {
                                    ConnectionStatus errorInfo = new ConnectionStatus(theInfo.getDisplayName());
                                    errorInfo.setConnectionInfo(mLastInfo);
                                    errorInfo.setRequiredAction(RequiredAction.UPDATEDRIVER);
                                    setErrorInfo(errorInfo);
                                    outcome = ConnectOutcome.ERROR;
                                } else {
                                    // With no stored PIN the user is asked for one; otherwise the
                                    // connection starts directly as a local, non-internet attempt.
                                    if (theInfo.getPinCode().isEmpty()) {
                                        outcome = ConnectOutcome.ENTER_PIN;
                                        enterPin(theInfo, context);
                                    } else {
                                        outcome = ConnectOutcome.PERFORM_CONNECT;
                                        performConnect(theInfo, false, context);
                                    }
                                }

                            } else {
                                ConnectionStatus errorInfo = new ConnectionStatus(connectionInfo.getHostname());
                                errorInfo.setConnectionInfo(connectionInfo);
                                errorInfo.setErrorCode(GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVICE_UNAVAILABLE);
                                setErrorInfo(errorInfo);
                                outcome = ConnectOutcome.ERROR;
                            }

                            // The outcome is reported only after the matching screen or connection
                            // has been started, and connectOneIp moves to the next address on
                            // ERROR or NONE.
                            listener.onResult(outcome);
                        }
                    });
                }
            } else if (connectionInfo.isCodeConnection()) {
                // No outcome is reported to the listener on this branch; the invite-code screen
                // takes over.
                openConnectViaCodeActivity(context);
            } else if (connectionInfo.isRecentLocal()) {
                // Recent local entries skip verification, and clearing the PIN makes connect2 send
                // a null access key.
                connectionInfo.setPinCode(null);

                mTryingConnection = connectionInfo;
                ConnectingActivity.start(mContext, new ProceedCallback() {
                    @Override
                    public void canceled() {
                        mIsCanceled = true;
                        listener.onResult(ConnectOutcome.CANCELED);
                    }

                    @Override
                    public void canProceed() {
                        // The loop variable shadows the ResultListener parameter only inside the
                        // loop; the onResult call after it uses the parameter.
                        for (final FlowController listener : mListeners) {
                            listener.proceed(connectionInfo);
                        }
                        performConnect(connectionInfo, false, context);
                        listener.onResult(ConnectOutcome.PERFORM_CONNECT);
                    }
                });
            } else {
                // Auto-connect, try to verify server
                ConnectingActivity.start(mContext, new ProceedCallback() {
                    @Override
                    public void canceled() {
                        mIsCanceled = true;
                        listener.onResult(ConnectOutcome.CANCELED);
                    }

                    @Override
                    public void canProceed() {
                        ConnectOutcome outcome = ConnectOutcome.NONE;

                        ConnectionInfo theInfo = null;

                        try {
                            // Auto-detected and other entries are always verified first. A null
                            // result leaves the outcome at NONE, which makes connectOneIp try the
                            // next address.
                            theInfo = ServerDiscovery2.INSTANCE.VerifyThisServer(connectionInfo, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.INSTANCE.error("ConnectionManager", Log.getStackTraceString(e));
                        }


                        if (theInfo != null) {
                            for (final FlowController listener : mListeners) {
                                listener.proceed(theInfo);
                            }
                            // check the validation

                            if (!theInfo.getHostname().isEmpty()) {
                                String driverVersionStr = theInfo.getDriverVersion();
                                AppInfo.VersionInfo info = AppInfo.getLatestInfo();
                                String targetDriverVersionStr = "";
                                if (info != null) {
                                    targetDriverVersionStr = info.getRenameBranchVersion();
                                }
                                boolean isDriverVersionTooOld = false;
                                if (!driverVersionStr.isEmpty() && !targetDriverVersionStr.isEmpty()) {
                                    int driverVersion = Integer.valueOf(driverVersionStr);
                                    int targetVersion = Integer.valueOf(targetDriverVersionStr);
                                    isDriverVersionTooOld = driverVersion >= targetVersion ? false : true;
                                    DebugLog.INSTANCE.debug("ConnectionManager", String.format("driver version:%d, min version:%d", driverVersion, targetVersion));
                                }
                                boolean isApiVersionTooOld = false;
                                if (((ServerStatusManager.getApiVersion() > theInfo.getLatency()) || isDriverVersionTooOld)) {
                                    isApiVersionTooOld = true;
                                }

                                if (!isApiVersionTooOld) {
                                    // When the server returns no PIN for an auto-detected entry,
                                    // the PIN already held by the request is reused, so a known
                                    // PIN skips the PIN screen.
                                    if(connectionInfo.isAutoDetected() && theInfo.getPinCode().isEmpty()){
                                        theInfo.setPinCode(connectionInfo.getPinCode());
                                    }
                                    if (theInfo.getPinCode().isEmpty()) {
                                        outcome = ConnectOutcome.ENTER_PIN;
                                        enterPin(theInfo, context);
                                    } else {
                                        outcome = ConnectOutcome.PERFORM_CONNECT;
                                        performConnect(theInfo, false, context);
                                    }
                                } else {
                                    ConnectionStatus errorInfo = new ConnectionStatus(theInfo.getDisplayName());
                                    errorInfo.setConnectionInfo(mLastInfo);
                                    errorInfo.setRequiredAction(RequiredAction.UPDATEDRIVER);
                                    setErrorInfo(errorInfo);
                                    outcome = ConnectOutcome.ERROR;
                                }
                            } else {
                                // An empty verified hostname produces an error with neither code
                                // nor required action, named after mLastInfo. getErrorInfoMessage
                                // then falls through to its hostname-based messages.
                                ConnectionStatus errorInfo = new ConnectionStatus(mLastInfo.getDisplayName());
                                errorInfo.setConnectionInfo(mLastInfo);
                                setErrorInfo(errorInfo);
                                outcome = ConnectOutcome.ERROR;
                            }

                        }


                        listener.onResult(outcome);
                    }
                });
            }
        }
    }

    /**
     * Tries ips[mCurrentIp] by overwriting the hostname of the shared ConnectionInfo, and recurses
     * through the result callback. Any outcome other than ERROR or NONE, or the last index, ends
     * the chain. For example, with two addresses an ERROR on index 0 moves to index 1, and an
     * ERROR there is passed to the listener. ips needs at least one entry, because ips[0] is read
     * before any length check.
     */
    private void connectOneIp(final String[]ips,final ConnectionInfo connectionInfo, final ResultListener listener){
        connectionInfo.setHostname(ips[mCurrentIp]);
        connectOne(connectionInfo, mContext, new ResultListener() {
            @Override
            public void onResult(ConnectOutcome outcome) {
                if ((outcome == ConnectOutcome.ERROR || outcome == ConnectOutcome.NONE )
                        && mCurrentIp != ips.length - 1){
                    mCurrentIp = mCurrentIp +1;
                    connectOneIp(ips,connectionInfo,listener);
                }else{
                    if(listener!=null) {
                        listener.onResult(outcome);
                    }
                }

            }
        });
    }
    /**
     * The same controller is never added twice. The manager keeps a reference until RemoveListener
     * is called.
     */
    public void AddConnectionListener(FlowController listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * EnterPinActivity reads the connection from its static pinConnection field, so the field is
     * set before the activity starts.
     */
    private void enterPin(ConnectionInfo connectionInfo, Context context) {
        EnterPinActivity.pinConnection = connectionInfo;
        Intent intent = new Intent(context, EnterPinActivity.class);
        context.startActivity(intent);
    }

    /**
     * Public entry point for a connection attempt. connectionInfo must be non-null, since
     * getFeatures is called on it. A null feature array means a single attempt with the hostname
     * as stored; otherwise each entry is tried in order from index 0.
     */
    public void connect(ConnectionInfo connectionInfo, final ResultListener listener) {
        mIsCanceled = false;
        ConnectOutcome outcome = ConnectOutcome.NONE;
        // several candidate addresses are tried one after another
        String[] ips = connectionInfo.getFeatures();
        if ( ips == null) {
            connectOne(connectionInfo, mContext, new ResultListener() {
                @Override
                public void onResult(ConnectOutcome outcome) {
                    if (listener != null) {
                        listener.onResult(outcome);
                    }
                }
            });
        } else {
            mCurrentIp = 0;
            connectOneIp(ips, connectionInfo, listener);
        }
    }

    /**
     * Connects to a server outside the local discovery flow. mLastInfo is stored even when the
     * method returns early because context is null.
     */
    public void connectGlobally(ConnectionInfo connectionInfo, Context context) {
        mIsCanceled = false;
        mLastInfo = connectionInfo;

        if (context == null)
            return;

        setErrorInfo(null);

        if (m_RadeonMobile == null) {
            return;
        }

        ServerStatusManager.getInstance().addStatusListener(this);
        if (connectionInfo != null) {
            if (m_RadeonMobile.isConnected()) {
                ConnectionInfo currentInfo = m_RadeonMobile.getDevice();

                // The same hostname, compared without case, counts as already connected, so the
                // user goes back to MainActivity instead of reconnecting.
                if ((currentInfo != null) && currentInfo.getHostname().equalsIgnoreCase(connectionInfo.getHostname())) {
                    AppInfo.showToast(RSApp.getInstance().getString(R.string.already_exists));
                    context.startActivity(new Intent(context, MainActivity.class));
                    return;
                } else {
                    try {
                        // Unlike connectOne, mConnectAfterDisconnect is not set here, so the
                        // resulting NOT_CONNECTED event schedules no reconnect.
                        m_RadeonMobile.disconnectDevice();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.INSTANCE.error("ConnectionManager", Log.getStackTraceString(e));
                    }
                }
            }

            // Only recent local entries go on to connect, with isInternet true, so connect2 tries
            // the hostname and then the IP address. Other kinds stop after any disconnect.
            if (connectionInfo.isRecentLocal()) {
                connectionInfo.setPinCode(null);
                ConnectionManager.getInstance().performConnect(connectionInfo, true, context);
            }
        }
    }

    public ConnectionInfo getLastInfo() {
        return mLastInfo;
    }

    private void manualConnect(Context context) {
        Intent intent = new Intent(context, ConnectManuallyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onChangedConnectionStatus() {
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus status) {
        DebugLog.INSTANCE.debug("ConnectionManager", "onChangedServerStatus.ConnectionStatus=" + status.name());
        DebugLog.INSTANCE.debug("ConnectionManager", "onChangedServerStatus.getLastRequest =" + GrpcConnectionService.getInstance().getRequestState().toString());
        // Process connection status
        switch (status) {
            case CONNECTION_STATUS_CONNECTED:
                SelectableItem device = new SelectableItem();
                device.selected = true;

                ConnectionInfo info = m_RadeonMobile.getDevice();

                if (info != null) {
                    // The display name and formatted driver version are saved so the last server
                    // can be shown later.
                    SettingsStore.getInstance().setLastConnection(info.getDisplayName());
                    SettingsStore.getInstance().setLastServerVersion(info.getDisplayName(), info.getFormattedDriverVersion());
                }

                // While a revoke or cancel-revoke request for the primary connection is in
                // progress, this event triggers no navigation.
                if ((GrpcConnectionService.getInstance().getRequestState() ==
                        GrpcConnectionService.RequestState.RADEONMOBILE_REQUESTS_SERVER_REVOKE_PRIMARY_CONNECTION) ||
                        (GrpcConnectionService.getInstance().getRequestState() ==
                                GrpcConnectionService.RequestState.RADEONMOBILE_REQUESTS_SERVER_CANCEL_REVOKE_PRIMARY_CONNECTION)) {
                } else {
                    // A connection that completes after the user cancelled is dropped immediately
                    // rather than shown.
                    if (mIsCanceled) {
                        performDisconnect();
                    } else {
                        sendStatusChanged(mContext, false, true, false);
                    }
                }
                break;

            case CONNECTION_STATUS_NOT_CONNECTED:
                GrpcConnectionService.ConnectionError lastError = m_RadeonMobile.getLastError();
                boolean isMainActivity = ((MainActivity.getInstance() != null) ? true : false);
                boolean isRevokedByThisClient = false;

                if (isMainActivity && (lastError == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_REVOKE_CURRENT_CLIENT))
                    isRevokedByThisClient = true;


                boolean isUnexpectedError;
                // The disconnect is treated as expected when the last error is NONE, a heartbeat
                // error, or a revocation of this client while MainActivity is open; everything
                // else is recorded as an error below.
                isUnexpectedError = !((lastError == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_NONE) ||
                        (lastError == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_HEARTBEAT_ERROR) ||
                                isRevokedByThisClient);

                if (!isUnexpectedError && !mIsCanceled) {
                    AppInfo.showToast(RSApp.getInstance().getString(R.string.disc_from_server));
                }

                // Listeners are told the connection is gone in every case before any error is
                // recorded.
                sendStatusChanged(mContext, false, false, false);

                if (isUnexpectedError) {
                    String serverName = "";
                    if (mLastInfo != null) {
                        serverName = mLastInfo.getDisplayName();
                    }
                    // The error carries the last error code, the device type and the host
                    // validation result, which getErrorInfoMessage uses to choose its text.
                    // connectOne clears it again through setErrorInfo(null) once a reconnect gets
                    // past its already-connected check.
                    ConnectionStatus errorInfo = new ConnectionStatus(serverName);
                    errorInfo.setErrorCode(m_RadeonMobile.getLastError());
                    errorInfo.setConnectionType(m_RadeonMobile.getDeviceType());
                    errorInfo.setHostValidation(GrpcConnectionService.getInstance().getConnectionFailure());
                    setErrorInfo(errorInfo);
                }

                if (mConnectAfterDisconnect) {
                    mConnectAfterDisconnect = false;

                    // The reconnect waits 500 ms so the disconnect finishes first. connect is
                    // called with a null listener, which it allows.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connect(mLastInfo, null);
                        }
                    }, 500);
                } else if (mAnotherTry) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry builds a fresh manual, verified connection from the
                            // hostname, key and PIN of mLastInfo, and makes it the trying
                            // connection so its failures are not counted.
                            ConnectionInfo anotherInfo = new ConnectionInfo();
                            setTryingConnection(anotherInfo);
                            anotherInfo.setManualConnection(true);
                            anotherInfo.setVerified(true);
                            anotherInfo.setHostname(mLastInfo.getHostname());
                            anotherInfo.setConnectionKey(mLastInfo.getConnectionKey());
                            anotherInfo.setPinCode(mLastInfo.getPinCode());
                            connect(anotherInfo, null);
                        }
                    }, 100);
                }

                // Cleared right after scheduling; the retry runnable builds its info from
                // mLastInfo and does not read this flag.
                if (mAnotherTry) {
                    mAnotherTry = false;
                }
                break;
        }
    }

    @Override
    public void onChangedServiceList() {

    }

    /**
     * Starts the actual connection for the given info. A null info, or a null context with no
     * mContext fallback, makes it return without doing anything.
     */
    public void performConnect(final ConnectionInfo connectionInfo, final boolean isInternet, Context context) {
        if (connectionInfo == null)
            return;

        if (context == null) {
            context = mContext;
        }

        if (context == null) {
            return;
        }

        mIsCanceled = false;

        boolean isCodeViaRequest = ((connectionInfo.getConnectionOrigin() == ConnectionConstants.ConnectionType.GENERATE_FULLCODE_CONNECTION) &&
                (connectionInfo.getConnectionOrigin() == ConnectionConstants.ConnectionType.GENERATE_COPLAYCODE_CONNECTION)) ? false : true;

        if (!isCodeViaRequest) {
            // wait until MainActivity is gone
            while (MainActivity.getInstance() != null) {
                try {
                    synchronized (this) {
                        this.wait(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.INSTANCE.error("ConnectionManager", Log.getStackTraceString(e));
                }
            }
        }

        // Registers for status callbacks so onChangedServerStatus receives the outcome of
        // connect2.
        ServerStatusManager.getInstance().addStatusListener(this);
        final Context ctx = context;

        // Port values 1 and 3 connect at once without the connecting screen, and listeners get
        // updateState with the third flag set. Any other port goes through ConnectingActivity
        // first.
        if ((connectionInfo.getPort() == 1) || (connectionInfo.getPort() == 3)) {
            mTryingConnection = connectionInfo;
            sendStatusChanged(context, false, false, true);
            connect2(connectionInfo, isInternet);
        } else {
            ConnectingActivity.start(context, new ProceedCallback() {
                @Override
                public void canProceed() {
                    // Listeners see proceed and then the connecting state before connect2 starts.
                    for (final FlowController listener : mListeners) {
                        listener.proceed(connectionInfo);
                    }
                    sendStatusChanged(ctx, true, false, false);
                    connect2(connectionInfo, isInternet);
                }

                @Override
                public void canceled() {
                    // The cancel flag is set before the disconnect, so the NOT_CONNECTED event
                    // that follows shows no toast.
                    mIsCanceled = true;
                    ConnectionManager.getInstance().performDisconnect();
                }
            });
        }
    }

    /**
     * Looks up a server by invite code and connects to it. Until the lookup succeeds the trying
     * connection is an auto-detected placeholder, so a failed lookup increments the disconnect
     * failure count in setErrorInfo. Once a server is found the trying connection becomes a code
     * connection and later errors are not counted.
     */
    public void performConnectViaCode(final Context ctx, final String code) {
        ServerStatusManager.getInstance().addStatusListener(this);
        ConnectionInfo theInfo = new ConnectionInfo();
        theInfo.setAutoDetected(true);
        setTryingConnection(theInfo);
        setErrorInfo(null);

        ConnectingActivity.start(ctx, new ProceedCallback() {
            @Override
            public void canProceed() {
                // An empty display name in the result means no active server matched the code.
                final ConnectionInfo theInfo = ServerListFinder.INSTANCE.FindActiveServerViaCode_blocking(code);

                if (!theInfo.getDisplayName().isEmpty()) {
                    mLastInfo = theInfo;
                    // The found server is given port 2 and marked as a code connection before it
                    // becomes the trying connection.
                    theInfo.setPort(2);
                    theInfo.setCodeConnection(true);
                    setTryingConnection(theInfo);

                    for (final FlowController listener : mListeners) {
                        listener.proceed(theInfo);
                    }
                    // check the validation
                    String driverVersionStr = theInfo.getDriverVersion();
                    AppInfo.VersionInfo info = AppInfo.getLatestInfo();
                    String targetDriverVersionStr = "";
                    if (info != null) {
                        targetDriverVersionStr = info.getRenameBranchVersion();
                    }
                    // Here the API check is nested inside the driver check, so it is skipped when
                    // either version string is empty.
                    if (!driverVersionStr.isEmpty() && !targetDriverVersionStr.isEmpty()) {
                        int driverVersion = Integer.valueOf(driverVersionStr);
                        int targetVersion = Integer.valueOf(targetDriverVersionStr);
                        if ((ServerStatusManager.getApiVersion() > theInfo.getLatency()) || driverVersion < targetVersion) {
                            ConnectionStatus errorInfo = new ConnectionStatus(theInfo.getDisplayName());
                            errorInfo.setConnectionInfo(mLastInfo);
                            errorInfo.setRequiredAction(RequiredAction.UPDATEDRIVER);
                            setErrorInfo(errorInfo);
                            // The update error is shown on the connecting screen, and no
                            // connection is attempted.
                            ConnectingActivity.getInstance().handleResult(errorInfo);
                            return;
                        }
                    }


                    sendStatusChanged(ctx, true, false, false);
                    // Connects as a local attempt, so connect2 tries the hostname, or each
                    // "|"-separated part of it.
                    connect2(theInfo, false);
                } else {

                    // A failed lookup has no server name, so getErrorInfoMessage picks its text
                    // from the invalid-code error.
                    ConnectionStatus errorInfo = new ConnectionStatus("");
                    errorInfo.setErrorCode(GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVITE_CODE_INVALID);
                    setErrorInfo(errorInfo);
                    ConnectingActivity.getInstance().handleResult(errorInfo);
                }
            }

            @Override
            public void canceled() {
                mIsCanceled = true;
                ConnectionManager.getInstance().performDisconnect();
            }
        });
    }

    /**
     * The disconnect result comes back through onChangedServerStatus as NOT_CONNECTED.
     */
    public void performDisconnect() {
          ServerStatusManager.getInstance().disconnectDevice();
    }

    public void RemoveListener(final FlowController listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Only the connected case does extra work: a version check, the connecting screen's result and
     * navigation. Every call ends by passing the three flags to each listener's updateState.
     */
    private void sendStatusChanged(Context context, boolean connecting, boolean connected, boolean gentle) {
        DebugLog.INSTANCE.debug(TAG, String.format("sendStatusChanged isConnecting=%b. isConnected=%b, isInvite=%b", connecting, connected, gentle));
        DebugLog.INSTANCE.debug(TAG, String.format("sendStatusChanged RadionMobile.isConnected=%b", ServerStatusManager.getInstance().isConnected()));
        if (connected) {
            ConnectionInfo infoFromService = GrpcConnectionService.getInstance().getDeviceInfo();
            boolean isDeviceVersionTooOld = false;

            // When the connected server's protocol version is below getApiVersion(), an update
            // error is recorded, the device is disconnected and both flags are cleared. For
            // example, 5 against 4 gives updateState(false, false, gentle).
            if ((ServerStatusManager.getApiVersion() > GrpcConnectionService.getInstance().getProtocolVersion())) {
                isDeviceVersionTooOld = true;
            }

            if (isDeviceVersionTooOld) {
                ConnectionStatus errorInfo = new ConnectionStatus(ServerStatusManager.getInstance().getDevice().getDisplayName());
                errorInfo.setConnectionInfo(mLastInfo);
                errorInfo.setRequiredAction(RequiredAction.UPDATEDRIVER);
                setErrorInfo(errorInfo);
                performDisconnect();
                connecting = false;
                connected = false;
            }
            // ConnectingActivity must have a live instance here, because its result is delivered
            // through getInstance().
            ConnectingActivity.getInstance().handleConnectResult(connected);
            if (connected) {
                if (GrpcConnectionService.getInstance().isRemoteConnection()) {
                    // Start lobby AKA Lobby UI
                    Intent intent = new Intent(context, LobbyActivity.class);
                    // The lobby is started only if no lobby instance exists, so repeated connected
                    // events do not stack lobby screens.
                    if (LobbyActivity.getInstance() == null) {
                        context.startActivity(intent);
                    }
                } else {
                    boolean isAllowed = GrpcConnectionService.getInstance().isAllowRemote();

                    DebugLog.INSTANCE.debug(TAG, String.format("sendStatusChanged getIsPendingConnection=%b", isAllowed));

                    Intent intent;
                    // A local connection that allows remote access waits for the primary session
                    // to disconnect, unless the server has already agreed to revoke it; otherwise
                    // the main screen opens.
                    if (GrpcConnectionService.getInstance().isAllowRemote() &&
                            (GrpcConnectionService.getInstance().getRequestState() !=
                                    GrpcConnectionService.RequestState.RADEONMOBILE_REQUESTS_SERVER_AGREED_REVOKE_PRIMARY_CONNECTION)) {
                        intent = new Intent(context, WaitingPrimaryDisconnectionActivity.class);
                        // The "server" extra prefers the connected device's display name and falls
                        // back to the gRPC host name.
                        if (ServerStatusManager.getInstance().getDevice() != null) {
                            DebugLog.INSTANCE.debug(TAG, String.format("sendStatusChanged current info != null"));
                            String serverName = ServerStatusManager.getInstance().getDevice().getDisplayName();
                            intent.putExtra("server", serverName);
                        } else {
                            DebugLog.INSTANCE.debug(TAG, String.format("sendStatusChanged current info == null"));
                            String serverName = GrpcConnectionService.getInstance().getHostName();
                            intent.putExtra("server", serverName);
                        }
                    } else {
                        DebugLog.INSTANCE.debug(TAG, "Starting MainActivity");

                        intent = new Intent(context, MainActivity.class);
                    }
                    context.startActivity(intent);
                }
            }
        }

        for (final FlowController listener : mListeners) {
            listener.updateState(connecting, connected, gentle);
        }
    }

    /**
     * Must be called before any flow that relies on mContext, in particular getErrorInfoMessage
     * and the connecting screen started by connectOne.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Repeats the last requested connection through connect with no listener, and does nothing
     * when there has been no earlier attempt.
     */
    public void tryAgain(Context context) {
        if (mLastInfo != null) {
            connect(mLastInfo, null);
        }
    }

    public boolean getAnotherTry() {
        return mAnotherTry;
    }

    public ConnectionInfo getTryingConnection() {
        return mTryingConnection;
    }

    public void setIsCanceled(boolean isCanceled) {
        mIsCanceled = isCanceled;
    }

    public boolean getIsCanceled() {
        return mIsCanceled;
    }

    public void setTryingConnection(ConnectionInfo newConnection) {
        mTryingConnection = newConnection;
    }

    public ConnectionStatus getErrorInfo() {
        return mErrorInfo;
    }

    /**
     * Stores the error, logs its message, and passes it, even null, to every listener so they can
     * show or clear it. Logging needs mContext through getErrorInfoMessage. A non-null error
     * raises the stored disconnect failure count by one, for example from 2 to 3, unless the
     * trying connection is manual or a code connection.
     */
    private void setErrorInfo(ConnectionStatus info) {
        mErrorInfo = info;
        if (info != null) {
            DebugLog.INSTANCE.debug(TAG, "setErrorInfo: " + getErrorInfoMessage());
        }
        for (final FlowController listener : mListeners)
        {
            listener.handleResult(info);
        }

        if (info != null) {
            if (mTryingConnection != null && !mTryingConnection.isManualConnection() && !mTryingConnection.isCodeConnection())
                SettingsStore.getInstance().setDisconnectFailedCount(SettingsStore.getInstance().getDisconnectFailedCount()+1);
        }
    }

    /**
     * Turns the current error into user text. A required action takes precedence over any error
     * code, then the error codes are checked, then the auth result in the connection type, then
     * hostname-based fallbacks. With no error at all, the no-server description is returned.
     */
    public String getErrorInfoMessage() {
        String message = "";

        if (mErrorInfo != null) {
            // Only UPDATEDRIVER has a message; any other required action leaves the message empty.
            if (mErrorInfo.getRequiredAction() != RequiredAction.NONE) {
                switch (mErrorInfo.getRequiredAction()) {
                    case UPDATEDRIVER:
                        message = mContext.getString(R.string.server_not_supported_description, mErrorInfo.hostname);
                        break;
                }
            } else {
                if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVICE_UNAUTHENTICATED) {
                    message = mContext.getString(R.string.authentication_failed);
                }  else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_UNSUPPORTED_CLIENT) {
                    message = mContext.getString(R.string.unsupported_client);
                } else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_UNSUPPORTED_WORKSTATION) {
                    message = mContext.getString(R.string.unsupported_workstation);
                } else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_CLIENT_LIMIT_EXCEED) {
                    message = mContext.getString(R.string.client_limit_exceed);
                } else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_CLOUD_DISABLED) {
                    message = mContext.getString(R.string.cloud_disabled);
                } else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVITE_CODE_INVALID) {
                    message = mContext.getString(R.string.wrong_invite_code);
                } else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVITE_CODE_EXPIRED) {
                    message = mContext.getString(R.string.invite_code_expired);
                } else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVALID_PIN) {
                    message = mContext.getString(R.string.invalid_pin);
                } else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_HOST_CODE_BEING_GENERATED) {
                    message = mContext.getString(R.string.host_code_being_generated);
                } else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_GUEST_CODE_BEING_GENERATED) {
                    message = mContext.getString(R.string.guest_code_being_generated);
                } else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVALID_PROFILE) {
                    message = mContext.getString(R.string.invalid_profile);
                } else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_OUTDATED_PROFILE) {
                    message = mContext.getString(R.string.outdated_profile);
                } else if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_UNAUTHENTICATED) {
                    message = mContext.getString(R.string.link_unauthenticated);
                } else if (mErrorInfo.getConnectionType() == ConnectionResponse.AuthResult.REFUSED_BAD_CODE) {
                    message = mContext.getString(R.string.bad_link_game_code);
                } else if (mErrorInfo.getConnectionType() == ConnectionResponse.AuthResult.REFUSED_INVITE_CODE_EXPIRY) {
                    message = mContext.getString(R.string.code_expiry);
                } else if (mErrorInfo.getConnectionType() == ConnectionResponse.AuthResult.REFUSED_CONNECTION_LIMIT_EXCEED) {
                    message = mContext.getString(R.string.client_limit_exceed);
                } else {
                    if ((mErrorInfo.hostname != null) && (mErrorInfo.hostname != "")) {
                        // Fallbacks that name the server: an old server without internet support,
                        // a manual attempt with a hostname but no display name, an invalid
                        // hostname, and otherwise "server off" with the host name.
                        if (mErrorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_NOT_SUPPORTED){
                            message = mContext.getString(R.string.old_server_no_internet);
                        } else if (getTryingConnection().isManualConnection() &&
                                !getTryingConnection().getHostname().isEmpty() &&
                                getTryingConnection().getDisplayName().isEmpty()) {
                            message = mContext.getString(R.string.error_enter_hostname);
                        } else if (mErrorInfo.getHostValidation() == HostValidation.INVALID_HOSTNAME) {
                            message = mContext.getString(R.string.enter_proper_hostname);
                        }else {
                            message = mContext.getString(R.string.server_off, mErrorInfo.hostname);
                        }
                    } else {
                        message = mContext.getString(R.string.connecting_problem_description_no_server);
                    }
                }
            }
        } else {
            message = mContext.getString(R.string.connecting_problem_description_no_server);
        }

        return message;
    }

    /**
     * Opens the invite-code entry screen; a code entered there is expected to come back through
     * performConnectViaCode.
     */
    private void openConnectViaCodeActivity(Context context) {
        Intent intent = new Intent(context, ConnectViaCodeActivity.class);
        context.startActivity(intent);
    }
}
