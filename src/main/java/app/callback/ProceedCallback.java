package app.callback;

/**
 * Proceed or cancel callback.
 */
public interface ProceedCallback {

    /**
     * Called when the flow may proceed.
     */
    public abstract void canProceed();

    /**
     * Called when the flow is cancelled.
     */
    public abstract void canceled();

}
