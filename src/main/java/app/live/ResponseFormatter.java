/*
 * Builds readable text dumps of responses: a JSON form and a map-body form, each optionally
 * preceded by a header line. formatMapBody walks the entries, decodes byte arrays as UTF-8 and
 * hands arrays, collections and maps to formatObject, which recurses through nested containers and
 * joins items with " , ". The singleton is created lazily by getInstance; the JSON formatter is
 * static and needs no instance.
 */
package app.live;

import message.ResponseHeader;
import app.util.BytesUtil;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ResponseFormatter {
    private static ResponseFormatter instance = null;

    private ResponseFormatter() {
    }

    public static ResponseFormatter getInstance() {
        if (instance == null) {
            synchronized (ResponseFormatter.class) {
                if (instance == null) {
                    instance = new ResponseFormatter();
                }
            }
        }

        return instance;
    }

    /**
     * Returns an empty string if the UTF-8 charset is reported as unsupported.
     */
    private static String bytesToString(byte[] bytes) {
        String result = "";

        try {
            result = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The value must be non-null, since its class is read first.
     */
    private static boolean isContainer(Object value) {
        return value.getClass().isArray() || value instanceof Collection || value instanceof Map;
    }

    public static String formatJsonResponse(String json, ResponseHeader header) {
        StringBuilder builder = new StringBuilder();
        if (header != null) {
            builder.append("ResponseHeader :: ");
            builder.append(header.toString());
            builder.append("\n");
        }

        // An empty json is replaced by a text that carries the label itself, so the label appears
        // exactly once either way.
        if (BytesUtil.isNotEmpty(json)) {
            builder.append("JsonString :: ");
        } else {
            json = "JsonString :: null";
        }

        builder.append(json);
        return builder.toString();
    }

    public final String formatMapBody(Map<Integer, Object> body, ResponseHeader header) {
        StringBuilder builder = new StringBuilder();
        // Header is checked here with BytesUtil.isNotEmpty, whereas formatJsonResponse tests it
        // only for null.
        if (BytesUtil.isNotEmpty(header)) {
            builder.append("ResponseHeader :: ");
            builder.append(header.toString());
            builder.append("\n");
        }

        builder.append("MapBody :: ");
        // Example: {1: "a", 2: [x, y]} gives "MapBody ::  index : 1 value : a  ;  index : 2 value
        // : x , y ,  ; ", the list text coming from formatObject.
        if (BytesUtil.isNotEmpty(body)) {
            Iterator iterator = body.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                builder.append(" index : ");
                builder.append(entry.getKey());
                builder.append(" value : ");
                String text;
                if (entry.getValue() instanceof byte[]) {
                    text = bytesToString((byte[]) entry.getValue());
                    builder.append(text);
                } else if (entry.getValue() == null || !isContainer(entry.getValue())) {
                    builder.append(entry.getValue());
                } else {
                    text = this.formatObject(entry.getValue());
                    builder.append(text);
                }

                builder.append("  ; ");
            }
        }

        return builder.toString();
    }

    /**
     * Returns "" for null, UTF-8 text for byte arrays and String.valueOf for values that are not
     * arrays, collections or maps.
     */
    private String formatObject(Object value) {
        if (value == null) {
            return "";
        } else if (value instanceof byte[]) {
            return bytesToString((byte[]) value);
        } else {
            StringBuilder builder = new StringBuilder();
            Iterator iterator;
            // Arrays reaching this point are cast to Object[], so only reference-type arrays are
            // handled here; byte[] was handled above.
            if (value.getClass().isArray()) {
                Object[] items;
                int count = (items = (Object[]) value).length;

                for (int i = 0; i < count; ++i) {
                    Object item = items[i];
                    if (isContainer(item)) {
                        builder.append(this.formatObject(item));
                    } else {
                        builder.append(item);
                    }

                    builder.append(" , ");
                }
            } else if (value instanceof Collection) {
                iterator = ((Collection) value).iterator();

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (isContainer(item)) {
                        builder.append(this.formatObject(item));
                    } else {
                        builder.append(item);
                    }

                    builder.append(" , ");
                }
            } else {
                // This branch is reached only for a value that is neither array nor Collection; a
                // non-Map is returned as its plain string.
                if (!(value instanceof Map)) {
                    return String.valueOf(value);
                }

                iterator = ((Map) value).entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    if (isContainer(entry.getValue())) {
                        builder.append(entry.getKey());
                        builder.append(" : ");
                        builder.append(this.formatObject(entry.getValue()));
                    } else {
                        builder.append(entry.getKey());
                        builder.append(" : ");
                        builder.append(entry.getValue());
                    }

                    builder.append(" , ");
                }
            }

            // Only the last character, the trailing space of " , ", is cut: "x , y , " becomes "x
            // , y ,". An empty container yields "".
            return builder.length() > 1 ? builder.subSequence(0, builder.length() - 1).toString() : builder.toString();
        }
    }
}
