/*
 * Holds one player snapshot: status, duration, position, player state and buffer progress.
 * SetVideoStats overwrites all five values. RemoteVideoManager passes an instance to
 * StreamingSDK.getVideoStatus.
 */
package com.telnotix.link.video;

public class VideoStats {

    /**
     * Named player states numbered 0 to 3. SetVideoStats does not check playerStatus against them.
     */
    public static final int VIDEO_PLAYER_BUFFERING = 1;
    public static final int VIDEO_PLAYER_STOPPED = 0;
    public static final int VIDEO_PLAYER_PLAYING = 2;
    public static final int VIDEO_PLAYER_PAUSED = 3;


    private int status;
    private int playerStatus;

    private long duration;
    private long current;

    private int bufferProgress;

    /**
     * The argument order differs from the field order: current comes before playerStatus, and
     * bufferProgress comes last.
     */
    public void SetVideoStats(int status, long duration, long current, int playerStatus, int bufferProgress) {
        this.status = status;
        this.duration = duration;
        this.current = current;
        this.playerStatus = playerStatus;
        this.bufferProgress = bufferProgress;
    }


    public int getBufferProgress() {
        return bufferProgress;
    }

    public long getCurrentTime() {
        return current;
    }

    public long getDuration() {
        return duration;
    }

    public int getPlayerStatus() { return playerStatus; }

    public int getStatus() {
        return status;
    }


}
