/*
 * Keeps one process-wide live-chat SDK session: the context, the current user, the auth session,
 * the managers, the push and post engines, the heartbeat alarm manager and a worker thread pool.
 * init records the context and managers and prepares the push and post environments. On the first
 * call with a non-null user, it builds the auth session from the bundle, registers the heartbeat
 * receiver and calls startService. startService rebuilds the per-user prefs and the thread pool
 * only when the uid changes, then starts whichever engine is not running. stopLiveSdk tears this
 * state down, and onSwitchUser unregisters the receiver and reruns init; other classes read the
 * shared state through the getInstance getters.
 */
package com.sina.sinalivesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sina.sinalivesdk.interfaces.WBIMLiveConnListener;
import com.sina.sinalivesdk.interfaces.WBIMLiveListener;
import com.sina.sinalivesdk.manager.ChatRoomManager;
import com.sina.sinalivesdk.manager.ConnectorManager;
import com.sina.sinalivesdk.manager.MsgManager;
import com.sina.sinalivesdk.manager.PushAlarmManager;
import com.sina.sinalivesdk.manager.UserManager;
import com.sina.sinalivesdk.models.UserModel;
import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.refactor.post.PostEngine;
import com.sina.sinalivesdk.refactor.post.PostManager;
import com.sina.sinalivesdk.refactor.push.PushEngine;
import com.sina.sinalivesdk.refactor.push.PushEnvironment;
import com.sina.sinalivesdk.refactor.push.prefs.MapValueReader;
import com.sina.sinalivesdk.refactor.services.IAuthProvider;
import com.sina.sinalivesdk.refactor.services.AuthSession;
import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.WBIMLiveLog;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WBIMLiveClient {
	
	private static class InstanceHolder
	{
		/**
		 * The holder class is initialized by the JVM on the first getInstance call, which gives
		 * lazy, one-time creation without explicit locking.
		 */
		private static final WBIMLiveClient INSTANCE = new WBIMLiveClient((byte) 0);
	}
	
	//推送层operation对象，用于处理push消息，发送push请求
    private PushEngine pushEngine;
    
    //请求发送层engine对象，用于发送post请求并处理response
    private PostEngine postEngine;
    
    //设置推送long connection后就需要通过alarm来做心跳，这里负责alarm的管理
    private PushAlarmManager alarmManager;
    
    //当前用户对象
    private UserModel userModel;
    
    //context对象
    private Context context;
    /**
     * Rebuilt in startService whenever the uid changes; getUserPrefs throws NullPointerException
     * until then.
     */
    private MapValueReader userPrefsStore;		//user自己的
    /**
     * Created in the same step as postEngine, with the same uid as the user store; getCommonPrefs
     * dereferences it, so it needs a prior startService.
     */
    private MapValueReader commonPrefsStore;	//通用的
    
    /**
     * The uid that the engines, prefs and thread pool were last set up for; startService compares
     * against it, and stopLiveSdk sets it to -1 so the next positive uid forces a rebuild.
     */
    private long lastUid;
    private ConnectivityManager connectivityManager;
	/**
	 * Guards the one-time auth and service setup in init; stopLiveSdk and onSwitchUser clear it to
	 * let init run that path again.
	 */
	private volatile boolean initialized = false;
	private WBIMLiveConnListener connListener;
	//线程池，切换用户时重新创建
	private ThreadPoolExecutor threadPool;
	//线程存活时间
	private static int threadKeepAliveSeconds = 10000;
	/**
	 * Created per user in init and left null until a non-null user has been passed.
	 */
	private AuthSession authProvider = null;
	private Bundle initBundle;
	private UserManager userManager;
	private MsgManager msgManager;
	private ChatRoomManager chatRoomManager;
    private ConnectorManager connectorManager;
	/**
	 * A plain ArrayList with no locking in this class; add and remove reject null, and add skips a
	 * listener that is already present by equals.
	 */
	private ArrayList<WBIMLiveListener> messageListeners = new ArrayList<WBIMLiveListener>();
    
    /**
     * Can be called repeatedly, but only the first call after construction, stopLiveSdk or
     * onSwitchUser with a non-null user reaches the auth and engine setup.
     */
    public void init(Context context, UserModel userModel,Bundle bundle)
    {
    	//保存上下文，其他地方统一通过WBIMLiveClient类来获取
		this.context = context;
		this.userModel = userModel;
		this.initBundle = bundle;
		userManager = UserManager.instance();
		msgManager = new MsgManager();
		chatRoomManager = new ChatRoomManager();
		// The existing instance is kept while initialized because only that object knows its
		// receiver is registered, and unRegisterAlarmReceiver must run on the same object.
		if (alarmManager == null || !this.initialized) {
			alarmManager = new PushAlarmManager(this, context);
		}
		connectorManager = new ConnectorManager();
		//初始化Push层环境
		PushEnvironment.getInstance().init(context);
		//初始化Post层
		PostManager.getInstance().init(context);
		WBIMLiveLog.getInstance().initContext(context);
        // A second init without stopLiveSdk or onSwitchUser still replaces the managers above,
        // except the registered alarm manager, but
        // skips auth and service start; a null userModel also leaves the client uninitialized.
        if (!this.initialized)
        {
            // With a null user nothing below runs, so initialized stays false and the engines are
            // not started.
            if (userModel != null)
            {
                long uid = userModel.getUid();
                userManager.setUser(userModel);
                
                Log.i("DST", "init provider");
                this.authProvider = new AuthSession(context, uid);
                //用户语言
                String currentLa = context.getResources().getConfiguration().locale.toString();
                authProvider.setLanguage(currentLa);
                // Without a bundle the session gets no token, wm or from value, and the app key
                // and SSL flag keep whatever Constants already held.
                if(initBundle!=null){
	                String wm = initBundle.getString("wm", "");
	                String from = initBundle.getString("from", "");
	                String authorization = initBundle.getString("authorization", "");
	                String access_token;
	                // The app key must be set before the receiver registration below, because the
	                // heartbeat action string is built from it.
	                Constants.CURRENT_APP_KEY = initBundle.getString("appkey", "weibo_live_im_appkey");
					Constants.NEED_SSL = initBundle.getBoolean("need_ssl",false);
	                //校验
	                if (!(TextUtils.isEmpty(authorization)) ) {
	                	// A non-empty authorization value wins over the user's own token and sets
	                	// the auth type to "authorization"; otherwise the auth type is empty and
	                	// the user's access token is used.
	                	DebugLog.debug("hcl", "authorization not null");
	                	authProvider.setAuthType("authorization");
	                	access_token = authorization;
	                }else {
	                	authProvider.setAuthType("");
	                	access_token = userModel.getAccess_token();
					}
	                authProvider.setAccessToken(access_token);
	                authProvider.setWm(wm);
	                authProvider.setFrom(from);
                }
                //注册心跳广播接收器
                this.alarmManager.registerAlarmReceiver(PushAlarmManager.HEARTBEAT_ALARM_ACTION_PREFIX + Constants.CURRENT_APP_KEY);
                // Runs before initialized is set, so a failure inside startService leaves the
                // client uninitialized.
                this.startService(uid);
                //标记客户端已经初始化
                this.initialized = true;
                
                String Language = context.getResources().getConfiguration().locale.toString();
        		
        		if (authProvider != null) {
    				authProvider.setLanguage(Language);
    			}
            }
        }    	
    }
    
    /**
     * When the uid is zero or less, or equals lastUid, the rebuild block is skipped and only the
     * start checks at the end run, so those engines must already exist from an earlier call.
     */
    private void startService(long paramLong)
    {
        boolean lFlag = false;
        DebugLog.info("DIMClient", "service start, uid=" + paramLong);

        // Example: after init with uid 100, onSwitchUser to uid 100 skips the rebuild; switching
        // to uid 200, or using uid 100 after stopLiveSdk reset lastUid to -1, rebuilds.
        if ((paramLong > 0 )
                && (paramLong != this.lastUid)) {//用户登录不同账号
            this.lastUid = paramLong;
            userPrefsStore = new MapValueReader(this, paramLong);		    
            // shutdown lets already queued tasks finish but accepts no new ones. The replacement
            // pool has 14 threads and a queue of 14, so with the default abort policy a 29th
            // concurrent task is rejected with RejectedExecutionException.
            this.shutdownThreadPool();  //关闭之前的线程池    
            //创建新的线程池
            threadPool = new ThreadPoolExecutor(14, 14, threadKeepAliveSeconds,
            		TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(14));
            
            //当前Spref为null或者postEngine为null，则重新new一个common属性的Spref
            //commonSpref的更新和postEnginenew是在一起的，所以在这里判断一下就可以了
            if((commonPrefsStore==null)||(postEngine==null)||(commonPrefsStore==null)&&(postEngine==null)) {
            	// The connectivity manager obtained next is what getConnType polls, so getConnType
            	// depends on this branch having run once.
            	this.commonPrefsStore = new MapValueReader(this, lastUid);
            	connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                this.postEngine = new PostEngine( this);
            }
            // The push engine is created once and then reused for every later user; only its
            // running state is reset.
            if (this.pushEngine == null){
                this.pushEngine = new PushEngine(this);
            }
            //正在运行的engine先停止，停止后等待再重新启动
            if (this.pushEngine.isRunning() == true){
            	this.pushEngine.stop();
                // Records that at least one engine was stopped, so a 500 ms pause comes before the
                // restart below.
                lFlag = true;
            }
            if (this.postEngine.isRunning() == true){
                this.postEngine.stop();
                lFlag = true;
            } 
            if (lFlag == true)
                try {
                    // Sleeps on the caller's thread, so init or onSwitchUser blocks for this
                    // pause.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    DebugLog.logException("DIMClient", "onReceiveIntent, interrupt exception", e);
                }
        }
        // Starts only engines that are not already running, so repeated calls do not start them
        // twice.
        if (this.pushEngine.isRunning() != true)
            this.pushEngine.start();

        if (this.postEngine.isRunning() != true)
            this.postEngine.start();
    }
    /**
     * 停止SDK,移除所有监听
     */
    public void stopLiveSdk(){
    	// Stops the engines, removes the alarm receiver and all alarms, shuts down the pool,
    	// releases the post and push environments and drops the listeners, so init must run again
    	// before use.
    	initialized=false;
    	
    	if(postEngine!=null){
    		postEngine.stop();
    	}
    	if(pushEngine!=null){
    		pushEngine.stop();
    	}

    	if(alarmManager!=null){
    		alarmManager.unRegisterAlarmReceiver();
    		alarmManager.cancleAllAlarm();
    	}
    	//关闭之前的线程池
    	shutdownThreadPool(); 
    	//清除请求层的 参数
    	PostManager.getInstance().release(context);
    	PushEnvironment.getInstance().release();
    	//清空监听队列
    	this.getMessageListeners().clear();
    	initialized = false;
    	userModel  = null;
    	// -1 makes onMessageCome return 9 and makes the next startService with any positive uid
    	// rebuild.
    	lastUid = -1;
    }

    private WBIMLiveClient() {
    }

    /**
     * Used only by the holder to create the single instance.
     */
    WBIMLiveClient(byte b) {
        this();
    }

    /**
     * 关闭ThreadPoolExecutor
     */
    private void shutdownThreadPool(){
    	// The field is nulled, so getThreadPool returns null until startService builds a new pool.
    	if(threadPool != null){
    		threadPool.shutdown();
    		threadPool = null;
    	}
    }
    
    
    /**
     * WBIMLiveClient单例
     */
    public static WBIMLiveClient getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * 添加消息监听
     */
    public void addMessageListener(WBIMLiveListener listener){
    	if(listener != null && !messageListeners.contains(listener)){
    		messageListeners.add(listener);
    	}
    }
    /**
     * 获取authProvider 的认证信息
     */
    public IAuthProvider authProvider(){
		return authProvider;
    }
    
    public void enableDebugLog(boolean enabled) {
        DebugLog.enabled = enabled;
    }


    public PushAlarmManager getAlarmManager(){
    	return this.alarmManager;
    }
    
    
    public ChatRoomManager getChatRoomManager(){
    	return chatRoomManager;
    }
    /**
     * 获取Common的缓存属性
     */
    public SharedPreferences getCommonPrefs() {
        return this.commonPrefsStore.getPrefs();
    }
    
    public WBIMLiveConnListener getConnListener(){
    	return connListener;
    }
    
    /**
     * Polls the active network up to 5 times with a 100 ms sleep after each miss, which is about
     * 500 ms at worst, and ignores interruptions. Wi-Fi maps to 3, mobile to 1, and no network or
     * any other type maps to 0.
     */
    public int getConnType(){
        int connType = 0;
        NetworkInfo networkInfo = null;
        int count = 5;
        while(networkInfo == null && count > 0){
	        count--;
	        networkInfo = this.connectivityManager.getActiveNetworkInfo();
	        if(networkInfo == null) {
	        	try{
	        		Thread.sleep(100);
	        	}catch(InterruptedException e){
	        		
	        	}
	        }
        }
        if(networkInfo == null){
        	connType = 0;
        }else{
        	switch(networkInfo.getType()){
	        	case ConnectivityManager.TYPE_WIFI:
	        		connType = 3;
	        		break;
	        	case ConnectivityManager.TYPE_MOBILE:
	        		connType = 1;
	        		break;
	        	default:
	        		connType = 0;
	        		break;
	        }
        }
        return connType;
    }
    
    public ConnectorManager getConnectorManager(){
        return connectorManager;
    }

    public Context getContext(){
    	return this.context;
    }
    
    /**
     * 获取监听队列
     */
    public ArrayList<WBIMLiveListener> getMessageListeners(){
    	return messageListeners;
    }
    
    public MsgManager getMsgManager(){
    	return msgManager;
    }
    
    public PostEngine getPostEngine(){
        return this.postEngine;
    }
    public PushEngine getPushEngine(){
        return this.pushEngine;
    }
    public String getSdkVersion() {
    	return "2.0";
    }
    
    public ThreadPoolExecutor getThreadPool() {
        return this.threadPool;
    }
    
    /**
     * Reads the uid from the user manager, not from lastUid, so it reflects updateUser
     * immediately.
     */
    public long getUid(){
    	return userManager.getUid();
    }
    
    public UserManager getUserManager(){
    	return userManager;
    }

    public SharedPreferences getUserPrefs(){
    	return this.userPrefsStore.getPrefs();
    }
    /**
     * push消息接收到后被软件层调用，传递recvData
     */
    public int onMessageCome(byte[] recvData){
		if(userModel == null){
			return 9;
		}else if(lastUid <= 0){
			return 9;
		}
	    return pushEngine.handleMessage(recvData);
    }
    /**
     * 初始化参数到切换用户
     */
    public void onSwitchUser(Context context,UserModel userModel,Bundle bundle){
    	// The receiver is registered only by an initialized client, so it is unregistered only in
    	// that case. The heartbeat alarm, type 3, is cancelled either way.
    	if (this.initialized) {
    		this.getAlarmManager().unRegisterAlarmReceiver();
    	}
    	this.initialized = false;
    	this.getAlarmManager().cancleAlarm(3);
    	init(context,userModel,bundle);
    }
    
    /**
     * Requests are queued on the push engine, not the post engine.
     */
    public void putRequest(PostMessage request){
    	pushEngine.putRequest(request);
    }
    /**
     * 删除监听
     */
    public void removeMessageListener(WBIMLiveListener listener){
    	if(listener != null && messageListeners.contains(listener)){
    		messageListeners.remove(listener);
    	}
    }
    
    public void setConnListener(WBIMLiveConnListener listener){
    	this.connListener = listener;
    }
    /**
     * paramUser is dereferenced whenever a session exists, and its token replaces the session
     * token regardless of the auth type chosen in init.
     */
    public void updateUser(UserModel paramUser){
    	this.userModel = paramUser;
    	userManager.setUser(paramUser);
    	if(authProvider != null){
    		authProvider.setAccessToken(paramUser.getAccess_token());
    		authProvider.setUid(this.userModel.getUid());
    	}
    }

}
