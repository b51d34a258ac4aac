package app.settings;

import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.telnotix.link.helpers.NextConnectInfoDialog;
import com.telnotix.link.view.activities.AppDriver;
import com.telnotix.link.view.activities.EulaActivity;
import com.telnotix.link.view.activities.MainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import app.game.SettingsStore;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ServerStatusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.pc.PcStandInRule;

/** Settings, from the main screen's Settings tab, against the PC stand-in, connected with the PIN as the app connects. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();

    @Before
    public void connect() throws Exception {
        AppDriver.connect(standIn);
    }

    @After
    public void disconnect() {
        ServerStatusManager.getInstance().reset();
    }

    /**
     * Built by the first open call and reused, so later opens in the same test move within one
     * activity.
     */
    MainActivity main;

    /** The settings screen shown in the main screen's Settings tab. */
    PreferenceFragmentCompat shown() {
        return (PreferenceFragmentCompat) main.getSupportFragmentManager().findFragmentById(R.id.fragment_settings_container);
    }

    /** Taps the row of key on the shown settings screen, as a user does. */
    void tap(String key) {
        // The preference adapter implements PreferencePositionCallback, which maps a key to its
        // adapter position. The row must be shown, so a hidden preference fails the assertion
        // instead of being clicked.
        RecyclerView list = shown().getListView();
        View row = list.findViewHolderForAdapterPosition(((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key)).itemView;
        assertTrue(row.isShown());
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Main screen › Settings tab › back to the list › the row of screen. */
    SettingsFragment open(String screen) {
        // The Settings tab is selected only once, when the activity is first built.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((BottomNavigationView) main.findViewById(R.id.main_tabs)).setSelectedItemId(R.id.settings);
        }
        // Back is pressed until the back stack is empty, which leaves any sub-screen and returns
        // to the top list where the screen rows are.
        while (main.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            main.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        tap(screen);
        return (SettingsFragment) shown();
    }

    @Test
    public void tabOpensGeneralStreamingControllersStoresAChangeAndGoesBack() {
        open("pref_general");
        tap("auto_reconnect");
        tap("keep_screen_on");
        assertFalse(SettingsStore.getInstance().isAutoReconnect());
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals("streaming", open("streaming").getTag());
        assertEquals("controllers", open("controllers").getTag());
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown().findPreference("pref_general").isVisible());
    }

    @Test
    public void streamResolutionIsSentAndReadBack() throws Exception {
        ListPreference resolution = open("streaming").findPreference("resolution");
        String lowest = resolution.getEntryValues()[0].toString();
        // callChangeListener runs the fragment's listener as a user change would, and the value is
        // set only if the listener accepts it.
        if (resolution.callChangeListener(lowest)) resolution.setValue(lowest);
        // The height the app chose is read from GameStreamSettings and then awaited in the
        // connection service's lobby info. Reopening the streaming screen must show the lowest
        // entry still selected.
        int height = GameStreamSettings.getInstance(null).getHeight();
        waitFor(() -> GrpcConnectionService.getInstance().getLobbyInfo().getStreamQuality().getResolutionH() == height);
        assertEquals(lowest, ((ListPreference) open("streaming").findPreference("resolution")).getValue());
    }

    /**
     * Same accept-then-set order as a user toggle, so a listener that rejects the change leaves
     * the state unchanged.
     */
    static void toggle(TwoStatePreference preference, boolean on) {
        if (preference.callChangeListener(on)) preference.setChecked(on);
    }

    @Test
    public void usageDataOptInTakesEffectOnTheNextConnection() throws Exception {
        SettingsFragment general = open("pref_general");
        toggle(general.findPreference("athena"), true);
        // Runs the pending commit so the dialog can be found by its tag.
        general.getParentFragmentManager().executePendingTransactions();
        assertTrue(general.getParentFragmentManager().findFragmentByTag("nextConnectInfoDialog") instanceof NextConnectInfoDialog);
        ServerStatusManager.getInstance().reset();
        connect();
        toggle(open("streaming").findPreference("host_turn_off"), true);
        waitFor(() -> standIn.usageData().contains("Settings#TurnPCDisplayOff:Enabled"));
        toggle(open("pref_general").findPreference("athena"), false);
        toggle(open("streaming").findPreference("host_turn_off"), false);
        Thread.sleep(1000);
        assertFalse(standIn.usageData().contains("Settings#TurnPCDisplayOff:Disabled"));
    }

    @Test
    public void connectionScreenHasOneDisconnectThatDisconnects() {
        SettingsFragment connection = open("connection");
        assertEquals(1, connection.getListView().getAdapter().getItemCount());
        tap("disconnect_local");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !ServerStatusManager.getInstance().isConnected());
    }

    @Test
    public void eulaOpens() {
        SettingsFragment general = open("pref_general");
        general.findPreference("end_user_license_agreement_link").performClick();
        Intent started = shadowOf(general.getActivity()).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), started.getComponent().getClassName());
        TextView text = Robolectric.buildActivity(EulaActivity.class, started).setup().get().findViewById(R.id.tvEula);
        assertEquals(text.getContext().getString(R.string.eula_text), text.getText().toString());
    }

    @Test
    public void driverUpdateIsShownAndInstalledOnThePc() throws Exception {
        Preference driver = open("pref_general").findPreference("driver_version");
        String latest = RuntimeEnvironment.getApplication().getString(R.string.update_to, "23.11.1");
        waitFor(() -> latest.equals(String.valueOf(driver.getSummary())));
        driver.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "23.11.1".equals(standIn.driverVersion()));
        String inProgress = RuntimeEnvironment.getApplication().getString(R.string.installation_in_progress);
        waitFor(() -> inProgress.equals(ShadowToast.getTextOfLatestToast()));
        Preference after = open("pref_general").findPreference("driver_version");
        waitFor(() -> String.valueOf(after.getSummary()).endsWith(" 23.11.1"));
    }

    @Test
    public void emptyNicknameIsIgnoredAnotherIsTaken() throws Exception {
        String name = SettingsStore.getInstance().getChatClientName();
        SettingsFragment streaming = open("streaming");
        streaming.findPreference("change_nickname").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.etName);
        input.setText("");
        dialog.findViewById(R.id.tvRenameBtn).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(name, SettingsStore.getInstance().getChatClientName());
        input.setText("Player Two");
        dialog.findViewById(R.id.tvRenameBtn).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("Player Two", String.valueOf(streaming.findPreference("change_nickname").getSummary()));
    }
}
