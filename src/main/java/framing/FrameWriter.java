package framing;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import okio.Buffer;

/** Writes transport-specific frames to an output stream. */
public interface FrameWriter extends Closeable {

  /**
   * Writes the preface that must come before any other frame.
   */
  void connectionPreface() throws IOException;

  /**
   * Confirms that the peer's settings have been applied.
   */
  void ackSettings(Settings2 peerSettings) throws IOException;

  /**
   * Opens a new stream.
   *
   * @param outFinished the sender has sent their last data for this stream.
   * @param inFinished the receiver has sent their last data for this stream.
   * @param streamId the identifier of the new stream.
   * @param associatedStreamId the stream that initiated this new stream.
   * @param headerBlock the list of headers for the new stream.
   */
  void synStream(boolean outFinished, boolean inFinished,
                 int streamId, int associatedStreamId, List<Header> headerBlock)
      throws IOException;

  /** Transmits the data in {@code source} on the given stream. */
  void data(boolean outFinished, int streamId, Buffer source, int byteCount) throws IOException;

  /**
   * Announces the local settings to the peer.
   */
  void settings(Settings2 settings) throws IOException;

  /**
   * Ends a single stream with errorCode; the connection stays open.
   */
  void rstStream(int streamId, ErrorCode errorCode) throws IOException;

  /** Maximum size of a data frame payload. */
  int maxDataLength();

  /**
   * An ack of true answers a received ping with the same payloads.
   */
  void ping(boolean ack, int payload1, int payload2) throws IOException;

  /**
   * Tell the peer that the connection is shutting down.
   *
   * @param lastGoodStreamId the last ID of the streams that were accepted.
   * @param errorCode reason for quit processing.
   * @param debugData details of the error.
   */
  void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData)
      throws IOException;

  /**
   * Announces a server-initiated stream, promisedStreamId, tied to streamId.
   */
  void pushPromise(int streamId, int promisedStreamId, List<Header> requestHeaders)
      throws IOException;

  /**
   * streamId 0 grows the connection-wide flow-control window.
   */
  void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;

  void flush() throws IOException;
}
