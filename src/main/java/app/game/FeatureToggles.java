/*
 * Plain holder of three independent switches for recording, logging and alert, each false until
 * set; setting one never changes another.
 */
package app.game;

public class FeatureToggles {
    private boolean recording;
    private boolean logging;
    private boolean alert;

    public boolean isRecording() {
        return recording;
    }

    public boolean isLogging() {
        return logging;
    }

    public boolean isAlert() {
        return alert;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }
}
