/*
 * Converts between bit-rate levels and their integer values 1, 5, 10, 20 and 50.
 */
package com.telnotix.link.model.game;

public enum VideoBitRates {
    LOW,
    MEDIUM,
    HIGH,
    VERY_HIGH,
    ULTRA;

    /**
     * Unlisted values fall to ULTRA, whose getValue is 50; so 50 round-trips, while 7 becomes
     * ULTRA and comes back as 50.
     */
    public static VideoBitRates getFromInt(int value) {
        switch (value) {
            case 1:
                return LOW;
            case 5:
                return MEDIUM;
            case 10:
                return HIGH;
            case 20:
                return VERY_HIGH;
            default:
                return ULTRA;
        }
    }

    public int getValue() {
        switch (this) {
            case LOW:
                return 1;
            case MEDIUM:
                return 5;
            case HIGH:
                return 10;
            case VERY_HIGH:
                return 20;
            default:
                return 50;
        }
    }
}
