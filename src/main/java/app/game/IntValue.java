/*
 * Mutable holder for one int value, which starts at zero.
 */
package app.game;

public class IntValue {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
