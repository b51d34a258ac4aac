package tables.buffer;

import java.nio.ByteBuffer;

/** Accessor for the fields of a table stored in a {@link ByteBuffer}. */
public final class TableAccessor extends TableBase {
    /**
     * Resets this view to the start offset of an initialised table within {@code buffer}.
     */
    public void init(int offset, ByteBuffer buffer) {
        // No validation is done; the offset must point at a table inside buffer.
        this.offset = offset;
        this.buffer = buffer;
    }

    /**
     * Gets an element from a table field that is a vector.
     *
     * @return the value at {@code index} within the vector, or 0 if the field is absent.
     */
    public int getVectorElement(int index) {
        // Vtable slot 16 holds the vector field; a result of 0 means the field is absent from this
        // table.
        int fieldOffset = getFieldOffset(16);

        // Elements are four bytes wide, so index 3 is read at vector start plus 12. The index is
        // not checked against the vector length.
        return fieldOffset != 0 ? buffer.getInt(getVectorStart(fieldOffset) + index * 4) : 0;
    }

    /**
     * Fetch the indirect value of a field
     *
     * @return the indirect value
     */
    public int getIndirectValue() {
        int fieldOffset = getFieldOffset(16);
        return fieldOffset != 0 ? readIndirect(fieldOffset) : 0;
    }

    /**
     * Fetch a one byte field
     *
     * @return the field value which is either true (non-zero) or false (zero)
     */
    public boolean getFlag() {
        int fieldOffset = getFieldOffset(6);
        // The field offset is relative to the table start, so the absolute position is the table
        // offset plus the field offset.
        return fieldOffset != 0 && buffer.get(fieldOffset + offset) != 0;
    }

    /**
     * Fetch a two byte field
     *
     * @return the field value
     */
    public short getSmallValue() {
        int fieldOffset = getFieldOffset(14);
        // Absent fields read as the default 0 rather than throwing.
        return fieldOffset != 0 ? buffer.getShort(fieldOffset + offset) : 0;
    }

    /**
     * Fetch a four byte field
     *
     * @return the field value
     */
    public int getIntValue() {
        int fieldOffset = getFieldOffset(4);
        return fieldOffset != 0 ? buffer.getInt(fieldOffset + offset) : 0;
    }

    /**
     * Fetch a two byte field
     *
     * @return the field value
     */
    public short getShortValue() {
        int fieldOffset = getFieldOffset(8);
        return fieldOffset != 0 ? buffer.getShort(fieldOffset + offset) : 0;
    }

    /**
     * Fetch a two byte field
     *
     * @return the field value
     */
    public short getCountValue() {
        int fieldOffset = getFieldOffset(12);
        return fieldOffset != 0 ? buffer.getShort(fieldOffset + offset) : 0;
    }
    
    /**
     * Returns this so one accessor can be reused across many tables without allocating.
     */
    public TableAccessor reset(int offset, ByteBuffer buffer) {
        init(offset, buffer);
        return this;
    }
}
