/*
 * Converts input sources to the ints 0 to 3 and back. getFromInt sends every other value,
 * including negatives and 3, to KEYBOARD, so each constant round-trips.
 */
package app.controller;

public enum InputSource {
    ON_SCREEN,
    PHYSICAL,
    TRACKPAD,
    KEYBOARD;

    public static InputSource getFromInt(int value) {
        switch (value) {
            case 0:
                return ON_SCREEN;
            case 1:
                return PHYSICAL;
            case 2:
                return TRACKPAD;
            default:
                return KEYBOARD;
        }
    }

    public int getValue() {
        switch (this) {
            case ON_SCREEN:
                return 0;
            case PHYSICAL:
                return 1;
            case TRACKPAD:
                return 2;
            default:
                return 3;
        }
    }
}
