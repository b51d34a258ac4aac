/*
 * Rewrites addresses the code names so they point at the host in the link.host system property;
 * when the property is unset or empty, every input comes back unchanged.
 */
package app.util;

/** The addresses the code names (web APIs, LAN discovery, server IPs) point at the host in system property "link.host" when it is set. */
public final class Endpoints {
    public static final String PROPERTY = "link.host";

    private Endpoints() {}

    public static String override() {
        String h = System.getProperty(PROPERTY);
        return h == null || h.isEmpty() ? null : h;
    }

    /** "https://name/path?q" becomes "https://<link.host>/path?q" (scheme kept); unchanged when unset. */
    public static String url(String url) {
        String h = override();
        if (h == null) return url;
        int start = url.indexOf("//") + 2, slash = url.indexOf('/', start);
        return url.substring(0, start) + h + (slash < 0 ? "" : url.substring(slash));
    }

    /** A host address the code names becomes the host part of link.host; unchanged when unset. */
    public static String address(String address) {
        String h = override();
        if (h == null) return address;
        // Any port is dropped: "lan:8080" gives "lan".
        int colon = h.lastIndexOf(':');
        return colon < 0 ? h : h.substring(0, colon);
    }
}
