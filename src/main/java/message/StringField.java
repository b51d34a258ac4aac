/*
 * Encodes an optional string field that is sized and written only while a non-null value is set;
 * noTag selects whether the tag is included.
 */
package message;

import app.proto.ProtoWriter;

import java.io.IOException;

public class StringField extends ProtocolField {
    public String value;

    public StringField(int tag, String key) {
        super(tag, key);
    }

    public int computeSize(boolean noTag) {
        if (set) {
            if (noTag) {
                return ProtoWriter.computeStringSizeNoTag(value);
            } else {
                return ProtoWriter.computeStringSize(tag, value);
            }
        } else {
            return 0;
        }
    }

    public void setValue(String value) {
        this.value = value;
        // Setting null clears set, so the field drops out of later encodings instead of being
        // written empty.
        this.set = (value != null);
    }

    public void writeTo(ProtoWriter output, boolean noTag) throws IOException {
        if (set) {
            if (noTag) {
                output.writeStringNoTag(value);
            } else {
                output.writeString(tag, value);
            }
        }
    }
}
