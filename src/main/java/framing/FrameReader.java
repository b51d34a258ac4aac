package framing;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import okio.BufferedSource;
import okio.ByteString;

/** Reads encoded frames from an HTTP/2 transport. */
public interface FrameReader extends Closeable {

  /**
   * Reads the fixed preface that starts a connection, before any frames.
   */
  void readConnectionPreface() throws IOException;

  /** Reads the next frame and passes it to {@code handler}. */
  boolean nextFrame(FrameHandler handler) throws IOException;

  /**
   * Receives each decoded frame type as a callback.
   */
  interface FrameHandler {
    /**
     * The handler must consume length bytes of payload from source.
     */
    void data(boolean inFinished, int streamId, BufferedSource source, int length) throws IOException;

    /**
     * Create or update incoming headers.
     *
     * @param inFinished true if the sender will not send further frames.
     * @param outFinished true if the receiver should not send further frames.
     * @param streamId the stream owning these headers.
     * @param associatedStreamId the stream that triggered the sender to create
     *     this stream.
     * @param headerBlock the entries in this header block.
     */
    void headers(boolean inFinished, boolean outFinished, int streamId, int associatedStreamId,
                 List<Header> headerBlock, HeaderBlock headerHandler);

    /**
     * streamId 0 refers to the whole connection.
     */
    void windowUpdate(int streamId, long windowSizeIncrement);

    /**
     * An ack of true marks a reply to a ping the peer received; the two payloads are echoed back.
     */
    void ping(boolean ack, int payload1, int payload2);

    /**
     * The peer is shutting down streams.
     *
     * @param lastGoodStreamId the last ID of the streams that were accepted by the peer.
     * @param errorCode reason for quit processing.
     * @param debugData details of the error.
     */
    void goAway(int lastGoodStreamId, ErrorCode errorCode, ByteString debugData);

    /** Replace the settings declared in this frame with {@code settings}. */
    void settings(boolean clearPrevious, Settings2 settings);

    /**
     * The peer acknowledged settings we sent earlier.
     */
    void ackSettings();

    void pushPromise(int streamId, int associatedStreamId, List<Header> requestHeaders) throws IOException;

    /** Shut down the stream. */
    void rstStream(int streamId, ErrorCode rstStatusCode);

    /**
     * Weight and exclusive describe this stream's dependency on dependencyStreamId.
     */
    void priority(int streamId, int dependencyStreamId, int weight, boolean exclusive);
  }
}
