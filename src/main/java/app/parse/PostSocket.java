/*
 * Sends one packet of bytes to a server endpoint, keeping the endpoint and socket across calls.
 * Before each send it checks the network type. If the type differs from the last one seen, it
 * closes the socket and drops the endpoint, then fetches an endpoint from ServerConfigProvider if
 * none is held. On any nonzero result the socket is closed and the code is returned.
 */
package app.parse;

import android.content.Context;

import java.io.InputStream;

import app.live.SdkLogger;
import app.session.HostEndpoint;
import app.session.ServerConfigProvider;
import app.session.SocketClient;
import app.session.SocketStream;
import app.util.BytesUtil;

public final class PostSocket extends SocketClient implements SocketStream {

    private boolean wifi;
    private HostEndpoint connection;

    public PostSocket(Context context){
        super(context);
    }

    /**
     * 连接并发送数据<br>
     * 发送失败时重新获取服务器地址并关闭连接<br>
     *
     * @param data 数据内容
     * @return 发送错误原因码
     */
    @Override
    public final int send(byte[] data, long transactionId) {
        if (data == null || data.length == 0) {
            return 6;
        }
        int errCode;

        boolean isWifi = BytesUtil.isWifi(context);
        SdkLogger.logError("DMPostSocket", "Dispatcher, current network is " + (isWifi ? "" : "not ") + "wifi");
        // wifi starts false, so the first send on Wi-Fi counts as a network switch.
        if (isWifi != wifi) {
            wifi = isWifi;
            //网络切换, 把原先socket关闭
            closeSocket();
            connection = null;//重置连接地址
        }

        if (connection == null) {
            //取当前可用服务器ip及端口
            ServerConfigProvider.getInstance();
            connection = ServerConfigProvider.getServerConfig();
        }
        errCode = this.connect(data, connection, transactionId);
        if (errCode == 0) {
            return 0;
        }
        // Code 1 just fetches a new endpoint, and code 5 first records a failure on the current
        // one; any other code keeps the endpoint for the next send.
        switch (errCode) {
            case 1:
                //重新获取
                ServerConfigProvider.getInstance();
                connection = ServerConfigProvider.getServerConfig();
                break;
            case 5:
                //记录此地址失败后重新获取
                connection.recordFailure();
                ServerConfigProvider.getInstance();
                connection = ServerConfigProvider.getServerConfig();
                break;
        }
        closeSocket();
        return errCode;
    }

    @Override
    public final InputStream getInputStream() {
        return super.getBufferedInputStream();
    }

    @Override
    public final void close() {
        super.closeSocket();
    }
}
