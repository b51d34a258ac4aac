package editor;

import app.controller.ControllerElement;

/** One editable element view of the on-screen controller (port of view.views.game.interfaces.IGameControllerElement). */
public interface EditableView {
    void setIsSelected(boolean value);
    boolean getIsSelected();
    void setCanEdit(boolean value);
    ControllerElement getDataElement();
    void setDataElement(ControllerElement element);
    boolean getIsVisible();
    void setListener(ControllerListener listener);
}
