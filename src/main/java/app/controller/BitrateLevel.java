/*
 * Translates bitrate levels to the integers 1, 5, 10, 20 and 50 and back. Decoding matches only
 * the first four exact codes, and every other value, including 50 itself, 0 or negatives, becomes
 * ULTRA.
 */
package app.controller;

public enum BitrateLevel {
    LOW, MEDIUM, HIGH, VERY_HIGH, ULTRA;

    public static BitrateLevel getFromInt(int value) {
        BitrateLevel level;
        switch (value) {
            case 1:
                level = LOW;
                break;
            case 5:
                level = MEDIUM;
                break;
            case 10:
                level = HIGH;
                break;
            case 20:
                level = VERY_HIGH;
                break;
            // Example: getFromInt(7) lands here and returns ULTRA, whose getValue is 50, so an
            // unknown code does not survive a round trip, though every constant does.
            default:
                level = ULTRA;
                break;
        }

        return level;
    }

    public int getValue() {
        byte value;
        switch (this) {
            case LOW:
                value = 1;
                break;
            case MEDIUM:
                value = 5;
                break;
            case HIGH:
                value = 10;
                break;
            case VERY_HIGH:
                value = 20;
                break;
            default:
                value = 50;
                break;
        }

        return value;
    }
}
