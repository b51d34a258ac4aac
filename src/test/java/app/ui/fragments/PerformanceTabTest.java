/*
 * Checks the Performance tab under Robolectric against the moving metrics of the PC that
 * PcStandInRule runs. Each test connects, stores a visible-metrics setting of FPS and GPU
 * utilization, builds MainActivity, and selects the Performance page through MainViewModel. The
 * tests wait with waitFor for rows to appear and values to change, find the GPU row by its short
 * grid name, and read texts from views. Settings are written straight into SettingsStore's
 * preferences, and the tab is expected to follow them. The PC's side is read back through the
 * rule's samplingInterval().
 */
package app.ui.fragments;

import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.server.PerformanceMonitorService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.AppDriver;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.MetricsPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.game.CategoryHolder;
import app.game.PageEntry;
import app.game.SettingsStore;
import app.model.GpuMetric;
import app.viewmodel.MainViewModel;
import app.viewmodel.MetricsViewModel2;
import java.util.List;
import stubs.pc.PcStandInRule;

/** The Performance tab against the stand-in's moving metrics: the metric grid and list, one metric shown large, the sampling interval and an FPS capture. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTabTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    MainActivity main;
    MainViewModel pages;

    @Before
    public void openTheTab() throws Exception {
        AppDriver.connect(standIn);
        // The metrics the user picked in the settings: frame rate and GPU utilization.
        SettingsStore.getInstance().getPrefs().edit().putBoolean("visible_metrics_set", true)
                .putString("visible_metrics", "0-FPS;0-GPU_UTIL;").commit();
        // The preferences are committed before the activity is built, so the tab reads them on its
        // first load.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pages = new ViewModelProvider(main).get(MainViewModel.class);
        // With Performance selected, the PC is asked for an interval of 3, as the sampling test
        // checks.
        pages.setSelectedPage(PageEntry.Page.PERFORMANCE);
    }

    @After
    public void disconnect() {
        ServerStatusManager.getInstance().reset();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /** The GPU-utilization row of the metrics list (grid mode shows the short name "GPU"). */
    View gpuRow() {
        // Scans only the children that are bound, so null means the row is not laid out yet.
        // Callers wait on it rather than assume it exists.
        RecyclerView list = main.findViewById(R.id.rvMetrics);
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i), R.id.tvPerfName).equals("GPU")) return list.getChildAt(i);
        return null;
    }

    @Test
    public void listsTheGpuMetricsAndTheirValuesMove() throws Exception {
        RecyclerView list = main.findViewById(R.id.rvMetrics);
        // Two rows, one for each visible metric, plus a non-empty GPU value before the first
        // reading is taken.
        waitFor(() -> list.getChildCount() == 2 && gpuRow() != null && !text(gpuRow(), R.id.tvPerfValue).isEmpty());
        String first = text(gpuRow(), R.id.tvPerfValue);
        // The value must then change, which proves that updates keep arriving and not just one
        // read.
        waitFor(() -> !text(gpuRow(), R.id.tvPerfValue).equals(first));
        assertTrue(Float.parseFloat(text(gpuRow(), R.id.tvPerfValue)) >= 0);
        RecyclerView gpus = main.findViewById(R.id.rvGPUs);
        waitFor(() -> gpus.getChildCount() == 1);
    }

    @Test
    public void theMenuSheetSwitchesTheGridToAList() throws Exception {
        // Grid mode shows the circular progress. After list view is chosen, the row must show a
        // visible horizontal bar instead.
        waitFor(() -> gpuRow() != null && gpuRow().findViewById(R.id.pbCircularProgress) != null);
        // The toolbar's settings item opens the menu sheet, which becomes the latest dialog.
        shadowOf(main).clickMenuItem(R.id.settings);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnListView).performClick();
        waitFor(() -> gpuRow() != null && gpuRow().findViewById(R.id.pbHorizontalProgress) != null
                && gpuRow().findViewById(R.id.pbHorizontalProgress).isShown());
        // The list choice is stored as METRICS_VIEW = 1.
        assertEquals(1, SettingsStore.getInstance().getPrefs().getInt("METRICS_VIEW", 0));
    }

    @Test
    public void openingAMetricShowsItLarge() throws Exception {
        waitFor(() -> gpuRow() != null);
        gpuRow().performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the intent that the row click started.
        MetricsPreviewActivity preview = Robolectric.buildActivity(MetricsPreviewActivity.class, intent).setup().get();
        assertEquals("GPU Utilization", ((Toolbar) preview.findViewById(R.id.toolbar)).getTitle().toString());
        View tacho = preview.findViewById(R.id.mtvMetricsTacho);
        // Skips the value shown before the first sample arrives. The second wait proves that the
        // large view keeps updating.
        waitFor(() -> !text(tacho, R.id.tvPerfValue).equals("0"));
        String shown = text(tacho, R.id.tvPerfValue);
        waitFor(() -> !text(tacho, R.id.tvPerfValue).equals(shown));
        // The history the screen reads stays as it was while the gRPC thread adds samples.
        PerformanceMonitorService metrics = PerformanceMonitorService.getInstance();
        List<GpuMetric> history = metrics.getHistoryFor(MetricsViewModel2.getSelectedMetric());
        int size = history.size();
        waitFor(() -> metrics.getHistoryFor(MetricsViewModel2.getSelectedMetric()).size() > size);
        // The list fetched earlier keeps its size while the service's history grows, so
        // getHistoryFor hands out a list that later samples do not touch.
        assertEquals(size, history.size());
    }

    @Test
    public void theSamplingIntervalSetIsSentToTheStandIn() throws Exception {
        waitFor(() -> standIn.samplingInterval() == 3);
        pages.setSelectedPage(PageEntry.Page.SETTINGS);
        SettingsStore.getInstance().getPrefs().edit().putString("sampling_interval", "5").commit();
        // Off the Performance page the app asks for the slow default of 10.
        waitFor(() -> standIn.samplingInterval() == 10);
        pages.setSelectedPage(PageEntry.Page.PERFORMANCE);
        // Back on Performance, the stored value 5 replaces 3.
        waitFor(() -> standIn.samplingInterval() == 5);
    }

    @Test
    public void anFpsCaptureStartedAndStoppedShowsItsResult() throws Exception {
        // FPS mode shows the capture start button, which is enabled only while FPS is among the
        // visible metrics.
        pages.setDisplayMode(CategoryHolder.Category.FPS);
        View start = main.findViewById(R.id.btnStartCapturing);
        waitFor(() -> start.isShown() && start.isEnabled());
        start.performClick();
        View stop = main.findViewById(R.id.clStopCapturing);
        waitFor(() -> stop.isShown() && !text(R.id.tvCaptureTime).equals("-"));
        // Lets the capture gather samples for half a second. The next wait needs min and max to
        // differ.
        Thread.sleep(500);
        waitFor(() -> !text(R.id.tvMaxFpsData).equals(text(R.id.tvMinFpsData)));
        stop.performClick();
        waitFor(start::isShown);
        float min = Float.parseFloat(text(R.id.tvMinFpsData));
        float average = Float.parseFloat(text(R.id.tvAverageBitFpsData));
        float max = Float.parseFloat(text(R.id.tvMaxFpsData));
        // The result must keep min ≤ average ≤ max and lie within 30 to 144. The message shows all
        // three if it fails.
        assertTrue(min + " <= " + average + " <= " + max, min <= average && average <= max && min >= 30 && max <= 144);
        assertNotEquals("-", text(R.id.tvCaptureTime));
    }

    @Test
    public void fpsTurnedOnInTheSettingsAfterTheFpsPageWasSelectedEnablesItsStart() throws Exception {
        View start = main.findViewById(R.id.btnStartCapturing);
        waitFor(start::isEnabled);
        // Settings › Performance › Metrics shown stores each switch in "visible_metrics": FPS off.
        SettingsStore.getInstance().getPrefs().edit().putString("visible_metrics", "0-GPU_UTIL;").commit();
        // Removing FPS from the preference disables the start button while the tab is open.
        waitFor(() -> !start.isEnabled());
        pages.setDisplayMode(CategoryHolder.Category.FPS);
        pages.setSelectedPage(PageEntry.Page.SETTINGS);
        // FPS mode was chosen and the page left before FPS is turned back on. The start button
        // must still be enabled when the tab returns.
        SettingsStore.getInstance().getPrefs().edit().putString("visible_metrics", "0-GPU_UTIL;0-FPS;").commit();
        pages.setSelectedPage(PageEntry.Page.PERFORMANCE);
        waitFor(() -> start.isShown() && start.isEnabled());
    }
}
