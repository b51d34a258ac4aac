/*
 * Holds the one shared ConnectionPool, created when this class is first used.
 */
package app.parse;

final class ConnectionPoolHolder{
	static ConnectionPool instance = new ConnectionPool();
}
