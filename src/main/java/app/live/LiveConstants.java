/*
 * Shared mutable settings; they start as false and null until assigned.
 */
package app.live;

public class LiveConstants {
    public static boolean debugEnabled;
    public static String sdkName;
    public static String sdkVersion;
}
