/*
 * Holds an optional byte array field that is left out of both the size and the encoded output
 * until a non-null array is assigned through setBytes.
 */
package message;

import app.proto.ProtoWriter;

import java.io.IOException;

public class BytesField extends ProtocolField {

    public byte[] bytes;

    public BytesField(int tag, String key) {
        super(tag, key);
    }

    public int computeSize(boolean noTag) {
        if (set) {
            if (noTag) {
                return ProtoWriter.computeBytesSizeNoTag(bytes);
            } else {
                return ProtoWriter.computeBytesSize(tag, bytes);
            }
        } else {
            return 0;
        }
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        // Passing null clears the set flag, so an earlier value stops being encoded.
        this.set = (bytes != null);
    }

    public void writeTo(ProtoWriter output, boolean noTag) throws IOException {
        if (set) {
            if (noTag) {
                output.writeBytesNoTag(bytes);
            } else {
                output.writeBytes(tag, bytes);
            }
        }
    }
}
