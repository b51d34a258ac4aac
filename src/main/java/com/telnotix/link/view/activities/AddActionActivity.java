/*
 * Shows a grid of hotkey actions supplied by HotkeyViewModel, and closes when a scene is chosen or
 * when the server reports no connection. A static instance lets AddSceneActivity finish this
 * screen after a selection is saved. The view model listener is registered in onCreate and again
 * on every resume, and is unregistered in onDestroy together with the server status listener.
 */
package com.telnotix.link.view.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.ShortcutAction;
import app.util.UiUtils;
import app.viewmodel.HotkeyViewModel;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerStatusManager;

import app.decoration.GridSpacingDecoration;

import base.BaseActivity;

public class AddActionActivity extends BaseActivity implements ServerStatusManager.ServerStatusListener {

    /**
     * Set in onCreate and onResume and cleared in onDestroy, so it is null while no such screen
     * exists.
     */
    private static AddActionActivity instance;

    RecyclerView actionsList;

    Toolbar toolbar;

    HotkeyViewModel viewModel;


    private GridLayoutManager layoutManager;
    private GridSpacingDecoration itemDecoration;
    private int orientation;


    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        actionsList = findViewById(R.id.rvAddActionsList);
    }


    /**
     * Removes the previous decoration first so repeated calls do not stack spacing. The spacing is
     * 8 dp converted to pixels; the grid has 4 columns in landscape and 2 otherwise. The
     * decoration and the layout manager are given the same column count so the gaps line up with
     * the columns.
     */
    private void setupGrid() {
        if (itemDecoration != null) {
            actionsList.removeItemDecoration(itemDecoration);
        }
        int spacing = (int) UiUtils.dpToPx(8);
        orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape
            itemDecoration = new GridSpacingDecoration(spacing, 4);
            layoutManager = new GridLayoutManager(this, 4);
        } else {
            // In portrait
            itemDecoration = new GridSpacingDecoration(spacing, 2);
            layoutManager = new GridLayoutManager(this, 2);
        }
        actionsList.addItemDecoration(itemDecoration);
        actionsList.setLayoutManager(layoutManager);
        actionsList.setAdapter(viewModel.getHotkeyAdapter());
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus status) {
        // Only the not-connected status acts; every other status is ignored.
        switch (status) {
            case CONNECTION_STATUS_NOT_CONNECTED:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_action);
        bindViews();
        setSupportActionBar(toolbar);
        ServerStatusManager.getInstance().addStatusListener( this);
        instance = this;
        viewModel = new ViewModelProvider(this).get(HotkeyViewModel.class);
        // The context is given to the view model before scenes are loaded.
        viewModel.setContext(this);
        viewModel.loadScenes();
        // Choosing a scene closes this screen.
        viewModel.setSceneListener(new HotkeyViewModel.SceneChangeListener() {
            @Override
            public void onSceneChanged(ShortcutAction shortcutAction) {
                finish();
            }
        });


        // onResume calls registerListener again right after onCreate; only the call in onDestroy
        // undoes it.
        viewModel.registerListener();
        // Runs after the view model exists, because the grid takes its adapter from it.
        setupGrid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        viewModel.unregisterListener();
        ServerStatusManager.getInstance().removeStatusListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle(R.string.add_new_actions);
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
        instance = this;
        viewModel.registerListener();
        // Scenes are reloaded each time the screen returns to the foreground.
        viewModel.loadScenes();
    }

    public static AddActionActivity getInstance() {
        return instance;
    }


}
