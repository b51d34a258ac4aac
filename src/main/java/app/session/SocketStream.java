package app.session;

import java.io.InputStream;

/**
 * Socket stream interface.
 */
public interface SocketStream {

    /**
     * Handles the given bytes with the given id and returns a status code.
     */
    public abstract int send(byte[] data, long transactionId);

    /** Returns the input stream. */
    public abstract InputStream getInputStream();

    /**
     * Releases the stream.
     */
    public abstract void close();
}
