/*
 * Application class that, on creation, publishes itself and its application context through static
 * getters and initializes the Facebook SDK. It then registers a client configuration that carries
 * a server status manager built from the client id and secret, both decoded from Base64 constants.
 * Emoji support is set up last. It also resolves which activity holds the connection, preferring
 * one set through setConnection over the current main or connect screen.
 */
package com.telnotix.link;

import android.content.Context;
import android.util.Base64;

import com.telnotix.link.view.activities.ConnectActivity;
import com.telnotix.link.view.activities.MainActivity;
import com.facebook.FacebookSdk;

import base.BaseActivity;

import app.emoji.EmojiInitializer;

import androidx.emoji2.text.EmojiCompat;

import auth.ClientConfig;
import auth.ClientRegistry;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.helpers.ConnectionManager;

import application.BaseApplication;

public class RSApp extends BaseApplication {
    /**
     * Null until onCreate runs, so getAppContext and getContext both return null if called
     * earlier.
     */
    private static Context appContext;
    private static RSApp instance;
    final String clientId;
    final String clientSecret = new String(Base64.decode("NHRsbPO6AADnJNP9rOcBFmB1S0CrKQkxvLJAJCG7aUEqNTBhe08WZPCfZxWYSZUPSxG=", 0));
    private BaseActivity connection = null;

    public RSApp() {
        // Decoded at construction, so the id is ready before onCreate hands it to the status
        // manager.
        this.clientId = new String(Base64.decode("RHJRMXd3SnhkN2lmdE5rN01xT1FpeWxIcw==", 0));
    }

    private void initLibraries() {
        EmojiCompat.init(new EmojiInitializer(this.getApplicationContext()));
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public ConnectionManager getConnectionHandler() {
        return ConnectionManager.getInstance();
    }

    public static RSApp getInstance() {
        return instance;
    }

    /** Returns the explicitly set connection, else the one held by the main or connect screen. */
    public BaseActivity getConnection() {
        BaseActivity current = this.connection;
        BaseActivity result = current;
        if (current == null) {
            // Fallback order is MainActivity's current activity first, then ConnectActivity's
            // instance, which may itself be null.
            if (MainActivity.getCurrentActivity() != null) {
                result = MainActivity.getCurrentActivity();
            } else {
                result = ConnectActivity.getInstance();
            }
        }

        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance and getAppContext return non-null values for everything
        // that follows in onCreate.
        instance = this;
        appContext = this.getApplicationContext();
        FacebookSdk.sdkInitialize(this);
        // The status manager must be attached to the builder before build, because the built
        // configuration is what ClientRegistry.initialize receives.
        ServerStatusManager statusManager = new ServerStatusManager(this.clientId, this.clientSecret);
        ClientConfig.Builder builder = new ClientConfig.Builder(this);
        builder.statusManager(statusManager);
        ClientRegistry.initialize(builder.build());
        // Emoji setup runs after the client registry has been initialized.
        this.initLibraries();
    }

    public void setConnection(BaseActivity connection) {
        this.connection = connection;
    }
}
