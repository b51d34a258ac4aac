package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Decodes every app.model message's info string, checks each entry against the Java field it
 * names, then fills all fields, writes the message and parses it back.
 */
public class AllMessagesRoundTripTest {
    private static final int[] PACKED = {0, 1, 2, 3, 4, 5, 6, 7, 11, 12, 13, 14, 15, 16};

    /** One info-string field: number, scalar or list type, Java field (and case field of a oneof). */
    private static final class Entry {
        int number, type;
        Field field, caseField;
        Class<?> messageClass;
    }

    @Test
    public void every_message_info_string_fits_its_fields_and_round_trips() throws Exception {
        File dir = new File(new File(GenericRequest.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "app/model");
        int messages = 0;
        for (String name : dir.list()) {
            if (!name.endsWith(".class") || name.contains("$")) continue;
            Class<?> c = Class.forName("app.model." + name.replace(".class", ""));
            if (!GeneratedMessageLite.class.isAssignableFrom(c)) continue;
            MessageLite sent = filled(c, 0);
            MessageLite got = sent.getParserForType().parseFrom(sent.toByteArray());
            assertSameFields(c.getSimpleName(), sent, got);
            messages++;
        }
        assertTrue(messages > 100);
    }

    private static Object newInstance(Class<?> c) throws Exception {
        Constructor<?> k = c.getDeclaredConstructor();
        k.setAccessible(true);
        return k.newInstance();
    }

    private static Object call(Object o, String method, Object... args) throws Exception {
        for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(o, args);
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static List<Field> javaFields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !f.getName().endsWith("_")) continue;
            f.setAccessible(true);
            out.add(f);
        }
        return out;
    }

    private static List<Entry> decode(Class<?> c) throws Exception {
        Object raw = call(newInstance(c), "dynamicMethod", GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO, null, null);
        String s = (String) call(raw, "getStringInfo");
        Object[] objects = (Object[]) call(raw, "getObjects");
        int[] at = {0};
        java.util.function.IntSupplier next = () -> {
            int v = s.charAt(at[0]++);
            if (v >= 0xD800) {
                int r = v & 0x1FFF, shift = 13;
                while ((v = s.charAt(at[0]++)) >= 0xD800) { r |= (v & 0x1FFF) << shift; shift += 13; }
                v = r | (v << shift);
            }
            return v;
        };
        List<Entry> entries = new ArrayList<>();
        next.getAsInt();
        int fieldCount = next.getAsInt();
        if (fieldCount == 0) return entries;
        int oneofs = next.getAsInt(), hasBits = next.getAsInt();
        for (int i = 0; i < 6; i++) next.getAsInt();
        int obj = oneofs * 2 + hasBits;
        for (int i = 0; i < fieldCount; i++) {
            Entry e = new Entry();
            e.number = next.getAsInt();
            int bits = next.getAsInt();
            e.type = bits & 0xFF;
            if (e.type >= 51) {
                int oneof = next.getAsInt();
                e.type -= 51;
                e.field = c.getDeclaredField((String) objects[oneof * 2]);
                e.caseField = c.getDeclaredField((String) objects[oneof * 2 + 1]);
                if (e.type == 9) e.messageClass = (Class<?>) objects[obj++];
            } else {
                e.field = c.getDeclaredField((String) objects[obj++]);
                if (e.type == 27) e.messageClass = (Class<?>) objects[obj++];
                if (e.type == 9) e.messageClass = e.field.getType();
                if ((bits & 0x1000) != 0) next.getAsInt();
            }
            if ((e.type == 12 || e.type == 30 || e.type == 44) && (bits & 0x800) != 0) obj++;
            assertTrue(c.getSimpleName() + ": type " + e.type, e.type <= 48 && e.type != 17);
            e.field.setAccessible(true);
            if (e.caseField != null) e.caseField.setAccessible(true);
            entries.add(e);
        }
        return entries;
    }

    private static int scalar(int type) {
        return type < 18 ? type : type < 35 ? type - 18 : PACKED[type - 35];
    }

    private static Object sample(int scalar, Class<?> messageClass, int depth) throws Exception {
        switch (scalar) {
            case 0: return 2.5;
            case 1: return 1.5f;
            case 2: case 3: case 5: case 14: case 16: return 2L;
            case 7: return true;
            case 8: return "s";
            case 9: return filled(messageClass, depth + 1);
            case 10: return ByteString.copyFromUtf8("b");
            default: return 1;
        }
    }

    private static Class<?> javaType(Object value) {
        return value instanceof Double ? double.class : value instanceof Float ? float.class : value instanceof Long ? long.class
                : value instanceof Boolean ? boolean.class : value instanceof Integer ? int.class
                : value instanceof ByteString ? ByteString.class : value instanceof MessageLite ? GeneratedMessageLite.class : value.getClass();
    }

    private static MessageLite filled(Class<?> c, int depth) throws Exception {
        MessageLite m = (MessageLite) newInstance(c);
        Set<Field> covered = new HashSet<>();
        for (Entry e : decode(c)) {
            String where = c.getSimpleName() + "." + e.field.getName() + " #" + e.number;
            int scalar = scalar(e.type);
            Object value = sample(scalar, e.messageClass, depth);
            if (e.caseField != null) {
                covered.add(e.caseField);
                if (!covered.add(e.field)) continue;
                e.caseField.setInt(m, e.number);
                e.field.set(m, value);
            } else if (e.type < 18) {
                Class<?> t = e.field.getType();
                assertTrue(where + " is " + t, scalar == 9 ? GeneratedMessageLite.class.isAssignableFrom(t) : t == javaType(value));
                assertTrue(where + " twice", covered.add(e.field));
                e.field.set(m, value);
            } else {
                assertTrue(where + " twice", covered.add(e.field));
                e.field.set(m, oneElement(where, e, (Internal.ProtobufList<?>) e.field.get(m), value));
            }
        }
        for (Field f : javaFields(c)) assertTrue(c.getSimpleName() + "." + f.getName() + " is not in the info string", covered.contains(f));
        return m;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object oneElement(String where, Entry e, Internal.ProtobufList<?> empty, Object value) {
        Internal.ProtobufList list = empty.mutableCopyWithCapacity(1);
        if (value instanceof Integer) ((Internal.IntList) list).addInt(1);
        else if (value instanceof Boolean) ((Internal.BooleanList) list).addBoolean(true);
        else if (value instanceof Long) ((Internal.LongList) list).addLong(2L);
        else if (value instanceof Float) ((Internal.FloatList) list).addFloat(1.5f);
        else if (value instanceof Double) ((Internal.DoubleList) list).addDouble(2.5);
        else {
            assertEquals(where, value instanceof MessageLite ? e.messageClass : javaType(value),
                    ((ParameterizedType) e.field.getGenericType()).getActualTypeArguments()[0]);
            list.add(value);
        }
        return list;
    }

    private static void assertSameFields(String where, Object sent, Object got) throws Exception {
        if (sent instanceof GeneratedMessageLite) {
            for (Field f : javaFields(sent.getClass())) assertSameFields(where + "." + f.getName(), f.get(sent), f.get(got));
        } else if (sent instanceof List) {
            assertEquals(where, ((List<?>) sent).size(), ((List<?>) got).size());
            for (int i = 0; i < ((List<?>) sent).size(); i++) assertSameFields(where + "[" + i + "]", ((List<?>) sent).get(i), ((List<?>) got).get(i));
        } else {
            assertEquals(where, sent, got);
        }
    }
}
