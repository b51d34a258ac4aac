/*
 * A one-shot background sweep over the shared message-id map that removes every id whose recorded
 * time is 60 seconds or more from now.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.util.DebugLog;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

 class FilterManager$FilterMsgIdTask extends Thread
{
	private ConcurrentHashMap<Long, Long> seenMsgIds;
	
  public FilterManager$FilterMsgIdTask(FilterManager manager, ConcurrentHashMap<Long, Long> seenMsgIds)
  {
    this.seenMsgIds = seenMsgIds;
  }

  //移除超过60秒的消息id
  @Override
  public void run() {
    if (this.seenMsgIds != null){
      Iterator localIterator = this.seenMsgIds.entrySet().iterator();
      while (localIterator.hasNext()) {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        DebugLog.debug("hcl","time:"+(Long)localEntry.getValue()+"cyurr:"+System.currentTimeMillis());
        // Math.abs also expires entries whose stored time is more than 60 s ahead of the clock.
        // ConcurrentHashMap iterators allow removal while other threads write.
        if (Math.abs(System.currentTimeMillis() - ((Long)localEntry.getValue()).longValue()) >= 60000L)
          localIterator.remove();
      }
    }
  }
}
