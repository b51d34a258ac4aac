/*
 * Shared set of visibility switches for graph, fan, GPU, memory, temperature, power and control,
 * all false at start. One object is exposed through the public static instance field, so a setter
 * called in one place is seen by every reader of that field; reset returns every switch to false.
 */
package app.game;

public class VisibilityFlags {
    /**
     * Public and non-final, so callers can also replace the shared object.
     */
    public static VisibilityFlags instance = new VisibilityFlags();
    private boolean graphEnabled = false;
    private boolean fanVisible = false;
    private boolean gpuVisible = false;
    private boolean memoryVisible = false;
    private boolean tempVisible = false;
    private boolean powerVisible = false;
    private boolean controlVisible = false;

    public boolean isTempVisible() {
        return tempVisible;
    }

    public boolean isMemoryVisible() {
        return memoryVisible;
    }

    public boolean isControlVisible() {
        return controlVisible;
    }

    public boolean isGpuVisible() {
        return gpuVisible;
    }

    public boolean isGraphEnabled() {
        return graphEnabled;
    }

    public boolean isPowerVisible() {
        return powerVisible;
    }

    public void setFanVisible(boolean fanVisible) {
        this.fanVisible = fanVisible;
    }

    public void setTempVisible(boolean tempVisible) {
        this.tempVisible = tempVisible;
    }

    public void setMemoryVisible(boolean memoryVisible) {
        this.memoryVisible = memoryVisible;
    }

    public void setControlVisible(boolean controlVisible) {
        this.controlVisible = controlVisible;
    }

    public void setPowerVisible(boolean powerVisible) {
        this.powerVisible = powerVisible;
    }

    public void setGpuVisible(boolean gpuVisible) {
        this.gpuVisible = gpuVisible;
    }

    public void setGraphEnabled(boolean graphEnabled) {
        this.graphEnabled = graphEnabled;
    }

    /**
     * Matches the field initializers, so after reset the object reads like a new one.
     */
    public void reset() {
        this.graphEnabled = false;
        this.fanVisible = false;
        this.gpuVisible = false;
        this.memoryVisible = false;
        this.tempVisible = false;
        this.powerVisible = false;
        this.controlVisible = false;
    }
}
