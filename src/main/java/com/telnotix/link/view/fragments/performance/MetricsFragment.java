/*
 * Shows performance metrics for the selected GPU in a RecyclerView, with a horizontal strip above
 * it for choosing among GPUs. The metrics layout follows the view mode and the screen.
 * onCreateView first picks layout managers and fetches two activity-scoped view models, then
 * registers LiveData observers. A change of selected GPU refreshes the metrics and the name, a
 * change of view mode rebuilds the layout, and a new metrics adapter is installed and toggles the
 * empty message. Metric updates are paused in onPause and resumed in onResume, and the options
 * menu keeps its apply and discard actions hidden.
 */
package com.telnotix.link.view.fragments.performance;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.adapters.performance.GPUAdapter;

import dialogs.GamingSettingsDialog2;

import decorations.GridSpacingDecoration;
import decorations.HorizontalSpacingDecoration;

import viewmodels.MetricsViewModel;
import viewmodels.PerformanceViewModel;

import java.util.List;

import models.ConnectionMode;
import models.Gpu;
import models.PerformanceMode;

import utils.DensityUtils;
import utils.Logger;
import utils.ScreenUtils;

import adapters.MetricsAdapter;

public class MetricsFragment extends Fragment {

    @BindView(R.id.clNoMetricsMessage)
    ConstraintLayout clNoMetricsMessage;

    /**
     * Both managers are created in onCreateView. updateMetricsLayout reuses them, and in landscape
     * list mode it replaces gridLayoutManager with a two-column one.
     */
    private RecyclerView.LayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    @BindView(R.id.rvMetrics)
    RecyclerView rvMetrics;

    @BindView(R.id.rvGPUs)
    RecyclerView rvGPUs;

    @BindView(R.id.tvName)
    TextView tvName;

    MetricsViewModel metricsViewModel;

    PerformanceViewModel performanceViewModel;

    GPUAdapter gpuAdapter;

    private Unbinder unbinder;

    Menu optionsMenu;

    /**
     * Kept so the previous decoration can be removed before a new one is added; without that, the
     * spacing from each rebuild would stack.
     */
    GridSpacingDecoration itemDecoration;

    /**
     * Builds a new adapter on every list emission instead of updating the old one, using whatever
     * list value it is handed.
     */
    private void updateGpuList(List<Gpu> gpuList)
    {
        gpuAdapter = new GPUAdapter(gpuList,performanceViewModel);

        rvGPUs.setAdapter(gpuAdapter);

    }

    /**
     * Hides apply and discard on every call, whatever the mode. Until onCreateOptionsMenu has
     * stored the menu, it does nothing.
     */
    private void updateMenuItems(MetricsAdapter.ViewMode viewMode)
    {
        if (optionsMenu != null)
        {
            // Hide apply-discard
            MenuItem applyItem = optionsMenu.findItem(R.id.apply);
            if (applyItem != null) {
                applyItem.setVisible(false);
            }
            MenuItem discardItem = optionsMenu.findItem(R.id.discard);
            if (discardItem != null) {
                discardItem.setVisible(false);
            }
        }
    }

    /**
     * Rebuilds the metrics list for the current view mode. LIST mode shows two columns in
     * landscape and one column with list spacing otherwise. Any other mode installs
     * gridLayoutManager with single-span list spacing. metricsViewModel and both layout managers
     * must be set before this runs.
     */
    private void updateMetricsLayout() {

        MetricsAdapter.ViewMode viewMode = metricsViewModel.getViewMode().getValue();

        if (itemDecoration != null) {
            rvMetrics.removeItemDecoration(itemDecoration);
        }

        int spacingList = (int) DensityUtils.scale(getResources().getDimension(R.dimen.gaming_list_spacing));
        int spacingGrid = (int) DensityUtils.scale(8);

        if (viewMode == MetricsAdapter.ViewMode.LIST) {

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                itemDecoration = new GridSpacingDecoration(spacingGrid, 2);
                // This replaces the shared grid manager. A later switch out of LIST mode therefore
                // uses this two-column manager rather than the 2- or 3-column one chosen in
                // onCreateView, until the view is recreated.
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                rvMetrics.setLayoutManager(gridLayoutManager);


            } else {
                itemDecoration = new GridSpacingDecoration(spacingList, 1);
                rvMetrics.setLayoutManager(linearLayoutManager);
            }

            rvMetrics.addItemDecoration(itemDecoration);

        } else {

            itemDecoration = new GridSpacingDecoration(spacingList, 1);
            rvMetrics.addItemDecoration(itemDecoration);
            rvMetrics.setLayoutManager(gridLayoutManager);
        }

        // Detaching and reattaching the adapter makes the RecyclerView drop the views laid out for
        // the old manager and bind every item again.
        rvMetrics.setAdapter(null);
        rvMetrics.setAdapter(metricsViewModel.getMetricsAdapter().getValue());

    }

    /**
     * When no GPU is selected, the name text is left as it was.
     */
    private void updateName() {
        if (Gpu.getSelected()!=null) {
            Logger.INSTANCE.d("MetricsFragment","setName "+Gpu.getSelected().getName());

            tvName.setText(Gpu.getSelected().getName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called on this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Stored so that updateMenuItems can hide items later, when the view mode changes.
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_metrics, container, false);
        // Binds the annotated fields through MetricsFragment_ViewBinding; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        // Picks the number of grid columns from orientation and width in dp. A 700 dp landscape
        // screen gets 3, a 700 dp portrait screen gets 2, and an 850 dp screen gets 3 in either
        // orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && ScreenUtils.getScreenWidthDp(getActivity()) >= 600) {
            // Landscape mode / Tablets
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        } else if (ScreenUtils.getScreenWidthDp(getActivity()) >= 800){
            // Portrait mode / Tablets
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        }

        // Both view models are scoped to the activity, so other fragments of that activity share
        // the same instances, and the instances outlive this view.
        metricsViewModel = new ViewModelProvider(getActivity()).get(MetricsViewModel.class);

        performanceViewModel = new ViewModelProvider(getActivity()).get(PerformanceViewModel.class);
        // Observers use the view lifecycle owner, so they stop with this view and are added again
        // when it is recreated. LiveData gives a newly started observer the current value if one
        // is set.
        performanceViewModel.getSelectedGpu().observe(getViewLifecycleOwner(), new Observer<Gpu>() {
            @Override
            public void onChanged(Gpu gpu) {

                if (gpuAdapter != null) {
                    gpuAdapter.notifyDataSetChanged();
                }

                // Once this updates, we refresh the metrics
                metricsViewModel.refreshMetrics();

                // This is just in case you are in the metrics mode
                updateName();

            }
        });

        // Runs only after the view models and layout managers exist, since it reads the view mode
        // and installs one of those managers.
        updateMetricsLayout();

        performanceViewModel.getGpuList().observe(getViewLifecycleOwner(), new Observer<List<Gpu>>() {
            @Override
            public void onChanged(List<Gpu> gpuList) {
                updateGpuList(gpuList);
            }
        });

        metricsViewModel.getViewMode().observe(getViewLifecycleOwner(), new Observer<MetricsAdapter.ViewMode>() {
            @Override
            public void onChanged(MetricsAdapter.ViewMode viewMode) {
                onViewModeChanged(viewMode);
            }
        });

        metricsViewModel.getMetricsAdapter().observe(getViewLifecycleOwner(), new Observer<MetricsAdapter>() {
            @Override
            public void onChanged(MetricsAdapter metricsAdapter) {

                // The empty message is shown when the new adapter has 0 items and hidden
                // otherwise.
                rvMetrics.setAdapter(metricsAdapter);

                if (metricsViewModel.getMetricsAdapter().getValue().getItemCount()==0)
                {
                    clNoMetricsMessage.setVisibility(View.VISIBLE);
                } else {
                    clNoMetricsMessage.setVisibility(View.GONE);
                }
            }
        });

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvGPUs.setLayoutManager(horizontalLayoutManager);

        rvGPUs.addItemDecoration(new HorizontalSpacingDecoration(16,0));
        // Fills the GPU strip at once from the current list value instead of waiting for the
        // observer.
        updateGpuList(performanceViewModel.getGpuList().getValue());

        updateName();

        // Same empty-message rule as in the adapter observer; when there is no adapter yet, the
        // message stays hidden.
        if (metricsViewModel.getMetricsAdapter().getValue() != null)
        {
            if (metricsViewModel.getMetricsAdapter().getValue().getItemCount()==0)
            {
                clNoMetricsMessage.setVisibility(View.VISIBLE);
            } else {
                clNoMetricsMessage.setVisibility(View.GONE);
            }
        } else {
            clNoMetricsMessage.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder after unbind stops a second onDestroyView from unbinding twice, which
        // MetricsFragment_ViewBinding rejects with an IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.settings:

                // The settings dialog opens only when the main activity is in the performance
                // section and the performance mode is METRICS; otherwise this case does nothing.
                if (MainActivity.getInstance().getMenuSection() == ConnectionMode.MenuSection.PERFORMANCE) {

                    // Same owner and class as in onCreateView, so this resolves to the instance
                    // already held in the field.
                    PerformanceViewModel performanceViewModel = new ViewModelProvider(getActivity()).get(PerformanceViewModel.class);

                    if (performanceViewModel.getPerformanceMode().getValue() == PerformanceMode.METRICS) {

                        GamingSettingsDialog2 gamingSettingsDialog = new GamingSettingsDialog2();
                        gamingSettingsDialog.setMetricsViewModel(metricsViewModel);
                        // Shown with the child fragment manager, so the dialog is tied to this
                        // fragment.
                        gamingSettingsDialog.show(getChildFragmentManager(), "GAMING");
                    }
                }

                break;

        }

        // The superclass result is returned even after settings is handled, so the item is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (metricsViewModel != null) {
            // metricsViewModel is set only in onCreateView, hence the null check; resumeUpdates in
            // onResume is the matching call.
            metricsViewModel.pauseUpdates();
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MetricsAdapter.ViewMode viewMode = metricsViewModel.getViewMode().getValue();
        // Runs before each display of the menu, so apply and discard are hidden again every time.
        updateMenuItems(viewMode);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (metricsViewModel != null) {
            metricsViewModel.resumeUpdates();
        }

    }

    public void onViewModeChanged(MetricsAdapter.ViewMode viewMode)
    {
        // The list layout is rebuilt first, then the menu items are updated.
        updateMetricsLayout();
        updateMenuItems(viewMode);
    }
}
