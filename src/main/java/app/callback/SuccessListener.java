package app.callback;

/**
 * Success/failure callback interface.
 */
public interface SuccessListener {

    /**
     * Called on success.
     */
    public abstract void onSuccess();

    /**
     * Called on failure.
     */
    public abstract void onFailure();

}
