package valnetra;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ValneTra {
    private static ValneTraBase impl;

    private ValneTra() {
    }

    /**
     * Tags made here carry Long.MIN_VALUE, the same no-id value as NULL_TAG.
     */
    public static Tag createTag(String str) {
        return impl.createTag(str, Long.MIN_VALUE);
    }

    public static Tag createTagWithTime(String str, long j) {
        return impl.createTag(str, j);
    }

    public static void startTaskSpan(String str) {
        impl.startTaskSpan(str);
    }

    public static void startTaskSpanWithTag(String str, Tag tag) {
        impl.startTaskSpanWithTag(str, tag);
    }

    public static void linkTo(Link link) {
        impl.linkTo(link);
    }

    public static Link currentLink() {
        return impl.currentLink();
    }

    public static void stopTaskSpan(String str) {
        impl.stopTaskSpan(str);
    }

    public static void stopTaskSpanWithTag(String str, Tag tag) {
        impl.stopTaskSpanWithTag(str, tag);
    }

    public static void recordEvent(String str) {
        impl.recordEvent(str);
    }

    public static void recordEventWithTag(String str, Tag tag) {
        impl.recordEventWithTag(str, tag);
    }

    // Loads the real implementation if present, otherwise falls back to the no-op base.
    static {
        Level level = Level.WARNING;
        ValneTraBase instance = null;
        Class<?> implClass;
        Throwable error;
        try {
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
            // impl is never left null, so the static methods need no null checks.
            impl = new ValneTraBase(ValneTraBase.NULL_TAG);
        }
        if (error != null) {
            Logger.getLogger(ValneTra.class.getName()).log(level, "Error during ValneTra.<clinit>", error);
        }
    }
}
