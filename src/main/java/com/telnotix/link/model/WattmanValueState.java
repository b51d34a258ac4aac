/*
 * Bindable wrapper around one integer; setValue stores it and notifies BR.value so bound views
 * refresh.
 */
package com.telnotix.link.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telnotix.link.BR;

public class WattmanValueState extends BaseObservable {

    private int mValue;

    @Bindable
    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        this.mValue = value;
        notifyPropertyChanged(BR.value);
    }

}
