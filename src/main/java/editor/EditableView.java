package com.telnotix.link.view.views.game.interfaces;

import com.telnotix.link.model.game.GameControllerElement;

/**
 * A view that stands for one element of the on-screen game controller layout.
 */
public interface IGameControllerElement {
    // Selection
    void setIsSelected(boolean value);
    boolean getIsSelected();

    // Editable
    void setCanEdit(boolean value);

    // Data
    GameControllerElement getDataElement();
    void setDataElement(GameControllerElement dataElement);

    // Show/Hide
    boolean getIsVisible();
    void hide();

    // Listener
    void setListener(OnGameControllerElementListener listener);
}
