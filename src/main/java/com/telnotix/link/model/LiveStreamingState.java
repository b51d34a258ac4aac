/*
 * Holds the live streaming screen's state: page, title, icon, viewer count and several on/off
 * flags. All are plain setters and getters with no checks.
 */
package com.telnotix.link.model;

public class LiveStreamingState
{
    private int mPage;
    private int mViewers;
    private boolean mInitializeStreaming;

    private String mTitle;
    private int mIcon;
    private boolean mReliveEnabled;
    private boolean mRecordInProgress;
    private boolean mDesktopRecordingEnabled;

    /**
     * Numbers start at 0 and the title starts empty, not null. The boolean fields keep Java's
     * default of false.
     */
    public LiveStreamingState() {
        mPage = 0;
        mIcon = 0;
        mTitle = "";
        mViewers = 0;
    }

    public int getPage() { return mPage; }
    public void setPage(int val) { mPage = val; }

    public String getTitle() { return mTitle; }
    public void setTitle(String val) { mTitle = val; }

    public int getIcon() { return mIcon; }
    public void setIcon(int val) { mIcon = val; }

    public int getViewers() { return mViewers; }
    public void setViewers(int val) { mViewers = val; }

    public void setReliveEnabled(boolean value) { mReliveEnabled = value; }
    public boolean getReliveEnabled() { return mReliveEnabled; }

    public void setRecordInProgress(boolean value) { mRecordInProgress = value; }
    public boolean getRecordInProgress() { return mRecordInProgress; }

    public void setDesktopRecordingEnabled(boolean value) { mDesktopRecordingEnabled = value; }
    public boolean getDesktopRecordingEnabled() { return mDesktopRecordingEnabled; }


    public boolean getInitializeStreaming(){
        return mInitializeStreaming;
    }

    /**
     * The parameter name differs from the field, but it still sets the initialize-streaming flag.
     */
    public void setInitializeStreaming(boolean mStartingStreaming) {
        this.mInitializeStreaming = mStartingStreaming;
    }
}
