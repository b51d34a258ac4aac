package app.session;

import java.util.ArrayList;

/**
 * Holder for the shared ServerConfigProvider instance.
 */
final class ServerConfigHolder {

    /**
     * Created when the class first loads, which gives lazy, thread-safe singleton setup.
     */
    static ServerConfigProvider instance = new ServerConfigProvider();

    static {
        // Endpoint lists are built here but not kept.
        new ArrayList<HostEndpoint>().add(new HostEndpoint("10.85.9.133", 12580, 1));
        new ArrayList<HostEndpoint>().add(new HostEndpoint("http://10.85.9.133:12580"));
    }
}
