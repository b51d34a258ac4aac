package app.fragments;

import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnotix.link.R;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.AddActionActivity;
import com.telnotix.link.view.activities.AppDriver;
import com.telnotix.link.view.activities.CustomHotkeyActivity;
import com.telnotix.link.view.activities.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import app.dialog.HotkeyBottomSheet;
import app.game.ShortcutAction;
import app.game.ShortcutType;
import app.manager.RecordingManager;
import app.viewmodel.MappingProfileViewModel;
import app.model.ReliveCommand;
import app.viewmodel.ReplayActionsViewModel;
import stubs.pc.PcStandInRule;

/** The Record &amp; Stream tab's action grid against the PC stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecordTabTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    /**
     * Set by openTab and torn down in close or by a test's own restart step; each openTab replaces
     * the previous controller, so only the latest activity is held.
     */
    private ActivityController<MainActivity> controller;

    /**
     * restartGrid runs before connecting so no test starts with actions left in RecordingManager's
     * static list by an earlier test.
     */
    @Before
    public void connect() throws Exception {
        restartGrid();
        AppDriver.connect(standIn);
    }

    /**
     * The null check covers a test that fails before openTab runs; resetting the
     * ServerStatusManager singleton keeps one test's connection out of the next.
     */
    @After
    public void close() {
        if (controller != null)
            controller.pause().stop().destroy();
        ServerStatusManager.getInstance().reset();
    }

    @Test
    public void recordStartAndStopReachThePcAndTheTileShowsIt() {
        ActionsFragment tab = openTab();
        click(tab, 1);
        confirm(tab.getActivity(), "RecordDesktopDisabledDialog");
        // the tab's own state, which its next tap reads
        ReplayActionsViewModel screen = new ViewModelProvider(tab).get(ReplayActionsViewModel.class);
        waitFor(() -> screen.getCameraState().getValue().isDesktopRecordingEnabled());
        // Confirming the question alone must not start a recording on the PC.
        assertTrue(!standIn.recording());

        click(tab, 1);
        waitFor(() -> standIn.recording() && tile(tab, 1).findViewById(R.id.ivRecordingDot).getVisibility() == View.VISIBLE);
        click(tab, 1);
        waitFor(() -> !standIn.recording() && tile(tab, 1).findViewById(R.id.ivRecordingDot).getVisibility() == View.GONE);
        // The capture sheet is added to the tab's child fragment manager under the tag
        // action_fragment after the stop, so its presence is polled before its view is read.
        waitFor(() -> tab.getChildFragmentManager().findFragmentByTag("action_fragment") != null);
        View sheet = tab.getChildFragmentManager().findFragmentByTag("action_fragment").getView();
        assertEquals(tab.getString(R.string.screen_recording_saved), ((TextView) sheet.findViewById(R.id.tvRecordingTitle)).getText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.clProgress).getVisibility());
    }

    @Test
    public void backLeavesTheRecordDesktopQuestionOpen() {
        ActionsFragment tab = openTab();
        click(tab, 1);
        QuestionDialog dialog = (QuestionDialog) tab.getActivity().getSupportFragmentManager().findFragmentByTag("RecordDesktopDisabledDialog");
        dialog.getDialog().onBackPressed();
        idle();
        assertTrue(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void screenshotAddsAGalleryItemAndShowsTheCaptureSheet() {
        // The gallery is counted first so the test can wait for exactly one new file; the
        // Screenshot name prefix and the screenshot-saved title then tie that file to this
        // capture.
        int before = standIn.gallery().toFile().list().length;
        ReLiveService.getInstance().setRecordDesktop(true);
        waitFor(() -> ReLiveService.getInstance().getReLiveState().isDesktopRecordingEnabled());
        ActionsFragment tab = openTab();
        click(tab, 0);
        waitFor(() -> standIn.gallery().toFile().list().length == before + 1 && tab.getChildFragmentManager().findFragmentByTag("action_fragment") != null);
        assertTrue(Arrays.stream(standIn.gallery().toFile().list()).anyMatch(n -> n.startsWith("Screenshot")));
        View sheet = tab.getChildFragmentManager().findFragmentByTag("action_fragment").getView();
        assertEquals(tab.getString(R.string.screenshot_saved), ((TextView) sheet.findViewById(R.id.tvRecordingTitle)).getText().toString());
    }

    @Test
    public void anAddedActionShowsInTheGridAndSurvivesARestart() throws Exception {
        ActionsFragment tab = openTab();
        assertEquals(4, grid(tab).getAdapter().getItemCount());
        tab.getView().findViewById(R.id.btnAddNewAction).performClick();
        // Robolectric records the started intent but does not launch it, so the intent is replayed
        // into a separately built AddActionActivity.
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        AddActionActivity add = Robolectric.buildActivity(AddActionActivity.class, intent).setup().get();
        RecyclerView offered = add.findViewById(R.id.rvAddActionsList);
        item(offered, 2).findViewById(R.id.clBtnContainer).performClick();
        idle();
        assertTrue(add.isFinishing());
        assertEquals(5, grid(tab).getAdapter().getItemCount());

        controller.pause().stop().destroy();
        restartGrid();
        ActionsFragment again = openTab();
        assertEquals(5, grid(again).getAdapter().getItemCount());
        assertEquals(again.getString(R.string.unmute_mic), ((TextView) tile(again, 4).findViewById(R.id.tvActionTitle)).getText().toString());
    }

    @Test
    public void aBuiltHotkeyIsSentAsShortcutKeys() {
        ActionsFragment tab = openTab();
        // The editor is built directly rather than started from the tab, yet the submitted hotkey
        // still reaches the open tab's grid.
        CustomHotkeyActivity editor = Robolectric.buildActivity(CustomHotkeyActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.etCustomHotkeyName)).setText("Clip it");
        editor.findViewById(R.id.btnSelectHotKeys).performClick();
        idle();
        HotkeyBottomSheet sheet = (HotkeyBottomSheet) editor.getSupportFragmentManager().findFragmentByTag("CustomHotkey");
        press(sheet.getView().findViewById(R.id.hbvCtrl));
        press(sheet.getView().findViewById(R.id.hbvS));
        sheet.dismiss();
        idle();
        assertEquals("Ctrl + S", ((TextView) editor.findViewById(R.id.btnSelectHotKeys)).getText().toString());
        editor.findViewById(R.id.btnSubmitCustomHotkey).performClick();
        idle();
        assertEquals(5, grid(tab).getAdapter().getItemCount());

        click(tab, 4);
        waitFor(() -> standIn.lastHotkeys().equals(Arrays.asList(57373L, 31L)));
    }

    @Test
    public void aHotkeyNameDeletedByTypingTurnsSubmitOff() {
        openTab();
        CustomHotkeyActivity editor = editHotkey("Clip it", R.id.hbvCtrl);
        assertTrue(editor.findViewById(R.id.btnSubmitCustomHotkey).isEnabled());
        ((EditText) editor.findViewById(R.id.etCustomHotkeyName)).setText("");
        assertFalse(editor.findViewById(R.id.btnSubmitCustomHotkey).isEnabled());
    }

    @Test
    public void theGridIsShownAgainOnceReLiveIsBackOn() {
        ReLiveService.getInstance().sendReLiveCommand(false, ReliveCommand.CommandType.RELIVE_OFF, null, 0);
        waitFor(() -> !ReLiveService.getInstance().getReLiveState().isReliveEnabled());
        ActionsFragment tab = openTab();
        ViewFlipper flipper = tab.getView().findViewById(R.id.vfActionsFlipper);
        waitFor(() -> flipper.getDisplayedChild() == 1);

        ReLiveService.getInstance().sendReLiveCommand(false, ReliveCommand.CommandType.RELIVE_ON, null, 0);
        ReplayActionsViewModel screen = new ViewModelProvider(tab).get(ReplayActionsViewModel.class);
        waitFor(() -> screen.getCameraState().getValue().isReliveEnabled());
        // The user leaves the app and comes back to the tab.
        controller.pause().stop().start().resume();
        idle();
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void aHotkeyNameUsedAgainAfterARestartGetsASceneNameOfItsOwn() throws Exception {
        restartHotkeyNames();
        openTab();
        addHotkey("Clip it");
        addHotkey("Clip it");
        controller.pause().stop().destroy();
        restartGrid();
        restartHotkeyNames();
        openTab();
        addHotkey("Clip it");
        List<String> scenes = new ArrayList<>();
        // Only CUSTOM_HOTKEY actions are collected, because the default grid actions share
        // RecordingManager's list.
        for (ShortcutAction action : RecordingManager.getActions())
            if (action.getAction() == ShortcutType.CUSTOM_HOTKEY) scenes.add(action.getSceneNames());
        assertEquals(3, scenes.size());
        assertEquals(scenes.toString(), 3, new HashSet<>(scenes).size());
    }

    /** Names a new custom hotkey Ctrl + S and saves it. */
    private static void addHotkey(String name) {
        // Submit is pressed only after editHotkey has dismissed the key sheet, and draining the
        // looper lets the save finish before the next editor is built.
        editHotkey(name, R.id.hbvCtrl, R.id.hbvS).findViewById(R.id.btnSubmitCustomHotkey).performClick();
        idle();
    }

    /** Opens the hotkey editor, names the hotkey and presses the given keys in its key sheet. */
    private static CustomHotkeyActivity editHotkey(String name, int... keys) {
        CustomHotkeyActivity editor = Robolectric.buildActivity(CustomHotkeyActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.etCustomHotkeyName)).setText(name);
        editor.findViewById(R.id.btnSelectHotKeys).performClick();
        idle();
        // The preceding idle lets the key sheet attach, so it can be found by its CustomHotkey tag
        // in the editor's own fragment manager.
        HotkeyBottomSheet sheet = (HotkeyBottomSheet) editor.getSupportFragmentManager().findFragmentByTag("CustomHotkey");
        for (int key : keys)
            press(sheet.getView().findViewById(key));
        // The chosen keys are read from the editor only after the sheet is dismissed and the
        // looper drained, as the label check in aBuiltHotkeyIsSentAsShortcutKeys relies on.
        sheet.dismiss();
        idle();
        return editor;
    }

    /** A process restart for the hotkey editor: its name counter lives only in memory. */
    private static void restartHotkeyNames() throws Exception {
        // The static profileNameCounter is set back to 0, as a new process would start it; a null
        // target is valid for setInt because the field is static.
        Field counter = MappingProfileViewModel.class.getDeclaredField("profileNameCounter");
        counter.setAccessible(true);
        counter.setInt(null, 0);
    }

    /**
     * Builds a fresh MainActivity and keeps its controller in the field. The ActionsFragment sits
     * inside the child fragment manager of one of the activity's top-level fragments, so both
     * levels are searched. Throws AssertionError if the streaming tab holds no such page.
     */
    private ActionsFragment openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.main_tabs)).setSelectedItemId(R.id.streaming);
        idle();
        for (androidx.fragment.app.Fragment page : controller.get().getSupportFragmentManager().getFragments())
            for (androidx.fragment.app.Fragment f : page.getChildFragmentManager().getFragments())
                if (f instanceof ActionsFragment)
                    return (ActionsFragment) f;
        throw new AssertionError("no actions page");
    }

    /** A process restart: the grid is read again from the saved setting. */
    private static void restartGrid() throws Exception {
        // Clearing loaded makes RecordingManager read the saved setting again. The static action
        // list is emptied as well, so the old tiles are not reused.
        Field loaded = RecordingManager.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.setBoolean(null, false);
        RecordingManager.getActions().clear();
    }

    private static RecyclerView grid(ActionsFragment tab) {
        return tab.getView().findViewById(R.id.rvActionsList);
    }

    /**
     * RecyclerView makes view holders only during measure and layout, which are run here by hand
     * at a fixed 1080 by 4000 pixels. A position without a laid-out holder makes
     * findViewHolderForAdapterPosition return null, and the itemView access then throws.
     */
    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View tile(ActionsFragment tab, int position) {
        return item(grid(tab), position);
    }

    /**
     * The click goes to clBtnContainer inside the tile, and the looper is drained so its effects
     * have run when the call returns.
     */
    private static void click(ActionsFragment tab, int position) {
        tile(tab, position).findViewById(R.id.clBtnContainer).performClick();
        idle();
    }

    /**
     * Finds the QuestionDialog by tag and clicks its positive button; the cast requires its dialog
     * to be an appcompat AlertDialog.
     */
    private static void confirm(androidx.fragment.app.FragmentActivity activity, String tag) {
        QuestionDialog dialog = (QuestionDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void press(View key) {
        // An ENTER key-up event dispatched to the key view counts as pressing it, and the looper
        // is drained afterwards.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /**
     * In PAUSED looper mode, posted main-thread work runs only when the test drains the looper;
     * idle runs everything that is due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
