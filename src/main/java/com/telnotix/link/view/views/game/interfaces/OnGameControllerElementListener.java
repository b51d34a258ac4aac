/*
 * Lists the callbacks an editable game-controller element sends to its owner: menu, hide, resize,
 * move, selection and snap-to-grid events, each carrying the element concerned.
 */
package com.telnotix.link.view.views.game.interfaces;

public interface OnGameControllerElementListener {
    void onDisplayContextMenu(IGameControllerElement elementView);
    void onHide(IGameControllerElement elementView);
    void resize(IGameControllerElement elementView, int left, int top, float scaleX, float scaleY);
    void move(IGameControllerElement elementView, int left, int top);
    void onSelectionChanged(IGameControllerElement elementView);

    void snapToGrid(IGameControllerElement elementView, int left, int top);
}
