/*
 * The first connection screen, where the user picks between connecting with a code and searching
 * for a PC on the local network. Two ActionButtonViews act as a toggle pair: tapping the
 * unselected one selects it, and tapping the selected one or Continue opens ConnectViaCodeActivity
 * or ConnectActivity. The static isLaunched makes show start at most one screen until onDestroy
 * resets it. The static autoConnectDone limits the automatic reconnect to the first history entry
 * to one run while the class stays loaded. Both toggle states survive recreation through the
 * "bsclp" and "bssp" saved-state keys.
 */
package com.telnotix.link.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.game.ConnectionInfo;
import app.game.SettingsStore;
import app.model.ConnectionConstants;
import app.util.DebugLog;
import app.util.UiUtils;

import com.telnotix.link.R;
import com.telnotix.link.helpers.ConnectionManager;
import com.telnotix.link.view.views.ActionButtonView;

import repository.ConnectionHistory;

import java.util.List;

import base.BaseActivity;

public class ChooseConnectionActivity extends BaseActivity {

    Toolbar toolbar;
    TextView toolbarTitle;

    Button continueButton;
    ActionButtonView linkPlayButton;
    ActionButtonView searchPcButton;
    TextView titleText;
    TextView descriptionText;

    /**
     * Set by show and cleared in onDestroy; it blocks repeated launches in between.
     */
    private static boolean isLaunched;
    /**
     * Once true, later creations of this screen skip the automatic reconnect.
     */
    public static boolean autoConnectDone = false;
    private ConnectionInfo connectionInfo;
    private static ChooseConnectionActivity instance;
    private Menu optionsMenu;


    /**
     * Always enables the button and gives it the red style, whatever is selected.
     */
    private void styleContinueButton() {
        continueButton.setEnabled(true);
        continueButton.setBackgroundResource(R.drawable.selector_button_rounded_red_background);
        continueButton.setTextColor(getResources().getColor(R.color.amd_white));
    }


    private void bindViews() {
        toolbar = findViewById(R.id.toolbar_center);
        continueButton = findViewById(R.id.btnContinue);
        linkPlayButton = findViewById(R.id.abLinkPlayBtn);
        searchPcButton = findViewById(R.id.abSearchPcBtn);
        titleText = findViewById(R.id.tvConnectTypeTitle);
        descriptionText = findViewById(R.id.tvConnectDescription);
        continueButton.setOnClickListener(this::onContinueClick);
    }

    /**
     * A call made while isLaunched is already true does nothing.
     */
    public static void show(Context context) {
        if (!isLaunched) {
            isLaunched = true;
            DebugLog.INSTANCE.debug("**ChooseConnectionActivity", "show");
            Intent intent = new Intent(context, ChooseConnectionActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the code screen only when the link-play button is selected; any other state, including
     * neither selected, opens ConnectActivity.
     */
    public void onContinue() {
        if (linkPlayButton.getBtnState()) {
            startActivity(new Intent(this, ConnectViaCodeActivity.class));
        } else {
            startActivity(new Intent(this, ConnectActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // instance is assigned before super.onCreate and cleared in onDestroy.
        instance = this;
        super.setPageName("ChooseConnectionPage");

        super.onCreate(savedInstanceState);
        DebugLog.INSTANCE.debug("**ChooseConnectionActivity", "onCreate");
        DebugLog.INSTANCE.debug("InitialActivities", "ChooseConnection.create");

        setContentView(R.layout.activity_choose_connection);
        bindViews();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
           getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        // Search PC is the default choice on a fresh start.
        searchPcButton.setBtnState(true);
        updateDescription();
        styleContinueButton();


        if (savedInstanceState != null) {
            // The defaults, false for link play and true for search, match the fresh-start state
            // when a key is missing.
            linkPlayButton.setBtnState(savedInstanceState.getBoolean("bsclp", false));
            searchPcButton.setBtnState(savedInstanceState.getBoolean("bssp", true));
            updateDescription();
            styleContinueButton();
        }

        connectionInfo = (ConnectionInfo) getIntent().getSerializableExtra("ConnectionInfo");

        linkPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the already selected option continues; otherwise it selects this option
                // and deselects the other.
                if (linkPlayButton.getBtnState()) {
                    onContinue();
                } else {
                    linkPlayButton.setBtnState(true);
                    searchPcButton.setBtnState(false);
                    updateDescription();
                    styleContinueButton();
                }
            }
        });

        searchPcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the link-play handler with the roles swapped.
                if (searchPcButton.getBtnState()) {
                    onContinue();
                } else {
                    linkPlayButton.setBtnState(false);
                    searchPcButton.setBtnState(true);
                    updateDescription();
                    styleContinueButton();
                }
            }
        });

        // Runs only when auto reconnect is enabled in settings and the history is not empty, and
        // then uses only the first history entry.
        if (!autoConnectDone) {
            autoConnectDone = true;
            if (SettingsStore.getInstance().isAutoReconnect()) {
                List<ConnectionInfo> connectionHistory = ConnectionHistory.getInstance().getHistory();
                if (connectionHistory.size() > 0) {
                    ConnectionInfo autoConnectInfo = connectionHistory.get(0);
                    // ConnectionManager gets this screen as its context before the connection is
                    // marked as an automatic recent one, stored as the trying connection, and
                    // connected.
                    ConnectionManager.getInstance().setContext(this);
                    autoConnectInfo.setConnectionOrigin(ConnectionConstants.ConnectionType.RECENT_AUTO_CONNECTION);
                    ConnectionManager.getInstance().setTryingConnection(autoConnectInfo);
                    ConnectionManager.getInstance().connect(ConnectionManager.getInstance().getTryingConnection(), null);
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu is kept in optionsMenu.
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // Resetting the flag lets show launch this screen again.
        isLaunched = false;
        DebugLog.INSTANCE.debug("**ChooseConnectionActivity", "onDestroy");
        DebugLog.INSTANCE.debug("InitialActivities", "ChooseConnection.destroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.help) {
            startActivity(new Intent(this, HelpActivity.class));
        }
        // A help tap opens HelpActivity and the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbarTitle.setText(R.string.connect_to_pc);
        UiUtils.marqueeToolbarTitle(toolbar);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("bsclp", linkPlayButton.getBtnState());
        bundle.putBoolean("bssp", searchPcButton.getBtnState());
    }

    /**
     * descriptionText is made visible first so it comes back after the neither-selected branch hid
     * it; that branch also hides the title.
     */
    private void updateDescription() {
        descriptionText.setVisibility(View.VISIBLE);

        if (linkPlayButton.getBtnState()) {
            titleText.setText(getResources().getString(R.string.connect_using_link_game));
            descriptionText.setText(getResources().getString(R.string.use_link_game_desc));
        } else if (searchPcButton.getBtnState()) {
            titleText.setText(getResources().getString(R.string.scan_local_pc));
            descriptionText.setText(getResources().getString(R.string.search_for_pc_desc));
        } else {
            titleText.setVisibility(View.INVISIBLE);
            descriptionText.setVisibility(View.INVISIBLE);
        }
    }

    void onContinueClick(View view) {
        this.onContinue();
    }
}
