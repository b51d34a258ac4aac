/*
 * Encodes one optional int32 field. Until setValue runs, computeSize returns 0 and write emits
 * nothing. After that, noTag chooses between the bare varint and the value preceded by its field
 * tag.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.WireFormat;

import java.io.IOException;

public class Fields$IntegerNode extends Fields$BaseNode {
    public int value;

    public void setValue(int value) {
        this.value = value;
        // Any int marks the field assigned, including 0, so an explicit zero is still written,
        // unlike a node that was never set.
        isAssignedValue = true;
    }

    public Fields$IntegerNode(int fieldNumber, String name) {
        super(fieldNumber, name);
    }

    @Override
    public int computeSize(final boolean noTag) {
        if (isAssignedValue) {
            // This branch must stay in step with the matching branch in write; otherwise the
            // computed size disagrees with the bytes actually written.
            if (noTag) {
                return CodedOutputStream.computeInt32SizeNoTag(value);
            } else {
                return CodedOutputStream.computeInt32Size(fieldNumber, value);
            }
        }
        return 0;
    }

    @Override
    public int makeTag() {
        // Wire type 0 is the same one Fields$LongNode uses.
        return WireFormat.makeTag(fieldNumber, 0);
    }

    @Override
    public void write(final CodedOutputStream output, final boolean noTag) throws IOException {
        if (isAssignedValue) {
            if (noTag) {
                output.writeInt32NoTag(value);
            } else {
                output.writeInt32(fieldNumber, value);
            }
        }
    }
}
