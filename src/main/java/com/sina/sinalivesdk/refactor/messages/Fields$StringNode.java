/*
 * Encodes one optional string field into the protobuf stream. computeSize and write count and emit
 * nothing until a non-null string has been set. noTag chooses between the bare string and the
 * tagged string.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.WireFormat;

import java.io.IOException;

public class Fields$StringNode extends Fields$BaseNode {

    public String value;

    public Fields$StringNode(int fieldNumber, String name) {
        super(fieldNumber, name);
    }

    @Override
    public int computeSize(final boolean noTag) {
        // Returns 0 while unassigned, matching write, so an unset string field is left out of the
        // message entirely.
        if (isAssignedValue) {
            if (noTag) {
                return CodedOutputStream.computeStringSizeNoTag(value);
            } else {
                return CodedOutputStream.computeStringSize(fieldNumber, value);
            }
        }
        return 0;
    }

    @Override
    public int makeTag() {
        // Uses wire type 1, the same tag type as Fields$BytesNode.
        return WireFormat.makeTag(fieldNumber, 1);
    }

    @Override
    public void write(final CodedOutputStream output, final boolean noTag) throws IOException {
        if (isAssignedValue) {
            if (noTag) {
                output.writeStringNoTag(value);
            } else {
                output.writeString(fieldNumber, value);
            }
        }
    }

    public void setValue(String value){
        this.value = value;
        // A null string un-assigns the field; any non-null string is written.
        isAssignedValue = value != null;
    }
}
