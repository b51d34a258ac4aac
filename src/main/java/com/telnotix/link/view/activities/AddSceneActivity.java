/*
 * Lets the user check scenes in a grid backed by ScenesViewModel and add them with one button. The
 * button is enabled only while the view model's anyChecked value is true. A click calls
 * applySelection, and the result arrives through the saved LiveData. When saved turns true, this
 * screen and any open AddActionActivity both close, returning the user past both. A lost server
 * connection also closes the screen.
 */
package com.telnotix.link.view.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiUtils;
import app.viewmodel.ScenesViewModel;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerStatusManager;

import app.decoration.GridSpacingDecoration;

import base.BaseActivity;

public class AddSceneActivity extends BaseActivity implements ServerStatusManager.ServerStatusListener {

    RecyclerView sceneList;

    Button addButton;

    Toolbar toolbar;

    ScenesViewModel viewModel;


    private GridLayoutManager layoutManager;
    private GridSpacingDecoration itemDecoration;
    private int orientation;



    private void bindViews() {
        toolbar =  findViewById(R.id.toolbar);
        sceneList  = findViewById(R.id.rvAddSceneList);
        addButton = findViewById(R.id.btnAddScenes);
    }


    /**
     * Same layout as in AddActionActivity: the old decoration is removed, spacing is 8 dp in
     * pixels, and there are 4 columns in landscape and 2 in portrait, shared by the decoration and
     * the layout manager.
     */
    private void setupGrid() {
        if (itemDecoration != null) {
            sceneList.removeItemDecoration(itemDecoration);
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
        sceneList.addItemDecoration(itemDecoration);
        sceneList.setLayoutManager(layoutManager);
        sceneList.setAdapter(viewModel.getSceneAdapter());
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus status) {
        // Only the not-connected status closes the screen; other statuses are ignored.
        switch (status) {
            case CONNECTION_STATUS_NOT_CONNECTED:
                finish();
                break;
            }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scene);
        bindViews();
        setSupportActionBar(toolbar);
        ServerStatusManager.getInstance().addStatusListener(this);

        viewModel = new ViewModelProvider(this).get(ScenesViewModel.class);

        viewModel.getSaved().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Reads the current value from the LiveData rather than the parameter; a true
                // value closes this screen and then AddActionActivity when that screen is still
                // alive.
                if (viewModel.getSaved().getValue()) {
                    finish();
                    if (AddActionActivity.getInstance() != null)
                        AddActionActivity.getInstance().finish();
                }
            }
        });

        viewModel.getAnyChecked().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The button is enabled while at least one action is checked, and disabled
                // while none is.
                addButton.setEnabled(aBoolean);
            }
        });

        // Called after the view model is obtained, since the grid's adapter comes from it.
        setupGrid();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing closes here; the screen closes only when the view model later reports
                // saved as true.
                viewModel.applySelection();
            }
        });

        // LiveData may have no value yet, so the button starts disabled until the view model sets
        // anyChecked.
        if (viewModel.getAnyChecked().getValue() != null) {
            addButton.setEnabled(viewModel.getAnyChecked().getValue());
        } else {
            addButton.setEnabled(false);
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so a destroyed screen no longer receives status
        // changes.
        ServerStatusManager.getInstance().removeStatusListener(this);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle(R.string.select_scenes);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UiUtils.marqueeToolbarTitle(toolbar);
    }

}
