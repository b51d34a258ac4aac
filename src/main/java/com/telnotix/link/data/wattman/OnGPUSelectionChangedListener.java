/*
 * Callback that receives the bdf of a GPU whose selection changed.
 */
package com.telnotix.link.data.wattman;

public interface OnGPUSelectionChangedListener {

    void selectionChanged(int bdf);
}
