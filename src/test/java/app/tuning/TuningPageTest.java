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
import org.robolectric.android.controller.ActivityController;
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
    ActivityController<MainActivity> mainScreen;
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
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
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

    /** A preset of the tuning page, once the PC's presets are shown (it reports no Turbo) and can be chosen. */
    View preset(int id) throws Exception {
        View preset = main.findViewById(id);
        await(() -> preset != null && preset.isShown() && preset.isEnabled() && !main.findViewById(R.id.tcvTurbo).isShown());
        return preset;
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
        preset(R.id.tcvBalanced).performClick();
        await(() -> standIn.tuningValue("profile/" + GpuDevice.getCurrentId(), true) == 2);
    }

    /** Chooses a mode on the tuning screen, confirms it and goes back to the tuning page. */
    void chooseOnTheTuningScreen(int mode, BooleanSupplier applied) throws Exception {
        info().performClick();
        ActivityController<TuningActivity> tuning = Robolectric.buildActivity(TuningActivity.class, shadowOf(main).getNextStartedActivity());
        mainScreen.pause();
        tuning.setup();
        View item = tuning.get().findViewById(mode);
        await(() -> item.isShown());
        item.performClick();
        await(() -> agreement() != null);
        agreement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(applied);
        tuning.pause().stop().destroy();
        mainScreen.resume();
    }

    @Test
    public void automaticTuningChosenOnTheTuningScreenIsAppliedAndAPresetEndsIt() throws Exception {
        String automatic = "status/" + TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT.getNumber();
        String profile = "profile/" + GpuDevice.getCurrentId();
        accept();
        chooseOnTheTuningScreen(R.id.tcvAutomatic, () -> standIn.tuningValue(automatic, true) == 1);
        await(() -> info().getText().toString().endsWith("Automatic"));
        chooseOnTheTuningScreen(R.id.tcvPreset, () -> standIn.tuningValue(profile, true) == 2);
        assertTrue(standIn.tuningValue(automatic, true) != 1);
        await(() -> info().getText().toString().endsWith("Preset"));
        preset(R.id.tcvQuiet).performClick();
        await(() -> standIn.tuningValue(profile, true) == 1);
    }
}
