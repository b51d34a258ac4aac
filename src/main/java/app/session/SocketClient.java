/*
 * Keeps one TCP socket per instance and sends byte payloads through it. connect looks up the
 * session for the given id and reuses the held socket when its peer matches the endpoint's host
 * and port. Otherwise it closes that socket, opens a new one through SocketFactory and records the
 * peer address on the session. On a connected socket it applies buffer and timeout options, writes
 * and flushes the data, and returns a status code. closeSocket releases the streams and the
 * socket; both methods lock on the instance, so a send and a close do not interleave.
 */
package app.session;

import android.content.Context;

import app.live.NetworkSessionManager;
import app.live.SdkLogger;
import app.parse.SocketFactory;
import app.util.BytesUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

public abstract class SocketClient {

    /**
     * Shared by connect and closeSocket under the instance lock; null means no connection is held.
     */
    private Socket socket = null;

    /**
     * Created in connect and cleared in closeSocket; getBufferedInputStream returns it as-is, so
     * callers get null before the first successful send or after a close.
     */
    private BufferedInputStream inputStream = null;

    private BufferedOutputStream outputStream = null;

    protected Context context;

    public SocketClient(Context context) {
        this.context = context;
        SdkLogger.logError("DMSocket", "constructor, hashCode=" + hashCode());
    }

    /**
     * Each resource is closed on its own, so a failing stream close does not keep the socket open;
     * the finally block clears the reference even if close throws, so the next connect opens a
     * fresh socket.
     */
    public final synchronized void closeSocket() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            outputStream = null;
        }
        
        try {
            if (socket != null) {
                SdkLogger.logError("DMSocket", "hashCode=" + hashCode() + ", closeSocket:" + socket.toString());
                socket.close();
            }
        } catch (IOException e3) {
            SdkLogger.logThrowable("DMSocket", new StringBuilder("hashCode=").append(hashCode()).append(", closeSocket exception").toString(), e3);
        } finally {
            socket = null;
        }
    }

    /**
     * Sends the data over a socket to the endpoint, reusing the current socket when it
     * matches the endpoint's host and port.
     *
     * @return 0 on success, 1 if sending failed, 5 if no connected socket is available
     */
    public final synchronized int connect(byte[] data, HostEndpoint hostEndpoint, long sessionId) {
        
        // Looked up first so the resolved peer address can be recorded on the session for
        // diagnostics.
        app.live.SessionInfo sessionInfo = NetworkSessionManager.getInstance(this.context).getSession(sessionId);
        
        Socket socket = this.socket;
        
        // With no socket held, one is opened; a failure is only logged, leaving the field null so
        // the method falls through to return 5.
        if (socket == null) {
            SdkLogger.logError("DMSocket", "hashCode=" + hashCode() + ", current socket is null, create new socket.");
            try {
                socket = SocketFactory.connect(this.context, hostEndpoint);
                this.socket = socket;
                InetAddress inetAddress = socket.getInetAddress();
                if (inetAddress != null) {
                    String address = inetAddress.getHostAddress();
                    sessionInfo.setAddress(address);
                    this.socket.getPort();
                }
            } catch (Exception e) {
                SdkLogger.logError("DMSocket", "create socket failed:" + e.getMessage());
                e.getMessage();
            }
            
        } else {
            
            boolean needCreate = false;
            
            InetAddress inetAddress = socket.getInetAddress();
            if (inetAddress != null) {
                String hostName = inetAddress.getHostName();
                String hostAddress = inetAddress.getHostAddress();
                sessionInfo.setAddress(hostAddress);
                this.socket.getPort();
                // Reuse needs the same port and an endpoint host equal to either the peer's host
                // name or its literal address, so an endpoint given as an IP still matches.
                if (this.socket.getPort() == hostEndpoint.getPort() && (hostName.equals(hostEndpoint.getHost()) || hostAddress.equals(hostEndpoint.getHost()))) {
                    SdkLogger.logError("DMSocket", "resuse socket " + this.socket);
                    needCreate = false;
                } else {
                    needCreate = true;
                }
            } else {
                // A socket with no remote address is treated as unusable and replaced.
                needCreate = true;
            }

            if (needCreate) {
                // Closing first also nulls the old stream wrappers, so the null check below wraps
                // the new socket's streams.
                closeSocket();
                
                try {
                    socket = SocketFactory.connect(this.context, hostEndpoint);
                    this.socket = socket;
                    InetAddress newInetAddress = socket.getInetAddress();
                    if (newInetAddress != null) {
                        String address = newInetAddress.getHostAddress();
                        sessionInfo.setAddress(address);
                        this.socket.getPort();
                    }
                } catch (Exception e2) {
                    SdkLogger.logError("DMSocket", "create socket failed:" + e2.getMessage());
                    e2.getMessage();
                }
            }
        }
        
        SdkLogger.logError("DMSocket", "hashCode=" + hashCode() + ", current socket=" + this.socket);
        
        Socket currentSocket = this.socket;
        // Also covers a failed open, where the field stays null; options are reapplied on every
        // send: 64 KiB send buffer, 16 KiB receive buffer, 20 second read timeout.
        if (currentSocket != null && currentSocket.isConnected()) {
            try {
                this.socket.setSendBufferSize(65536);
                this.socket.setReceiveBufferSize(16384);
                this.socket.setSoTimeout(20000);
                // Stream wrappers are made only for a new socket. A reused socket keeps its
                // wrappers, so buffered input is preserved.
                if (this.inputStream == null || this.outputStream == null) {
                    this.inputStream = new BufferedInputStream(this.socket.getInputStream());
                    this.outputStream = new BufferedOutputStream(this.socket.getOutputStream());
                }
                BufferedOutputStream bufferedOutputStream = this.outputStream;
                bufferedOutputStream.write(data, 0, data.length);
                bufferedOutputStream.flush();
                return 0;
            } catch (SocketException e4) {
                StringBuilder append = new StringBuilder().append(this.socket.toString()).append(" send failed, data=");
                SdkLogger.logThrowable("DMSocket", append.append(BytesUtil.bytesToString(data)).toString(), e4);
                e4.getMessage();
                // A send error drops the connection, so the next call reconnects rather than
                // writing to the broken socket.
                closeSocket();
                return 1;
            } catch (IOException e5) {
                StringBuilder append = new StringBuilder().append(this.socket.toString()).append(" send failed, data=");
                SdkLogger.logThrowable("DMSocket", append.append(BytesUtil.bytesToString(data)).toString(), e5);
                e5.getMessage();
                closeSocket();
                return 1;
            }
        }
        
        // If no address was ever recorded, the target endpoint is stored instead so the failed
        // attempt can be traced.
        if ("N/A".equals(sessionInfo.getAddress())) {
            sessionInfo.setAddress("Hostinfo: " + hostEndpoint.getHost() + ":" + hostEndpoint.getPort());
        }
        return 5;
    }

    public final BufferedInputStream getBufferedInputStream() {
        return this.inputStream;
    }
}
