/*
 * Runs the server connection flow: it keeps LiveData lists of discovered servers and of
 * saved/cloud servers, filled from background threads, and routes a chosen entry to manual entry,
 * code entry, PIN entry or a direct connect through the RadeonMobile singleton. Data and control
 * go connect, then connectOne, then VerifyServer, then performConnect, then ConnectDevice;
 * RadeonMobile then calls back onChangedServerStatus, which posts the outcome to mConnectionInfo
 * and mConnectionErrorInfo. mLastInfo holds the last attempted entry and is read by tryAgain, by
 * the error info and by the delayed reconnect. mConnectAfterDisconnect links a connect request
 * made while connected elsewhere to the NOT_CONNECTED callback that re-runs it.
 */
package com.telnotix.link.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.model.AppSettings;
import com.telnotix.link.model.ConnectResult;
import com.telnotix.link.model.ConnectionErrorInfo;
import com.telnotix.link.model.ConnectionInfo;
import com.telnotix.link.model.ConnectionStatus;
import com.telnotix.link.other.RadeonLog;
import com.telnotix.link.other.Utilities;
import com.telnotix.link.other.Utils;
import com.telnotix.link.repositories.DiscoveredServerInfoRepository;
import com.telnotix.link.repositories.LinkOverCloudRepository;
import com.telnotix.link.repositories.SavedServerInfoRepository;
import com.telnotix.link.server.GRPCConnectionService;
import com.telnotix.link.server.RadeonMobile;
import com.telnotix.link.server.VerifyServer;
import com.telnotix.link.view.activities.ConnectActivity;
import com.telnotix.link.view.activities.ConnectManuallyActivity;
import com.telnotix.link.view.activities.ConnectViaCodeActivity;
import com.telnotix.link.view.activities.EnterPinActivity;
import com.telnotix.link.view.activities.GenerateCodeActivity;
import com.telnotix.link.view.activities.MainActivity;

import java.util.List;

public class ConnectViewModel extends AndroidViewModel implements RadeonMobile.OnRadeonMobile, GRPCConnectionService.OnConnectionService {

    private static final String s_TAG = "** ConnectViewModel";
    /**
     * Posted from the background thread in refreshDiscovered, and only when the repository returns
     * a non-null list.
     */
    private MutableLiveData<List<ConnectionInfo>> mDiscoveredServers = new MutableLiveData<>();
    private DiscoveredServerInfoRepository mDiscoveredServerRepository;

    /**
     * Holds the list that the cloud repository builds from the saved servers, not the raw saved
     * list.
     */
    private MutableLiveData<List<ConnectionInfo>> mSavedServers = new MutableLiveData<>();

    /**
     * Gets a fresh ConnectionStatus for each phase: IsInvite or IsConnecting from performConnect,
     * IsConnected on connect, and an empty status on disconnect.
     */
    private MutableLiveData<ConnectionStatus> mConnectionInfo = new MutableLiveData<>();
    /**
     * A null is posted before each new attempt so observers can drop an error from an earlier
     * attempt.
     */
    private MutableLiveData<ConnectionErrorInfo> mConnectionErrorInfo = new MutableLiveData<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view model; it
     * only runs the delayed reconnect.
     */
    private Handler mHandler = new Handler();
    private RadeonMobile m_RadeonMobile = null;
    /**
     * The entry of the latest attempt; connect overwrites its IP with each address it tries.
     */
    private ConnectionInfo mLastInfo;
    /**
     * Set in connectOne when another server is connected, and consumed by the NOT_CONNECTED branch
     * of onChangedServerStatus.
     */
    private boolean mConnectAfterDisconnect;
    private LinkOverCloudRepository mLinkOverCloudRepository;
    private SavedServerInfoRepository mSavedServerRepository;
    private static String TAG = "ConnectViewModel";

    /**
     * Registers for RadeonMobile callbacks and starts both list loads at once; the LiveData values
     * arrive later from the worker threads, so observers see nothing until then.
     */
    public ConnectViewModel(Application application) {
        super(application);
        m_RadeonMobile = RadeonMobile.getInstance();
        m_RadeonMobile.AddListener(this);
        mDiscoveredServerRepository = DiscoveredServerInfoRepository.getInstance();
        refreshDiscovered();
        mSavedServerRepository = SavedServerInfoRepository.getInstance();
        mLinkOverCloudRepository = LinkOverCloudRepository.getInstance();
        populateRecentList();
    }

    /**
     * Gets the connection info
     *
     * @return The connection info
     */
    public MutableLiveData<ConnectionStatus> getConnectionInfo() {
        return mConnectionInfo;
    }

    /**
     * Gets the current error info
     *
     * @return The error info
     */
    public MutableLiveData<ConnectionErrorInfo> getConnectionErrorInfo() { return mConnectionErrorInfo; }

    /**
     * Initiator for the activity
     * @return Either the Connect Activity or MainActivity context
     */
    private Activity getActivity() {
        // Prefers the live ConnectActivity and falls back to MainActivity; returns null when
        // neither instance exists.
        Activity act = ConnectActivity.getInstance();
        if (act == null) {
            act = MainActivity.getInstance();
        }
        return act;
    }

    /**
     * Exceptions from the repository are only printed, so a failed refresh posts nothing and
     * observers keep the previous list.
     */
    public void refreshDiscovered() {

        new Thread() {
            public void run() {
                List<ConnectionInfo> list = null;
                try {
                    list = mDiscoveredServerRepository.getServers();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (list != null) {
                    mDiscoveredServers.postValue(list);
                }
            }
        }.start();
    }

    public void refreshLinkOverInternet() {
        populateRecentList();
    }

    /**
     * Gets discovered servers
     *
     * @return List of the discovered servers
     */
    public LiveData<List<ConnectionInfo>> getDiscoveredServers() {
        return mDiscoveredServers;
    }

    /**
     * Gets the saved list of servers
     *
     * @return The saved servers
     */
    public LiveData<List<ConnectionInfo>> getSavedServers() {
        return mSavedServers;
    }

    /**
     * Re-runs the full connect with the last entry; since connect rewrites its IP, that entry
     * carries the last address tried.
     */
    public void tryAgain() {
        if (mLastInfo != null) {
            connect(mLastInfo);
        }
    }

    /**
     * Used for recent entries: if already connected to the same IP (case-insensitive) it shows a
     * toast and opens MainActivity; otherwise it disconnects first and, for recent entries only,
     * connects with the cloud flag set. Other entries get only the disconnect.
     */
    public void connectGlobally(final ConnectionInfo theInfo) {

        mLastInfo = theInfo;

        Activity act = getActivity();

        if (act == null) {
            return;
        }

        mConnectionErrorInfo.postValue(null);

        if (m_RadeonMobile == null) return;

        m_RadeonMobile.AddListener(this);

        if (theInfo != null) {

            if (m_RadeonMobile.IsConnected()) {

                ConnectionInfo lastInfo = m_RadeonMobile.GetCurrentConnectionInfo();

                if (lastInfo != null && lastInfo.getIP().equalsIgnoreCase(theInfo.getIP())) {
                    Utils.showToast(RSApp.getInstance().getString(R.string.already_exists));

                    Intent intent = new Intent(act, MainActivity.class);
                    act.startActivity(intent);
                    return;
                }

                try {
                    m_RadeonMobile.DisconnectDevice();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (theInfo.getRecent()) {
                // Clearing the pin makes performConnect pass a null pin to ConnectDevice.
                theInfo.setPin(null);
                performConnect(theInfo, true);
            }
        }
    }

    /**
     * Returns the first result that is neither NONE nor ERROR, otherwise the last one. Example:
     * addresses {"a", "b"} where "a" gives ERROR and "b" gives PERFORM_CONNECT returns
     * PERFORM_CONNECT and leaves the entry's IP as "b". A null address array means a single try
     * with the entry's current IP.
     */
    public ConnectResult connect(ConnectionInfo theInfo) {
        Log.d(TAG, "connect");
        ConnectResult result = ConnectResult.NONE;

        // try each of the server's addresses in turn until one of them answers
        String[] arrayIp = theInfo.getIps();
        if (arrayIp == null) {
            result = connectOne(theInfo);
            return result;
        }

        int index = 0;

        for (String thisIP : arrayIp) {

            // This changes the caller's object, which connectOne also stores in mLastInfo.
            theInfo.setIP(thisIP);
            result = connectOne(theInfo);

            // positive feedback from server which means we have to stop here
            // waiting for user input or because we are connected
            if (result != ConnectResult.NONE && result != ConnectResult.ERROR) break;

            //when a server returned error, try the next IP
            if (index == arrayIp.length - 1) break; //already tried last one
            else index++;
        }

        return result;
    }

    /**
     * Chooses a route and starts it: ALREADY_CONNECTED, a disconnect that returns NONE,
     * MANUAL_CONNECT, ENTER_PIN, PERFORM_CONNECT or ERROR. NONE and ERROR make connect move on to
     * the next address.
     */
    private ConnectResult connectOne(ConnectionInfo theInfo) {

        ConnectResult result = ConnectResult.NONE;
        if (m_RadeonMobile == null) return result;
        m_RadeonMobile.AddListener(this);
        mLastInfo = theInfo;

        // an entry without an IP address is treated as manual
        boolean manual;

        if (theInfo != null) {
            manual = theInfo.getManual();
            manual = theInfo.getIP() != null ? theInfo.getIP().isEmpty() : manual;
        } else {
            manual = false;
        }

        ConnectionInfo lastInfo = m_RadeonMobile.GetCurrentConnectionInfo();

        // When another server is connected, this attempt only disconnects and returns NONE; the
        // real connect comes from onChangedServerStatus after the disconnect is reported.
        if (theInfo != null && m_RadeonMobile.IsConnected() && lastInfo != null && !manual) {

            // ALREADY_CONNECTED is a positive result, so it also stops the address loop in
            // connect.
            if (ConnectionInfo.areTheSame(lastInfo, theInfo)) {
                Utils.showToast(RSApp.getInstance().getString(R.string.already_exists));
                return ConnectResult.ALREADY_CONNECTED;
            }

            mConnectAfterDisconnect = true;
            try {
                m_RadeonMobile.DisconnectDevice();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        mLastInfo = theInfo;
        // post null so it resets
        mConnectionErrorInfo.postValue(null);

        if (theInfo != null) {
            // Routing here reads the stored manual flag, not the computed value above.
            if (theInfo.getManual()) {
                if (theInfo.getIP().isEmpty()) {
                    result = ConnectResult.MANUAL_CONNECT;
                    manualConnect();
                } else {
                    ConnectionInfo foundServer=null;
                    try {
                        // A thrown exception leaves foundServer null, so the result stays NONE and
                        // no error is posted.
                        foundServer = VerifyServer.INSTANCE.VerifyThisServer(theInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (foundServer != null) {
                        // A verified server with an empty IP counts as unreachable and is reported
                        // as SERVICE_UNAVAILABLE.
                        if (foundServer.getIP().isEmpty()) {
                            ConnectionErrorInfo errorInfo = new ConnectionErrorInfo(theInfo.getIP());
                            errorInfo.setTriedConnection(theInfo);
                            errorInfo.setError(GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_SERVICE_UNAVAILABLE);
                            mConnectionErrorInfo.postValue(errorInfo);
                            result = ConnectResult.ERROR;
                        } else if (foundServer.getPin().isEmpty()) {
                            result = ConnectResult.ENTER_PIN;
                            enterPin(foundServer);
                        } else {
                            // An empty typed name skips the check; a name that differs from the
                            // server's (case-insensitive) sends the user back to manual entry with
                            // a toast.
                            if (!theInfo.getName().isEmpty() && !foundServer.getName().equalsIgnoreCase(theInfo.getName())) {
                                Log.d("Manual Connect", "Enter Hostname: " + theInfo.getName() + " " + "Server Hostname:" + foundServer.getName());
                                result = ConnectResult.MANUAL_CONNECT;
                                manualConnect();
                                Utils.showToast(RSApp.getInstance().getString(R.string.enter_proper_hostname));
                            } else {
                                result = ConnectResult.PERFORM_CONNECT;
                                performConnect(foundServer, false);
                            }
                        }

                    }
                }
            } else if (theInfo.getViaCode()) {
                // Only opens the code screen; the result stays NONE, so connect tries the next
                // address.
                openConnectViaCodeActivity();

            } else if (theInfo.getRecent()) {
                // Recent entries skip verification and connect right away without a stored pin.
                theInfo.setPin(null);
                result = ConnectResult.PERFORM_CONNECT;
                performConnect(theInfo, false);

            } else {
                // A discovered entry is verified first; for a QR entry the pin it carries fills in
                // when the server returned none.
                ConnectionInfo foundServer=null;

                try {
                    foundServer = VerifyServer.INSTANCE.VerifyThisServer(theInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (foundServer != null) {
                    if (!foundServer.getIP().isEmpty()) {
                        if (theInfo.getQr() && foundServer.getPin().isEmpty()) foundServer.setPin(theInfo.getPin());
                        if (foundServer.getPin().isEmpty()) {
                            result = ConnectResult.ENTER_PIN;
                            enterPin(foundServer);
                        } else {
                            result = ConnectResult.PERFORM_CONNECT;
                            performConnect(foundServer, false);
                        }
                    } else {
                        // Here mLastInfo is theInfo; the error info gets the entry's name and no
                        // error code.
                        ConnectionErrorInfo errorInfo = new ConnectionErrorInfo(mLastInfo.getName());
                        errorInfo.setTriedConnection(mLastInfo);
                        mConnectionErrorInfo.postValue(errorInfo);
                        result = ConnectResult.ERROR;
                    }
                }
            }

        }

        return result;
    }

    /**
     * Unlike getActivity this has no MainActivity fallback, so the screens below open only while
     * ConnectActivity exists.
     */
    private Context getContext() {
        return ConnectActivity.getInstance();
    }

    private void enterPin(ConnectionInfo theInfo) {

        // The entry is passed through a static field, so it must be set before the activity
        // starts.
        EnterPinActivity.Connection = theInfo;
        Intent intent = new Intent(getContext(), EnterPinActivity.class);
        getContext().startActivity(intent);
    }

    private void manualConnect() {
        Intent intent = new Intent(getContext(), ConnectManuallyActivity.class);
        getContext().startActivity(intent);
    }

    private void openConnectViaCodeActivity() {
        Intent intent = new Intent(getContext(), ConnectViaCodeActivity.class);
        getContext().startActivity(intent);
    }

    public void performDisconnect() {
        m_RadeonMobile.DisconnectDevice();
    }

    public boolean refreshInviteInfo() { return(m_RadeonMobile.RefreshInviteInfo()); }

    /**
     * Posts a connecting or invite status, picks the first reachable address from a '|' separated
     * IP, then calls ConnectDevice. Any exception is printed and its message shown as a toast.
     */
    public void performConnect(final ConnectionInfo connectionInfo, boolean performCloud) {

        if(connectionInfo == null) return;

        Activity act = getActivity();

        if(act == null) {
            return;
        }

        ConnectionStatus status = new ConnectionStatus();
        status.Name = connectionInfo.getName();

        if(connectionInfo.getInviteFlag() == 1) status.IsInvite = true;
        else status.IsConnecting = true;

        mConnectionInfo.postValue(status);
        try {
            String thePinOf;
            // Both a null and an empty pin reach ConnectDevice as null.
            if (null != connectionInfo.getPin() && !connectionInfo.getPin().isEmpty()) thePinOf = connectionInfo.getPin();
            else thePinOf = null;

            String all_ip = connectionInfo.getIP();
            RadeonLog.INSTANCE.d(s_TAG,"performConnect:all_ip " + all_ip );

            // use the first reachable address of the '|' separated list
            String[] splitIP = all_ip.split("\\|");
            for (int loop=0; loop < splitIP.length; loop++) {
                String this_ip = splitIP[loop];
                RadeonLog.INSTANCE.d(s_TAG,"performConnect:this_ip " + this_ip );

                if( true == Utilities.ReachHostIP(this_ip)) {
                    connectionInfo.setIP(this_ip);
                    RadeonLog.INSTANCE.d(s_TAG,"performConnect:found it " + this_ip );
                    break;
                }
            }

            m_RadeonMobile.ConnectDevice(connectionInfo, thePinOf, performCloud);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(e.getMessage());
        }
    }

    @Override
    public void onChangedConnectionStatus() {

    }

    @Override
    public void onChangedServiceList() {

    }

    /**
     * Only CONNECTED and NOT_CONNECTED change state; every other status is ignored.
     */
    @Override
    public void onChangedServerStatus(RadeonMobile.RADEONMOBILE_CONNECTION_STATUS status) {

        switch (status) {
            case CONNECTION_STATUS_CONNECTED: {
                RadeonLog.INSTANCE.d(s_TAG,"onChangedServerStatus:CONNECTION_STATUS_CONNECTED");
                // Registration for service callbacks happens only once a connection exists.
                GRPCConnectionService.getInstance().AddListener(this);
                ConnectionStatus statusConnected = new ConnectionStatus();
                statusConnected.IsConnected = true;
                ConnectionInfo info = m_RadeonMobile.GetCurrentConnectionInfo();
                // remember the last connection
                if(info != null) AppSettings.getInstance().setLastConnection(info.getName());
                mConnectionInfo.postValue(statusConnected);
                // Reloads the recent list so the newly connected server shows up.
                populateRecentList();
                break;

            }
            case CONNECTION_STATUS_NOT_CONNECTED: {

                RadeonLog.INSTANCE.d(s_TAG,"onChangedServerStatus:CONNECTION_STATUS_NOT_CONNECTED");
                GRPCConnectionService.RADEONMOBILE_ERRORS error = m_RadeonMobile.getLastError();

                boolean correctPage = false;

                // A revoked client counts as a normal disconnect only while MainActivity exists.
                if( MainActivity.getInstance() != null ) { // application running
                    correctPage = error == GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_REVOKE_CURRENT_CLIENT;
                }

                // a clean disconnect only shows a toast, anything else posts the error info
                boolean suppress_disconnect = (error == GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_NONE) ||
                                              (error == GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_HEARTBEAT_ERROR) ||
                                              correctPage;

                // These cases get a toast only; every other error is posted as ConnectionErrorInfo
                // below.
                if (suppress_disconnect)
                    Utils.showToast(RSApp.getInstance().getString(R.string.disc_from_server));

                // tell the user we lost connection because the service is unavailable
                if (m_RadeonMobile.getLastError() == GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_SERVICE_UNAVAILABLE) {

                    // SERVICE_UNAVAILABLE is not suppressed, so this toast comes together with the
                    // posted error info.
                    Utils.showToast(RSApp.getInstance().getString(R.string.service_unavailable));
                }

                // post a change to the view
                ConnectionStatus statusNotConnected = new ConnectionStatus();
                // All flags keep their defaults, which observers read as not connected.
                mConnectionInfo.postValue(statusNotConnected);

                if (!suppress_disconnect) {
                        // With no earlier attempt the error info gets an empty name.
                        String theName = mLastInfo != null ? mLastInfo.getName() : "";
                        ConnectionErrorInfo errorInfo = new ConnectionErrorInfo(theName);
                        errorInfo.setError(m_RadeonMobile.getLastError());
                        errorInfo.setServerResponse(m_RadeonMobile.getServerResponse());
                        mConnectionErrorInfo.postValue(errorInfo);
                }

                // The flag is cleared before scheduling, so later disconnects don't reconnect;
                // after 500 ms connect walks the last entry's addresses again.
                if (mConnectAfterDisconnect) {
                    mConnectAfterDisconnect = false;

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connect(mLastInfo);
                        }
                    }, 500);
                }
                break;
            }
            default:
            {
                // Do nothing
                break;
            }
        }
    }


    public void clearErrorInfo() {
        // setValue must run on the main thread, unlike the postValue calls elsewhere.
        mConnectionErrorInfo.setValue(null);
    }

    /**
     * Called to remove the saved server from the saved servers list
     * @param server The server to be removed
     */
    public void forgetSavedConnection(ConnectionInfo server) {
        // Removal is by the server's name, then the list is rebuilt.
        mSavedServerRepository.removeSavedConnection(server.getName());

        populateRecentList();
    }

    /**
     * Populates the Recents and Link over the cloud list
     */
    public void populateRecentList() {

        // The saved list goes through the cloud repository and the result is posted; a null result
        // or an exception from that call posts nothing.
        new Thread() {
            public void run() {
            List<ConnectionInfo> saved = null;
            saved = mSavedServerRepository.getList();
            List<ConnectionInfo> cloud = null;

            try {
                cloud = mLinkOverCloudRepository.getServers(saved);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cloud != null) {
                mSavedServers.postValue(cloud);
            }
            }
        }.start();

    }


    public void generateCode(ConnectionInfo inf) {

        Intent intent = new Intent(getActivity(), GenerateCodeActivity.class);
        Bundle bundle = new Bundle();
        // The target screen reads the entry from the "ConnectionInfo" extra.
        bundle.putSerializable("ConnectionInfo", inf);
        intent.putExtras(bundle);
        // The intent is built and started from getActivity(), which can fall
        // back to MainActivity.
        getActivity().startActivity(intent);

    }
}
