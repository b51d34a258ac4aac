/*
 * Encodes fields into a caller-supplied OutputStream as base-128 varints, low group first, and as
 * length-prefixed byte runs. The static compute methods predict the byte count of the matching
 * write, so a size can be known before any body bytes go out. Tags, lengths and numbers all pass
 * through one varint routine. Negative 32-bit ints are sign-extended to 64 bits and always take
 * ten bytes. The writer keeps no state beyond the stream.
 */
package app.proto;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the chat protocol's fields: tag = field number << 3 | wire type (0 varint, 1 length-delimited
 * bytes or text, 2 nested field set, 3 array: length, element wire type, elements).
 */
public final class ProtoWriter {
    private final OutputStream out;

    private ProtoWriter(OutputStream out) {
        this.out = out;
    }

    public static ProtoWriter newInstance(OutputStream out) {
        return new ProtoWriter(out);
    }

    public static int computeTagSize(int tag) {
        // The wire type occupies the low three bits, which never change the varint length, so the
        // size is taken from tag << 3 alone.
        return computeVarintSize(tag << 3);
    }

    public static int computeVarintSize(int value) {
        // Masking to an unsigned long makes a negative int count as a 32-bit pattern of five bytes
        // rather than a sign-extended one.
        return computeLongSizeNoTag(value & 0xFFFFFFFFL);
    }

    public static int computeLongSizeNoTag(long value) {
        // One byte for each seven bits, with a minimum of one. 127 needs 1 byte and 128 needs 2.
        // Any negative long needs 10, because the unsigned shift walks all 64 bits.
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    private static int computeInt32SizeNoTag(int value) {
        // writeInt32NoTag sign-extends negative values to 64 bits, so their size is fixed at ten
        // bytes to match.
        return value >= 0 ? computeVarintSize(value) : 10;
    }

    public static int computeIntSize(int tag, int value) {
        return computeTagSize(tag) + computeInt32SizeNoTag(value);
    }

    public static int computeLongSize(int tag, long value) {
        return computeTagSize(tag) + computeLongSizeNoTag(value);
    }

    public static int computeBytesSizeNoTag(byte[] bytes) {
        // A length prefix plus the raw bytes: a 200-byte array costs 2 + 200 = 202.
        return computeVarintSize(bytes.length) + bytes.length;
    }

    public static int computeBytesSize(int tag, byte[] bytes) {
        return computeTagSize(tag) + computeBytesSizeNoTag(bytes);
    }

    public static int computeStringSizeNoTag(String value) {
        // The size is taken from the UTF-8 encoding, not the char count, matching
        // writeStringNoTag.
        return computeBytesSizeNoTag(value.getBytes(StandardCharsets.UTF_8));
    }

    public static int computeStringSize(int tag, String value) {
        return computeTagSize(tag) + computeStringSizeNoTag(value);
    }

    /** Element wire type plus the elements, without the length prefix. */
    public static int computeIntArraySizeNoTag(int[] values) {
        // computeVarintSize(0) counts the single byte of the element wire type, which
        // writeInt32ArrayNoTag writes as 0.
        int size = computeVarintSize(0);
        for (int v : values) {
            size += computeInt32SizeNoTag(v);
        }
        return size;
    }

    public static int computeIntArraySize(int tag, int[] values) {
        int len = computeIntArraySizeNoTag(values);
        // The length prefix covers the element wire type and the elements. For {1, 300}, len is 1
        // + 1 + 2 = 4, and the total with tag 1 is 1 + 1 + 4 = 6.
        return computeTagSize(tag) + computeVarintSize(len) + len;
    }

    public void writeTag(int tag, int wireType) throws IOException {
        writeRawVarint32(tag << 3 | wireType);
    }

    public void writeRawVarint32(int value) throws IOException {
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    private void writeRawVarint64(long value) throws IOException {
        // Emits the low seven bits with the continuation bit 0x80 set while more bits remain, then
        // a final byte without it. For example, 300 becomes 0xAC 0x02.
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    public void writeMessageSize(int size) throws IOException {
        writeRawVarint32(size);
    }

    public void writeInt32NoTag(int value) throws IOException {
        // The int widens to long with sign extension, so -1 writes ten bytes. writeRawVarint32
        // instead masks the value to at most five.
        writeRawVarint64(value);
    }

    public void writeInt32(int tag, int value) throws IOException {
        writeTag(tag, 0);
        writeInt32NoTag(value);
    }

    public void writeInt64NoTag(long value) throws IOException {
        writeRawVarint64(value);
    }

    public void writeInt64(int tag, long value) throws IOException {
        writeTag(tag, 0);
        writeInt64NoTag(value);
    }

    public void writeBytesNoTag(byte[] bytes) throws IOException {
        // The length is the byte count, and it is written before the bytes themselves.
        writeRawVarint32(bytes.length);
        out.write(bytes);
    }

    public void writeBytes(int tag, byte[] bytes) throws IOException {
        writeTag(tag, 1);
        writeBytesNoTag(bytes);
    }

    public void writeStringNoTag(String value) throws IOException {
        writeBytesNoTag(value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeString(int tag, String value) throws IOException {
        writeTag(tag, 1);
        writeStringNoTag(value);
    }

    public void writeInt32ArrayNoTag(int[] values) throws IOException {
        // The prefix is computed over the same values written after it. It covers the 0 element
        // wire type and every element, so a reader can skip the whole array.
        writeRawVarint32(computeIntArraySizeNoTag(values));
        writeRawVarint32(0);
        for (int v : values) {
            writeInt32NoTag(v);
        }
    }

    public void writeInt32Array(int tag, int[] values) throws IOException {
        writeTag(tag, 3);
        writeInt32ArrayNoTag(values);
    }

    public void flush() throws IOException {
        // Only this method forwards buffered data; no write method flushes on its own.
        out.flush();
    }
}
