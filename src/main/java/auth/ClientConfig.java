/*
 * Immutable client set-up made through Builder: the builder keeps the application context, never
 * the context passed in, plus an optional status manager, and build copies both into final fields.
 */
package auth;

import android.content.Context;

import com.telnotix.link.server.ServerStatusManager;

/** The app's client set-up: its context and the server status manager built with its client id. */
public class ClientConfig {
    public final Context context;
    public final ServerStatusManager statusManager;

    private ClientConfig(Builder builder) {
        this.context = builder.context;
        this.statusManager = builder.statusManager;
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays null unless statusManager is called before build.
         */
        private ServerStatusManager statusManager;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder statusManager(ServerStatusManager statusManager) {
            this.statusManager = statusManager;
            return this;
        }

        public ClientConfig build() {
            return new ClientConfig(this);
        }
    }
}
