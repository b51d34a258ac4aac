/*
 * Encodes an int array field that is sized and written only once set is true. values has no setter
 * here, so callers assign it and set directly.
 */
package message;

import app.proto.ProtoWriter;

import java.io.IOException;

public class IntArrayField extends ProtocolField {

    public int[] values;

    public IntArrayField(int tag, String key) {
        super(tag, key);
    }

    public int computeSize(boolean noTag) {
        if (set) {
            if (noTag) {
                int len = ProtoWriter.computeIntArraySizeNoTag(values);
                // Adds a varint length prefix to the element bytes; for example, a 3-byte body
                // gives 1 + 3 = 4.
                return ProtoWriter.computeVarintSize(len) + len;
            } else {
                return ProtoWriter.computeIntArraySize(tag, values);
            }
        } else {
            return 0;
        }
    }

    public void writeTo(ProtoWriter output, boolean noTag) throws IOException {
        if (set) {
            if (noTag) {
                output.writeInt32ArrayNoTag(values);
            } else {
                output.writeInt32Array(tag, values);
            }
        }
    }

}
