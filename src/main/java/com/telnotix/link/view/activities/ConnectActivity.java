/*
 * The PC search screen, built around a ViewFlipper and owning the ConnectViewModel. Other screens
 * reach that view model through the static getInstance and getViewModel; for example,
 * AboutDeviceActivity deletes hosts through it. Each resume points ConnectionManager at this
 * screen again, registers the view model's server listener and refreshes the saved hosts.
 */
package com.telnotix.link.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppInfo;
import app.util.DebugLog;
import app.util.UiUtils;
import app.viewmodel.ConnectViewModel;

import com.telnotix.link.R;
import com.telnotix.link.helpers.ConnectionManager;
import com.telnotix.link.server.ServerStatusManager;

import base.BaseActivity;

public class ConnectActivity extends BaseActivity {

    Toolbar toolbar;
    TextView titleText;
    ViewFlipper viewFlipper;
    ConnectViewModel viewModel;
    /**
     * Cleared in onDestroy, so getInstance returns null once this screen is destroyed.
     */
    private static ConnectActivity instance;

    /**
     * The title view is looked up inside the toolbar, not the whole layout.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar_center);
        titleText = toolbar.findViewById(R.id.toolbar_title);
        viewFlipper = findViewById(R.id.connect_view_flipper);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageName("ConnectionsPage");
        DebugLog.INSTANCE.debug("InitialActivities", "Connect.create");
        super.onCreate(savedInstanceState);
        instance = this;
        // Set here and again in onResume, so ConnectionManager uses whichever instance last came
        // to the front.
        ConnectionManager.getInstance().setContext(this);
        setContentView(R.layout.activity_connect);
        bindViews();
        viewModel = new ViewModelProvider(this).get(ConnectViewModel.class);

        setSupportActionBar(toolbar);
        // The built-in title is hidden because titleText in the centred toolbar shows it instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        AppInfo.logScreenInfo();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.help_menu, menu);
        return true;
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleText.setText(R.string.search_for_pc);
        toolbar.setNavigationIcon(R.drawable.ic_left_wing_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UiUtils.marqueeToolbarTitle(toolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.INSTANCE.debug("InitialActivities", "Connect.destroy");
        // The reference is cleared only when it still points to this instance, so a newer
        // ConnectActivity created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.help) {
            startActivity(new Intent(this, HelpActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        ConnectionManager.getInstance().setContext(this);
        // The view model is created in onCreate, which runs before the first onResume.
        if (viewModel != null) {
            viewModel.registerServerListener();
            viewModel.refreshSavedHosts();
        }
        try {
            // The result is discarded; an exception from obtaining the manager is printed and does
            // not stop the resume.
            ServerStatusManager.getInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Used by other screens through getInstance; callers must handle a null instance after
     * onDestroy.
     */
    public ConnectViewModel getViewModel() {
        return viewModel;
    }

    public static ConnectActivity getInstance() {
        return instance;
    }



}
