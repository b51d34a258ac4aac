/*
 * Holds a fixed integer style resource id, set once at class load.
 */
package res.ids;

public final class StyleIds {
    public static final int primaryTheme;

    static {
        primaryTheme = 2131886900;
    }
}
