/*
 * Forwards connection checks, availability queries and shutdown to the singleton client's current
 * push engine, looked up on each call. Each method does nothing, or reports false, when no engine
 * exists yet.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.refactor.push.PushEngine;
import com.sina.sinalivesdk.util.DebugLog;

public class ConnectorManager
{
    public void checkPushConnection() {
    	DebugLog.debug("ConnectorManager", "PushEngine checkPushConnection start");
    	PushEngine engine = WBIMLiveClient.getInstance().getPushEngine();
        if (engine != null){
          engine.checkConnection();
        }
      }

      public boolean isPushConnectionAvailable() {
    	  DebugLog.debug("ConnectorManager", "PushEngine isPushConnectionAvailable start");
    	  PushEngine engine = WBIMLiveClient.getInstance().getPushEngine();
        if (engine != null) {
          return engine.isConnectionAvailable();
        }
        return false;
      }

      public void shutDownConnection() {
    	  DebugLog.debug("ConnectorManager", "PushEngine shutDownConnection start");
    	  PushEngine engine = WBIMLiveClient.getInstance().getPushEngine();
        if (engine != null)
        {
          engine.shutDownConnection();
        }
      }
    }
