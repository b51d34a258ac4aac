/*
 * Encodes an optional int32 array as one field. computeSize and write both skip it until setValue
 * has run, and noTag selects between the bare payload and the tagged form.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.WireFormat;

import java.io.IOException;

public class Fields$IntegerArrayNode extends Fields$BaseNode {
    public int[] value;

    public void setValue(int[] value) {
        this.value = value;
        // Marks the field assigned even when the array is null.
        isAssignedValue = true;
    }

    public Fields$IntegerArrayNode(int fieldNumber, String name) {
        super(fieldNumber, name);
    }

    @Override
    public int computeSize(final boolean noTag) {
        if (isAssignedValue) {
            if (noTag) {
                int loadSize = CodedOutputStream.computeInt32ArraySizeNoTag(value);
                // The noTag size is the payload plus the size of its length written as an int32,
                // as a length prefix needs. For example, elements totalling 3 bytes give loadSize
                // 3, plus the size of encoding 3 itself.
                return loadSize + CodedOutputStream.computeInt32SizeNoTag(loadSize);
            } else {
                // The tagged form leaves all sizing, including the tag, to the library's array
                // helper for this field number.
                return CodedOutputStream.computeInt32ArraySize(fieldNumber, value);
            }
        }
        return 0;
    }

    @Override
    public int makeTag() {
        return WireFormat.makeTag(fieldNumber, 3);
    }

    @Override
    public void write(final CodedOutputStream output, final boolean noTag) throws IOException {
        if (isAssignedValue) {
            if (noTag) {
                output.writeInt32ArrayNoTag(value);
            } else {
                output.writeInt32Array(fieldNumber, value);
            }
        }
    }

}
