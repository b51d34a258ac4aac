/*
 * Holds one time string for live streaming, empty until setTime is called.
 */
package com.telnotix.link.model;

public class LiveStreamingTimeState
{
    private String mTime;

    public LiveStreamingTimeState(){
        mTime = "";
    }

    public void setTime(String value) { mTime = value; }
    public String getTime() { return mTime; }

}
