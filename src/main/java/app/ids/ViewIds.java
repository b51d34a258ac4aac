/*
 * Holds a single integer view identifier as a compile-time constant.
 */
package app.ids;

public final class ViewIds {
    public static final int mediaItemView = 2131297970;
}
