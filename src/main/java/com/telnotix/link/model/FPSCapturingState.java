/*
 * Holds three independent FPS capture flags: capture active, capture started and stop required.
 * All start false, and no setter changes another flag.
 */
package com.telnotix.link.model;

public class FPSCapturingState {
    private boolean mCapturing;
    private boolean mStartedCapturing;
    private boolean mStopRequired;

    public void setCapturing(boolean val) {
        mCapturing = val;
    }
    public boolean getCapturing() { return mCapturing; }

    public void setStartedCapturing(boolean val) {
        mStartedCapturing = val;
    }
    public boolean getStartedCapturing() {
        return mStartedCapturing;
    }

    public void setStopRequired(boolean val) {
        mStopRequired = val;
    }
    public boolean getStopRequired() {
        return mStopRequired;
    }
}
