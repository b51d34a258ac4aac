/*
 * Static helpers for the chat library: typed reads from decoded maps keyed by integer tag, UTF-8
 * and lowercase hex rendering of bytes, and device, install-id and network facts from a Context.
 * Map readers accept a null map or a missing key, and every hex helper goes through toHexRange,
 * which clamps its bounds.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.core.DimClient;
import app.push.PushEngine;
import app.session.SessionInfo;
import app.transport.TransportResult;
import message.ResponseHeader;

/** Helpers of the chat library: typed reads of decoded field maps, hex dumps, device and network facts. */
public class BytesUtil {

    /** DimClient makes one for each uid it starts for; the instance keeps nothing. */
    public BytesUtil(DimClient client, long uid) {
    }

    public static TransportResult createResult(SessionInfo session, PushEngine engine, ResponseHeader header,
                                               HashMap<Integer, Object> body, boolean offline) {
        return new TransportResult(session, engine, header, body, offline);
    }

    /**
     * A value that is not a Number, such as the string "12", gives def; a Double 3.9 becomes 3.
     */
    public static long getLong(Map<Integer, Object> map, int key, long def) {
        Object v = map == null ? null : map.get(key);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    /**
     * Narrows the long, so out-of-range values wrap: a stored 4294967301L (2^32 + 5) comes back as
     * 5.
     */
    public static int getInt(Map<Integer, Object> map, int key, int def) {
        return (int) getLong(map, key, def);
    }

    /**
     * A byte[] value is decoded as UTF-8; any other non-null value uses its toString, and a null
     * map or absent key gives null.
     */
    public static String getString(Map<Integer, Object> map, int key) {
        Object v = map == null ? null : map.get(key);
        if (v instanceof byte[]) return bytesToString((byte[]) v);
        return v == null ? null : v.toString();
    }

    public static String bytesToString(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Only CharSequence and Map are checked for emptiness; any other non-null value, even an empty
     * List or array, counts as not empty.
     */
    public static boolean isNotEmpty(Object value) {
        if (value instanceof CharSequence) return ((CharSequence) value).length() > 0;
        if (value instanceof Map) return !((Map<?, ?>) value).isEmpty();
        return value != null;
    }

    /**
     * Bounds are clamped to the array, so two bytes 0x0A, 0xFF with from -1 and to 5 give "0aff";
     * from at or past to gives an empty result.
     */
    public static String toHexRange(byte[] data, int from, int to) {
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int i = Math.max(0, from); i < Math.min(to, data.length); i++) {
            sb.append(String.format("%02x", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String toHex(byte[] data) {
        return toHexRange(data, 0, data == null ? 0 : data.length);
    }

    /**
     * Hex of at most the first max bytes; a max past the end shows the whole array.
     */
    public static String preview(byte[] data, int max) {
        return toHexRange(data, 0, max);
    }

    public static String format(byte[] data) {
        return toHex(data);
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "__" + Build.MODEL + "__android__" + Build.VERSION.RELEASE;
    }

    /** A random id made once per install and kept in the SDK's preferences. */
    public static String getGid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weibo_live_sdk_sp", 0);
        String gid = sp.getString("key_gid", null);
        // The first call on an install stores a new random UUID; later calls return the stored one
        // until app data is cleared.
        if (gid == null) {
            gid = UUID.randomUUID().toString();
            sp.edit().putString("key_gid", gid).apply();
        }
        return gid;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Gives "none" with no active network, else the platform's type name such as "WIFI" or
        // "MOBILE".
        return info == null ? "none" : info.getTypeName();
    }
}
