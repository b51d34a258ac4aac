/*
 * Holds which top-level tuning mode is on (automatic, preset or manual) as bindable flags and
 * derives a localized description for the UI. Each flag setter stores its flag, records the
 * matching TuningControls value when the flag is true, and notifies its binding. setValues applies
 * several flags in order and then recomputes the description. A single flag setter does not touch
 * the description, so getDescription changes only through setValues. Strings come from RSApp
 * resources, so the app instance must exist before construction.
 */
package com.telnotix.link.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telnotix.link.BR;
import com.telnotix.link.R;
import com.telnotix.link.RSApp;

public class TuningControl extends BaseObservable {

    /**
     * Numeric code per mode, with NONE as -1 for no selection.
     */
    public enum TuningControls {
        NONE(-1),
        AUTOMATIC(0),
        PRESET(1),
        MANUAL(2);

        private final int value;
        private TuningControls(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    private TuningControls mTuningControls;
    private String mName;
    private boolean mAutomatic;
    private boolean mPreset;
    private boolean mManual;
    private String mValue;
    public String mDescription;

    public TuningControl(){
        mName = RSApp.getInstance().getString(R.string.tuning_control);
    }

    public TuningControls getTuningControls(){
        return mTuningControls;
    }

    /**
     * Stores the mode only when it differs from the current one and raises no binding
     * notification; setting a flag to false never moves the mode back.
     */
    public void setTuningControls(TuningControls value){
        if (value != mTuningControls) {
            this.mTuningControls = value;

        }
    }

    public String getName() {
        return mName;
    }
    @Bindable
    public String getValue() {
        return mValue;
    }
    public void setValue(String value) {
        this.mValue = value;
        notifyPropertyChanged(BR.value);
    }

    @Bindable
    public boolean getAutomatic() {
        return mAutomatic;
    }
    public void setAutomatic(boolean value) {
        this.mAutomatic = value;
        if (value) setTuningControls(TuningControls.AUTOMATIC);
        notifyPropertyChanged(BR.automatic);

    }

    @Bindable
    public boolean getPreset() {
        return mPreset;
    }
    public void setPreset(boolean value) {
        this.mPreset = value;
        if (value)setTuningControls(TuningControls.PRESET);
        notifyPropertyChanged(BR.preset);

    }

    @Bindable
    public boolean getManual() {
        return mManual;
    }
    public void setManual(boolean value) {
        this.mManual = value;
        if (value) setTuningControls(TuningControls.MANUAL);
        notifyPropertyChanged(BR.manual);
    }

    @Bindable
    public String getDescription() {
        return mDescription;
    }

    private void calculateDescription() {
        mDescription = getDescriptionText(mAutomatic, mPreset, mManual);
        notifyPropertyChanged(BR.description);
    }
    /**
     * Leaves mPreset as it was, so a preset flag set earlier still wins over manual in the
     * description. Example: preset true from before, then setValues(false, true) records MANUAL
     * but shows the preset text.
     */
    public void setValues(boolean automatic, boolean manual) {
        setAutomatic(automatic);
        setManual(manual);

        calculateDescription();
    }

    public void setValues(boolean automatic, boolean preset, boolean manual) {
        setAutomatic(automatic);
        setPreset(preset);
        setManual(manual);

        calculateDescription();
    }


    /**
     * Checks automatic, then preset, then manual; the first true one picks the text, and all false
     * gives "-".
     */
    public static String getDescriptionText(boolean automatic, boolean preset, boolean manual) {
        return  automatic ? RSApp.getInstance().getString(R.string.wattman_automatic) :
                preset ? RSApp.getInstance().getString(R.string.wattman_preset) :
                        manual ? RSApp.getInstance().getString(R.string.wattman_manual) : "-";
    }

}
