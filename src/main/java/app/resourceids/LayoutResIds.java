/*
 * Holds a single layout resource identifier as a constant, assigned once in the static
 * initializer.
 */
package app.resourceids;

public final class LayoutResIds {
    public static final int layoutId;

    static {
        layoutId = 2130969475;
    }
}
