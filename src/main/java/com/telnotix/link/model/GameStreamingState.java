/*
 * Holds a single flag, false until set, that records whether game streaming is stopping.
 */
package com.telnotix.link.model;

public class GameStreamingState {

    private boolean mStopping;

    public void setStopping(boolean stopping){
        mStopping = stopping;
    }

    public boolean getStopping(){
        return mStopping;
    }


}
