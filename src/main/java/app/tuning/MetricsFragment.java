/*
 * Displays the GPU picker and the metric list for the GPU the shared model has selected.
 * PerformanceViewModel supplies the GPU list and the selection; MetricsViewModel supplies the
 * metric adapter, the display mode and listening control. A change of display mode rebuilds the
 * list's layout manager and spacing. A change of GPU refreshes all metrics and the name label. All
 * observers are bound to the view lifecycle, and the settings menu item opens a metrics sheet on
 * the performance page.
 */
package app.tuning;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.MainActivity;

import app.decoration.GridSpacingDecoration;
import app.decoration.ItemSpacingDecoration;
import app.dialog.MetricsMenuSheet;
import app.game.GpuDevice;
import app.game.MetricKind;
import app.game.PageEntry;
import app.util.AppInfo;
import app.util.DebugLog;
import app.util.UiUtils;
import app.viewmodel.MetricsViewModel;
import app.viewmodel.PerformanceViewModel;
import metrics.GpuListAdapter;
import metrics.MetricAdapter;

import java.util.List;

public class MetricsFragment extends Fragment {

    MetricsViewModel performanceViewModel;
    PerformanceViewModel sharedViewModel;
    Menu optionsMenu;
    GridSpacingDecoration decoration;

    RecyclerView gpuList;
    RecyclerView metricsList;
    TextView nameText;
    ConstraintLayout noMetricsLayout;

    /**
     * Both are built in onCreateView. applyLayoutManager swaps between them and may replace
     * gridManager with a two-column grid in landscape list mode.
     */
    private RecyclerView.LayoutManager linearManager;
    private GridLayoutManager gridManager;
    GpuListAdapter gpuAdapter;

    private void bindViews(View rootView) {
        metricsList = rootView.findViewById(R.id.rvMetrics);
        gpuList = rootView.findViewById(R.id.rvGPUs);
        nameText = rootView.findViewById(R.id.tvName);
        noMetricsLayout = rootView.findViewById(R.id.clNoMetricsMessage);
    }

    /**
     * Builds a fresh adapter for each emitted list rather than updating the old one. The
     * GPU-change observer only notifies whichever adapter is current.
     */
    private void showGpus(List<GpuDevice> gpuDevices) {
        gpuAdapter = new GpuListAdapter(gpuDevices, sharedViewModel);
        gpuList.setAdapter(gpuAdapter);
    }

    /**
     * Hides apply and discard whatever mode is passed. A menu that is not yet created is skipped.
     */
    private void updateMenuItems(MetricAdapter.ViewMode viewMode) {
        if (optionsMenu != null) {
            MenuItem applyMenuItem = optionsMenu.findItem(R.id.apply);
            if (applyMenuItem != null) {
                applyMenuItem.setVisible(false);
            }
            MenuItem discardMenuItem = optionsMenu.findItem(R.id.discard);
            if (discardMenuItem != null) {
                discardMenuItem.setVisible(false);
            }
        }
    }

    /**
     * The previous decoration is removed first; otherwise each mode change would stack another
     * spacing on top of the last. In list mode, landscape uses a two-column grid with 8 dp gaps
     * and portrait uses the linear manager with the dimen spacing. Other modes use the grid built
     * in onCreateView.
     */
    private void applyLayoutManager() {
        MetricAdapter.ViewMode viewMode = performanceViewModel.getDisplayModeLiveData().getValue();

        if (decoration != null) {
            metricsList.removeItemDecoration(decoration);
        }

        int spacing = (int) getResources().getDimension(R.dimen.gaming_list_spacing);
        int listSpace = (int) UiUtils.dpToPx(8);

        if (viewMode == MetricAdapter.ViewMode.LIST) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                decoration = new GridSpacingDecoration(listSpace, 2);
                gridManager = new GridLayoutManager(getActivity(), 2);
                metricsList.setLayoutManager(gridManager);
            } else {
                decoration = new GridSpacingDecoration(spacing, 1);
                metricsList.setLayoutManager(linearManager);
            }
            metricsList.addItemDecoration(decoration);
        } else {
            decoration = new GridSpacingDecoration(spacing, 1);
            metricsList.addItemDecoration(decoration);

            metricsList.setLayoutManager(gridManager);
        }

        // Clearing and re-setting the adapter makes the RecyclerView bind all items again under
        // the new layout manager and decoration.
        metricsList.setAdapter(null);
        metricsList.setAdapter(performanceViewModel.getDisplayLiveData().getValue());
    }

    private void updateName() {
        if (GpuDevice.getCurrent() != null) {
            DebugLog.INSTANCE.debug("MetricsFragment", "setName " + GpuDevice.getCurrent().getDescription());
            nameText.setText(GpuDevice.getCurrent().getDescription());
        }
    }

    /**
     * The empty message appears only for an adapter with zero items. A null adapter hides the
     * message and leaves the list's current adapter in place.
     */
    private void showMetricsAdapter(MetricAdapter adapter) {
        if (adapter != null) {
            DebugLog.INSTANCE.debug("MetricsFragment", "showNoMetrics.adapter.getItemCount()=" + adapter.getItemCount());
            metricsList.setAdapter(adapter);
            if (adapter.getItemCount() == 0) {
                noMetricsLayout.setVisibility(View.VISIBLE);
            } else {
                noMetricsLayout.setVisibility(View.GONE);
            }
        } else {
            DebugLog.INSTANCE.debug("MetricsFragment", "showNoMetrics.adapter==null");
            noMetricsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Views, layout managers and observers are all set up here, so each re-created view gets fresh
     * objects tied to its own view lifecycle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_metrics, container, false);
        bindViews(rootView);

        linearManager = new LinearLayoutManager(getActivity());

        gridManager = new GridLayoutManager(getActivity(), 2);
        // Chooses three columns in landscape at 600 dp or wider, or at 800 dp or wider in any
        // orientation, and two otherwise. For example, 700 dp portrait gets 2 columns and 700 dp
        // landscape gets 3.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && AppInfo.getScreenWidthDp(getActivity()) >= 600) {
            gridManager = new GridLayoutManager(getActivity(), 3);
        }
        else if (AppInfo.getScreenWidthDp(getActivity()) >= 800) {
            gridManager = new GridLayoutManager(getActivity(), 3);
        } else {
            gridManager = new GridLayoutManager(getActivity(), 2);
        }

        performanceViewModel = new ViewModelProvider(getActivity()).get(MetricsViewModel.class);
        sharedViewModel = new ViewModelProvider(getActivity()).get(PerformanceViewModel.class);

        // On a GPU change, the chips redraw to show the new selection, the metrics reload for that
        // GPU and the header name follows.
        sharedViewModel.getSelectedGpu().observe(getViewLifecycleOwner(), new Observer<GpuDevice>() {
            @Override
            public void onChanged(GpuDevice gpuDevice) {
                if (gpuAdapter != null) {
                    gpuAdapter.notifyDataSetChanged();
                }
                performanceViewModel.refreshAll();
                updateName();
            }
        });

        // Applies the layout once up front; the display-mode observer applies it again on each
        // later mode change.
        applyLayoutManager();

        sharedViewModel.getGpuList().observe(getViewLifecycleOwner(), new Observer<List<GpuDevice>>() {
            @Override
            public void onChanged(List<GpuDevice> gpuDevices) {
                showGpus(gpuDevices);
            }
        });

        performanceViewModel.getDisplayModeLiveData().observe(getViewLifecycleOwner(), new Observer<MetricAdapter.ViewMode>() {
            @Override
            public void onChanged(MetricAdapter.ViewMode viewMode) {
                onViewModeChanged(viewMode);
            }
        });

        performanceViewModel.getDisplayLiveData().observe(getViewLifecycleOwner(), new Observer<MetricAdapter>() {
            @Override
            public void onChanged(MetricAdapter adapter) {
                DebugLog.INSTANCE.debug("MetricsFragment", "MetricsViewModel.getAdapter.onChanged");
                showMetricsAdapter(adapter);
            }
        });

        // A horizontal strip with 16 units of spacing between GPU items. The current values are
        // pushed right away so the screen is filled before any LiveData emits.
        LinearLayoutManager gpuListLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        gpuList.setLayoutManager(gpuListLayoutManager);
        gpuList.addItemDecoration(new ItemSpacingDecoration(16, 0));
        showGpus(sharedViewModel.getGpuList().getValue());
        updateName();
        showMetricsAdapter(performanceViewModel.getDisplayLiveData().getValue());

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            // The sheet opens only when the activity's current page is PERFORMANCE and the shared
            // state is METRICS. The provider returns the same activity-scoped PerformanceViewModel
            // instance as sharedViewModel.
            if (MainActivity.getInstance().getCurrentPageType() == PageEntry.Page.PERFORMANCE && new ViewModelProvider(getActivity()).get(PerformanceViewModel.class).getMetricsState().getValue() == MetricKind.METRICS) {
                MetricsMenuSheet sheet = new MetricsMenuSheet();
                sheet.setViewModel(performanceViewModel);
                sheet.show(getChildFragmentManager(), "GAMING");
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Released on pause and resumed in onResume, so metric listening follows the fragment's
        // foreground time.
        if (performanceViewModel != null) {
            performanceViewModel.release();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        updateMenuItems(performanceViewModel.getDisplayModeLiveData().getValue());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (performanceViewModel != null) {
            performanceViewModel.startListening();
        }
    }

    public void onViewModeChanged(MetricAdapter.ViewMode viewMode) {
        applyLayoutManager();
        updateMenuItems(viewMode);
    }
}
