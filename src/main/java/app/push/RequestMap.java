/*
 * Tracks in-flight requests by positive transaction id until a response removes them or they time
 * out. A single background thread scans the map once a second and reports expired requests to
 * their callbacks with code 2. When the map empties, the loop ends and sets timeoutStopped, and
 * the next addRequest starts it again. close clears the map and shuts the executor down.
 */
package app.push;

import app.live.SdkLogger;
import message.BaseMessage;
import message.PostData;
import message.Request;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestMap {
  ConcurrentHashMap<Long, PostData> requests = null;
  private ExecutorService timeoutExecutor;
  boolean timeoutStopped = false;
  
  public RequestMap() {
    this.requests = new ConcurrentHashMap<Long, PostData>();
    this.timeoutExecutor = Executors.newSingleThreadExecutor();
    this.startTimeoutCheck();
  }

  void purgeTimeoutRequests() {
    if (this.requests == null) {
      SdkLogger.logErrorMessage("PushRequestMap", "map == null when purgeTimeout, return");
      return;
    }
    SdkLogger.logInfo("PushRequestMap", "purgeTimeoutRequest()!!!!");
    System.nanoTime();
    // ConcurrentHashMap iterators tolerate concurrent adds and removes, so responses can arrive
    // mid-scan.
    while (!requests.isEmpty()) {
      Iterator<Map.Entry<Long, PostData>> it = requests.entrySet().iterator();
      while(it.hasNext()){
        SdkLogger.logInfo("PushRequestMap", "timeout check cycle start!!");
        long now = System.nanoTime();
        Map.Entry<Long, PostData> entry = it.next();
        Request basemes = entry.getValue().getRequest();
        SdkLogger.logInfo("PushRequestMap", "message : " + basemes.getSerial());
        // Age is measured in nanoseconds from the request's creation, so a request 31 s old with a
        // 30 s timeout is reported and removed.
        if (now - basemes.getCreatedNanos() > basemes.getTimeoutNanos()) {
          SdkLogger.logErrorMessage("PushRequestMap", "request " + basemes.describe() + ", requestTid=" + entry.getKey() + " timeout.");
          basemes.getCallback().handleNetError(2, null, null, null, basemes.getHeader().getRequestId());
          it.remove();
        }
      }
      try {
        Thread.sleep(1000);
        
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    // Reached only once the map is empty; until then the running loop also covers requests added
    // later.
    timeoutStopped = true;
  }
  
  private void startTimeoutCheck() {
    this.timeoutExecutor.execute(new TimeoutRunnable(this));
  }

  public PostData removeRequest(long requestTid) {
    if (requests == null) {
      SdkLogger.logErrorMessage("PushRequestMap", "map == null when remove, return");
      return null;
    }
    SdkLogger.logInfo("PushRequestMap", "remove(long requestTid) : " + requestTid);
    // Returns null for unknown tids, including ones the timeout loop already removed.
    return (PostData) requests.remove(requestTid);
  }

  public void close() {
    if (this.requests != null) {
      this.requests.clear();
      this.requests = null;
    }
    if (this.timeoutExecutor != null) {
      this.timeoutExecutor.shutdown();
      this.timeoutExecutor = null;
    }
  }

  public void addRequest(final PostData data) {
    SdkLogger.logInfo("PushRequestMap", "add(final PostData data) : " + data.transactionId);
    BaseMessage msg = data.getRequest();
    long requestTid = data.transactionId;
    if (requestTid > 0) {
      requests.put(requestTid, data);
      SdkLogger.logError("PushRequestMap", msg.describe() + ", requestTid=" + requestTid + " added to map.");
    } else {
      throw new IllegalArgumentException();
    }
    synchronized(this.timeoutExecutor) {
      // Holding the executor's lock means that, of two adds racing after the loop stopped, only
      // the first starts a new loop.
      if (this.timeoutExecutor != null && this.timeoutStopped) {
        SdkLogger.logInfo("PushRequestMap", "Timeout check need to restart!!");
        timeoutStopped = false;
        this.startTimeoutCheck();
      }
    }
  }
  
  /**
   * Drops all pending requests without calling their callbacks, unlike a timeout.
   */
  public void clearRequests(){
    if (requests == null) {
      SdkLogger.logErrorMessage("PushRequestMap", "map == null when clear, return");
      return;
    }
    SdkLogger.logInfo("PushRequestMap", "clear map");
    requests.clear();
  }

}
