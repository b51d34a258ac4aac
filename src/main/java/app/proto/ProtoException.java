/*
 * IOException subclass for encoding failures; create() builds one with a fixed header-missing
 * message.
 */
package app.proto;

import java.io.IOException;

/** Raised when a packet cannot be encoded. */
public class ProtoException extends IOException {
    public ProtoException(String message) {
        super(message);
    }

    public static ProtoException create() {
        return new ProtoException("packet header missing");
    }
}
