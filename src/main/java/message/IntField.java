/*
 * Encodes a single int field that is omitted until setValue is called. After that even 0 is sized
 * and written, with or without its tag depending on noTag.
 */
package message;

import app.proto.ProtoWriter;

import java.io.IOException;

public class IntField extends ProtocolField {

    public int value;

    public void setValue(int i) {
        this.value = i;
        // There is no way to unset it, so once assigned it stays in every later encoding.
        set = true;
    }

    public IntField(int tag, String key) {
        super(tag, key);
    }

    public int computeSize(boolean noTag) {
        if (set) {
            if (noTag) {
                return ProtoWriter.computeVarintSize(value);
            } else {
                return ProtoWriter.computeIntSize(tag, value);
            }
        } else {
            return 0;
        }
    }

    public void writeTo(ProtoWriter output, boolean noTag) throws IOException {
        if (set) {
            if (noTag) {
                output.writeInt32NoTag(value);
            } else {
                output.writeInt32(tag, value);
            }
        }
    }
}
