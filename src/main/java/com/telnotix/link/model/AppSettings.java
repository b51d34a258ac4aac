/*
 * Wraps the app's shared preferences behind a lazily built singleton: getInstance() opens the
 * default preferences plus separate device and game files, registers itself for change events and
 * seeds observables from stored values. Setters write to the default preferences; for the voice,
 * advanced tuning and tuning control keys the change callback then pushes the stored value into
 * the matching observable, so bound UI updates only through that callback. Other settings are read
 * straight from preferences on each call.
 */
package com.telnotix.link.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.telnotix.link.RSApp;

public class AppSettings implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Suffix for the device and game preference file names, giving "DEVICES1.0.0" and "GAME1.0.0";
     * changing it points both at different files.
     */
    private static String Version = "1.0.0";
    /**
     * Preference key for EULA acceptance; a changed key is not found in existing storage, so
     * getEULA() would read false again.
     */
    final String EULA_Flag = "SHOW_EULA_100000";

    public static final String AUTO_RECONNECT = "auto_reconnect";
    private static boolean DEFAULT_AUTO_RECONNECT = false;


    public static final String LAST_CONNECTION = "last_connection";
    public static final String VOICE_ENABLED = "voice_enabled";
    private static boolean DEFAULT_VOICE_ENABLED = true;

    private static boolean DEFAULT_ADVANCED_TUNING = false;
    private static boolean DEFAULT_MANUAL_TUNING = true;

    private static int DEFAULT_TUNING_CONTROL = 0;
    public static final String ADVANCED_TUNING = "advanced_tuning";
    public static final String MANUAL_TUNING = "manual_tuning";
    public static final String TUNING_CONTROL = "tuning_control";

    //PREFERENCES
    private SharedPreferences mPreferences;
    public SharedPreferences getPreferences() {
        return mPreferences;
    }

    //PREFERENCES (GAMES)
    private SharedPreferences mGamePreferences;
    public SharedPreferences getGamePreferences() {
        return mGamePreferences;
    }

    //PREFERENCES (DEVICES)
    private SharedPreferences mDevicesPreferences;
    public SharedPreferences getDevicesPreferences() {
        return mDevicesPreferences;
    }

    //SINGLETON
    public static AppSettings mInstance;
    /**
     * The first call must come once RSApp.getAppContext() returns a usable context, since init()
     * opens every preference file through it.
     */
    public static AppSettings getInstance() {
        if (mInstance == null) {
            mInstance = new AppSettings();
            mInstance.init();
        }

        return mInstance;
    }

    private void init() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(RSApp.getAppContext());
        // This registration keeps the observables in step with writes; the static mInstance holds
        // the strong reference, since SharedPreferences keeps listeners only weakly.
        mPreferences.registerOnSharedPreferenceChangeListener(this);

        mDevicesPreferences = RSApp.getAppContext().getSharedPreferences("DEVICES" + Version, Context.MODE_PRIVATE);
        mGamePreferences = RSApp.getAppContext().getSharedPreferences("GAME" + Version, Context.MODE_PRIVATE);

        //Initialize variables which are linked to preferences
        mVoiceEnabled = new ObservableBoolean(mPreferences.getBoolean(VOICE_ENABLED, DEFAULT_VOICE_ENABLED));
        // Observables start from stored values or the defaults; the voice value seeded above skips
        // the voice-support check that the change callback applies later.
        mAdvancedTuning = new ObservableBoolean(mPreferences.getBoolean(ADVANCED_TUNING, DEFAULT_ADVANCED_TUNING));
        mManualTuning = new ObservableBoolean(mPreferences.getBoolean(MANUAL_TUNING, DEFAULT_MANUAL_TUNING));
        mTuningControl = new ObservableInt(mPreferences.getInt(TUNING_CONTROL, DEFAULT_TUNING_CONTROL));
    }

    private ObservableBoolean mVoiceEnabled;
    public ObservableBoolean getVoiceEnabled() {
        return mVoiceEnabled;
    }

    //VARIABLES
    private ObservableBoolean mAdvancedTuning;
    /**
     * Writes synchronously with commit(); mAdvancedTuning changes only when
     * onSharedPreferenceChanged fires for this key.
     */
    public void setAdvancedTuning(boolean val) {
        mPreferences.edit().putBoolean(ADVANCED_TUNING, val).commit();
    }
    public ObservableBoolean getAdvancedTuning() { return mAdvancedTuning; }

    private ObservableBoolean mManualTuning;
    public void setManualTuning(boolean val) {
        mPreferences.edit().putBoolean(MANUAL_TUNING, val).commit();
    }
    /**
     * Reads the stored value rather than mManualTuning, so it reflects writes that the observable
     * does not.
     */
    public boolean getManualTuning() {
        return mPreferences.getBoolean(MANUAL_TUNING, DEFAULT_MANUAL_TUNING);
    }

    private ObservableInt mTuningControl;
    /**
     * The write goes through commit(). The listener then updates mTuningControl.
     */
    public void setTuningControl(int val) {
        mPreferences.edit().putInt(TUNING_CONTROL, val).commit();
    }
    public ObservableInt getTuningControl() {
        return mTuningControl;
    }

    //OVERRIDES
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only voice, advanced tuning and tuning control are mirrored. The manual observable
        // keeps its init() value after the key is written.
        switch (key) {
            // Voice reads as on only when stored true and the current Service reports voice
            // support; e.g. stored true with no support sets false. The fallback here is false,
            // unlike the true used in init().
            case VOICE_ENABLED:
                mVoiceEnabled.set(mPreferences.getBoolean(key, false) && Service.Current.getVoiceSupported());
                break;
            case ADVANCED_TUNING:
                mAdvancedTuning.set(mPreferences.getBoolean(key, false));
                break;
            case TUNING_CONTROL:
                mTuningControl.set(mPreferences.getInt(key, DEFAULT_TUNING_CONTROL));
                break;
        }
    }

    /**
     * Read on every call with a false default; this class has no setter for the key.
     */
    public boolean getAutoReconnect() {
        return mPreferences.getBoolean(AUTO_RECONNECT, DEFAULT_AUTO_RECONNECT);
    }

    public void setLastConnection(String name) {
        // apply() writes asynchronously, unlike the tuning setters; getLastConnection() returns an
        // empty string when nothing was stored.
        mPreferences.edit().putString(LAST_CONNECTION, name).apply();
    }
    public String getLastConnection() {
        return mPreferences.getString(LAST_CONNECTION, "");
    }

    public boolean getEULA() {
        // Returns false when mPreferences is unset, or when the key was never written.
        if ( mPreferences != null ) {
            boolean bEULAflag = mPreferences.getBoolean(EULA_Flag, false); // default is "false" in that if Key not found, return "false"
            return bEULAflag;
        }
        return false;
    }
    public void setEULA(boolean val) {
        mPreferences.edit().putBoolean(EULA_Flag, val).apply();
    }
}
