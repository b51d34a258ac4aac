/*
 * Owns one pooled connection that sends a request either as a single HTTPS call (one-way requests)
 * or over a socket with retries, then passes the reply to the request's callback. On the socket
 * path the reply is read as a length-prefixed payload. A caller must win tryOccupy with the
 * packet's transaction id before calling send; send checks that id and resets it to 0 when the
 * send ends. A ReentrantLock guards creating, swapping and closing the senders. close(false) drops
 * them only once about 119.5 seconds have passed without a response, and every send ends by
 * removing the transaction's session.
 */
package app.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.core.DimClient;
import app.live.NetworkSessionManager;
import app.live.ResponseFormatter;
import app.live.SdkLogger;
import app.session.HostEndpoint;
import app.session.ServerConfigProvider;
import app.session.SocketStream;
import message.PostData;
import message.Request;
import message.ResponseHeader;
import protocol.MessageFactory;
import protocol.ProtocolType;
import app.util.BytesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * a real connection container for sending raw requests.
 */

public final class PostConnection implements Connection {
    /**
     * 通道状态: 初始为1, 发送前置为2, 关闭后为4
     */
    private final AtomicInteger status = new AtomicInteger(1);
    //项目上下文
    private Context context;

    //状态占用
    private final AtomicLong occupiedTid;

    //获取连接和连接释放的锁
    private final Lock lock;

    //连接池序列号
    private final int connectionId;

    //收取response的时间，用于闲置关闭
    private long lastResponseTime;
    //发送数据起始时间
    private long lastSendTime;

    //当前发送的连接
    private SocketStream currentSender;
    //tcp连接发送方式
    private PostSocket socketSender;
    //http连接发送方式
    private HttpSender httpSender;

    /**
     * The result codes set here are 0 for success, 2 for a socket read timeout, 7 for any other
     * read failure, 12 for an HTTP exception and 13 for a null HTTP body. Otherwise the socket
     * sender's own code from the last attempt is returned.
     */
    @Override
    public final int send(PostData postData) {
        long tid = postData.transactionId;
        // A mismatched id throws before the try block, so in that case occupiedTid is not reset
        // and the lock is never taken.
        if (tid != this.occupiedTid.get()) {
            throw new IllegalStateException(this + " entered invalid status, trying to send packet tid=" + tid);
        }

        //收到过response时，尝试关闭闲置超时的sender
        if (lastResponseTime > 0) {      
            // This runs only once some response has ever been received; close(false) itself still
            // returns early unless 119.5 s have passed since that response.
            this.close(false);
        }

        int result = 0;
        // Set once a callback has already been given the outcome, so the generic handleResponse at
        // the end does not report the same send a second time.
        boolean surpressCallback = false;
        Request request = postData.getRequest();

        // The outer lock is held for the whole send, including network waits. The nested lock
        // calls below only raise the ReentrantLock hold count, and a close from another thread
        // blocks until this send finishes.
        this.lock.lock();
        try {
            //Https发送
            if(request.isOneWay()){
                SdkLogger.logInfo("hcl","send http branch");
                this.lock.lock();
                try {
                    // Only a status of 3, atomically swapped to 4, forces an existing HTTP sender
                    // to be rebuilt; any other status keeps the current one.
                    if (this.status.compareAndSet(3, 4) && this.httpSender != null) {
                        this.httpSender.close();
                        this.httpSender = null;
                    }

                    if (this.httpSender == null) {
                        ServerConfigProvider.getInstance();
                        HostEndpoint httpHost;
                        //调试域名
                        SharedPreferences projectliveSp = DimClient.getInstance().getContext().
                                getSharedPreferences("project_mode_live", Context.MODE_PRIVATE);
                        // When the debug flag in shared preferences is on, the host and port are
                        // read from preferences, with defaults, to form an https URL; otherwise
                        // the fixed endpoint is used.
                        if (null != projectliveSp &&
                                projectliveSp.getBoolean("project_live_ps_debug_enable", false)) {
                            String liveReplayDebugHost = projectliveSp.getString("project_live_replay_debug_host", "im.barrage-api.example");
                            int liveReplayDebugPort = projectliveSp.getInt("project_live_replay_debug_port", 8080);

                            String liveReplayDebugUrl = "https://" + liveReplayDebugHost + ":" + liveReplayDebugPort + "/barrage/get_messages.json";
                            httpHost = new HostEndpoint(liveReplayDebugUrl);
                        } else {
                            httpHost = new HostEndpoint("https://barrage-api.example/barrage/get_messages.json");
                        }
                        this.httpSender = new HttpSender(httpHost);
                    }

                    // Status 2 marks the channel as sending; lastSendTime uses the nanoTime clock,
                    // unlike lastResponseTime.
                    this.status.set(2);
                    this.lastSendTime = System.nanoTime();
                }finally {
                    this.lock.unlock();
                }

                try {
                    //调用发送方法
                    String jsonString = this.httpSender.execute(request);
                    // Any non-null body counts as success, even when there is no callback; the
                    // callback receives the raw JSON string, not a parsed header and body.
                    if (jsonString != null) {
                        if (request.getCallback() != null) {
                            request.getCallback().deliverResult(jsonString);
                        }
                        //代表发送数据成功, 已经回调
                        result = 0;
                        surpressCallback = true;
                    }else{
                        //代表没有收到数据。
                        result = 13;
                    }
                }catch (Exception e){
                    // Only the sender's client and request are dropped; the HttpSender object
                    // stays and is reused on the next one-way send, since execute builds a new
                    // client each time.
                    this.httpSender.close();
                    e.printStackTrace();
                    //代表发送的时候出现异常
                    result = 12;
                }
            }else {
                Log.i("DST","not ssl");
                //tcp发送消息
                //锁开始
                this.lock.lock();
                try {
                    boolean sendState = this.status.compareAndSet(3, 4);
                    if (sendState && this.socketSender != null) {
                        SdkLogger.logErrorMessage("PostConnection", this + " initSender. close first.");
                        this.socketSender.close();
                        this.socketSender = null;
                    }

                    // The socket sender is created on the first socket send and kept for later
                    // sends.
                    if (this.socketSender == null) {
                        this.socketSender = new PostSocket(this.context);
                    }

                    this.status.set(2);
                    this.lastSendTime = System.nanoTime();

                } finally {
                    this.lock.unlock();
                }
                //锁结束

                this.currentSender = this.socketSender;

                // Starts at 1 so that a value is in place before the first attempt assigns the
                // sender's own code.
                result = 1;
                // postData.status is used as the number of retries. For example, a value of 2
                // allows up to 3 attempts: the first sends getData(), and each later one sends the
                // bytes from resend().
                int retry_times = postData.status;
                for (int retryTimes = 0; retryTimes < retry_times + 1; retryTimes++) {
                    if (retryTimes > 0) {
                        byte[] newData = postData.resend();
                        result = this.currentSender.send(newData, postData.transactionId);
                    } else {
                        result = this.currentSender.send(postData.getData(), postData.transactionId);
                    }

                    NetworkSessionManager.getInstance(context).getSession(postData.transactionId);
                    System.nanoTime();


                    // 0 from the sender means the bytes were written, so a reply is read; any
                    // other code is logged and retried after 200 ms.
                    if (result == 0) {
                        try {
                            //读取response
                            byte[] responseData = readPayload(this.currentSender.getInputStream());
                            // Recorded in wall-clock milliseconds, the same clock that
                            // close(false) compares against.
                            this.lastResponseTime = System.currentTimeMillis();
                            SdkLogger.logError("PostConnection", this + " response length " + responseData.length + ", response: " + BytesUtil.format(responseData));

                            //根据通道,解析response
                            ProtocolType type = ProtocolType.wrap(responseData);
                            ResponseHeader header = MessageFactory.readHeader(type);

                            //判断response的返回格式
                            if (header.isAuxiliaryAllowed()) {
                                HashMap<Integer, Object> bodyMap = MessageFactory.readBody(type, header);

                                if (request.getCallback() != null) {
                                    request.getCallback().handleResponse(result, header, bodyMap, postData);
                                }

                                surpressCallback = true;

                                // When logging is off the loop ends here; otherwise the formatted
                                // body is logged and the break after the branch ends the loop.
                                // Either way, a reply that has been read is never retried.
                                if (!SdkLogger.enabled) {
                                    break;
                                }

                                SdkLogger.logInfo(request.getClass().getSimpleName(), ResponseFormatter.getInstance().formatMapBody(bodyMap, header));

                            } else {
                                String body = MessageFactory.readStringBody(type, header);
                                if (request.getCallback() != null) {
                                    request.getCallback().handleError(result, header, body, postData);
                                }

                                surpressCallback = true;
                                if (!SdkLogger.enabled) {
                                    break;
                                }

                                String simpleName = request.getClass().getSimpleName();
                                ResponseFormatter.getInstance();
                                SdkLogger.logInfo(simpleName, ResponseFormatter.formatJsonResponse(body, header));
                            }
                            break;

                        } catch (IOException ex) {
                            SdkLogger.logThrowable("PostConnection", this + " send failed, close sender.", ex);
                            SdkLogger.logErrorMessage("PostConnection", this + " send failed, 123retryTimes=" + retryTimes + ", 123result is " + result);
                            NetworkSessionManager.getInstance(context).getSession(postData.transactionId);

                            ex.getMessage();
                            // After a read failure the sender is closed and the result becomes 2
                            // for a timeout or 7 otherwise. The next attempt follows immediately,
                            // with no pause.
                            this.currentSender.close();
                            if (ex instanceof SocketTimeoutException) {
                                result = 2;
                            } else {
                                result = 7;
                            }
                        }
                    } else {
                        SdkLogger.logInfo(request.getClass().getSimpleName(), " send failed, retryTimes=" + retryTimes + ", result is " + result);
                        SdkLogger.logErrorMessage("PostConnection", this + " send failed, retryTimes=" + retryTimes + ", result is " + result);
                        // sleep 200ms then retry.
                        try {
                            // Only failed writes wait 200 ms. An interrupt ends the retries and
                            // keeps the last failing code as the result.
                            Thread.sleep(200);

                        } catch (InterruptedException interruptedException) {
                            SdkLogger.logThrowable("PostConnection", this + " retry sleep interrupted.", interruptedException);
                            break;
                        }
                    }
                }
            }
        } finally {
            // Releases the outer hold; the nested holds were already released in their own finally
            // blocks, so the lock ends fully free.
            this.lock.unlock();
            // Reset even when a callback or a read throws, so the pool can hand this connection to
            // the next transaction.
            this.occupiedTid.set(0);
        }

        // Reports through handleResponse with a null header and body when no branch has already
        // reported, for example after every attempt ended with result 2.
        if (!surpressCallback && request.getCallback() != null) {
            request.getCallback().handleResponse(result, null, null, postData);
        }

        NetworkSessionManager.getInstance(context).removeSession(postData.transactionId);

        return result;
    }

    /**
     * status already starts at 1 from its field initializer; both senders are created lazily by
     * send.
     */
    public PostConnection(Context context, int aConnectionId) {
        this.context = context;
        this.lastResponseTime = 0;
        this.lastSendTime = 0;
        this.currentSender = null;
        this.occupiedTid = new AtomicLong(0);
        this.lock = new ReentrantLock();
        this.connectionId = aConnectionId;
        SdkLogger.logErrorMessage("PostConnection", "connection " + aConnectionId + " created.");
    }

    /**
     * 读取一个带4字节长度头的response.
     *
     * @param inputStream
     * @return
     * @throws IOException
     */
    private byte[] readPayload(InputStream inputStream) throws IOException {

        // An IOException here makes send record the failed read as result 7.
        if (inputStream == null) {
            throw new IOException("readPayload stream is null.Mybe it's wap problem");
        }

        //先读取4个字节，代表data的总长度
        byte[] buffer = readFully(inputStream, 4);

        // Builds the length as a little-endian 32-bit value. For example, the header bytes 0x10
        // 0x01 0x00 0x00 give 0x10 + (0x01 << 8) = 272 payload bytes.
        int dataLength = 0;
        for (int i = 0; i < 4; i++) {
            //把有符号字节转为0-255
            int bitByte = buffer[i];
            // Same as masking with 0xFF: a byte of -1 becomes 255.
            if (bitByte < 0) {
                bitByte += 256;
            }

            //按小端序拼成32位的长度
            dataLength |= bitByte << (i << 3);
        }

        //正常的时候不会小于0
        if (dataLength <= 0) {
            // A header with the top bit set wraps to a negative number and is rejected here along
            // with 0, so a reply whose length is 0 is also treated as a failure.
            String failMsg = this + " reported invalid total length " + dataLength;
            throw new IOException(failMsg);
        }

        SdkLogger.logInfo("hcl","datalength:"+dataLength);

        try {
            return readFully(inputStream, dataLength);

        } catch (OutOfMemoryError ex) {
            // An allocation failure for a large declared length is rethrown as IOException, so
            // send handles it like any other failed read.
            ex.printStackTrace();
            String failMsg = this + " response size too large, OOM " + dataLength;
            throw new IOException(failMsg);
        }
    }


    /**
     * 读取指定长度的数据
     */

    private byte[] readFully(InputStream inputStream, int dataLength) throws IOException {
        // Fills exactly dataLength bytes or throws. A length of 0 returns an empty array without
        // reading.
        byte[] buffer = new byte[dataLength];

        int preLength = Math.min(dataLength, 1024);
        int expect = preLength;

        int actual = 0;
        while (expect > 0) {
            int byteCount = inputStream.read(buffer, actual, expect);

            // 读取-1字节说明服务器端关闭的连接。
            if (byteCount == -1) {
                throw new IOException(this + " read -1 bytes. maybe closed.");
            }

            actual += byteCount;
            // Each read asks for at most 1024 bytes, or what is left. For 2500 bytes the requests
            // are 1024, 1024 and then 452, though read may return fewer and the next request is
            // sized from the remainder.
            expect = actual < dataLength ? Math.min(dataLength - actual, preLength) : 0;
        }

        return buffer;
    }

    @Override
    public final void close(boolean force) {
        // 非强制关闭时，上次收到response后闲置未超过119.5秒则不关闭
        if (!force && this.lastResponseTime + 119500L >= System.currentTimeMillis()) {
            return;
        }

        // Takes the same lock as send, so a close waits until any send in progress has finished.
        this.lock.lock();
        try {
            //判断连接
            if (this.currentSender != null) {
                SdkLogger.logError("PostConnection", this + " close sender.");
                this.currentSender.close();
                this.currentSender = null;
            }

            if (this.httpSender != null) {
                this.httpSender.close();
                this.httpSender = null;
            }

            // 4 marks the channel as closed.
            this.status.set(4);

        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final boolean tryOccupy(long tid) {
        // 比较并进行(当前值等于expect)将该值设置为update。
        return this.occupiedTid.compareAndSet(0, tid);
    }

    @Override
    public String toString() {
        return "[[PostConnection, id=" + connectionId + ", occupied tid=" + occupiedTid.get() + "]]";
    }
}
