/*
 * Exercises the Performance tab's tuning page against the PC served by PcStandInRule, whose
 * WattMan values the tests read back through standIn.tuningValue. Each test starts from
 * openTheTuningPage, which connects, opens MainActivity on the Performance page, waits for the OD8
 * GPU and the three-page pager, and turns to the second page. The tuning agreement dialog must be
 * accepted before the info line shows a mode, so accept() comes first in the tests that change a
 * setting. chooseOnTheTuningScreen drives TuningActivity by hand, pausing MainActivity while that
 * screen is in front and resuming it afterwards.
 */
package app.tuning;

import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.AppDriver;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.TuningActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.game.GpuDevice;
import app.game.PageEntry;
import app.model.GpuVendor;
import app.model.TuningControlOption;
import app.viewmodel.MainViewModel;
import stubs.pc.PcStandInRule;

/** The tuning page of the Performance tab against the stand-in's WattMan state. */
@RunWith(RobolectricTestRunner.class)
public class TuningPageTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    /**
     * Kept as the controller, not only the activity, so chooseOnTheTuningScreen can pause and
     * resume MainActivity around TuningActivity.
     */
    ActivityController<MainActivity> mainScreen;
    MainActivity main;

    @Before
    public void openTheTuningPage() throws Exception {
        AppDriver.connect(standIn);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        new ViewModelProvider(main).get(MainViewModel.class).setSelectedPage(PageEntry.Page.PERFORMANCE);
        // The page's content follows the current GPU, so nothing on the pager is read until the
        // PC's GPU has been reported with the OD8 type.
        waitFor(() -> GpuDevice.getCurrent().getType() == GpuVendor.OD8);
        ViewPager pager = main.findViewById(R.id.vpPerformancePager);
        // setCurrentItem is only useful once the adapter holds all three pages; item 1 is the
        // second of them, the tuning page.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1);
    }

    @After
    public void disconnect() {
        ServerStatusManager.getInstance().reset();
    }

    /**
     * Returns the newest dialog only while it is an AlertDialog that is still showing, otherwise
     * null, so a dialog dismissed earlier never counts as a new one.
     */
    AlertDialog agreement() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    TextView info() {
        return main.findViewById(R.id.tvTuningInfo);
    }

    void accept() throws Exception {
        waitFor(() -> agreement() != null);
        agreement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The info line becomes visible only after the agreement; its text ending in "Preset" is
        // the mode the page shows once tuning has opened.
        waitFor(() -> info().isShown() && info().getText().toString().endsWith("Preset"));
    }

    /** A preset of the tuning page, once the PC's presets are shown (it reports no Turbo) and can be chosen. */
    View preset(int id) throws Exception {
        View preset = main.findViewById(id);
        // The view is looked up once, before waiting, so it must already exist by then; the wait
        // is only for it to be visible and enabled while the Turbo control stays hidden.
        waitFor(() -> preset != null && preset.isShown() && preset.isEnabled() && !main.findViewById(R.id.tcvTurbo).isShown());
        return preset;
    }

    @Test
    public void tuningOpensOnlyOnceTheAgreementIsAccepted() throws Exception {
        // The dialog is waited for but not answered: until it is accepted, the info line stays
        // hidden and the PC records no agreement.
        waitFor(() -> agreement() != null);
        assertFalse(info().isShown());
        assertFalse(standIn.tuningAgreed());
        accept();
        assertTrue(standIn.tuningAgreed());
    }

    @Test
    public void aChosenPresetIsSentAndApplied() throws Exception {
        accept();
        preset(R.id.tcvBalanced).performClick();
        // The key carries the current GPU's id, so it reads that GPU's profile; choosing Balanced
        // is expected to set it to 2.
        waitFor(() -> standIn.tuningValue("profile/" + GpuDevice.getCurrentId(), true) == 2);
    }

    /** Chooses a mode on the tuning screen, confirms it and goes back to the tuning page. */
    void chooseOnTheTuningScreen(int mode, BooleanSupplier applied) throws Exception {
        // Clicking the info line starts TuningActivity; Robolectric records the start instead of
        // running it, so the activity is built from getNextStartedActivity.
        info().performClick();
        ActivityController<TuningActivity> tuning = Robolectric.buildActivity(TuningActivity.class, shadowOf(main).getNextStartedActivity());
        // MainActivity is paused before the new screen is set up, in the order the system uses
        // when another screen comes to the front.
        mainScreen.pause();
        tuning.setup();
        View item = tuning.get().findViewById(mode);
        waitFor(() -> item.isShown());
        item.performClick();
        // Choosing a mode asks for confirmation with another AlertDialog, found through
        // ShadowDialog like the agreement.
        waitFor(() -> agreement() != null);
        agreement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(applied);
        // The tuning screen is torn down before MainActivity resumes, so later waits see the
        // tuning page updated after the change.
        tuning.pause().stop().destroy();
        mainScreen.resume();
    }

    @Test
    public void automaticTuningChosenOnTheTuningScreenIsAppliedAndAPresetEndsIt() throws Exception {
        // Key of the automatic-tuning status; a value of 1 is what the test treats as automatic
        // tuning being on.
        String automatic = "status/" + TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT.getNumber();
        String profile = "profile/" + GpuDevice.getCurrentId();
        accept();
        chooseOnTheTuningScreen(R.id.tcvAutomatic, () -> standIn.tuningValue(automatic, true) == 1);
        waitFor(() -> info().getText().toString().endsWith("Automatic"));
        // Choosing a preset on the tuning screen must set the profile to 2 and also take automatic
        // tuning off, which the next assertion checks.
        chooseOnTheTuningScreen(R.id.tcvPreset, () -> standIn.tuningValue(profile, true) == 2);
        assertTrue(standIn.tuningValue(automatic, true) != 1);
        waitFor(() -> info().getText().toString().endsWith("Preset"));
        preset(R.id.tcvQuiet).performClick();
        // Quiet sets the same profile entry to 1, showing that the page's presets work again once
        // automatic tuning has ended.
        waitFor(() -> standIn.tuningValue(profile, true) == 1);
    }
}
