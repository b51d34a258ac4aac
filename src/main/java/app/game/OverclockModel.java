/*
 * Observable model of four tuning flags and a summary string for data binding. setValues stores
 * all four flags, rebuilds the summary through labelFor and then raises a notification for each
 * property.
 */
package app.game;

import androidx.databinding.BaseObservable;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;

public class OverclockModel extends BaseObservable {
    private boolean manual;
    private boolean undervolt;
    private boolean overclockGpu;
    private boolean overclockMemory;
    public String summary;

    private void updateSummary() {
        summary = labelFor(manual, undervolt, overclockGpu, overclockMemory);
        notifyPropertyChanged(5);
    }

    public static String labelFor(boolean manual, boolean undervolt, boolean overclockGpu, boolean overclockMemory) {
        // The first true flag in the order manual, undervolt, overclockGpu, overclockMemory picks
        // the label, so (false, true, true, false) yields the undervolt string and all false
        // yields a dash; RSApp.getInstance() must be ready.
        return manual ?
                RSApp.getInstance().getString(R.string.auto_default) :
                undervolt ?
                        RSApp.getInstance().getString(R.string.auto_undervolt_gpu) :
                        overclockGpu ?
                                RSApp.getInstance().getString(R.string.auto_overclock_gpu) :
                                overclockMemory ?
                                        RSApp.getInstance().getString(R.string.auto_overclock_memory) : "-";
    }

    public void setValues(boolean manual, boolean undervolt, boolean overclockGpu, boolean overclockMemory) {
        this.manual = manual;
        this.undervolt = undervolt;
        this.overclockGpu = overclockGpu;
        this.overclockMemory = overclockMemory;
        // The summary is rebuilt before the flag notifications, so a view reacting to any of them
        // already reads the matching summary.
        updateSummary();
        notifyPropertyChanged(1);
        notifyPropertyChanged(17);
        notifyPropertyChanged(9);
        notifyPropertyChanged(10);
    }

    public boolean isManual() {
        return manual;
    }

    public boolean isOverclockGpu() {
        return overclockGpu;
    }

    public boolean isOverclockMemory() {
        return overclockMemory;
    }

    public boolean isUndervolt() {
        return undervolt;
    }
}
