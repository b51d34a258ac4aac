/*
 * Tags which kind of frame a header block came from.
 */
package framing;

/** The kind of frame a header block arrived in. */
public enum HeaderBlock {
    SYN_STREAM, REPLY, HEADERS, HTTP_20_HEADERS
}
