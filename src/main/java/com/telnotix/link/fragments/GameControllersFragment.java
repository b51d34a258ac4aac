/*
 * Shows the saved game controllers in a RecyclerView and reloads them whenever they may have
 * changed. loadControllers reads the list with GameController.getListFromFile and pushes it into
 * the adapter; it runs on every resume, when the adapter reports a change, and when a parent calls
 * the public onControllersChanged.
 */
package com.telnotix.link.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.ControllersAdapter;
import com.telnotix.link.data.game.controller.GameController;
import com.telnotix.link.util.DensityUtils;
import com.telnotix.link.views.SpacingItemDecoration;

import java.util.List;

public class GameControllersFragment extends Fragment  {
    public static final String TAG = GameControllersFragment.class.getCanonicalName();

    ControllersAdapter controllersAdapter;
    LinearLayoutManager layoutManager;
    SpacingItemDecoration itemDecoration;

    @BindView(R.id.rvControllers) RecyclerView rvControllers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_controllers, container, false);
        ButterKnife.bind(this, view);
        layoutManager = new LinearLayoutManager(MainActivity.getInstance());
        controllersAdapter = new ControllersAdapter();
        // The adapter reports its own edits here, and the list is reread from file rather than
        // patched in place.
        controllersAdapter.setListener(new ControllersAdapter.ControllersListener() {
            @Override
            public void onControllersChanged() {
                loadControllers();
            }
        });

        // applyItemDecoration replaces this manager with the layoutManager field.
        rvControllers.setLayoutManager(new LinearLayoutManager(MainActivity.getInstance()));
        rvControllers.setAdapter(controllersAdapter);

        applyItemDecoration();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadControllers();
    }

    /**
     * Called by GamingControllerFragment after a template is used; onCreateView must already have
     * run, since loadControllers uses controllersAdapter.
     */
    public void onControllersChanged() {
        loadControllers();
    }

    private void loadControllers() {
        List<GameController> l = GameController.getListFromFile();

        // Whole-list swap followed by notifyDataSetChanged, so every row rebinds.
        controllersAdapter.setControllers(l);
        controllersAdapter.notifyDataSetChanged();
    }

    private void applyItemDecoration() {
        // Dropping the old decoration first keeps spacing from doubling if this runs again.
        if (itemDecoration != null)
            rvControllers.removeItemDecoration(itemDecoration);

        int itemOffset = (int) DensityUtils.convertDimension(getResources().getDimension(R.dimen.gamingListSpacing));
        itemDecoration = new SpacingItemDecoration(itemOffset, 1);


        rvControllers.addItemDecoration(itemDecoration);
        rvControllers.setLayoutManager(layoutManager);
    }
}
