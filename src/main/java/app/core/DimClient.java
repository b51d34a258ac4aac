/*
 * Central client singleton that records the user and options on init, builds the session and
 * helper objects, then starts a push engine and a post engine for the user's uid. Callers reach
 * the shared instance through getInstance and must call init with non-null user info before
 * sending. After that, sendData and sendMessage hand work to the push engine. Several helpers and
 * engines receive this client in their constructors and read the shared engines, executor,
 * provider and listener list back through the getters.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.listener.ConnectionListener;
import app.listener.NewMessageListener;
import app.live.ClockProof;
import app.live.LiveConstants;
import app.live.SdkLogger;
import app.parse.ConnectionPool;
import app.parse.PostEngine;
import app.push.NetworkMonitor;
import app.push.PushEngine;
import app.session.DeviceSession;
import app.stats.ChatRoomManager;
import app.stats.EventRecorder;
import app.stats.PushAlarmManager;
import app.stats.RequestStats;
import app.stats.SessionInfo;
import app.util.BytesUtil;
import chat.LiveUserInfo;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import message.Request;

public class DimClient {
    /**
     * Passed as the executor's keep-alive time, read as seconds.
     */
    private static int connectTimeoutMs = 10000;
    private Context context;
    private ConnectivityManager connectivityManager;
    private BytesUtil connectionTask;
    private BytesUtil heartbeatTask;
    /**
     * Built in init only when user info is present; stays null otherwise, so getChatProvider can
     * return null.
     */
    private DeviceSession chatProvider;
    private LiveUserInfo userInfo;
    private RequestStats dataRequest;
    private EventRecorder eventHelper;
    private PushAlarmManager networkHelper;
    private PushEngine pushEngine;
    private PostEngine postEngine;
    private ChatRoomManager dataHelper;
    private ConnectionListener callback;
    private ArrayList<NewMessageListener> listeners;
    private Bundle initBundle;
    private SessionInfo clock;
    /**
     * Last positive uid the engines were started for; zero until the first start with a positive
     * uid.
     */
    private long uid;
    /**
     * Volatile so a set from one thread is seen by others; guards the provider and service setup
     * inside init.
     */
    private volatile boolean initialized = false;
    /**
     * Replaced whenever the uid changes; the old pool is shut down first.
     */
    private ThreadPoolExecutor executor;

    private DimClient() {
        this.chatProvider = null;
        this.listeners = new ArrayList();
    }

    // Used by ClientHolder to create the singleton instance.
    DimClient(byte unused) {
        this();
    }

    /**
     * The first call loads ClientHolder, which creates the instance, so the client is built lazily
     * and only once.
     */
    public static DimClient getInstance() {
        return ClientHolder.instance;
    }

    /**
     * Every call replaces the context, user info, bundle and helper objects and re-registers the
     * context with the monitors. The provider and service setup below runs only until one call,
     * given non-null user info, completes it.
     */
    public void init(Context context, LiveUserInfo info, Bundle bundle) {
        this.context = context;
        this.userInfo = info;
        this.initBundle = bundle;
        this.clock = SessionInfo.getInstance();
        this.dataRequest = new RequestStats();
        this.dataHelper = new ChatRoomManager();
        this.networkHelper = new PushAlarmManager(this, context);
        this.eventHelper = new EventRecorder();
        NetworkMonitor.getInstance().init(context);
        ConnectionPool.getInstance().register(context);
        ClockProof.getInstance().setContext(context);
        if (!this.initialized) {
            LiveUserInfo user = this.userInfo;
            if (user != null) {
                long userUid = user.getUid();
                this.clock.setSession(this.userInfo);
                Log.i("DST", "init provider");
                this.chatProvider = new DeviceSession(context, userUid);
                this.chatProvider.setLanguage(context.getResources().getConfiguration().locale.toString());
                // With a null bundle, none of the provider's region, user id, version or channel
                // are set, and LiveConstants keeps any earlier values.
                Bundle options = this.initBundle;
                if (options != null) {
                    String wm = options.getString("wm", "");
                    String from = options.getString("from", "");
                    String authorization = options.getString("authorization", "");
                    // Stored in a static field that the heartbeat action name below appends, so
                    // this must run before the receiver is registered.
                    LiveConstants.sdkVersion = options.getString("appkey", "weibo_live_im_appkey");
                    LiveConstants.debugEnabled = options.getBoolean("need_ssl", false);
                    // A non-empty authorization takes precedence over the user token: it becomes
                    // the user id with region authorization; otherwise the token is used with an
                    // empty region.
                    if (!TextUtils.isEmpty(authorization)) {
                        SdkLogger.logInfo("hcl", "authorization not null");
                        this.chatProvider.setRegion("authorization");
                        this.chatProvider.setUserId(authorization);
                    } else {
                        this.chatProvider.setRegion("");
                        this.chatProvider.setUserId(this.userInfo.getToken());
                    }
                    this.chatProvider.setVersion(wm);
                    this.chatProvider.setChannel(from);
                }
                this.networkHelper.registerActionReceiver("com.sina.sinalivesdk.action.heartbeat." + LiveConstants.sdkVersion);
                // Runs before initialized is set, so if startService throws, a later init repeats
                // the whole setup.
                startService(userUid);
                this.initialized = true;
                String language = context.getResources().getConfiguration().locale.toString();
                DeviceSession provider = this.chatProvider;
                if (provider != null) {
                    provider.setLanguage(language);
                }
            }
        }
    }

    /**
     * Rebuilds per-uid state only when the uid is positive and differs from the stored one, then
     * in every call starts whichever engine is not already running.
     */
    private void startService(long newUid) {
        SdkLogger.logError("DIMClient", "service start, uid=" + newUid);
        boolean uidChanged = false;
        if (newUid > 0 && newUid != this.uid) {
            uidChanged = true;
        }
        if (uidChanged) {
            this.uid = newUid;
            // A fresh heartbeat task is built on each uid change, unlike the connection task
            // below.
            this.heartbeatTask = new BytesUtil(this, newUid);
            // shutdown lets queued tasks finish but takes no new ones; the field is cleared before
            // the new pool is assigned.
            stopExecutor();
            // Fixed pool of 14 threads with a queue bounded at 14: with 14 tasks running and 14
            // queued, a 29th is rejected by the default policy with RejectedExecutionException.
            this.executor = new ThreadPoolExecutor(14, 14, connectTimeoutMs, TimeUnit.SECONDS, new LinkedBlockingQueue(14));
            BytesUtil bytesUtil = this.connectionTask;
            // The connection task, connectivity manager and post engine are created together, only
            // when the task or the post engine is missing, and the task keeps the uid from that
            // build.
            if ((bytesUtil == null || this.postEngine == null) && (bytesUtil == null || this.postEngine == null)) {
                this.connectionTask = new BytesUtil(this, this.uid);
                this.connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
                this.postEngine = new PostEngine(this);
            }
            if (this.pushEngine == null) {
                this.pushEngine = new PushEngine(this);
            }
            // A running engine is stopped here so the start calls below begin it again after the
            // uid change.
            boolean isBufferReady = this.pushEngine.isBufferReady();
            if (isBufferReady) {
                this.pushEngine.stop();
            }
            boolean hasPendingWork = this.postEngine.hasPendingWork();
            if (hasPendingWork) {
                this.postEngine.stop();
            }
            // Pauses 500 ms only when an engine was stopped; an interrupt cuts the pause short, is
            // logged, and startup continues.
            if (isBufferReady || hasPendingWork) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    SdkLogger.logThrowable("DIMClient", "onReceiveIntent, interrupt exception", e);
                }
            }
        }
        // With uid not above zero on first call, pushEngine is still null here and this throws.
        if (!this.pushEngine.isBufferReady()) {
            this.pushEngine.start();
        }
        if (!this.postEngine.hasPendingWork()) {
            this.postEngine.start();
        }
    }

    private void stopExecutor() {
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }
    }

    /**
     * Null listeners and ones already present by equals are ignored, so each listener appears at
     * most once.
     */
    public void addListener(NewMessageListener onNewMessageListener) {
        if (onNewMessageListener != null && !this.listeners.contains(onNewMessageListener)) {
            this.listeners.add(onNewMessageListener);
        }
    }

    public DeviceSession getChatProvider() {
        return this.chatProvider;
    }

    public PushAlarmManager getNetworkHelper() {
        return this.networkHelper;
    }

    public ChatRoomManager getDataHelper() {
        return this.dataHelper;
    }

    public ConnectionListener getCallback() {
        return this.callback;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes entries changes the
     * client's listeners.
     */
    public ArrayList<NewMessageListener> getListeners() {
        return this.listeners;
    }

    public PostEngine getPostEngine() {
        return this.postEngine;
    }

    public PushEngine getPushEngine() {
        return this.pushEngine;
    }

    public ThreadPoolExecutor getExecutor() {
        return this.executor;
    }

    /**
     * Reads the session clock, which is assigned only in init.
     */
    public long getServerTime() {
        return this.clock.getTimestamp();
    }

    /**
     * Returns 9 when there is no user info or no positive uid, otherwise the push engine's own
     * result. Example: with uid still 0, this returns 9 even if user info is set.
     */
    public int sendData(byte[] data) {
        if (this.userInfo == null) {
            return 9;
        }
        if (this.uid > 0) {
            return this.pushEngine.receivePushData(data);
        }
        return 9;
    }

    /**
     * Throws if called before a successful init, since pushEngine is null.
     */
    public void sendMessage(Request request) {
        this.pushEngine.submitRequest(request);
    }

    public void setCallback(ConnectionListener connectionListener) {
        this.callback = connectionListener;
    }
}
