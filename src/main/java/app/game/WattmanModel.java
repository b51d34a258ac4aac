/*
 * Observable model of the tuning mode as three flags, automatic, preset and manual, plus a Mode
 * value, a summary and a subtitle. Each flag setter stores its flag, switches mode when the flag
 * is true and notifies its own property; setModes calls them in the order automatic, preset,
 * manual and then rebuilds the summary.
 */
package app.game;

import androidx.databinding.BaseObservable;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;

public class WattmanModel extends BaseObservable {
    /**
     * Resolved when the model is constructed, so RSApp.getInstance() must be ready by then.
     */
    private String tuningLabel = RSApp.getInstance().getString(R.string.tuning_control);
    private String subtitle;
    public String summary;
    /**
     * Null until a flag setter or setMode assigns it.
     */
    private Mode mode;
    private boolean automatic;
    private boolean preset;
    private boolean manual;

    private void updateSummary() {
        summary = describeMode(automatic, preset, manual);
        notifyPropertyChanged(5);
    }

    public static String describeMode(boolean automatic, boolean preset, boolean manual) {
        return automatic ?
                RSApp.getInstance().getString(R.string.wattman_automatic) :
                preset ?
                        RSApp.getInstance().getString(R.string.wattman_preset) :
                        manual ?
                                RSApp.getInstance().getString(R.string.wattman_manual) : "-";
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
        // Setting a flag to false leaves mode unchanged.
        if (this.automatic) setMode(Mode.AUTOMATIC);

        notifyPropertyChanged(2);
    }

    public void setManual(boolean manual) {
        this.manual = manual;
        if (this.manual) setMode(Mode.MANUAL);

        notifyPropertyChanged(8);
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
        if (this.preset) setMode(Mode.PRESET);

        notifyPropertyChanged(12);
    }

    public void setMode(Mode mode) {
        if (mode != this.mode)
            this.mode = mode;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(18);
    }

    public void setModes(boolean automatic, boolean preset, boolean manual) {
        // Later true flags overwrite mode, so setModes(true, false, true) leaves mode MANUAL while
        // the summary, which checks automatic first, shows the automatic label.
        setAutomatic(automatic);
        setPreset(preset);
        setManual(manual);
        updateSummary();
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isManual() {
        return manual;
    }

    public String getTuningLabel() {
        return tuningLabel;
    }

    public boolean isPreset() {
        return preset;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * NONE carries -1 and the other modes 0 to 2.
     */
    public enum Mode {
        NONE(-1),
        AUTOMATIC(0),
        PRESET(1),
        MANUAL(2);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
