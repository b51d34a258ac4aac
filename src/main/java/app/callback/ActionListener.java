package app.callback;

/**
 * Prepare and release callback interface.
 */
public interface ActionListener {

    /**
     * Called to prepare.
     */
    public abstract void onPrepare();

    /**
     * Called to release.
     */
    public abstract void onRelease();

}
