/*
 * Lets the controller editor select elements, switch editing on, swap the ControllerElement data a
 * view shows, query visibility, and attach a ControllerListener.
 */
package editor;

import app.controller.ControllerElement;

/**
 * A view that stands for one element of the on-screen game controller layout.
 */
public interface EditableView {
    // Selection
    void setIsSelected(boolean value);
    boolean getIsSelected();

    // Editable
    void setCanEdit(boolean value);

    // Data
    ControllerElement getDataElement();
    void setDataElement(ControllerElement dataElement);

    // Show/Hide
    boolean getIsVisible();

    // Listener
    void setListener(ControllerListener listener);
}
