/*
 * Maps the subscribe-prompt answer to and from the integer kept in settings; getStatus finds the
 * number by a linear search over the three constants.
 */
package app.util;

/** The user's answer to the subscribe prompt, stored as its value in the settings. */
public enum ReviewStatus {
    NOT_REVIEWED(0), SUBSCRIBED(1), NOT_SUBSCRIBED(2);

    private final int value;

    ReviewStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** An unknown value counts as not reviewed, so the prompt shows again. */
    public static ReviewStatus getStatus(int value) {
        for (ReviewStatus status : values()) {
            if (status.value == value) return status;
        }
        return NOT_REVIEWED;
    }
}
