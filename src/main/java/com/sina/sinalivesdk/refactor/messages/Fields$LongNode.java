/*
 * Encodes one optional int64 field in the same way as the int32 node, with 64-bit sizing and
 * writing. The field counts only after setValue, and noTag picks between the bare value and the
 * tagged value.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.WireFormat;

import java.io.IOException;

public class Fields$LongNode extends Fields$BaseNode {
    public long value;

    public void setValue(long value) {
        this.value = value;
        // The value is a primitive, so every call marks the field assigned and a zero is still
        // written.
        isAssignedValue = true;
    }

    public Fields$LongNode(int fieldNumber, String name) {
        super(fieldNumber, name);
    }

    @Override
    public int computeSize(final boolean noTag) {
        if (isAssignedValue) {
            // Each branch here mirrors the branch write takes for the same noTag value. Changing
            // one without the other makes the reported size disagree with the output.
            if (noTag) {
                return CodedOutputStream.computeInt64SizeNoTag(value);
            } else {
                return CodedOutputStream.computeInt64Size(fieldNumber, value);
            }
        }
        return 0;
    }

    @Override
    public int makeTag() {
        return WireFormat.makeTag(fieldNumber, 0);
    }

    @Override
    public void write(final CodedOutputStream output, final boolean noTag) throws IOException {
        if (isAssignedValue) {
            if (noTag) {
                output.writeInt64NoTag(value);
            } else {
                output.writeInt64(fieldNumber, value);
            }
        }
    }
}
