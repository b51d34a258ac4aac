/*
 * Encodes one optional byte-array field into the SDK's protobuf stream. computeSize and write
 * follow the same branches. Nothing is counted or written until setValue has stored a non-null
 * array, and noTag chooses between the bare value and the value preceded by the field's tag.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.WireFormat;

import java.io.IOException;

public class Fields$BytesNode extends Fields$BaseNode {

    public byte[] value;

    public Fields$BytesNode(int fieldNumber, String name) {
        super(fieldNumber, name);
    }

    @Override
    public int computeSize(final boolean noTag) {
        // Returns 0 when unassigned, matching write, which then emits no bytes, so an unset field
        // is simply absent from the message.
        if (isAssignedValue) {
            if (noTag) {
                return CodedOutputStream.computeByteArraySizeNoTag(value);
            } else {
                return CodedOutputStream.computeByteArraySize(fieldNumber, value);
            }
        }
        return 0;
    }

    @Override
    public int makeTag() {
        // In this protocol wire type 1 marks a length-prefixed body, the encoding write() uses.
        return WireFormat.makeTag(fieldNumber, 1);
    }

    @Override
    public void write(final CodedOutputStream output, final boolean noTag) throws IOException {
        if (isAssignedValue) {
            if (noTag) {
                output.writeByteArrayNoTag(value);
            } else {
                output.writeByteArray(fieldNumber, value);
            }
        }
    }

    public void setValue(byte[] value){
        this.value = value;
        // Passing null clears the assigned flag, so a field that was set can be dropped again.
        isAssignedValue = value != null;
    }
}
