/*
 * Keeps one process-wide manager that hands out a SessionInfo per numeric id and tracks the
 * current network type. Construction, which happens on the first getInstance call, uses the
 * application context, records the network type and a nanoTime stamp, and registers a
 * ConnectivityReceiver for connectivity-change broadcasts.
 */
package app.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import app.util.BytesUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkSessionManager {
    private static NetworkSessionManager instance;
    private Context context;
    private Map<Long, SessionInfo> sessions = new ConcurrentHashMap<>();
    /**
     * Package-private so same-package code, such as the receiver, can read and update it.
     */
    String networkType;
    long lastChangeNanos;
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    private NetworkSessionManager(Context context) {
        this.context = context.getApplicationContext();
        this.networkType = BytesUtil.getNetworkType(this.context);
        this.lastChangeNanos = System.nanoTime();
        this.context.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public static synchronized NetworkSessionManager getInstance(Context context) {
        // The context argument is used only on the first call; later calls return the existing
        // manager and ignore it.
        return instance == null ? (instance = new NetworkSessionManager(context)) : instance;
    }

    /**
     * Creates sessions lazily: for an absent id 7 a new SessionInfo is stored and returned, and a
     * second call with 7 returns that same object.
     */
    public final SessionInfo getSession(long id) {
        if (this.sessions.containsKey(id)) {
            return this.sessions.get(id);
        } else {
            SessionInfo session = new SessionInfo();
            this.sessions.put(id, session);
            return session;
        }
    }

    /**
     * After removal, a later getSession for the same id yields a fresh SessionInfo with no
     * address.
     */
    public final void removeSession(long id) {
        this.sessions.remove(id);
    }
}
