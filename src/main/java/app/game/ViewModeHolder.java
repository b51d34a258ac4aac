/*
 * Holds a mutable view mode that starts as LIST; the enum also offers NONE and GRID.
 */
package app.game;

public class ViewModeHolder {
    private ViewMode viewMode = ViewMode.LIST;

    public ViewMode getViewMode() {
        return viewMode;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public enum ViewMode {NONE, LIST, GRID}
}
