package tables.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** An accessor for a table with extra features to work as a root table. */
public final class RootTableAccessor extends TableBase {

    /**
     * Returns the root view of {@code buffer}, reusing {@code refToReuse}.
     *
     * <p>{@code buffer} is switched to {@link ByteOrder#LITTLE_ENDIAN}.
     */
    public static RootTableAccessor initRoot(ByteBuffer buffer, RootTableAccessor refToReuse) {
        // The table format is little-endian, and this changes the order on the caller's buffer.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The first int at the buffer's position is the root table's offset relative to that
        // position. For example, position 8 holding 20 puts the root at 28.
        return refToReuse.reset(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }

    /**
     * Resets this view to the start offset of an initialised table within {@code buffer}.
     */
    public void init(int offset, ByteBuffer buffer) {
        this.offset = offset;
        this.buffer = buffer;
    }

    /**
     * Gets a table from a vector field at {@code index}, by reusing or initialising {@code toReuse}.
     *
     * @return the table value, or null if the field is absent.
     */
    public TableAccessor getTableElement(TableAccessor toReuse, int index) {
        // Vtable slot 6 holds the vector of tables here, but in TableAccessor slot 6 is the flag,
        // so slot numbers are per table type.
        int fieldOffset = getFieldOffset(6);
        // Each four-byte element is an offset to a table. The same toReuse instance is overwritten
        // on each call, so callers must copy values before fetching the next element.
        return fieldOffset != 0
                ? toReuse.reset(readOffset(getVectorStart(fieldOffset) + index * 4), buffer)
                : null;
    }

    /**
     * Fetch the indirect value of a field
     *
     * @return the indirect value
     */
    public int getIndirectValue() {
        int fieldOffset = getFieldOffset(6);
        return fieldOffset != 0 ? readIndirect(fieldOffset) : 0;
    }

    /**
     * Fetchs a four byte field
     *
     * @return the field value
     */
    public int getIntValue() {
        int fieldOffset = getFieldOffset(4);
        return fieldOffset != 0 ? buffer.getInt(fieldOffset + offset) : 0;
    }
    
    public static RootTableAccessor getRootAs(ByteBuffer tableBuffer) {
        // Allocates a new accessor on every call; use initRoot with a kept instance to avoid this.
        return initRoot(tableBuffer, new RootTableAccessor());
    }
    
    public RootTableAccessor reset(int offset, ByteBuffer buffer) {
        init(offset, buffer);
        return this;
    }
}
