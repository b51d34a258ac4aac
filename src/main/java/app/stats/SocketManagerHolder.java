/*
 * Holds the SocketManager singleton, built when this holder class is first initialized.
 */
package app.stats;

class SocketManagerHolder {
    static SocketManager instance = new SocketManager((byte) 0);
}
