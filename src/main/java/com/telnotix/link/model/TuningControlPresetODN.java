/*
 * Holds four preset flags (power saver, balanced, turbo, custom) as bindable values and derives a
 * description from the first one set. setValues stores all four, recomputes and notifies the
 * description first, then notifies each flag. Before setValues runs, getDescription returns null.
 */
package com.telnotix.link.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telnotix.link.BR;
import com.telnotix.link.R;
import com.telnotix.link.RSApp;

public class TuningControlPresetODN extends BaseObservable {

    private boolean mPowerSaver;
    private boolean mBalanced;
    private boolean mTurbo;
    private boolean mCustom;
    /**
     * Public, but written only by calculateDescription; a direct write raises no binding
     * notification.
     */
    public String mDescription;

    @Bindable
    public boolean getPowerSaver() {
        return mPowerSaver;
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
    public boolean getCustom() {
        return mCustom;
    }

    @Bindable
    public String getDescription() {
        return mDescription;
    }

    public void setValues(boolean powerSaver, boolean balanced, boolean turbo,boolean custom) {
        this.mPowerSaver = powerSaver;
        this.mBalanced = balanced;
        this.mTurbo = turbo;
        this.mCustom = custom;

        calculateDescription();
        notifyPropertyChanged(BR.powerSaver);
        notifyPropertyChanged(BR.balanced);
        notifyPropertyChanged(BR.turbo);
        notifyPropertyChanged(BR.custom);
    }


    private void calculateDescription() {
        mDescription = getDescriptionText(mPowerSaver, mBalanced, mTurbo, mCustom);
        notifyPropertyChanged(BR.description);
    }

    /**
     * Priority runs power saver, balanced, turbo, custom, and all false gives "-". Example: turbo
     * and custom both true shows the turbo text. The balanced and turbo strings are the same
     * resources that TuningControlPresetOD8 uses.
     */
    public static String getDescriptionText(boolean powerSaver, boolean balanced, boolean turbo, boolean custom) {
        return  powerSaver ? RSApp.getInstance().getString(R.string.preset_power_saver) :
                balanced ? RSApp.getInstance().getString(R.string.preset_balanced) :
                turbo ? RSApp.getInstance().getString(R.string.preset_turbo) :
                        custom ? RSApp.getInstance().getString(R.string.preset_custom) : "-";
    }

}
