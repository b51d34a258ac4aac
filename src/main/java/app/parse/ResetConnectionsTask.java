/*
 * Closes every pooled connection, passing true to close, while holding the pool lock that
 * acquireConnection also takes.
 */
package app.parse;

/**
 * 把所有缓存的connection关闭
 */
final class ResetConnectionsTask implements Runnable {
	private ConnectionPool pool;
	ResetConnectionsTask(ConnectionPool pool) {
		this.pool = pool;
	}

	@Override
	public final void run() {
		pool.lock.lock();
		try {
			for(Connection connection : pool.connections){
				connection.close(true);
			}
		} finally {
			pool.lock.unlock();
		}
	}
}
