/*
 * Holds one set of width, height, frame rate and bit rate. It is passed to
 * StreamingSDK.getRecommendedSettings, and setSettings overwrites all four values.
 */
package com.telnotix.link.streaming;

public class RecommendedSettings {

    private int mWidth;
    private int mHeight;
    private int mFrameRate;
    private long mBitRate;

    public void setSettings(int width, int height, int frameRate, long bitRate)
    {
        mWidth = width;
        mHeight = height;
        mFrameRate = frameRate;
        mBitRate = bitRate;
    }

    public long getBitRate() {
        return mBitRate;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Returns the shorter side, so 1920x1080 and 1080x1920 both give 1080.
     */
    public int getResolution() {
        return Math.min(mWidth, mHeight);
    }

    public int getWidth() {
        return mWidth;
    }
}
