/*
 * Lets an editor react to selection, dragging, resizing, long press and delete requests on one
 * element view, with each callback naming the view that raised it.
 */
package editor;

/** Callbacks an element view raises while being edited (port of OnGameControllerElementListener); left and top in pixels. */
public interface ControllerListener {
    void onSelected(EditableView owner);
    void onDrag(EditableView owner, int left, int top);
    void onDragEnd(EditableView owner, int left, int top);
    void onResize(EditableView owner, int dx, int dy, float width, float height);
    void onLongPress(EditableView owner);
    void onDeleteRequested(EditableView owner);
}
