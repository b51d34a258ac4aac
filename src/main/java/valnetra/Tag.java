/*
 * Pairs a tag's name with its id in package-private fields.
 */
package valnetra;

/**
 * A named tag for task spans and events; its id is Long.MIN_VALUE when it has none.
 */
public final class Tag {
    final String name;
    final long id;

    Tag(String name, long id) {
        this.name = name;
        this.id = id;
    }
}
