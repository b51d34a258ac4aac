/*
 * Wraps a received byte array, without copying it, with one forward cursor that MessageFactory
 * advances through the read methods. Every read checks bounds first and throws ProtocolException
 * rather than reading past the end.
 */
package protocol;

/** A read position over one received buffer of chat-protocol data. */
public final class ProtocolType {
    private final byte[] data;
    /**
     * Next byte to read; it starts at 0 and is kept within 0 to data.length by every method below.
     */
    private int pos;

    private ProtocolType(byte[] data) {
        this.data = data;
    }

    public static ProtocolType wrap(byte[] data) {
        return new ProtocolType(data);
    }

    public boolean isEnd() {
        return pos >= data.length;
    }

    public int position() {
        return pos;
    }

    /** Moves the read position by delta bytes (negative moves back). */
    public void skip(int delta) throws ProtocolException {
        // Landing exactly on data.length is allowed, which makes isEnd true.
        if (pos + delta < 0 || pos + delta > data.length) {
            throw new ProtocolException("skip out of range: " + delta);
        }
        pos += delta;
    }

    public byte[] readBytes(int size) throws ProtocolException {
        // A negative size is refused, as is one that runs past the end.
        if (size < 0 || pos + size > data.length) {
            throw new ProtocolException("truncated data, need " + size + " bytes at " + pos);
        }
        byte[] out = new byte[size];
        System.arraycopy(data, pos, out, 0, size);
        pos += size;
        return out;
    }

    public long readVarint() throws ProtocolException {
        long result = 0;
        // Seven payload bits per byte, lowest group first, and a set high bit means another byte
        // follows: 0xAC 0x02 gives 44 | 2 << 7 = 300.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= data.length) {
                throw new ProtocolException("truncated varint at " + pos);
            }
            byte b = data[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        // Reached only when ten bytes in a row all had the continuation bit set.
        throw new ProtocolException("malformed varint at " + pos);
    }

    public int readFixed32() throws ProtocolException {
        byte[] b = readBytes(4);
        // Little-endian: bytes 01 00 00 00 read as 1, and a set top bit in the last byte gives a
        // negative int.
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }
}
