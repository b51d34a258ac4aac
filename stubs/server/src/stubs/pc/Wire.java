// Stand-in for the PC-side server's message coding: reads requests and writes replies in the
// protobuf wire format by field number (numbers as app.model's messages declare them).
package stubs.pc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;

import io.grpc.MethodDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike protobuf's generated messages, nothing here knows a field's declared type. Replies are
 * written by the Java type of each value, and requests keep only raw wire values, so each caller
 * must pick the right reader for each field.
 */
final class Wire {
    private Wire() {}

    /** A reply being built: field number to value (Integer, Long, Boolean, Float, Double, String, byte[], enum, Msg, or a List of them). */
    static final class Msg {
        private final Map<Integer, Object> fields = new LinkedHashMap<>();

        Msg put(int field, Object value) {
            // A zero, false or empty value is still written, unlike proto3 generated code, which
            // leaves out scalar fields that hold their default. Only null is left out.
            if (value != null) fields.put(field, value);
            return this;
        }

        byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                for (Map.Entry<Integer, Object> e : fields.entrySet()) {
                    for (Object v : e.getValue() instanceof List ? (List<?>) e.getValue() : List.of(e.getValue())) write(out, e.getKey(), v);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private static void write(CodedOutputStream out, int f, Object v) throws IOException {
            if (v instanceof Integer) out.writeInt32(f, (Integer) v);
            else if (v instanceof Long) out.writeInt64(f, (Long) v);
            else if (v instanceof Boolean) out.writeBool(f, (Boolean) v);
            else if (v instanceof Float) out.writeFloat(f, (Float) v);
            else if (v instanceof Double) out.writeDouble(f, (Double) v);
            else if (v instanceof String) out.writeString(f, (String) v);
            else if (v instanceof byte[]) out.writeByteArray(f, (byte[]) v);
            else if (v instanceof Internal.EnumLite) out.writeEnum(f, ((Internal.EnumLite) v).getNumber());
            else if (v instanceof Msg) out.writeByteArray(f, ((Msg) v).toByteArray());
            else throw new IllegalArgumentException("field " + f + ": " + v);
        }
    }

    /** A request as read: field number to the values seen (Long for varints and fixed, ByteString for length-delimited). */
    static final class Fields {
        private final Map<Integer, List<Object>> values = new LinkedHashMap<>();

        static Fields parse(byte[] data) {
            Fields fields = new Fields();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag; (tag = in.readTag()) != 0; ) {
                    Object v;
                    // Fixed-width values are kept as raw bits in a Long, so a float or double
                    // field read with l() gives its bit pattern rather than the number protobuf
                    // would decode. Zigzag sint values likewise stay encoded.
                    switch (tag & 7) {
                        case 0: v = in.readInt64(); break;
                        case 1: v = in.readFixed64(); break;
                        case 2: v = in.readBytes(); break;
                        case 5: v = (long) in.readFixed32(); break;
                        default: in.skipField(tag); continue;
                    }
                    fields.values.computeIfAbsent(tag >>> 3, k -> new ArrayList<>()).add(v);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return fields;
        }

        boolean has(int f) { return values.containsKey(f); }
        long l(int f) { Object v = last(f); return v instanceof Long ? (Long) v : 0; }
        int i(int f) { return (int) l(f); }
        boolean b(int f) { return l(f) != 0; }
        String s(int f) { Object v = last(f); return v instanceof ByteString ? ((ByteString) v).toStringUtf8() : ""; }
        byte[] bytes(int f) { Object v = last(f); return v instanceof ByteString ? ((ByteString) v).toByteArray() : new byte[0]; }
        Fields m(int f) { return parse(bytes(f)); }

        List<String> ss(int f) {
            List<String> out = new ArrayList<>();
            for (Object v : all(f)) out.add(((ByteString) v).toStringUtf8());
            return out;
        }

        List<Fields> ms(int f) {
            List<Fields> out = new ArrayList<>();
            for (Object v : all(f)) out.add(parse(((ByteString) v).toByteArray()));
            return out;
        }

        /** Repeated varints, packed or not. */
        List<Long> ls(int f) {
            List<Long> out = new ArrayList<>();
            try {
                for (Object v : all(f)) {
                    if (v instanceof Long) { out.add((Long) v); continue; }
                    CodedInputStream in = ((ByteString) v).newCodedInput();
                    while (!in.isAtEnd()) out.add(in.readInt64());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out;
        }

        private List<Object> all(int f) { return values.getOrDefault(f, Collections.emptyList()); }
        private Object last(int f) { List<Object> v = all(f); return v.isEmpty() ? null : v.get(v.size() - 1); }
    }

    static final MethodDescriptor.Marshaller<Fields> REQUEST = new MethodDescriptor.Marshaller<Fields>() {
        // Requests are only read and replies only written; the other direction throws, unlike
        // protobuf's marshallers, which work both ways.
        @Override public InputStream stream(Fields value) { throw new UnsupportedOperationException(); }
        @Override public Fields parse(InputStream stream) {
            try {
                return Fields.parse(stream.readAllBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };

    static final MethodDescriptor.Marshaller<Msg> REPLY = new MethodDescriptor.Marshaller<Msg>() {
        @Override public InputStream stream(Msg value) { return new ByteArrayInputStream(value.toByteArray()); }
        @Override public Msg parse(InputStream stream) { throw new UnsupportedOperationException(); }
    };

    static String utf8(byte[] b) { return new String(b, StandardCharsets.UTF_8); }
}
