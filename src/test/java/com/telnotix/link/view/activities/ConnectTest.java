/*
 * Drives the app's connection flows under Robolectric against the PcStandIn served by the
 * PcStandInRule field, from the first connection screen through to MainActivity, LobbyActivity or
 * a failure message. Each test starts from AppDriver.freshStart(standIn) and ends with
 * AppDriver.closeAll. In between it clicks views and uses AppDriver's launch, open and follow to
 * get hold of the next activity. Results are read from views, toasts and app-wide singletons such
 * as RSApp, ServerStatusManager, PerformanceMonitorService and ConnectionStore, whose state
 * carries across the steps of one test. Work that finishes off the calling thread is awaited with
 * waitFor, which polls a condition instead of asserting it once.
 */
package com.telnotix.link.view.activities;

import static com.telnotix.link.view.activities.AppDriver.follow;
import static com.telnotix.link.view.activities.AppDriver.launch;
import static com.telnotix.link.view.activities.AppDriver.open;
import static com.telnotix.link.view.activities.AppDriver.tap;
import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.PerformanceMonitorService;
import com.telnotix.link.server.ServerStatusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.ConnectionStore;
import stubs.pc.PcStandIn;
import stubs.pc.PcStandInRule;

import java.util.concurrent.atomic.AtomicInteger;

/** Connecting to the PC stand-in from the connection screen: by hand with a PIN, from the network list, by invite code; disconnecting, reconnecting and forgetting a PC. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();

    @After
    public void leave() {
        // Runs after every test, failed ones included, so activities a test leaves open are not
        // found by the next test.
        AppDriver.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        AppDriver.freshStart(standIn);
    }

    /**
     * Reaches the manual entry screen the way a user does: Continue on the choice screen, then the
     * manual button on the connect screen. Each open names the activity the preceding click is
     * expected to start.
     */
    private ConnectManuallyActivity manualScreen() throws Exception {
        ChooseConnectionActivity choose = launch(ChooseConnectionActivity.class);
        choose.findViewById(R.id.btnContinue).performClick();
        ConnectActivity connect = open(ConnectActivity.class);
        connect.findViewById(R.id.btnConnectManually).performClick();
        return open(ConnectManuallyActivity.class);
    }

    private void enterManually(ConnectManuallyActivity manual, String pin) {
        manual.toggleMoreLess();
        ((EditText) manual.findViewById(R.id.etIpAddress)).setText("127.0.0.1");
        ((EditText) manual.findViewById(R.id.etHostName)).setText(PcStandIn.NAME);
        ((EditText) manual.findViewById(R.id.etPort)).setText(Integer.toString(standIn.port()));
        ((EditText) manual.findViewById(R.id.etPin)).setText(pin);
        // Only starts the attempt; callers open or follow whichever screen the outcome leads to.
        manual.findViewById(R.id.btnConnectManually).performClick();
    }

    @Test
    public void disconnectingLeavesTheConnectionScreenInFront() throws Exception {
        ConnectManuallyActivity manual = manualScreen();
        enterManually(manual, PcStandInRule.PIN);
        MainActivity main = open(MainActivity.class);
        RSApp.getInstance().getConnectionHandler().performDisconnect();
        // Both conditions are awaited together because the disconnect is handled asynchronously:
        // MainActivity finishing and the toast appearing need not happen in the same step.
        waitFor(() -> main.isFinishing() && ShadowToast.getLatestToast() != null);
        assertEquals(manual.getString(R.string.disc_from_server), ShadowToast.getTextOfLatestToast());
        // AppDriver.first() is expected to be the ChooseConnectionActivity that manualScreen
        // launched; the cast throws ClassCastException if any other activity comes first.
        assertFalse(ChooseConnectionActivity.class.cast(AppDriver.first()).isFinishing());
    }

    @Test
    public void disconnectingEndsThePcsMetricStream() throws Exception {
        enterManually(manualScreen(), PcStandInRule.PIN);
        open(MainActivity.class); // its Performance tab asks the PC for metrics
        AtomicInteger updates = new AtomicInteger();
        PerformanceMonitorService.getInstance().addListener(updates::incrementAndGet);
        // At least one update must arrive before the disconnect, otherwise a count of zero
        // afterwards would prove nothing.
        waitFor(() -> updates.get() > 0);
        RSApp.getInstance().getConnectionHandler().performDisconnect();
        waitFor(() -> !ServerStatusManager.getInstance().isConnected());
        // Reset only after the disconnect is confirmed, so updates still in flight before it are
        // not counted.
        updates.set(0);
        // The quiet window is three sampling intervals, each at least one second. For example, an
        // interval of 500 ms gives 3000 ms and one of 2000 ms gives 6000 ms.
        long end = System.currentTimeMillis() + 3 * Math.max(1000, standIn.samplingInterval());
        // waitFor is used here only to let the window pass; the assertion that follows is the
        // actual check.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, updates.get());
    }

    @Test
    public void aPcHeldByAnotherPhoneIsTakenOverOnceThatPhoneAgrees() throws Exception {
        // Set before the connection attempt, so the PC answers the attempt as one already in use.
        standIn.holdByAnotherPhone();
        enterManually(manualScreen(), PcStandInRule.PIN);
        WaitingPrimaryDisconnectionActivity waiting = open(WaitingPrimaryDisconnectionActivity.class);
        assertEquals(waiting.getString(R.string.server_in_use, PcStandIn.NAME), ((TextView) waiting.findViewById(R.id.tvServerInUse)).getText().toString());
        // Only after the other phone's answer may the flow go on to MainActivity, which follow
        // then waits for.
        standIn.primaryAnswers(true);
        assertNotNull(follow(MainActivity.class));
    }

    @Test
    public void theLastPcIsReconnectedOnTheNextStart() throws Exception {
        ConnectManuallyActivity manual = manualScreen();
        enterManually(manual, PcStandInRule.PIN);
        // The connection must actually complete before disconnecting, so that the PC is stored as
        // the last one used.
        follow(MainActivity.class);
        RSApp.getInstance().getConnectionHandler().performDisconnect();
        waitFor(() -> !ServerStatusManager.getInstance().isConnected());
        AppDriver.closeAll();
        AppDriver.freshStart();
        // Written after the fresh start and committed synchronously, so the value is already
        // stored when ChooseConnectionActivity launches and reads it.
        PreferenceManager.getDefaultSharedPreferences(manual).edit().putBoolean("auto_reconnect", true).commit();
        launch(ChooseConnectionActivity.class);
        // No input is given after the restart, so reaching MainActivity shows that the last PC was
        // remembered and reconnected on its own.
        assertNotNull(follow(MainActivity.class));
    }

    @Test
    public void aRecentPcIsForgottenFromItsInfoScreen() throws Exception {
        enterManually(manualScreen(), PcStandInRule.PIN);
        follow(MainActivity.class);
        RSApp.getInstance().getConnectionHandler().performDisconnect();
        waitFor(() -> !ServerStatusManager.getInstance().isConnected());
        // Launched directly after the disconnect; its recent list is filled from the connection
        // saved by the earlier attempt.
        ConnectActivity connect = launch(ConnectActivity.class);
        RecyclerView recent = connect.findViewById(R.id.rvRecentList);
        waitFor(() -> recent.getChildCount() > 0);
        recent.getChildAt(0).performClick();
        // The device sheet is added to the child fragment manager of the fragment in fcvConnect,
        // not to the activity's own manager.
        FragmentManager sheets = connect.getSupportFragmentManager().findFragmentById(R.id.fcvConnect).getChildFragmentManager();
        waitFor(() -> sheets.findFragmentByTag("ConnectDeviceBotoomDialog") != null);
        sheets.findFragmentByTag("ConnectDeviceBotoomDialog").getView().findViewById(R.id.btnAboutDevice).performClick();
        AboutDeviceActivity about = open(AboutDeviceActivity.class);
        assertEquals("127.0.0.1", ((TextView) about.findViewById(R.id.tvIpValue)).getText().toString());
        about.findViewById(R.id.btnForget).performClick();
        // Lets the main looper show the confirmation dialog, so that getLatestDialog returns it.
        AppDriver.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> recent.getChildCount() == 0);
        // The list emptying is not enough on its own; the stored connections are also checked to
        // confirm the PC was removed from storage.
        assertEquals(0, ConnectionStore.getSavedConnections().size());
    }

    @Test
    public void aWrongPinIsReported() throws Exception {
        enterManually(manualScreen(), "9999");
        ConnectingActivity connecting = open(ConnectingActivity.class);
        TextView failed = connecting.findViewById(R.id.tvFailed);
        // The failure text is set asynchronously, so the test waits for the view to be shown
        // before reading it.
        waitFor(() -> failed.isShown());
        assertEquals(connecting.getString(R.string.invalid_pin), failed.getText().toString());
    }

    @Test
    public void aPcFoundOnTheNetworkIsConnectedFromTheList() throws Exception {
        // A second PC is started for discovery. It uses a fixed first port and a free https port,
        // and shares the rule's gallery and programs. Try-with-resources closes it even when an
        // assertion fails.
        int https = PcStandIn.freePort();
        try (PcStandIn lanPc = new PcStandIn(PcStandInRule.PIN, 58888, https, standIn.gallery(), standIn.programs()).start()) {
            // Set before ChooseConnectionActivity launches; the property names the second PC's
            // https port on the loopback address.
            System.setProperty("link.host", "127.0.0.1:" + https);
            ChooseConnectionActivity choose = launch(ChooseConnectionActivity.class);
            choose.findViewById(R.id.btnContinue).performClick();
            ConnectActivity connect = open(ConnectActivity.class);
            RecyclerView found = connect.findViewById(R.id.rvDiscoveredList);
            waitFor(() -> found.getChildCount() > 0);
            assertEquals(PcStandIn.NAME, ((TextView) found.getChildAt(0).findViewById(R.id.tvHostName)).getText().toString());
            found.getChildAt(0).performClick();
            EnterPinActivity pin = open(EnterPinActivity.class);
            ((EditText) pin.findViewById(R.id.etPin)).setText(PcStandInRule.PIN);
            // Connect on the PIN screen is a menu item, so it is clicked through the activity's
            // shadow rather than through a view.
            shadowOf(pin).clickMenuItem(R.id.connect);
            assertNotNull(follow(MainActivity.class));
        }
    }

    private ConnectViaCodeActivity codeScreen() throws Exception {
        ChooseConnectionActivity choose = launch(ChooseConnectionActivity.class);
        // A bare ACTION_UP, with zero times and coordinates, is sent to abLinkPlayBtn before
        // Continue. With that, Continue leads to ConnectViaCodeActivity instead of the
        // ConnectActivity that manualScreen reaches.
        choose.findViewById(R.id.abLinkPlayBtn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        choose.findViewById(R.id.btnContinue).performClick();
        ConnectViaCodeActivity code = open(ConnectViaCodeActivity.class);
        // The screen is used only once its button is enabled and its content is shown; typing
        // earlier could be lost.
        waitFor(() -> code.findViewById(R.id.btnConnectViaCode).isEnabled() && code.findViewById(R.id.clContentContainer).isShown());
        return code;
    }

    @Test
    public void joiningWithACodeOpensTheLobbyWhoseChatUsersAndSettingsOpenByTap() throws Exception {
        ConnectViaCodeActivity code = codeScreen();
        ((EditText) code.findViewById(R.id.etCodeNumber)).setText(standIn.inviteCode());
        code.findViewById(R.id.btnConnectViaCode).performClick();
        LobbyActivity lobby = open(LobbyActivity.class);
        // getGlobalVisibleRect is true only if part of the view is visible on screen, which is a
        // stronger check than its visibility flag.
        assertTrue(lobby.findViewById(R.id.tvLobbyInfoTitle).getGlobalVisibleRect(new Rect()));
        tap(lobby, R.id.ivLobbyChat);
        assertNotNull(follow(ChatActivity.class));
        tap(lobby, R.id.ivLobbyUsers);
        assertNotNull(follow(UsersMultiPlayActivity.class));
        tap(lobby, R.id.ivLobbyOptions);
        BottomSheetBehavior<View> options = BottomSheetBehavior.from(lobby.findViewById(R.id.loLobbyOptions));
        // The options sheet opens with an animation, so the test waits for the collapsed state
        // before reading its contents.
        waitFor(() -> options.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertFalse(lobby.findViewById(R.id.mbQualitySwitch).isShown()); // a guest sets no stream quality
        tap(lobby, R.id.mbAllSettings);
        assertNotNull(follow(SettingsActivity.class));
    }

    @Test
    public void theCodeHelpShowsItsOwnTitle() throws Exception {
        shadowOf(codeScreen()).clickMenuItem(R.id.connect_via_code_help);
        HowToConnectViaCodeActivity help = open(HowToConnectViaCodeActivity.class);
        assertEquals(help.getString(R.string.how_to_connect_via_code), ((Toolbar) help.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void aWrongCodeIsReported() throws Exception {
        ConnectViaCodeActivity code = codeScreen();
        ((EditText) code.findViewById(R.id.etCodeNumber)).setText(standIn.inviteCode().equals("999999") ? "999998" : "999999");
        code.findViewById(R.id.btnConnectViaCode).performClick();
        ConnectingActivity connecting = open(ConnectingActivity.class);
        TextView failed = connecting.findViewById(R.id.tvFailed);
        waitFor(() -> failed.isShown());
        assertEquals(connecting.getString(R.string.wrong_invite_code), failed.getText().toString());
    }

    @Test
    public void aCodeIsTriedAgainAfterACanceledTry() throws Exception {
        ConnectViaCodeActivity code = codeScreen();
        ((EditText) code.findViewById(R.id.etCodeNumber)).setText(standIn.inviteCode());
        code.findViewById(R.id.btnConnectViaCode).performClick();
        open(ConnectingActivity.class).findViewById(R.id.btnCancel).performClick();
        // Drains the looper so the canceled attempt is fully torn down before codeScreen launches
        // the choice screen again.
        AppDriver.idle();
        code = codeScreen();
        ((EditText) code.findViewById(R.id.etCodeNumber)).setText(standIn.inviteCode());
        code.findViewById(R.id.btnConnectViaCode).performClick();
        assertNotNull(follow(LobbyActivity.class));
    }

    @Test
    public void leavingThePcSearchBeforeItEndsLetsTheSearchEnd() throws Exception {
        ChooseConnectionActivity choose = launch(ChooseConnectionActivity.class);
        choose.findViewById(R.id.btnContinue).performClick();
        ConnectActivity connect = open(ConnectActivity.class);
        // The LiveData is taken before finishing, because the activity and its view model are
        // being torn down afterwards.
        LiveData<Boolean> loading = connect.getViewModel().getLoading();
        connect.finish();
        AppDriver.idle();
        // Passes once the search reports it is no longer loading, even though its screen has
        // already been finished.
        waitFor(() -> !loading.getValue());
    }

    @Test
    public void anEmptyHostFieldKeepsConnectOff() throws Exception {
        // Only the PIN is filled in and the extra fields are never toggled, so the host fields
        // stay empty.
        ConnectManuallyActivity manual = manualScreen();
        ((EditText) manual.findViewById(R.id.etPin)).setText(PcStandInRule.PIN);
        assertFalse(manual.findViewById(R.id.btnConnectManually).isEnabled());
    }
}
