/*
 * Keeps both the name and the value as UTF-8 ByteStrings, encoded once in the constructor.
 */
package framing;

import okio.ByteString;

/** One HTTP/2 header: name and value. */
public final class Header {
    public final ByteString name;
    public final ByteString value;

    public Header(String name, String value) {
        this.name = ByteString.encodeUtf8(name);
        this.value = ByteString.encodeUtf8(value);
    }
}
