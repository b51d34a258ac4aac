/*
 * Observable model of four preset flags and a summary label. setValues stores the flags and
 * rebuilds the summary, and the only notification it raises is the one in updateSummary, none per
 * flag.
 */
package app.game;

import androidx.databinding.BaseObservable;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;

public class PresetModel extends BaseObservable {
    private boolean quiet;
    private boolean balanced;
    private boolean turbo;
    private boolean rage;
    public String summary;

    private void updateSummary() {
        summary = labelFor(quiet, balanced, turbo, rage);
        notifyPropertyChanged(5);
    }

    public static String labelFor(boolean quiet, boolean balanced, boolean turbo, boolean rage) {
        // Priority order is quiet, balanced, turbo, rage, so (true, false, false, true) returns
        // the quiet label and all false returns a dash.
        return quiet ?
                RSApp.getInstance().getString(R.string.preset_quiet) :
                balanced ?
                        RSApp.getInstance().getString(R.string.preset_balanced) :
                        turbo ?
                                RSApp.getInstance().getString(R.string.preset_turbo) :
                                rage ?
                                        RSApp.getInstance().getString(R.string.preset_rage) : "-";
    }

    public void setValues(boolean quiet, boolean balanced, boolean turbo, boolean rage) {
        this.quiet = quiet;
        this.balanced = balanced;
        this.turbo = turbo;
        this.rage = rage;
        updateSummary();
    }

    public boolean isBalanced() {
        return balanced;
    }

    public boolean isQuiet() {
        return quiet;
    }

    public boolean isRage() {
        return rage;
    }

    public boolean isTurbo() {
        return turbo;
    }
}
