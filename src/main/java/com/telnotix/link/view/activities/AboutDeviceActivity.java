/*
 * Shows the details of the connection that ConnectionManager holds as its trying connection, and
 * lets the user connect to it over LAN, over the internet, or forget it. onCreate reads that
 * connection once and fills in the hostname and server driver version. The version comes from
 * SettingsStore when one is stored; otherwise it is fetched on a background thread and posted back
 * to the UI thread. The device name passed in the intent becomes the toolbar title in
 * onPostCreate, which relies on onCreate having found the title view first. Both connect buttons
 * close this screen before starting the connection.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.game.ConnectionInfo;
import app.game.SettingsStore;
import app.util.UiUtils;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.ConnectionManager;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.ServerDiscovery2;

import base.BaseActivity;

public class AboutDeviceActivity extends BaseActivity {

    Toolbar toolbar;

    ConstraintLayout lanConnectLayout;
    ConstraintLayout internetConnectLayout;
    Button forgetButton;
    TextView ipValue;
    TextView amdVersion;
    TextView lanLabel;
    TextView toolbarTitle;
    String deviceName;
    /**
     * Shared by the LAN and internet click handlers, so a tap on either one locks both. It is set
     * on a tap and cleared 1000 ms later, so any second tap within that second is ignored.
     */
    private boolean clickLocked;


    private void bindViews() {
        ipValue = findViewById(R.id.tvIpValue);
        amdVersion = findViewById(R.id.tvAmdVersion);
        forgetButton = findViewById(R.id.btnForget);
        toolbar = findViewById(R.id.toolbar_center);
        lanConnectLayout = findViewById(R.id.btnConnectOverLan);
        internetConnectLayout = findViewById(R.id.btnConnectOverInternet);
        lanLabel = findViewById(R.id.tvLan);
        // The forget button is wired here; the connect layouts get their listeners in onCreate
        // because they depend on the connection.
        forgetButton.setOnClickListener(this::onForgetClick);
    }


    /**
     * Confirming deletes the trying connection through ConnectActivity's view model and then
     * closes this screen. This needs a live ConnectActivity, because its getInstance returns null
     * after its onDestroy. Cancel and dismiss do nothing.
     */
    public void showForgetDialog() {

        final FragmentManager ft = getSupportFragmentManager();
        QuestionDialog dialog = QuestionDialog.newInstance(
                RSApp.getInstance().getString(R.string.forget_device_question),
                RSApp.getInstance().getString(R.string.forget_device_description),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.forget_device)
        );
        dialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                ConnectActivity.getInstance().getViewModel().deleteHost(ConnectionManager.getInstance().getTryingConnection());
                finish();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
        dialog.show(ft, "ForgetConnection");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_device);
        bindViews();
        // The version is blanked first so it stays empty until a stored or fetched value is known.
        amdVersion.setText("");
        ConnectionInfo connectionInfo = ConnectionManager.getInstance().getTryingConnection();
        // Stored versions are keyed by the connection's display name; an empty string means none
        // is stored and triggers the network check.
        String lastVersion = SettingsStore.getInstance().getLastServerVersion(connectionInfo.getDisplayName());
        if (lastVersion.isEmpty()) {
            // The verification call runs on a background thread so the UI thread is never
            // blocked by network work.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConnectionInfo info = ServerDiscovery2.INSTANCE.VerifyThisServer(connectionInfo, false);
                        // The text is set through runOnUiThread, as this runs on the background
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                amdVersion.setText(info.getFormattedDriverVersion());
                            }
                        });
                    } catch (Exception e) {
                        // A failed check is only printed, so the version field stays blank.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            amdVersion.setText(lastVersion);
        }
        ipValue.setText(connectionInfo.getHostname());
        // Forget is offered only for connections that report isRecentLocal.
        if (connectionInfo.isRecentLocal()){
            forgetButton.setVisibility(View.VISIBLE);
        }
        else {
            forgetButton.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the centred toolbar_title TextView shows the device
        // name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        Bundle extras = getIntent().getExtras();
        // Without extras, deviceName stays null and onPostCreate sets the title with that value.
        if (extras != null)
            deviceName = extras.getString("aboutDeviceName");

        lanConnectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickLocked) {
                    clickLocked = true;
                    // The screen finishes before the connection starts; the Handler below still
                    // runs after finish to release the lock.
                    finish();
                    ConnectionManager.getInstance().connect(ConnectionManager.getInstance().getTryingConnection(), null);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickLocked = false;
                        }
                    }, 1000);
                }
            }
        });

        // A usable connection shows both options, so the LAN row gets a LAN-specific label;
        // otherwise only the one generic connect row is shown.
        if(connectionInfo.isUsable()){
            lanLabel.setText(R.string.connect_locally_lan_type);
            internetConnectLayout.setVisibility(View.VISIBLE);
            // Captured because `this` inside the anonymous listener refers to the listener, not
            // the activity.
            AboutDeviceActivity activity = this;
            internetConnectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!clickLocked) {
                        clickLocked = true;
                        finish();
                        ConnectionManager.getInstance().connectGlobally(ConnectionManager.getInstance().getTryingConnection(), activity);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clickLocked = false;
                            }
                        }, 1000);
                    }
                }
            });
        }
        else{
            internetConnectLayout.setVisibility(View.GONE);
            lanLabel.setText(R.string.connect);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so toolbarTitle and deviceName are already set here.
        toolbarTitle.setText(deviceName);
        toolbar.setNavigationIcon(R.drawable.ic_left_wing_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UiUtils.marqueeToolbarTitle(toolbar);
    }

    private void onForgetClick(View view){
        showForgetDialog();
    }

}
