/*
 * Row model for one tuning group (control, GPU, memory, fan or temperature) with a fixed group and
 * name and a bindable description and value. The constructor sets all four; afterwards only
 * description and value change, each setter notifying its binding through a fixed field id.
 */
package com.telnotix.link.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class TuningGroup extends BaseObservable {

    public enum TuningGroups {
        /**
         * getValue returns the declared code, which here matches the ordinal, 0 to 4; code that
         * uses either one depends on that order being kept.
         */
        CONTROL (0),GPU(1),MEMORY(2), FAN(3),TEMPERATURE(4);

        private final int value;
        private TuningGroups(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private TuningGroups mGroup;
    private String mName;
    private String mDescription;
    private String mValue;

    public TuningGroup(TuningGroups group, String name, String description, String value){
        this.mGroup = group;
        this.mName = name;
        this.mDescription = description;
        this.mValue = value;
    }

    public String getName() {
        return mName;
    }

    @Bindable
    public String getDescription() {
        return mDescription;
    }
    public void setDescription(String value) {
        this.mDescription = value;
        notifyPropertyChanged(5); // binding field id of description (BR is not generated here)
    }

    @Bindable
    public String getValue() {
        return mValue;
    }
    public void setValue(String value) {
        this.mValue = value;
        notifyPropertyChanged(18); // binding field id of value
    }

    public TuningGroups getGroupType() {
        return mGroup;
    }
}
