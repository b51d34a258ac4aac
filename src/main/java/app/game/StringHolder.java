/*
 * Holds one mutable string, empty until setText is called.
 */
package app.game;

public class StringHolder {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
