/*
 * Keeps one static InstanceHolder reference, overwritten by each setInstance call.
 */
package app.game;

public class InstanceHolder {
    private static InstanceHolder instance;

    public static void setInstance(InstanceHolder instance) {
        InstanceHolder.instance = instance;
    }
}
