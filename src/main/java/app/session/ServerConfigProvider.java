/*
 * Chooses the endpoint to connect to. getServerConfig reads the live-mode preference file through
 * the shared client's context. When its debug flag is set, it builds an endpoint from the stored
 * host and port, falling back to the defaults for missing keys. Otherwise it returns the fixed
 * default endpoint.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.DimClient;

/**
 * Provides the server endpoint configuration.
 * Returns the debug endpoint from preferences when enabled, else the default endpoint.
 */
public final class ServerConfigProvider {

    public static ServerConfigProvider getInstance() {
        return ServerConfigHolder.instance;
    }

    public static HostEndpoint getServerConfig() {
        DimClient instance = DimClient.getInstance();
        Context context=instance.getContext();
        SharedPreferences sp = context.getSharedPreferences("project_mode_live", 0);
        if(sp != null && sp.getBoolean("project_live_ps_debug_enable", false)){
            String host = sp.getString("project_live_ps_debug_host", "im-gateway.example");
            int port = sp.getInt("project_live_ps_debug_port", 8080);
            // Both branches allow 1 failure, unlike the host-only constructor, which sets 3.
            return new HostEndpoint(host, port, 1);
        }
        
        return new HostEndpoint("im-gateway.example",8080,1);
    }
}
