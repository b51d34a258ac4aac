/*
 * Contract for an on-screen control bound to a GameControllerElement, covering its data, selection
 * and edit state, a listener, and visibility with hiding.
 */
package com.telnotix.link.data.game.controller;

import com.telnotix.link.views.game.ElementListener;

public interface IGameControllerElement {

    void setDataElement(GameControllerElement element);
    GameControllerElement getDataElement();
    void setIsSelected(boolean value);
    boolean getIsSelected();
    void setCanEdit(boolean canEdit);
    void setListener(ElementListener listener);
    boolean getIsVisible();
    void hide();
}
