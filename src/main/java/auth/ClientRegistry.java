/*
 * Keeps the last ClientConfig passed to initialize in one static field; a later call replaces it.
 */
package auth;

/** Holds the client set-up made once at application start. */
public final class ClientRegistry {
    private static ClientConfig config;

    private ClientRegistry() {}

    public static void initialize(ClientConfig clientConfig) {
        config = clientConfig;
    }
}
