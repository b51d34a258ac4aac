/*
 * A label with a selected flag; the label starts empty and selected starts false.
 */
package app.game;

public class SelectableItem {
    public boolean selected;
    public String label = "";
}
