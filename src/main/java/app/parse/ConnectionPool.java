/*
 * Hands out up to five pooled connections, each claimed for one transaction id through tryOccupy,
 * and closes them all on request. acquireConnection works under the pool lock. It first tries
 * every existing connection, then adds one new PostConnection while fewer than five exist, then
 * keeps retrying the whole list until one accepts the id. register stores the Context given to new
 * connections and registers a receiver for connectivity-change broadcasts, so connections created
 * before register get a null context. resetConnections closes the connections on a separate
 * thread.
 */
package app.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.live.SdkLogger;

/**
 * 单例，连接池
 */
public final class ConnectionPool {
	private final static int POST_SOCKET_MAX = 5;
	/**
	 * Package-visible so ResetConnectionsTask can lock the same pool and walk the same list.
	 */
	final Lock lock = new ReentrantLock();
	final List<Connection> connections = new ArrayList<>(POST_SOCKET_MAX);
	private Context context;
	private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

	/**
	 * 使用Connection，如果没有就创建，达到最大Connection数量后一直等待直到有可用的Connection
	 */
	public final Connection acquireConnection(long tid) {
		try {
			lock.lock();
			//1. find, if alive then reuse
			for (Connection connection : connections) {
				if (connection.tryOccupy(tid)) {
					return connection;
				}
			}
			//2. if no find, then create
			if (connections.size() < POST_SOCKET_MAX) {
				// The new connection's index is its position in the list, 0 to 4.
				Connection connection = new PostConnection(context, connections.size());
				connections.add(connection);
			}
			//3. reuse again
			do{
				for (Connection connection : connections) {
					if (connection.tryOccupy(tid)) {
						return connection;
					}
				}
			} while(true);
		} finally {
			lock.unlock();
		}
	}

	/**
	 * close和remove所有connection
	 */
	public final void resetConnections(){
		SdkLogger.logErrorMessage("ConnectionPool", "reset, close and remove all connections.");
		new Thread (new ResetConnectionsTask(this)).start();
	}

	public final void register(Context context){
		this.context = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.context.registerReceiver(networkReceiver, filter);
	}

	public static ConnectionPool getInstance(){
		return ConnectionPoolHolder.instance;
	}
}
