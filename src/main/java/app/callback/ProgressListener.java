package app.callback;

/**
 * Progress update callback interface.
 */
public interface ProgressListener {

    /**
     * Called when progress updates.
     *
     * @param progress current progress value
     */
    public abstract void onProgress(int progress);

    /**
     * Called with a pair of range values.
     */
    public abstract void onRangeChanged(int max, int min);

}
