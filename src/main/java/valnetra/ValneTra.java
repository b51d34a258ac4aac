/*
 * Static tracing facade: each call for tags, task spans, links and events is forwarded to one
 * implementation fixed when the class first loads. That implementation is a reflectively loaded
 * subclass of ValneTraBase when one can be built, otherwise the base itself, whose methods do
 * nothing.
 */
package valnetra;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ValneTra {
    /**
     * Set once in the static block and never null afterwards, since both branches there assign it.
     */
    private static ValneTraBase impl;

    private ValneTra() {
    }

    public static Tag createTag(String tagName) {
        // Uses Long.MIN_VALUE as the id, the same id NULL_TAG carries.
        return impl.createTag(tagName, Long.MIN_VALUE);
    }

    public static Tag createTagWithTime(String tagName, long id) {
        return impl.createTag(tagName, id);
    }

    public static void startTaskSpan(String taskName) {
        impl.startTaskSpan(taskName);
    }

    public static void startTaskSpanWithTag(String taskName, Tag tag) {
        impl.startTaskSpanWithTag(taskName, tag);
    }

    public static void linkTo(Link link) {
        impl.linkTo(link);
    }

    public static Link currentLink() {
        return impl.currentLink();
    }

    public static void stopTaskSpan(String taskName) {
        impl.stopTaskSpan(taskName);
    }

    public static void stopTaskSpanWithTag(String taskName, Tag tag) {
        impl.stopTaskSpanWithTag(taskName, tag);
    }

    public static void recordEvent(String eventName) {
        impl.recordEvent(eventName);
    }

    public static void recordEventWithTag(String eventName, Tag tag) {
        impl.recordEventWithTag(eventName, tag);
    }

    // Loads the real implementation if present, otherwise falls back to the no-op base.
    static {
        Level level = Level.WARNING;
        ValneTraBase instance = null;
        Class<?> implClass;
        Throwable error;
        try {
            // A missing class is logged at FINE; any other loading failure keeps WARNING.
            implClass = Class.forName("io.valnetra.impl.SecretValneTraImpl$ValneTraImpl");
            error = null;
        } catch (ClassNotFoundException e) {
            level = Level.FINE;
            error = e;
            implClass = null;
        } catch (Throwable t) {
            error = t;
            implClass = null;
        }
        // A class that does not extend ValneTraBase makes asSubclass throw; that or any
        // constructor failure falls back to the base and is logged at WARNING.
        if (implClass != null) {
            try {
                // The loaded class must extend ValneTraBase and take a Tag; it is passed NULL_TAG
                // to pass the base check.
                instance = implClass.asSubclass(ValneTraBase.class).getConstructor(Tag.class).newInstance(ValneTraBase.NULL_TAG);
            } catch (Throwable t) {
                error = t;
            }
        }
        if (instance != null) {
            impl = instance;
        } else {
            impl = new ValneTraBase(ValneTraBase.NULL_TAG);
        }
        if (error != null) {
            Logger.getLogger(ValneTra.class.getName()).log(level, "Error during ValneTra.<clinit>", error);
        }
    }
}
