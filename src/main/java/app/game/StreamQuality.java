/*
 * Holds the bitrate, frame rate and height of a stream; all three start at zero.
 */
package app.game;

public class StreamQuality {
    private long bitrate;
    private int frameRate;
    private int height;

    public long getBitrate() {
        return bitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    /**
     * All three thresholds must hold: 1080 lines at 60 with bitrate 8000000 is not HD, while 720
     * at 60 with 10000000 is.
     */
    public boolean isHdStream() {
        return height >= 720 && frameRate >= 60 && bitrate >= 10000000;
    }

    public int getHeight() {
        return height;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
