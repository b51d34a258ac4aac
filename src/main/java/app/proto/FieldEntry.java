/*
 * Immutable triple of name, field number and value; ProtoMessage reads the fields directly to size
 * and write each one.
 */
package app.proto;

/** One named field of a message body: its field number and value (String, byte[], Integer or Long). */
public class FieldEntry<T> {
    final String name;
    final int tag;
    final T value;

    public FieldEntry(String name, int tag, T value) {
        this.name = name;
        this.tag = tag;
        this.value = value;
    }
}
