/*
 * Wraps a single int field, content_type under tag 1, with no encoding methods.
 */
package message;

/**
 * 
 * Content type header field.
 *
 */
public class ContentTypeHeader extends ProtocolField {

    public IntField contentType;

    public ContentTypeHeader(int tag, String key) {
        super(tag, key);
        contentType = new IntField(1, "content_type");
    }

}
