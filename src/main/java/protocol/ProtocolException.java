/*
 * Marks input that breaks the chat protocol; being an IOException, it is caught by any handler for
 * I/O failures.
 */
package protocol;

import java.io.IOException;

/** Raised when received data does not follow the chat protocol. */
public class ProtocolException extends IOException {
    public ProtocolException(String message) {
        super(message);
    }
}
