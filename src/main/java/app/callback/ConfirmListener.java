package app.callback;

/**
 * User confirmation callback interface.
 */
public interface ConfirmListener {

    /**
     * Called when the user cancels.
     */
    public abstract void onCancel();

    /**
     * Called when the user confirms.
     */
    public abstract void onConfirm();

}
