/*
 * Holds the results of an optimize run: bit rate, frame rate, resolution and a description.
 */
package com.telnotix.link.model;

public class OptimizeResult
{
    private boolean mIsSuccess;
    private long mBitRate;
    private int mFrameRate;
    private int mResolution;
    private String mDescription;


    public OptimizeResult() {

    }

    /**
     * Success is worked out from the values rather than read from the stored flag. For example,
     * 1080, 60 and 12000000 give true, while 720, 30 and 12000000 give false.
     */
    public boolean getIsSuccess() {
        return mResolution >= 720 && mFrameRate >= 60 && mBitRate >= 10000000;
    }

    public void setIsSuccess(boolean value) {
        mIsSuccess = value;
    }

    public long getBitRate() {  return mBitRate; }
    public void setBitRate(long value) { mBitRate = value; }

    public int getFrameRate() { return mFrameRate; }
    public void setFrameRate(int value) { mFrameRate = value; }

    public int getResolution() { return mResolution; }
    public void setResolution(int value) { mResolution = value; }

    public String getDescription() { return mDescription; }
    public void setDescription(String value) { mDescription = value; }
}
