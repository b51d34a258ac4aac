/*
 * Collects FieldEntry values in insertion order and serializes them through ProtoWriter. getSize
 * and writeTo branch on the same four value types, so the predicted total matches the bytes
 * written. A value of any other type, null included, is skipped by both.
 */
package app.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A message body: the fields written in the order they were added. */
public class ProtoMessage {
    private final List<FieldEntry<?>> fields = new ArrayList<>();

    public void addField(FieldEntry<?> entry) {
        fields.add(entry);
    }

    /**
     * Sums each field's tag size plus its encoded value size. For example, field 1 holding Integer
     * 300 takes 1 tag byte plus 2 varint bytes, which is 3.
     */
    public int getSize() {
        int size = 0;
        for (FieldEntry<?> f : fields) {
            Object v = f.value;
            if (v instanceof String) size += ProtoWriter.computeStringSize(f.tag, (String) v);
            else if (v instanceof byte[]) size += ProtoWriter.computeBytesSize(f.tag, (byte[]) v);
            else if (v instanceof Integer) size += ProtoWriter.computeIntSize(f.tag, (Integer) v);
            else if (v instanceof Long) size += ProtoWriter.computeLongSize(f.tag, (Long) v);
        }
        return size;
    }

    public void writeTo(ProtoWriter output) throws IOException {
        for (FieldEntry<?> f : fields) {
            Object v = f.value;
            if (v instanceof String) output.writeString(f.tag, (String) v);
            else if (v instanceof byte[]) output.writeBytes(f.tag, (byte[]) v);
            else if (v instanceof Integer) output.writeInt32(f.tag, (Integer) v);
            else if (v instanceof Long) output.writeInt64(f.tag, (Long) v);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append(" : ");
        for (FieldEntry<?> f : fields) {
            // byte[] values are left out of the text form; every other field appears as "name :
            // value" followed by a separator.
            if (!(f.value instanceof byte[])) sb.append(f.name).append(" : ").append(f.value).append("  ,  ");
        }
        return sb.toString();
    }
}
