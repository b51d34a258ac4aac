package app.tuning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.TuningActivity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.game.ConnectionInfo;
import app.game.GpuDevice;
import app.game.PageEntry;
import app.game.SettingsStore;
import app.model.GpuVendor;
import app.model.TuningControlOption;
import app.viewmodel.MainViewModel;
import stubs.pc.PcStandIn;
import stubs.pc.PcStandInRule;

/** The tuning page of the Performance tab against the stand-in's WattMan state (job 20). */
@RunWith(RobolectricTestRunner.class)
public class TuningPageTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    MainActivity main;

    @Before
    public void openTheTuningPage() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        SettingsStore.instance = null;
        BlockingQueue<ServerStatusManager.ConnectionStatus> statuses = new LinkedBlockingQueue<>();
        ServerStatusManager.getInstance().addStatusListener(statuses::add);
        ServerStatusManager.getInstance().connectDevice(new ConnectionInfo(PcStandIn.NAME, "127.0.0.1", Integer.toString(standIn.port()), ""),
                PcStandInRule.PIN, false, "tester");
        assertEquals(ServerStatusManager.ConnectionStatus.CONNECTION_STATUS_CONNECTED, statuses.poll(20, TimeUnit.SECONDS));
        SettingsStore.getInstance().setAdvancedTuning(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new ViewModelProvider(main).get(MainViewModel.class).setSelectedPage(PageEntry.Page.PERFORMANCE);
        await(() -> GpuDevice.getCurrent().getType() == GpuVendor.OD8);
        ViewPager pager = main.findViewById(R.id.vpPerformancePager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1);
    }

    @After
    public void disconnect() {
        ServerStatusManager.getInstance().reset();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    AlertDialog agreement() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    TextView info() {
        return main.findViewById(R.id.tvTuningInfo);
    }

    void accept() throws Exception {
        await(() -> agreement() != null);
        agreement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> info().isShown() && info().getText().toString().endsWith("Preset"));
    }

    @Test
    public void tuningOpensOnlyOnceTheAgreementIsAccepted() throws Exception {
        await(() -> agreement() != null);
        assertFalse(info().isShown());
        assertFalse(standIn.tuningAgreed());
        accept();
        assertTrue(standIn.tuningAgreed());
    }

    @Test
    public void aChosenPresetIsSentAndApplied() throws Exception {
        accept();
        View balanced = main.findViewById(R.id.tcvBalanced);
        await(() -> balanced != null && balanced.isShown() && balanced.isEnabled());
        assertFalse(main.findViewById(R.id.tcvTurbo).isShown()); // the PC reports no Turbo preset
        balanced.performClick();
        await(() -> standIn.tuningValue("profile/" + GpuDevice.getCurrentId(), true) == 2);
    }

    @Test
    public void automaticTuningChosenOnTheTuningScreenIsApplied() throws Exception {
        accept();
        info().performClick();
        TuningActivity tuning = Robolectric.buildActivity(TuningActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View automatic = tuning.findViewById(R.id.tcvAutomatic);
        await(() -> automatic.isShown());
        automatic.performClick();
        await(() -> agreement() != null);
        agreement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> standIn.tuningValue("status/" + TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT.getNumber(), true) == 1);
    }
}
