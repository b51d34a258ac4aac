package app.callback;

import app.game.ConnectOutcome;

/**
 * Callback interface with outcome notification.
 */
public interface ResultListener {

    /**
     * Called with the outcome.
     *
     * @param callback the outcome result
     */
    public abstract void onResult(ConnectOutcome callback);

}
