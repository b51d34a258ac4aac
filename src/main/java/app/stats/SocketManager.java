package app.stats;

import android.content.Context;

import app.live.SdkLogger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * Builds raw client sockets: TLS when trust managers are given, plain TCP otherwise.
 */
public class SocketManager {

    private SocketManager() {
    }

    SocketManager(byte marker) {
        this();
    }

    /**
     * 创建普通 Socket 连接
     *
     * @param domain    服务器域名
     * @param port      端口
     * @param timoutInt 连接超时时间
     * @throws java.io.IOException
     */
    private static Socket createPlainSocket(String domain, int port,
                                            int timoutInt) throws IOException {
        // Read timeout 0 means reads block without limit; only the connect step is bounded by
        // timoutInt.
        Socket sock;
        try {

            sock = new Socket();
            InetSocketAddress address = new InetSocketAddress(domain, port);
            /**set socket timeout 单位是毫秒*/
            sock.setSoTimeout(0);

            SdkLogger.logError("SocketManager", "wesyncmanager tcp 非代理初始化 timeout:" + timoutInt);
            // The connect timeout is in milliseconds; 0 means no limit.
            sock.connect(address, timoutInt);
            SdkLogger.logError("SocketManager", "wesyncmanager tcp 初始化成功");
        } catch (SocketException e) {
            SdkLogger.logError("SocketManager", "init tcp socket exception:" + e.getMessage());
            throw e;
        } catch (IOException e) {
            SdkLogger.logError("SocketManager", "init tcp socket exception:" + e.getMessage());
            throw e;
        }
        return sock;
    }

    /**
     * 创建 ssl socket 连接
     *
     * @param domain  服务器域名
     * @param port    端口
     * @param manager 证书
     * @throws java.io.IOException
     * @throws java.security.KeyManagementException
     * @throws java.security.NoSuchAlgorithmException
     */
    private static Socket createSslSocket(String domain, int port,
                                          TrustManager[] manager, int timeoutInt) throws IOException, KeyManagementException,
            NoSuchAlgorithmException {
        // A null key manager array means no client certificate is offered. The trust managers
        // decide which server certificates are accepted.
        Socket sock;

        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, manager, new java.security.SecureRandom());

            SdkLogger.logError("SocketManager", "wesyncmanager ssl 非代理初始化");

            // The TCP connect is bounded by timeoutInt, as on the plain path; 0 means no limit.
            Socket raw = new Socket();
            raw.connect(new InetSocketAddress(domain, port), timeoutInt);
            SSLSocket socket = (SSLSocket) context.getSocketFactory()
                    .createSocket(raw, domain, port, true);
            // A failed handshake or a certificate for another host closes the socket.
            try {
                socket.startHandshake();
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(domain, socket.getSession())) {
                    throw new SSLPeerUnverifiedException("hostname mismatch: " + domain);
                }
            } catch (IOException e) {
                socket.close();
                throw e;
            }
            /**set socket timeout */
            socket.setSoTimeout(0);
            sock = socket;
            SdkLogger.logError("SocketManager", "wesyncmanager ssl 初始化成功");
        } catch (Exception e) {
            SdkLogger.logError("SocketManager",
                    "init ssl socket exception:" + e.getMessage());
            throw e;
        }
        return sock;
    }

    /**
     * 单例实例。
     */
    public static SocketManager getInstance() {
        return SocketManagerHolder.instance;
    }

    /**
     * 创建 SOCKET 连接
     *
     * @param context     请求关联的 Android 环境
     * @param domain      服务器域名
     * @param port        端口
     * @param manager     安全证书
     * @param timeoutInt  连接超时时间
     * @throws java.io.IOException
     * @throws java.security.KeyManagementException
     * @throws java.security.NoSuchAlgorithmException
     */
    public Socket createSocket(final Context context, final String domain, final int port,
                                final TrustManager[] manager, final int timeoutInt) throws IOException,
            KeyManagementException, NoSuchAlgorithmException {

        final Socket sock;
        final long t = System.currentTimeMillis();
        final long t2 = System.currentTimeMillis();


        if (manager != null) {
            sock = createSslSocket(domain, port, manager, timeoutInt);
        } else {
            sock = createPlainSocket(domain, port, timeoutInt);
        }

        return sock;
    }
}
