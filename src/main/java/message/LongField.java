/*
 * Encodes a single long field, such as a header's transaction ID, that is omitted until setValue
 * is called. Afterwards every value, 0 included, is sized and written with or without its tag
 * according to noTag.
 */
package message;

import app.proto.ProtoWriter;

import java.io.IOException;

public class LongField extends ProtocolField {

    public long value;

    public void setValue(long value) {
        this.value = value;
        set = true;
    }

    public LongField(int tag, String key) {
        super(tag, key);
    }

    public int computeSize(boolean noTag) {
        if (set) {
            if (noTag) {
                return ProtoWriter.computeLongSizeNoTag(value);
            } else {
                return ProtoWriter.computeLongSize(tag, value);
            }
        } else {
            return 0;
        }
    }

    public void writeTo(ProtoWriter output, boolean noTag) throws IOException {
        if (set) {
            if (noTag) {
                output.writeInt64NoTag(value);
            } else {
                output.writeInt64(tag, value);
            }
        }
    }

}
