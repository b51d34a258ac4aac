/*
 * Stores one opacity value, which is 75 when built with the no-argument constructor; no range is
 * enforced on it.
 */
package com.telnotix.link.model.game;

public class OnScreenControllerOptions {
    private int mOpacity = 75;

    public OnScreenControllerOptions(int opacity) {
        mOpacity = opacity;
    }

    public OnScreenControllerOptions(){}

    public int getOpacity() {
        return mOpacity;
    }

    public void setOpacity(int opacity) {
        this.mOpacity = opacity;
    }
}
