/*
 * Holds a fixed integer layout resource id, set once at class load.
 */
package res.ids;

public final class LayoutIds {
    public static final int liveStreamingSpinnerItem;

    static {
        liveStreamingSpinnerItem = 2130968896;
    }
}
