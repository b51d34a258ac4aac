/*
 * Keeps two host lists for a connection screen: hosts from HostRepository (discovered) and entries
 * from ConnectionHistory (saved), each published as LiveData and pushed into its own
 * ConnectionFlow. The constructor registers for server status, starts a background load of
 * discovered hosts and then builds both flows. A CONNECTED status later reloads the saved list.
 * connect() tags the chosen host with its origin, refreshes recent local hosts through HostUpdater
 * and records it as the trying connection. It then connects directly for discovery hosts or hands
 * the host to the AuthHandler. Loads run on plain threads, and flow updates are posted to the main
 * looper.
 */
package app.viewmodel;

import app.model.ConnectionConstants;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.AuthHandler;
import app.game.ConnectionInfo;
import app.game.SelectableItem;
import app.util.DebugLog;

import com.telnotix.link.helpers.ConnectionManager;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ServerStatusManager;

import java.util.ArrayList;
import java.util.List;

import repository.ConnectionHistory;
import repository.HostRepository;
import repository.HostUpdater;
import app.flow.ConnectionFlow;

public class ConnectViewModel extends AndroidViewModel implements ServerStatusManager.ServerStatusListener, GrpcConnectionService.StatusListener {

    /**
     * Built in the constructor from the LiveData values current at that moment; savedHosts has no
     * value yet and discovered hosts arrive via postValue, so both flows are refilled later
     * through setHosts.
     */
    ConnectionFlow discoveredAdapter, savedAdapter;
    private final MutableLiveData<List<ConnectionInfo>> discoveredHosts = new MutableLiveData<>();
    private final MutableLiveData<List<ConnectionInfo>> savedHosts = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<SelectableItem> connectionState = new MutableLiveData<>();
    private HostRepository hostRepository;
    private ConnectionHistory savedHostRepository;
    private ServerStatusManager serverManager;
    private boolean refreshPending;
    private HostUpdater hostUpdater;

    private AuthHandler connectionHandler;
    private static String logTag = "ConnectViewModel";

    /**
     * loadHosts starts before the flows exist; its flow update is posted to the main looper and
     * relies on discoveredAdapter having been assigned by the time that runnable runs.
     */
    public ConnectViewModel(Application application) {
        super(application);
        refreshPending = false;
        this.serverManager = ServerStatusManager.getInstance();
        registerServerListener();
        this.hostRepository = HostRepository.getInstance();
        loadHosts();
        this.savedHostRepository = ConnectionHistory.getInstance();
        this.hostUpdater = HostUpdater.getInstance();
        // Each flow gets this view model as its owner and a Config telling it which list it shows.
        discoveredAdapter = new ConnectionFlow(getDiscoveredHosts().getValue(), this, ConnectionFlow.Config.DISCOVERED);
        savedAdapter = new ConnectionFlow(getSavedHosts().getValue(), this, ConnectionFlow.Config.SAVED);
    }


    /**
     * The origin is chosen by the first matching flag, in the order manual, recent local, code,
     * and anything else counts as a discovery. Only a discovery connects directly. A host that is
     * both manual and recent local gets MANUAL_CONNECTION but still goes through the recent-local
     * refresh below, because that check is made separately.
     */
    public void connect(ConnectionInfo connection, ConnectionFlow.Config config) {
        boolean directConnection;
        if (connection.isManualConnection()) {
            connection.setConnectionOrigin(ConnectionConstants.ConnectionType.MANUAL_CONNECTION);
            directConnection = false;
        } else if (connection.isRecentLocal()) {
            connection.setConnectionOrigin(ConnectionConstants.ConnectionType.RECENT_LOCAL_CONNECTION);
            directConnection = false;
        } else if (connection.isCodeConnection()) {
            connection.setConnectionOrigin(ConnectionConstants.ConnectionType.CODE_CONNECTION);
            directConnection = false;
        } else {
            connection.setConnectionOrigin(ConnectionConstants.ConnectionType.DISCOVERY_CONNETION);
            directConnection = true;
        }

        ConnectionInfo uptConnInfo = connection;
        // The host is wrapped in a one-item list for HostUpdater; if the update throws, or returns
        // null or an empty list, the original connection is used unchanged.
        if (connection.isRecentLocal()) {
            //Check connections
            ConnectionInfo oldConnection = connection;
            List<ConnectionInfo> list = new ArrayList<>();
            list.add(connection);
            List<ConnectionInfo> list_upt = null;
            try {
                list_upt = HostUpdater.getInstance().updateHosts(list);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.INSTANCE.error(logTag, Log.getStackTraceString(e));
            }
            if ((list_upt != null) && (list_upt.size() > 0)) {
                uptConnInfo = list_upt.get(0);
                // The refreshed entry takes the recent-local flag, origin and connection method
                // from the chosen one, so the rest of the flow treats it as the host the user
                // picked.
                uptConnInfo.setRecentLocal(true);
                uptConnInfo.setConnectionOrigin(oldConnection.getConnectionOrigin());
                uptConnInfo.setConnectionMethod(oldConnection.getConnectionMethod());
            }
        }
        // Recorded as the trying connection before either path starts.
        ConnectionManager.getInstance().setTryingConnection(uptConnInfo);

        if (directConnection) {
            ConnectionManager.getInstance().connect(uptConnInfo, null);
        } else {
            // Needs setConnectionHandler to have been called, since every non-discovery host ends
            // up here.
            connectionHandler.handle(uptConnInfo, config);
        }
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus connectionStatus) {
        DebugLog.INSTANCE.debug("** ConnectViewModel", "onChangedServerStatus.ConnectionStatus=" + connectionStatus.name());
        switch (connectionStatus) {
            case CONNECTION_STATUS_CONNECTED:
                reloadSavedHosts();
                break;
        }
    }

    @Override
    public void onChangedConnectionStatus() {
    }

    @Override
    public void onChangedServiceList() {
    }

    public void registerServerListener() {
        ServerStatusManager.getInstance().addStatusListener(this);
    }


    /**
     * History entries are removed by display name, not by object identity, and the saved list is
     * then read back from history.
     */
    public void deleteHost(final ConnectionInfo host) {
        savedHostRepository.removeFromHistory(host.getDisplayName());
        reloadSavedHosts();
    }

    /**
     * Each call starts a new thread, so overlapping reloads may finish in any order. A null
     * history leaves both the LiveData and the flow untouched.
     */
    public void reloadSavedHosts() {
        Thread t = new Thread() {
            @Override
            public void run() {
                final List<ConnectionInfo> hosts = savedHostRepository.getHistory();
                if (hosts != null) {
                    savedHosts.postValue(hosts);
                    // The flow must be changed on the main looper, while the LiveData can be
                    // posted from this thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            savedAdapter.setHosts(hosts);
                            savedAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        t.start();
    }

    /**
     * loading is set true at once and cleared only when hosts are non-null, so if getHosts throws
     * or returns null the flag stays true.
     */
    public void loadHosts() {

        loading.postValue(true);
        Thread t = new Thread() {
            @Override
            public void run() {
                List<ConnectionInfo> hosts = null;
                try {
                    hosts = hostRepository.getHosts();
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.INSTANCE.error(logTag, Log.getStackTraceString(e));
                }
                if (hosts != null) {
                    final List<ConnectionInfo> foundHosts = hosts;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            discoveredAdapter.setHosts(foundHosts);
                            discoveredAdapter.notifyDataSetChanged();
                        }
                    });
                    discoveredHosts.postValue(hosts);
                    loading.postValue(false);
                }
            }
        };
        t.start();
    }


    public ConnectionFlow getDiscoveredAdapter() {
        return this.discoveredAdapter;
    }

    public LiveData<List<ConnectionInfo>> getDiscoveredHosts() {
        return this.discoveredHosts;
    }

    public MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public ConnectionFlow getSavedAdapter() {
        return this.savedAdapter;
    }

    public LiveData<List<ConnectionInfo>> getSavedHosts() {
        return this.savedHosts;
    }

    /**
     * Same as reloadSavedHosts.
     */
    public void refreshSavedHosts() {
        reloadSavedHosts();
    }


    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    /**
     * Must be set before connect() is called for any manual, recent local or code host.
     */
    public void setConnectionHandler(AuthHandler connectionHandler) {
        this.connectionHandler = connectionHandler;
    }
}
