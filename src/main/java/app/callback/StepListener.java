package app.callback;

/**
 * Start and finish callbacks.
 */
public interface StepListener {

    /**
     * Called when the operation starts.
     */
    public abstract void onStart();

    /**
     * Called when the operation finishes.
     */
    public abstract void onFinish();

}
