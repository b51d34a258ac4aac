package app.callback;

import app.controller.ControllerConfig;

/**
 * State callback interface for controller configurations.
 */
public interface StateListener {

    /**
     * Called when processing begins.
     */
    public abstract void onBegin(ControllerConfig callback);

    /**
     * Called when processing ends.
     */
    public abstract void onEnd(ControllerConfig callback);

    /**
     * Called when an error occurs.
     */
    public abstract void onError(ControllerConfig callback);

    /**
     * Called on completion.
     *
     * @param success whether it succeeded
     */
    public abstract void onComplete(boolean success);

}
