/*
 * Wraps one name string set in the constructor, with no setter.
 */
package app.game;

public class NamedItem {
    private String name;

    public NamedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
