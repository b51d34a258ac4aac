/*
 * Holds four automatic tuning flags (default, GPU undervolt, GPU overclock, memory overclock) for
 * data binding, plus a description derived from them. setValues is the only writer: it stores all
 * four, recomputes the description, then notifies each flag, so bindings see the new description
 * before the flag changes. Until setValues runs, every flag is false and getDescription returns
 * null.
 */
package com.telnotix.link.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telnotix.link.BR;
import com.telnotix.link.R;
import com.telnotix.link.RSApp;

public class TuningControlAuto extends BaseObservable {

    private boolean mAutoDefault;
    private boolean mUndervoltGPU;
    private boolean mOverclockGPU;
    private boolean mOverclockMemory;
    /**
     * Public, but written only by calculateDescription; assigning it directly raises no binding
     * notification.
     */
    public String mDescription;

    @Bindable
    public boolean getAutoDefault() {
        return mAutoDefault;
    }

    @Bindable
    public boolean getUndervoltGPU() {
        return mUndervoltGPU;
    }

    @Bindable
    public boolean getOverclockGPU() {
        return mOverclockGPU;
    }

    @Bindable
    public boolean getOverclockMemory() {
        return mOverclockMemory;
    }

    @Bindable
    public String getDescription() {
        return mDescription;
    }

    /**
     * All four arguments are stored as given; nothing keeps them exclusive, and getDescriptionText
     * picks one of them by priority.
     */
    public void setValues(boolean autoDefault, boolean undervoltGPU, boolean overclockGPU, boolean overclockMemory) {
        this.mAutoDefault = autoDefault;
        this.mUndervoltGPU = undervoltGPU;
        this.mOverclockGPU = overclockGPU;
        this.mOverclockMemory = overclockMemory;

        calculateDescription();
        notifyPropertyChanged(BR.autoDefault);
        notifyPropertyChanged(BR.undervoltGPU);
        notifyPropertyChanged(BR.overclockGPU);
        notifyPropertyChanged(BR.overclockMemory);
    }


    /**
     * Notifies BR.description after storing the text, so bound views read the new value.
     */
    private void calculateDescription() {
        mDescription = getDescriptionText(mAutoDefault, mUndervoltGPU, mOverclockGPU, mOverclockMemory);
        notifyPropertyChanged(BR.description);
    }

    /**
     * Priority runs autoDefault, undervolt, overclock GPU, overclock memory, and all false gives
     * "-". For example, undervolt and overclock GPU both true show only the undervolt text.
     * autoDefault maps to the auto_default string.
     */
    public static String getDescriptionText(boolean autoDefault, boolean undervoltGPU, boolean overclockGPU, boolean overclockMemory) {
        return  autoDefault ? RSApp.getInstance().getString(R.string.auto_default) :
                undervoltGPU ? RSApp.getInstance().getString(R.string.auto_undervolt_gpu) :
                        overclockGPU ? RSApp.getInstance().getString(R.string.auto_overclock_gpu) :
                                overclockMemory ? RSApp.getInstance().getString(R.string.auto_overclock_memory) : "-";
    }

}
