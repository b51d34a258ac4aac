/*
 * Singleton duplicate filter for message ids that maps each id to the time it was first recorded.
 * Each call starts a sweep thread that prunes entries 60 seconds old or older.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.util.DebugLog;

import java.util.concurrent.ConcurrentHashMap;

public class FilterManager
{
    /**
     * Shared with every sweep thread, so it must stay a concurrent map.
     */
    private ConcurrentHashMap<Long, Long> seenMsgIds = new ConcurrentHashMap();
    
    public static FilterManager instance() {
            return FilterManager.LazyHolder.INSTANCE;
    }

    //60秒内重复出现的消息id返回true，表示需要过滤
    public boolean filterId(long paramLong)
    {
    	
    	DebugLog.debug("hcl","msgId:"+paramLong);
    	boolean isfilter = false;
      // Example: id 42 at t=0 is recorded and passes. At t=30 s it is filtered, and its timestamp
      // is not refreshed. At t=61 s, if the sweep has not removed it yet, the else branch deletes
      // it and lets it pass without re-recording, so the next call treats it as new.
      if (!this.seenMsgIds.containsKey(paramLong)){
    	  DebugLog.debug("hcl","!contaicn"+paramLong);
    	  this.seenMsgIds.put(paramLong, Long.valueOf(System.currentTimeMillis()));
    	  new FilterManager$FilterMsgIdTask(this, this.seenMsgIds).start();
      }else{
    	  long time = ((Long)this.seenMsgIds.get(paramLong)).longValue();
    	  DebugLog.debug("hcl","time:"+time+" current:"+System.currentTimeMillis());
    	  if (Math.abs(System.currentTimeMillis() - time) < 60000L) {
    		  new FilterManager$FilterMsgIdTask(this, this.seenMsgIds).start();
    		  DebugLog.debug("hcl","contaicn");
    		  isfilter = true;
    	  }
        	else{
        		this.seenMsgIds.remove(paramLong);
        		DebugLog.debug("hcl","!contaicn1");
        		new FilterManager$FilterMsgIdTask(this, this.seenMsgIds).start();
        	}
      }
      return isfilter;
    }
    
    private FilterManager()
    {
    }

    FilterManager(byte b)
    {
        this();
    }
    
    private static class LazyHolder {
            private static final FilterManager INSTANCE = new FilterManager();
    }
}
