/*
 * Lets the user enter a six-digit invite code once a version check shows the service can be
 * reached. On creation a progress container is shown while AppInfo.checkLatestVersion runs. Its
 * callbacks post back through a view and reveal the content, enabling Connect only when the check
 * succeeded and Wi-Fi is on. A six-character code goes to ConnectionManager.performConnectViaCode
 * and the screen finishes; any other length shows a toast.
 */
package com.telnotix.link.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import base.BaseActivity;
import app.util.AppInfo;
import app.util.DebugLog;
import app.util.UiUtils;

import com.telnotix.link.R;
import com.telnotix.link.helpers.ConnectionManager;

public class ConnectViaCodeActivity extends BaseActivity {
    Toolbar toolbar;
    TextView toolbarTitle;
    EditText codeInput;
    Button connectButton;
    private final String tag = "ConnectViaCodeActivity";
    Button backButton;
    TextView connectingText;
    TextView titleText;
    ConstraintLayout progressContainer;
    ConstraintLayout contentContainer;
    ConstraintLayout tipContainer;
    TextView errorText;

    /**
     * onSuccess leads to the ready state and onError to the failed state, while onComplete does
     * nothing. If checkLatestVersion throws synchronously, the exception is only printed and the
     * progress container stays visible.
     */
    private void startConnectionCheck() {
        progressContainer.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);

        try {
            AppInfo.checkLatestVersion(new AppInfo.VersionCallback() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError() {
                    // Posting through a view runs the UI update on the main thread, whatever
                    // thread the callback arrives on.
                    contentContainer.post(() -> showFailed());
                }

                @Override
                public void onSuccess(String version) {
                    contentContainer.post(() -> showReady());
                }

                private void showReady() {
                    showConnectionState(true);
                }

                private void showFailed() {
                    showConnectionState(false);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        codeInput = findViewById(R.id.etCodeNumber);
        connectButton = findViewById(R.id.btnConnectViaCode);
        backButton = findViewById(R.id.btnBack);
        connectingText = findViewById(R.id.tvConnectingDescription);
        titleText = findViewById(R.id.tvConnectViaCodeTitle);
        progressContainer = findViewById(R.id.clProgressContainer);
        contentContainer = findViewById(R.id.clContentContainer);
        tipContainer = findViewById(R.id.clTipContainer);
        errorText = findViewById(R.id.tvError);
    }

    /**
     * Example: the check succeeded but Wi-Fi is off, so the tip shows no_internet_connection and
     * the button is disabled with a faded background. If the check failed with Wi-Fi on, the tip
     * shows no_internet instead. Only when both pass is the button enabled and the tip hidden;
     * that branch leaves the background unchanged.
     */
    private void showConnectionState(boolean isConnected) {
        contentContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
        connectingText.setText(R.string.use_link_to_generete);

        if (!isConnected || !AppInfo.isWifiEnabled()) {
            tipContainer.setVisibility(View.VISIBLE);
            if (!AppInfo.isWifiEnabled()) {
                errorText.setText(R.string.no_internet_connection);
            } else {
                errorText.setText(R.string.no_internet);
            }
            connectButton.setBackground(ContextCompat.getDrawable(this, R.drawable.view_rounded_background_20_opacity75));
            connectButton.setEnabled(false);
        } else {
            connectButton.setEnabled(true);
            tipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenName("ConnectCode");
        super.onCreate(savedInstanceState);
        // The shared ConnectionManager gets this activity as its context before any connect call
        // can be made from here.
        ConnectionManager.getInstance().setContext(this);
        setContentView(R.layout.activity_connect_via_code);
        initViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Looked up here rather than in initViews; it must be set before onPostCreate writes the
        // title.
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        DebugLog.INSTANCE.debug(tag, "onCreate");
        final ConnectViaCodeActivity self = this;
        this.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                // Length is counted after trimming, so " 123456 " passes while "12345" does not.
                // The characters themselves are not checked here. The screen finishes right after
                // handing the code off.
                if (code.length() == 6) {
                    ConnectionManager.getInstance().performConnectViaCode(self, code);
                    finish();
                } else {
                    Toast.makeText(ConnectViaCodeActivity.this, "The code must contain 6 digits", Toast.LENGTH_SHORT).show();
                }
            }
        });
        startConnectionCheck();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Button colouring uses the untrimmed length, unlike the click check. A code with
                // surrounding spaces therefore stays grey even though clicking would still
                // connect.
                if (codeInput.getText().length() == 6) {
                    connectButton.setBackground(ContextCompat.getDrawable(self, R.drawable.selector_button_rounded_red_background));
                    connectButton.setTextColor(getResources().getColor(R.color.amd_white));

                } else {
                    connectButton.setBackground(ContextCompat.getDrawable(self, R.drawable.view_rounded_background_40));
                    connectButton.setTextColor(getResources().getColor(R.color.amd_C0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.connect_via_code_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item opens HowToConnectViaCodeActivity; the result is still delegated to the
        // superclass.
        if (item.getItemId() == R.id.connect_via_code_help) {
            Intent openHelp = new Intent(this, HowToConnectViaCodeActivity.class);
            startActivity(openHelp);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The title and back arrow are set after onCreate has made the toolbar the action bar; the
        // arrow just finishes the screen.
        super.onPostCreate(savedInstanceState);
        toolbarTitle.setText(R.string.use_link_game_invite_code);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UiUtils.marqueeToolbarTitle(toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this activity with the shared ConnectionManager each time it returns to the
        // foreground, matching the call in onCreate.
        ConnectionManager.getInstance().setContext(this);
    }
}
