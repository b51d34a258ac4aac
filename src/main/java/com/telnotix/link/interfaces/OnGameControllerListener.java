/*
 * Callbacks for controller profile outcomes: saving, making a profile the default, renaming and
 * deleting.
 */
package com.telnotix.link.interfaces;

import app.controller.ControllerConfig;

public interface OnGameControllerListener {
    void onSaved(boolean wasControllerSelected);

    void onMadeDefault(ControllerConfig profile);

    void onRenamed(ControllerConfig profile);

    void onDeleted(ControllerConfig profile);
}
