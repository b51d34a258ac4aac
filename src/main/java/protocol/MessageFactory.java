/*
 * Parses one received packet of the chat protocol from a ProtocolType cursor. readHeader wraps the
 * first length-prefixed field set in a ResponseHeader. The caller then picks readBody or
 * readStringBody for what follows; both advance the same cursor, so the header has to be read
 * first. readFields and readValue call each other to handle nested field sets and arrays. Every
 * byte is read through ProtocolType, which throws ProtocolException on truncated input.
 */
package protocol;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import message.ResponseHeader;

/**
 * Reads one packet of the chat protocol: a length-prefixed header field set, then a length-prefixed
 * body (a field set, or text when the header's content type is not 0). Values come back as Long
 * (varint), byte[] (wire type 1), HashMap (field set) or Object[] (array).
 */
public final class MessageFactory {

    public static ResponseHeader readHeader(ProtocolType in) throws ProtocolException {
        return new ResponseHeader(readFields(in));
    }

    /**
     * Reads the body as a field set, the same way as the header. The header argument is not
     * consulted, so choosing this over readStringBody is up to the caller.
     */
    public static HashMap<Integer, Object> readBody(ProtocolType in, ResponseHeader header) throws ProtocolException {
        return readFields(in);
    }

    /**
     * The body is a varint byte count followed by that many UTF-8 bytes; malformed sequences are
     * replaced by the decoder rather than rejected.
     */
    public static String readStringBody(ProtocolType in, ResponseHeader header) throws ProtocolException {
        int length = (int) in.readVarint();
        return new String(in.readBytes(length), StandardCharsets.UTF_8);
    }

    private static HashMap<Integer, Object> readFields(ProtocolType in) throws ProtocolException {
        HashMap<Integer, Object> map = new HashMap<>();
        // The prefix counts the bytes after itself, so end is computed only after the prefix is
        // read; a prefix of 0 yields an empty map.
        int end = (int) in.readVarint() + in.position();
        while (in.position() < end) {
            // The low three bits of the tag are the wire type and the rest is the field number:
            // tag 18 gives field 2 with wire type 2, a nested field set.
            int tag = (int) in.readVarint();
            // A field number seen twice keeps only its last value, since put replaces the earlier
            // one.
            map.put(tag >>> 3, readValue(in, tag & 7));
        }
        return map;
    }

    private static Object readValue(ProtocolType in, int wireType) throws ProtocolException {
        switch (wireType) {
            case 0:
                return in.readVarint();
            case 1:
                return in.readBytes((int) in.readVarint());
            case 2:
                return readFields(in);
            case 3: {
                // The array's length also counts the element-type varint, because end is taken
                // before that varint is read; every element then uses that one wire type.
                int end = (int) in.readVarint() + in.position();
                int elementType = (int) in.readVarint();
                ArrayList<Object> list = new ArrayList<>();
                while (in.position() < end) {
                    list.add(readValue(in, elementType));
                }
                return list.toArray();
            }
            case 4:
                // The four little-endian bytes come back boxed as an Integer.
                return in.readFixed32();
            case 6: {
                long v = in.readVarint();
                // Zigzag decoding maps 0, 1, 2, 3 to 0, -1, 1, -2; for v = 3, (3 >>> 1) ^ -1 is 1
                // ^ -1 = -2, returned as a Long.
                return (v >>> 1) ^ -(v & 1);
            }
            default:
                // From a tag only 5 and 7 reach here, since tag & 7 is always 0 to 7; an array's
                // element type is read as a whole varint and can be any int.
                throw new ProtocolException("invalid wire type " + wireType);
        }
    }
}
