/*
 * Reads and writes app settings kept in three SharedPreferences files: the default file and two
 * named files whose names end with appVersion. getInstance creates the single instance and runs
 * initialize, which opens the files, registers the store as a change listener on the default file
 * and loads the observable settings. Later writes to voice_enabled or advanced_tuning in the
 * default file come back through onSharedPreferenceChanged. That callback refreshes the matching
 * observable and, for advanced_tuning, sends a settings message to the server. The other getters
 * and setters read and write single keys directly.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import app.util.AppInfo;
import app.util.ReviewStatus;

import com.telnotix.link.RSApp;
import com.telnotix.link.server.ServerStatusManager;

//SettingsStore be used to access the data in SharedPreferences
public class SettingsStore implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The key string is used exactly as written, so changing it means a previously saved value is
     * no longer found.
     */
    final String eulaKey = "SHOW_EULA_100000";
    final String setupDeviceKey = "SETUP_DEVICE";
    /**
     * Appended to the device and game file names, so a different value opens different files that
     * hold none of the earlier data.
     */
    private static String appVersion = "1.0.0";

    private SharedPreferences prefs;
    private SharedPreferences gamePrefs;
    private SharedPreferences devicesPrefs;
    /**
     * Public and non-final; assigning it directly skips initialize.
     */
    public static SettingsStore instance;
    private final State state = new State();

    // Voice command specific
    private static boolean voiceEnabledDefault = true;
    /**
     * These observables mirror stored settings for data binding. initialize fills them, and they
     * are null before it runs.
     */
    private ObservableBoolean voiceEnabled;

    private static boolean autoReconnectDefault = false;

    private static int tuningControlDefault = 0;
    private ObservableInt tuningControl;

    private static boolean manualTuningDefault = true;
    private ObservableBoolean manualTuning;

    private static boolean advancedTuningDefault = false;
    private ObservableBoolean advancedTuning;

    /**
     * Lazy singleton; synchronized, so the first callers on several threads share one instance.
     */
    public static synchronized SettingsStore getInstance() {
        // The instance is stored before initialize runs. Both steps happen inside this
        // synchronized method, so another caller of getInstance sees the instance only after
        // initialization.
        if (instance == null) {
            instance = new SettingsStore();
            instance.initialize();
        }
        return instance;
    }

    private void initialize() {

        prefs = PreferenceManager.getDefaultSharedPreferences(RSApp.getAppContext());
        // SharedPreferences holds its listeners weakly; the singleton keeps this one reachable.
        prefs.registerOnSharedPreferenceChangeListener(this);

        devicesPrefs = RSApp.getAppContext().getSharedPreferences("DEVICES" + appVersion, Context.MODE_PRIVATE);
        gamePrefs = RSApp.getAppContext().getSharedPreferences("GAME" + appVersion, Context.MODE_PRIVATE);

        voiceEnabled = new ObservableBoolean(prefs.getBoolean("voice_enabled", voiceEnabledDefault));
        advancedTuning = new ObservableBoolean(prefs.getBoolean("advanced_tuning", advancedTuningDefault));
        manualTuning = new ObservableBoolean(prefs.getBoolean("manual_tuning", manualTuningDefault));
        tuningControl = new ObservableInt(prefs.getInt("tuning_control", tuningControlDefault));
    }


    public ReviewStatus getAthenaSubscribeStatus() {
        if (prefs != null) {
            // Stored as the status's int value and converted back through ReviewStatus.getStatus,
            // defaulting to NOT_REVIEWED.
            int value = prefs.getInt("athena_subscribe_status", ReviewStatus.NOT_REVIEWED.getValue());
            return ReviewStatus.getStatus(value);
        }
        return ReviewStatus.getStatus(0);
    }

    public int getDisconnectFailedCount() {
        if (prefs != null) {
            return prefs.getInt("disconnect_failed_cnt", 0);
        }
        return 0;
    }


    public boolean isEulaShown() {
        if (prefs != null) {
            return prefs.getBoolean(eulaKey, false);
        }

        return false;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only these two keys update observables; manual_tuning and tuning_control keep the values
        // read in initialize.
        switch (key) {
            case "voice_enabled":
                // Voice stays off while the GPU visibility flag is false, even if the stored value
                // is true.
                voiceEnabled.set(prefs.getBoolean(key, false) && VisibilityFlags.instance.isGpuVisible());
                break;
            case "advanced_tuning":
                boolean state = prefs.getBoolean(key, false);
                advancedTuning.set(state);
                // Runs on every stored change, so setAdvancedTuning(true) leads to one server
                // message ending in Enabled.
                ServerStatusManager.getInstance().sendOrQueueMessage("Settings#WattmanMode:Advanced" + (state ? "Enabled" : "Disabled"));
                break;
        }
    }


    public boolean isSetupDone() {
        if (prefs != null) {
            return prefs.getBoolean(setupDeviceKey, false);
        }
        return false;
    }

    public void setLastConnection(String _connection) {
        prefs.edit().putString("last_connection", _connection).apply();
    }

    public void setLastServerVersion(String hostUsername, String serverVersion) {
        // commit writes synchronously, unlike the apply used by some other setters; each host
        // username gets its own key.
        prefs.edit().putString("last_server_version_" + hostUsername, serverVersion).commit();
    }

    public void setSetupDone(boolean value) {
        prefs.edit().putBoolean(setupDeviceKey, value).apply();
    }

    public String getActions() {
        return prefs.getString("actions", "");
    }

    public ObservableBoolean getAdvancedTuning() {
        return advancedTuning;
    }

    public boolean isAutoReconnect() {
        return prefs.getBoolean("auto_reconnect", autoReconnectDefault);
    }

    public boolean isCancelRevokeConnection() {
        return prefs.getBoolean("cancel_revoke_connection", false);
    }

    public String getChatClientName() {
        return prefs.getString("chat_client_name", AppInfo.getDeviceName());
    }

    public SharedPreferences getDevicesPrefs() {
        return devicesPrefs;
    }

    public boolean isDontShowNextConnection() {
        return prefs.getBoolean("dont_show_next_connection", false);
    }

    public SharedPreferences getGamePrefs() {
        return gamePrefs;
    }

    public String getLastConnection() {
        return prefs.getString("last_connection", "");
    }

    public String getLastServerVersion(String hostUsername) {
        return prefs.getString("last_server_version_" + hostUsername, "");
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public State getState() {
        return state;
    }

    public ObservableBoolean getVoiceEnabled() {
        return voiceEnabled;
    }

    public void setActions(String action) {
        prefs.edit().putString("actions", action).commit();
    }

    public void setAdvancedTuning(boolean value) {
        // Committing triggers onSharedPreferenceChanged, which updates advancedTuning and notifies
        // the server; this setter does not set the observable itself.
        prefs.edit().putBoolean("advanced_tuning", value).commit();
    }

    public void setAthenaSubscribeStatus(ReviewStatus status) {
        prefs.edit().putInt("athena_subscribe_status", status.getValue()).apply();
    }

    public void setCancelRevokeConnection(boolean value) {
        prefs.edit().putBoolean("cancel_revoke_connection", value).commit();
    }

    public void setChatClientName(String value) {
        prefs.edit().putString("chat_client_name", value).commit();
    }

    public void setDisconnectFailedCount(int value) {
        prefs.edit().putInt("disconnect_failed_cnt", value).apply();
    }

    public void setDontShowNextConnection(boolean value) {
        prefs.edit().putBoolean("dont_show_next_connection", value).commit();
    }

    public void setEulaShown(boolean value) {
        prefs.edit().putBoolean(eulaKey, value).apply();
    }

    /**
     * State of this run, kept in memory only: tuning is enabled once the tuning page finds the
     * agreement accepted on a PC that offers WattMan tuning.
     */
    public static class State {
        /**
         * volatile, so a value set on one thread is seen by reads on other threads.
         */
        private volatile boolean tuningEnabled;

        public boolean isTuningEnabled() {
            return tuningEnabled;
        }

        public void setTuningEnabled(boolean value) {
            tuningEnabled = value;
        }
    }

}
