/*
 * Shows a waiting screen while the chosen server, named by the "server" intent extra, is in use by
 * a primary connection. The ServerStatusManager listener reacts to the outcome: when connected, it
 * opens MainActivity if the server agreed to revoke the primary connection or disconnects if it
 * disagreed; when not connected, it closes the screen. Pressing back starts an asynchronous
 * disconnect and leaves at once without waiting for the result.
 */
package com.telnotix.link.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telnotix.link.R;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ServerStatusManager;

import app.util.DebugLog;

import base.BaseActivity;

public class WaitingPrimaryDisconnectionActivity extends BaseActivity implements ServerStatusManager.ServerStatusListener {

    private ServerStatusManager serverManager;

    TextView serverInUseText;

    @Override
    public void onBackPressed() {
        // Both callbacks are empty, so back navigation continues whatever the disconnect outcome.
        ServerStatusManager.getInstance().disconnectDeviceAsync(new GrpcConnectionService.CloseCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });

        super.onBackPressed();
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            case CONNECTION_STATUS_CONNECTED: {
                DebugLog.INSTANCE.debug("WaitingPrimaryDisconnectionActivity", "onChangedServerStatus:CONNECTION_STATUS_CONNECTED");
                // The request state is read from GrpcConnectionService each time; a connected
                // status with any other request state does nothing.
                if(GrpcConnectionService.getInstance().getRequestState() == GrpcConnectionService.RequestState.RADEONMOBILE_REQUESTS_SERVER_AGREED_REVOKE_PRIMARY_CONNECTION) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else if (GrpcConnectionService.getInstance().getRequestState() == GrpcConnectionService.RequestState.RADEONMOBILE_REQUESTS_SERVER_DISAGREED_REVOKE_PRIMARY_CONNECTION) {
                    // The server refused, so the device disconnects; the NOT_CONNECTED status that
                    // may follow then closes this screen.
                    ServerStatusManager.getInstance().disconnectDevice();
                }

            }
            break;
            case CONNECTION_STATUS_NOT_CONNECTED: {
                DebugLog.INSTANCE.debug("WaitingPrimaryDisconnectionActivity", "onChangedServerStatus:CONNECTION_STATUS_NOT_CONNECTED");
                finish();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(serverManager == null){
            serverManager = ServerStatusManager.getInstance();
        }
        setContentView(R.layout.activity_waiting_primary_disconnection);

        initViews();

        // The server name fills the placeholder in R.string.server_in_use; a missing extra gives a
        // null String to String.format.
        serverInUseText.setText(String.format(getString(R.string.server_in_use), getIntent().getStringExtra("server")));

        serverManager.addStatusListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal here pairs with the addStatusListener call in onCreate.
        ServerStatusManager.getInstance().removeStatusListener(this);
    }

    private void initViews() {
        serverInUseText = findViewById(R.id.tvServerInUse);
    }
}
