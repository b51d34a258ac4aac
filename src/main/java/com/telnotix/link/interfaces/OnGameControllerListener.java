package com.telnotix.link.interfaces;

import com.telnotix.link.model.game.GameController;

/**
 * Callbacks for changes made to game controller profiles.
 */
public interface OnGameControllerListener {
    void onSaved(boolean wasControllerSelected);

    void onMadeDefault(GameController profile);

    void onRenamed(GameController profile);

    void onDeleted(GameController profile);
}
