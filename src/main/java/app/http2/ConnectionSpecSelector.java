package app.http2;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

/**
 * Configures the connection mode for a newly established HTTPS connection.
 * Supports fallback to a later mode when the handshake fails.
 */
public final class ConnectionSpecSelector {

    /** Connection specs in priority order. */
    private final List<ConnectionSpec> connectionSpecs;

    /** Index of the next connection mode to attempt. */
    private int nextModeIndex = 0;

    /** Whether fallback to another connection mode is possible. */
    private boolean fallbackPossible;

    /** Whether the current attempt is a fallback. */
    private boolean isFallback;

    /**
     * Constructs a ConnectionSpecSelector with the given connection specs.
     *
     * @param connectionSpecs list of connection specs in priority order
     */
    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Returns true if an acceptable connection spec is available at or after
     * the current nextModeIndex.
     *
     * @param socket the SSL socket
     * @return true if a matching spec exists
     */
    private boolean hasCompatibleSpec(SSLSocket socket) {
        // Looks only at specs after the chosen one, to tell whether a fallback attempt could still
        // succeed.
        for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
            if (connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Configures the given SSL socket to use the next acceptable connection spec.
     *
     * @param socket the SSL socket to configure
     * @return the connection spec to use
     * @throws java.io.IOException if no acceptable spec is found
     */
    public ConnectionSpec configureSecureSocket(SSLSocket socket) throws java.io.IOException {
        ConnectionSpec chosenSpec = null;

        // Starts after the last spec used, so each retry moves down the list and never repeats a
        // spec.
        int index = nextModeIndex;
        int size = connectionSpecs.size();
        for (int i = index; i < size; i++) {
            ConnectionSpec spec = connectionSpecs.get(i);
            if (spec.isCompatible(socket)) {
                chosenSpec = spec;
                // Advancing past the chosen spec means a later fallback call tries the next one.
                nextModeIndex = i + 1;
                break;
            }
        }

        if (chosenSpec == null) {
            // Thrown when every remaining spec is incompatible with the socket. The message lists
            // the specs and the socket's enabled protocols.
            throw new java.net.UnknownServiceException(
                "Unable to find acceptable protocols."
                    + " isFallback=" + isFallback
                    + ", modes=" + connectionSpecs
                    + ", supported protocols=" + java.util.Arrays.toString(socket.getEnabledProtocols()));
        }

        // Must run after nextModeIndex is advanced, so it checks only specs that are still
        // untried.
        fallbackPossible = hasCompatibleSpec(socket);
        okhttp3.internal.Internal.instance.apply(chosenSpec, socket, isFallback);
        return chosenSpec;
    }

    /**
     * Called when a failure occurs.
     * Determines if the failure is recoverable by trying a different connection spec.
     *
     * @param e the IOException that was thrown
     * @return true if a fallback should be attempted
     */
    public boolean shouldRetry(java.io.IOException e) {
        // Set even when false is returned, so the next configureSecureSocket call is marked as a
        // fallback.
        this.isFallback = true;

        if (!fallbackPossible) {
            return false;
        }

        // Protocol errors and interruptions or timeouts are not caused by the chosen spec, so
        // another spec would not help.
        if (e instanceof java.net.ProtocolException) {
            return false;
        }

        if (e instanceof java.io.InterruptedIOException) {
            return false;
        }

        if (e instanceof javax.net.ssl.SSLHandshakeException) {
            // If the problem was a CertificateException from the X509TrustManager,
            // do not retry
            return !(e.getCause() instanceof java.security.cert.CertificateException);
        }

        // A peer that fails verification is not retried with a weaker spec.
        if (e instanceof javax.net.ssl.SSLPeerUnverifiedException) {
            return false;
        }

        // SSLProtocolException is a subclass of SSLException, so any remaining SSL error allows a
        // retry. Non-SSL I/O errors do not.
        return (e instanceof javax.net.ssl.SSLProtocolException)
            || (e instanceof javax.net.ssl.SSLException);
    }
}
