/*
 * Mutable snapshot of a stream's state: paused, recording, active and connected flags, a level, a
 * count, a message and a code. Every field has a plain getter and setter with no checks, so any
 * combination can be set; numbers start at 0, the message empty and the flags false.
 */
package app.game;

public class StreamStatus {
    private boolean paused;
    private boolean recording;
    private boolean active;
    private boolean connected;
    private int level = 0;
    private int count = 0;
    private String message = "";
    private int code =0;

    public boolean isPaused() {
        return paused;
    }

    public int getCount() {
        return count;
    }

    public boolean isActive() {
        return active;
    }

    public int getLevel() {
        return level;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setMessage(String message) {
        // Accepts null, after which getMessage returns null instead of the empty default.
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
