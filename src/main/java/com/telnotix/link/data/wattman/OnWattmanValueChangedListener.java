/*
 * Callback for a value change identified by section and index, with a final-value flag.
 */
package com.telnotix.link.data.wattman;

public interface OnWattmanValueChangedListener {

    void onWattmanValueChanged(int section, int index, int value, boolean isFinalValue);

}
