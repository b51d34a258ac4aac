package message;

/**
 * The parent class of all fields in the protocol buffer.
 */
public abstract class ProtocolField {

    /**
     * The field number written on the wire.
     */
    public int tag;
    public String key;
    /**
     * Fields are written only when this is true.
     */
    public boolean set;

    public ProtocolField(int tag, String key) {
        this.tag = tag;
        this.key = key;
    }
}
