/*
 * Maps wire integers to message kinds for protobuf lite: forNumber is the single lookup, and both
 * the value map and the verifier delegate to it, so decoding and range checks always agree on
 * which numbers are known.
 */
package app.model;

import com.google.protobuf.Internal;

public enum MessageType implements Internal.EnumLite {
    MESSAGE_TYPE_CHAT(0),
    MESSAGE_TYPE_INFO(1),
    UNRECOGNIZED(-1);
    
    public static final int MESSAGE_TYPE_CHAT_VALUE = 0;
    public static final int MESSAGE_TYPE_INFO_VALUE = 1;
    private static final Internal.EnumLiteMap<MessageType> internalValueMap = new Internal.EnumLiteMap<MessageType>() {
        public MessageType findValueByNumber(int number) {
            return MessageType.forNumber(number);
        }
    };
    /**
     * Wire number of the constant; UNRECOGNIZED stores -1, but getNumber never hands that value
     * out.
     */
    private final int value;

    private static final class MessageTypeVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier verifier = new MessageTypeVerifier();

        private MessageTypeVerifier() {
        }

        public boolean isInRange(int number) {
            return MessageType.forNumber(number) != null;
        }
    }

    private MessageType(int value) {
        this.value = value;
    }

    @Deprecated
    public static MessageType valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Only 0 and 1 resolve: forNumber(1) gives MESSAGE_TYPE_INFO, while forNumber(5) or
     * forNumber(-1) gives null, so UNRECOGNIZED is never returned here and callers must substitute
     * it themselves.
     */
    public static MessageType forNumber(int value) {
        if (value == 0) {
            return MESSAGE_TYPE_CHAT;
        }
        if (value != 1) {
            return null;
        }
        return MESSAGE_TYPE_INFO;
    }

    public static Internal.EnumLiteMap<MessageType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return MessageTypeVerifier.verifier;
    }

    /**
     * Throwing for UNRECOGNIZED keeps its -1 placeholder from being written back as though it were
     * a real wire number.
     */
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
