package app.callback;

/**
 * Show and toggle callbacks.
 */
public interface ToggleListener {

    /**
     * Called on show.
     */
    public abstract void onShow();

    /**
     * Called with the new toggle state.
     *
     * @param flag toggle state
     */
    public abstract void onToggle(boolean flag);

}
