/*
 * Opens a socket to a host endpoint, choosing plain or TLS from the endpoint's getMaxFailures
 * value. A value of 1 passes no trust managers, 2 passes the platform default ones, and any other
 * value throws IllegalArgumentException. The socket itself is created by SocketManager, with 10000
 * passed as its last argument.
 */
package app.parse;

import android.content.Context;
import android.text.TextUtils;

import app.live.SdkLogger;
import app.session.HostEndpoint;
import app.stats.SocketManager;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class SocketFactory {
    private static int callerCount;

    public static Socket connect(Context context, HostEndpoint host) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // A shared static counter whose value is used only to tag this call's log lines.
        int callIndex = callerCount++;
        int maxFailures = host.getMaxFailures();
        String hostAddress = host.getHost();
        int hostPort = host.getPort();

        switch (maxFailures) {
            case 1:
            case 2:
                // An empty address or a port of 0 throws IllegalArgumentException before any
                // connection is attempted.
                if (TextUtils.isEmpty(hostAddress) || hostPort == 0) {
                    throw new IllegalArgumentException("invalid host:" + host);
                }

                SdkLogger.logError("SocketFactory", "caller index " + callIndex + " trying to connect to " + host);

                boolean wrap = false;
                if (maxFailures == 2) {
                    wrap = true;
                }

                TrustManager[] trustManagers = null;
                if (wrap) {
                    TrustManagerFactory instance;
                    try {
                        instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        // A null KeyStore makes the factory use the system's default trusted
                        // certificates.
                        instance.init((KeyStore) null);
                    } catch (Exception e) {
                        SdkLogger.logThrowable("SocketFactory", host + " init ssl socket error.", e);
                        // A failure to set up the trust managers is logged and returns null
                        // instead of throwing, so callers must handle a null socket.
                        return null;
                    }
                    // 使用系统默认的证书校验
                    trustManagers = instance.getTrustManagers();
                }

                Socket socket = SocketManager.getInstance().createSocket(context, hostAddress, hostPort,trustManagers, 10000);
                SdkLogger.logError("SocketFactory", "caller index " + callIndex + " got socket:" + socket);
                return socket;

            default:
                throw new IllegalArgumentException("invalid host:" + host);
        }
    }
}
