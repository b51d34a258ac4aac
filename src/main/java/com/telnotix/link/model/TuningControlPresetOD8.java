/*
 * Holds four preset flags (quiet, balanced, turbo, rage) as bindable values and derives a
 * description from the first one set. setValues stores all four and recomputes the description. It
 * notifies only the description, so views bound to the individual flag getters are not refreshed
 * by it. Before setValues runs, getDescription returns null.
 */
package com.telnotix.link.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telnotix.link.BR;
import com.telnotix.link.R;
import com.telnotix.link.RSApp;

public class TuningControlPresetOD8 extends BaseObservable {

    private boolean mQuiet;
    private boolean mBalanced;
    private boolean mTurbo;
    private boolean mRage;
    public String mDescription;


    @Bindable
    public boolean getQuiet() {
        return mQuiet;
    }

    @Bindable
    public boolean getBalanced() {
        return mBalanced;
    }

    @Bindable
    public boolean getTurbo() {
        return mTurbo;
    }

    @Bindable
    public boolean getRage() {
        return mRage;
    }

    @Bindable
    public String getDescription() {
        return mDescription;
    }

    public void setValues(boolean quiet, boolean balanced, boolean turbo, boolean rage) {
        this.mQuiet = quiet;
        this.mBalanced = balanced;
        this.mTurbo = turbo;
        this.mRage = rage;

        calculateDescription();
    }


    private void calculateDescription() {
        mDescription = getDescriptionText(mQuiet, mBalanced, mTurbo,mRage);
        notifyPropertyChanged(BR.description);
    }

    /**
     * Priority runs quiet, balanced, turbo, rage, and all false gives "-". Example: balanced and
     * rage both true shows the balanced text.
     */
    public static String getDescriptionText(boolean quiet, boolean balanced, boolean turbo, boolean rage) {
        return  quiet ? RSApp.getInstance().getString(R.string.preset_quiet) :
                balanced ? RSApp.getInstance().getString(R.string.preset_balanced) :
                        turbo ? RSApp.getInstance().getString(R.string.preset_turbo) :
                                rage ? RSApp.getInstance().getString(R.string.preset_rage) : "-";
    }

}
