package app.session;

/**
 * Server host endpoint configuration.
 * Stores host, port, max failures, and current failure count.
 */
public final class HostEndpoint {

    private String host;
    private int port;
    private int maxFailures;

    /**
     * Only incremented here. Nothing compares it against maxFailures.
     */
    private int failedTimes = 0;

    public HostEndpoint(String host, int port, int maxFailures) {
        this.host = host;
        this.port = port;
        this.maxFailures = maxFailures;
    }

    /**
     * Port stays 0 with this constructor, so the host string must carry any address.
     */
    public HostEndpoint(String host) {
        this.host = host;
        // Defaults to 3 allowed failures, where the three-argument form takes any value.
        this.maxFailures = 3;
    }

    /** Returns the host address. */
    public final String getHost() {
        return this.host;
    }

    /** Returns the port number. */
    public final int getPort() {
        return this.port;
    }

    /** Increments the failure counter. */
    public final void recordFailure() {
        this.failedTimes++;
    }

    /** Returns the max failures threshold. */
    public final int getMaxFailures() {
        return this.maxFailures;
    }

    /** Returns a diagnostic string representation. */
    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder().append("[host=").append(this.host)
                .append(", port=");
        append.append(this.port);
        append.append(", failedTimes=").append(this.failedTimes);

        append.append("]");
        return append.toString();
    }
}
