/*
 * Lists controller templates in a RecyclerView and relays the adapter's selection and finish
 * events to a listener set by the parent. onCreateView builds the adapter around a forwarding
 * listener, applyItemDecoration sets the spacing and the layout manager, and every resume reloads
 * the list from GameControllerTemplate.getListTemplates.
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
import com.telnotix.link.adapters.TemplatesAdapter;
import com.telnotix.link.data.game.controller.GameControllerTemplate;
import com.telnotix.link.util.DensityUtils;
import com.telnotix.link.views.SpacingItemDecoration;

public class GameControllerTemplatesFragment extends Fragment {
    public static final String TAG = GameControllerTemplatesFragment.class.getCanonicalName();

    TemplatesAdapter templatesAdapter;
    LinearLayoutManager layoutManager;
    SpacingItemDecoration itemDecoration;

    @BindView(R.id.rvTemplates) RecyclerView rvTemplates;

    private TemplatesAdapter.TemplateListener templateListener;

    /**
     * The forwarder below reads templateListener at call time with no null check, so this may be
     * set after onCreateView but must be set before the adapter raises an event.
     */
    public void setTemplateListener(TemplatesAdapter.TemplateListener listener) {
        templateListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_controller_templates, container, false);
        ButterKnife.bind(this, view);
        layoutManager = new LinearLayoutManager(MainActivity.getInstance());
        // Wrapping instead of passing templateListener itself lets the adapter keep one listener
        // while the parent sets or replaces the real one later.
        TemplatesAdapter.TemplateListener listener = new TemplatesAdapter.TemplateListener() {
            @Override
            public void onTemplateSelected() {
                templateListener.onTemplateSelected();
            }

            @Override
            public void onTemplateFinished() {
                templateListener.onTemplateFinished();
            }
        };
        templatesAdapter = new TemplatesAdapter(listener);

        // applyItemDecoration runs next and replaces this manager with the layoutManager field.
        rvTemplates.setLayoutManager(new LinearLayoutManager(MainActivity.getInstance()));
        rvTemplates.setAdapter(templatesAdapter);

        applyItemDecoration();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTemplates();
    }

    private void refreshTemplates() {
        // Swaps the adapter's whole list and redraws every row, so changes since the last resume
        // appear.
        templatesAdapter.setTemplates(GameControllerTemplate.getListTemplates());
        templatesAdapter.notifyDataSetChanged();
    }

    private void applyItemDecoration() {
        // Removing the previous decoration first keeps repeated calls from stacking offsets.
        if (itemDecoration != null)
            rvTemplates.removeItemDecoration(itemDecoration);

        // getDimension returns pixels as a float; the converted value is truncated to int.
        int itemOffset = (int) DensityUtils.convertDimension(getResources().getDimension(R.dimen.gamingListSpacing));
        itemDecoration = new SpacingItemDecoration(itemOffset, 1);

        rvTemplates.addItemDecoration(itemDecoration);
        rvTemplates.setLayoutManager(layoutManager);
    }
}
