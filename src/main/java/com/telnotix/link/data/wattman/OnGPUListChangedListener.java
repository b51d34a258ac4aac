/*
 * Callback that GPUInfo.initialize fires after rebuilding its GPU list.
 */
package com.telnotix.link.data.wattman;

public interface OnGPUListChangedListener {
    void listOfGPUChanged();
}
