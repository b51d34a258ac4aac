/*
 * Holds at most one PushSocket in a volatile field. Each call reads the field once into a local,
 * so a concurrent cancel cannot null it mid-use. connect closes any existing socket before opening
 * a new one. send returns 5 when no socket is open, and readData throws IOException instead.
 */
package app.push;

import android.content.Context;

import java.io.IOException;

import app.live.SdkLogger;
import app.session.HostEndpoint;
import message.PostData;

/** The push connection's socket: connect, send a packet, read the next pushed payload, close. */
public final class HeartbeatScheduler {
    private final Context context;
    private volatile PushSocket socket;

    public HeartbeatScheduler(Context context) {
        this.context = context;
    }

    public boolean connect(HostEndpoint host) {
        cancel(true);
        try {
            socket = new PushSocket(context, host);
            return true;
        } catch (Exception e) {
            SdkLogger.logThrowable("HeartbeatScheduler", "connect to " + host + " failed", e);
            return false;
        }
    }

    public int send(PostData data) {
        PushSocket s = socket;
        return s == null ? 5 : s.sendData(data.getData(), data.transactionId);
    }

    public byte[] readData() throws IOException {
        PushSocket s = socket;
        if (s == null) {
            throw new IOException("not connected");
        }
        return s.readResponse();
    }

    public void cancel(boolean close) {
        PushSocket s = socket;
        // The field is cleared before closing, so other threads stop picking the socket up;
        // cancel(false) drops it without closing it.
        socket = null;
        if (close && s != null) {
            s.close();
        }
    }
}
