/*
 * Carries one boolean fixed at construction, read back through getChanged.
 */
package com.telnotix.link.model;

public class WattmanState {

    private boolean mChanged;

    public boolean getChanged() {
        return mChanged;
    }

    public WattmanState(boolean value){
        this.mChanged = value;
    }

}
