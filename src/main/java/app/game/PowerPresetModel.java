/*
 * Observable model of four power presets with a summary label for data binding. setValues stores
 * all four flags, rebuilds the summary and then raises one notification per flag.
 */
package app.game;

import androidx.databinding.BaseObservable;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;

public class PowerPresetModel extends BaseObservable {
    private boolean powerSaver;
    private boolean balanced;
    private boolean turbo;
    private boolean custom;
    public String summary;

    private void updateSummary() {
        summary = labelFor(powerSaver, balanced, turbo, custom);
        notifyPropertyChanged(5);
    }

    public static String labelFor(boolean powerSaver, boolean balanced, boolean turbo, boolean custom) {
        // The first true flag in the order powerSaver, balanced, turbo, custom picks the label, so
        // (false, true, true, false) gives the balanced string and all false gives a dash.
        return powerSaver ?
                RSApp.getInstance().getString(R.string.preset_power_saver) :
                balanced ?
                        RSApp.getInstance().getString(R.string.preset_balanced) :
                        turbo ?
                                RSApp.getInstance().getString(R.string.preset_turbo) :
                                custom ?
                                        RSApp.getInstance().getString(R.string.preset_custom) : "-";
    }

    public void setValues(boolean powerSaver, boolean balanced, boolean turbo, boolean custom) {
        this.powerSaver = powerSaver;
        this.balanced = balanced;
        this.turbo = turbo;
        this.custom = custom;
        // The summary is assigned before the flag notifications, so listeners reading it see the
        // new label.
        updateSummary();
        notifyPropertyChanged(11);
        notifyPropertyChanged(3);
        notifyPropertyChanged(16);
        notifyPropertyChanged(4);
    }

    public boolean isBalanced() {
        return balanced;
    }

    public boolean isPowerSaver() {
        return powerSaver;
    }

    public boolean isTurbo() {
        return turbo;
    }
}
