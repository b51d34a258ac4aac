/*
 * Coordinates push traffic in both directions. The constructor builds the ack sender, an uploader
 * that reads a shared pending queue, the buffer task, the request map and the heartbeat scheduler.
 * start runs the three tasks on the app executor, registers for network changes and creates the
 * socket runner. Outgoing requests become PostData, recorded in RequestMap by transaction id and
 * queued for the uploader. Responses are matched back by that id and passed to the request's
 * callback. Incoming bytes are parsed into a batch, buffered and acked. stop undoes start and
 * drops the request map, which a later start recreates.
 */
package app.push;

import android.os.SystemClock;

import app.core.DimClient;
import app.live.LiveConstants;
import app.live.ResponseFormatter;
import app.live.SdkLogger;
import app.listener.ConnectListener;
import app.listener.ConnectionListener;
import app.request.PushRequestParams;
import app.stats.PushAlarmManager;
import message.AckItem;
import message.AckMessage;
import message.PostData;
import message.Request;
import message.ResponseHeader;
import protocol.MessageFactory;
import protocol.ProtocolException;
import protocol.ProtocolType;
import app.util.BytesUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class PushEngine implements ResponseListener {
  final static String TAG = "DMPushEngine";
  DimClient app;
  private final PushUploaderBase sendThread;
  private PushBuffer bufferThread;
  private PushMessageThread ackSender;
  final private LinkedBlockingQueue<PostData> pendingQueue;
  private RequestMap requestMap = null;
  PushState normalState;
  PushState failedState;
  PushState currentState;
  private HeartbeatScheduler heartbeat = null;
  SocketPushTaskRunner connection = null;
  /**
   * Default interval in milliseconds, 270 seconds. HeartbeatCallback replaces it with
   * server-supplied seconds times 1000.
   */
  long heartbeatInterval = 270 * 1000;
  private long lastHeartbeat = SystemClock.elapsedRealtime();
  private final NetworkStatusListener networkListener = new EngineNetworkListener(this);

  public PushEngine(DimClient app) {
    this.app = app;
    this.ackSender = new PushMessageThread(app, this);
    this.pendingQueue = new LinkedBlockingQueue<PostData>();
    this.sendThread = new MpsUploader(app, this, pendingQueue);
    SdkLogger.logError(TAG, "push engine constructor:" + app.getServerTime());
    this.bufferThread = new PushBuffer(app, this);
    this.requestMap = new RequestMap();
    this.heartbeat = new HeartbeatScheduler(app.getContext());

    this.normalState = new NormalState(this);
    this.failedState = new PushDataState(this);
    this.currentState = this.normalState;
  }

  /**
   * The queue is unbounded, so put never waits for space. If the thread is interrupted, the packet
   * is logged and not queued.
   */
  private void enqueue(PostData data) {
    try {
      this.pendingQueue.put(data);
    } catch (InterruptedException e) {
      SdkLogger.logThrowable(TAG, "put failed", e);
    }
  }

  @Override
  public void onResponse(int serial, ResponseHeader header, HashMap<Integer, Object> response){
    long requestTid = header.getRequestTid();
    // Non-positive tids throw instead of being looked up, matching addRequest, which stores only
    // positive ids.
    if (requestTid <= 0) {
      throw new IllegalArgumentException();
    }
    // The field is read once into a local so a concurrent stop that nulls it cannot strike between
    // the check and the use.
    RequestMap map = this.requestMap;
    if (map == null) {
      SdkLogger.logErrorMessage(TAG, "requestTid " + requestTid + " arrived after stop.");
      return;
    }
    // Removing the entry matches the response and also keeps the timeout loop from reporting it.
    // Unknown or already timed-out tids are logged and ignored.
    PostData postData = map.removeRequest(requestTid);
    if (postData == null) {
      SdkLogger.logErrorMessage(TAG, "requestTid " + requestTid + " found nothing.");
      return;
    }
    Request request = postData.getRequest();
    SdkLogger.logError(TAG, "request " + request.describe() + ", tid=" + requestTid + " comming back.");
    if (SdkLogger.enabled)
      SdkLogger.logInfo(request.getClass().getSimpleName(), ResponseFormatter.getInstance().formatMapBody(response, header));
    if (request.getCallback() != null) {
      request.getCallback().handleResponse(0, header, response, postData);
    }
  }

  /**
   * Acks bypass the request map, so no response or timeout is tracked for them. The return value
   * is always 0.
   */
  public int sendAck(List<AckItem> ackList) {
    SdkLogger.logError(TAG, "push engine sendAck");
    AckMessage request = new AckMessage(app);
    request.setAcks(ackList);
    PostData data = request.buildPacket(true);
    enqueue(data);
    return 0;
  }

  public void start() {
    SdkLogger.logError("TAG", "push engine start ---------------");
    // stop nulls the map, so a restart creates a fresh one with its own timeout thread.
    if (this.requestMap == null) {
      this.requestMap = new RequestMap();
    }
    this.app.getExecutor().execute(this.ackSender);
    this.app.getExecutor().execute(this.bufferThread);
    this.app.getExecutor().execute(this.sendThread);
    NetworkMonitorHolder.instance.addListener(this.networkListener);
    this.connection = new SocketPushTaskRunner(this);
  }

  public void cancelAlarm() {
    // 3 is the heartbeat alarm
    this.app.getNetworkHelper().cancelAlarm(PushAlarmManager.ALARM_TYPE_HEARTBEAT);
  }

  /**
   * Needs a prior start, since connection is dereferenced without a null check. Queued packets are
   * cleared before the tasks are cancelled. Closing the map makes late responses log as arriving
   * after stop.
   */
  public void stop() {
    SdkLogger.logError("TAG", "push engine stop ---------------");
    NetworkMonitorHolder.instance.removeListener(this.networkListener);
    this.pendingQueue.clear();
    this.sendThread.clearQueue();
    this.sendThread.cancel();
    this.bufferThread.cancel();
    this.ackSender.cancel();
    this.connection.stop();
    RequestMap map = this.requestMap;
    if(map != null) {
      map.close();
      this.requestMap = null;
    }
    currentState = normalState;
    heartbeat.cancel(true);
    cancelAlarm();
  }

  /**
   * Unlike stop, reset leaves the tasks and connection alone. It only empties the upload queue,
   * pending requests and the heartbeat timer.
   */
  public void reset() {
    if(sendThread != null) {
      sendThread.clearQueue();
    }
    if(requestMap != null) {
      requestMap.clearRequests();
    }
    if(heartbeat != null) {
      heartbeat.cancel(true);
    }
    cancelAlarm();
    currentState = normalState;
  }

  public void restartConnection() {
    if (this.connection != null && this.connection.isRunning()) {
      this.connection.abort();
    }
  }

  public int receivePushData(byte[] receiveData) {
    int totalSize = receiveData.length;
    // Payloads up to 1024 bytes are previewed inline. Larger ones are logged as 1024-byte hex
    // slices, so 2500 bytes log at offsets 0, 1024 and 2048, the last slice holding 452 bytes.
    SdkLogger.logError(TAG, "receive push data, totalSize=" + totalSize + ", data=" + (totalSize > 1024 ? "size too large." : BytesUtil.preview(receiveData, 1024)));
    if (SdkLogger.enabled && totalSize > 1024) {
      int i = 0;
      while (i < totalSize) {
        int size = Math.min(totalSize - i, 1024);
        SdkLogger.logError(TAG, "push data, offset=" + i + ", " + BytesUtil.toHexRange(receiveData, i, i + size));
        i += size;
      }
    }
    try {
      ProtocolType protocol = ProtocolType.wrap(receiveData);
      PushMessageBatch batch = new PushMessageBatch();
      parseMessages(protocol, batch);
      this.bufferThread.processBatch(batch);
      // Returns 10 once the batch has been handed to the buffer, and 21 if parsing threw an
      // IOException.
      return 10;
    } catch (IOException e) {
      SdkLogger.logThrowable(TAG, "receivePushData(byte[] receiveData)", e);
      return 21;
    }
  }

  /**
   * An idle runner receives both listeners and is started. If the runner is already running, the
   * connect listener is answered at once by comparing currentState with failedState. Before start
   * creates the runner, nothing happens.
   */
  public void connect(ConnectionListener disconnectListener, ConnectListener connectListener) {
    if(connection !=  null) {
      if (!connection.isRunning()) {
        connection.setDisconnectListener(disconnectListener);
        connection.setConnectListener(connectListener);
        connection.start();
      }else{
    	  if(currentState.equals(failedState)){
    		  connectListener.onSuccess();
    	  }else{
    		  connectListener.onError("Connect Failed");
    	  }
      }
    }
  }

  public void setLastHeartbeat(long heartbeat) {
    lastHeartbeat = heartbeat;
  }

  public boolean isBufferReady() {
    return this.bufferThread.isRunning();
  }

  /**
   * A request whose packet is null, or one submitted after stop, is dropped without notice.
   * Otherwise it is registered before it is queued, so its response can always find it.
   */
  public void submitRequest(Request request) {
    PostData data = request.buildPacket(true);
    RequestMap map = this.requestMap;
    if (data != null && map != null) {
      map.addRequest(data);
      this.enqueue(data);
    }
  }

  public void sendHeartbeat() {
    SdkLogger.logInfo("DST", "sendheartbeat");
    PushRequestParams request = new PushRequestParams();
    request.setSdkName(LiveConstants.sdkName);
    PushRequestHelper.sendRequest(request, new HeartbeatCallback(this));
  }

  public HeartbeatScheduler getHeartbeatTimer() {
    return this.heartbeat;
  }

  public long getHeartbeatInterval() {
    return this.heartbeatInterval;
  }

  public void setHeartbeatInterval(long interval) {
    this.heartbeatInterval = interval;
  }

  public DimClient getApp() {
    return this.app;
  }

  /**
   * Calls restart on the connection runner if start has created one; HeartbeatCallback uses this
   * after a failed heartbeat.
   */
  public void pauseConnection() {
    if (this.connection != null) {
      this.connection.restart();
    }
  }

  public PushMessageThread getAckSender() {
    return this.ackSender;
  }

  /**
   * Reads frames one after another until the input ends. A frame addressed to another positive uid
   * is read and discarded. An expected-type frame carries an array of nested frames under body key
   * 0, each parsed recursively into the same batch. Every other frame becomes one PushMessage.
   */
  private void parseMessages(ProtocolType protocol, PushMessageBatch batch) throws ProtocolException {
    PushMessage msg;
    while (!protocol.isEnd()) {
      long accountId = this.app.getChatProvider().getUid();
      int offset = protocol.position();
      ResponseHeader header = MessageFactory.readHeader(protocol);
      long target = header.getTargetUid();
      if (target > 0 && target != accountId) {
        MessageFactory.readBody(protocol, header);
        SdkLogger.logErrorMessage(TAG, "error account. current account is " + accountId + ", received " + header.getSequenceId() + ":" + header.getTid() + ":" + header.getPreviousTid() + ":" + header.getTargetUid());
      } else {
        SdkLogger.logError(TAG, "batch " + batch.hashCode() + ", (sequnceId, tid, previous_tid, type, proto) is (" +
            header.getSequenceId() + ", " +
            header.getTid() + ", " +
            header.getPreviousTid() + ", " +
            header.getType() + ", " +
            header.getProto() + ")");
        if (header.isExpectedType()) {
          SdkLogger.logInfo(TAG, "response isPipeline");
          HashMap<Integer, Object> result = MessageFactory.readBody(protocol, header);
          Object[] dataList = (Object[]) result.get(0);
          for (Object data : dataList) {
            this.parseMessages(ProtocolType.wrap((byte[]) data), batch);
          }
        } else {
          SdkLogger.logInfo(TAG, "response not Pipeline");
          MessageFactory.readBody(protocol, header);
          // The body is read only to find where the frame ends. The reader then steps back by the
          // frame's length so the whole frame, header included, is copied. A frame spanning
          // offsets 100 to 160 yields 60 bytes.
          int size = protocol.position() - offset;
          protocol.skip(-size);
          byte[] data = protocol.readBytes(size);
          SdkLogger.logInfo(TAG, "after paring data: " + BytesUtil.preview(data, 1024));
          msg = new PushMessage();
          msg.setSequence(header.getSequenceId());
          msg.setTid(header.getTid());
          msg.setPrevTid(header.getPreviousTid());
          msg.setData(data);
          // Flags are set only when positive and stay 0 otherwise, which PushMessage reads as
          // neither pipeline nor needing an ack.
          if (header.getFlag() > 0)
            msg.setFlags(header.getFlag());
          msg.setReceiveTime(System.currentTimeMillis());
          // PushBuffer subtracts this stamp from the current nanoTime to compute the ack's client
          // time.
          msg.setNanoTime(System.nanoTime());
          batch.messages.add(msg);
        }
      }
    }
  }

}
