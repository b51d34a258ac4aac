/*
 * Holds a span link's id in a package-private field.
 */
package valnetra;

/**
 * A link from one task span to another; its id is Long.MIN_VALUE when it has none.
 */
public final class Link {
    final long id;

    Link(long id) {
        this.id = id;
    }
}
