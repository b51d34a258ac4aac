/*
 * Maps the client status numbers 0 to 3 to enum constants, with UNRECOGNIZED covering any other
 * number. forNumber is the single lookup that the value map and the verifier both call, so
 * changing the known numbers there changes both at once, along with ClientInfo.getClientStatus,
 * which turns a null lookup into UNRECOGNIZED.
 */
package app.model;

import com.google.protobuf.Internal;

public enum ClientStatus implements Internal.EnumLite {
    STATUS_UNSPECIFIED(0),
    STATUS_WAITING_IN_LOBBY(1),
    STATUS_STREAMING(2),
    STATUS_CANNOT_STREAM_UNSUPPORTED_SETTINGS(3),
    UNRECOGNIZED(-1);
    
    public static final int STATUS_CANNOT_STREAM_UNSUPPORTED_SETTINGS_VALUE = 3;
    public static final int STATUS_STREAMING_VALUE = 2;
    public static final int STATUS_UNSPECIFIED_VALUE = 0;
    public static final int STATUS_WAITING_IN_LOBBY_VALUE = 1;
    private static final Internal.EnumLiteMap<ClientStatus> internalValueMap = new Internal.EnumLiteMap<ClientStatus>() {
        @Override
        public ClientStatus findValueByNumber(int number) {
            return ClientStatus.forNumber(number);
        }
    };
    private final int value;

    private ClientStatus(int value) {
        this.value = value;
    }

    @Deprecated
    public static ClientStatus valueOf(int number) {
        return forNumber(number);
    }

    /**
     * Unknown numbers yield null, not UNRECOGNIZED; for example 5 fails the checks for 0, 1 and 2,
     * then hits number != 3 and returns null.
     */
    public static ClientStatus forNumber(int number) {
        if (number == 0) {
            return STATUS_UNSPECIFIED;
        }
        if (number == 1) {
            return STATUS_WAITING_IN_LOBBY;
        }
        if (number == 2) {
            return STATUS_STREAMING;
        }
        if (number != 3) {
            return null;
        }
        return STATUS_CANNOT_STREAM_UNSUPPORTED_SETTINGS;
    }

    public static Internal.EnumLiteMap<ClientStatus> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return StatusVerifier.verifier;
    }

    private static final class StatusVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier verifier = new StatusVerifier();

        private StatusVerifier() {
        }

        @Override
        public boolean isInRange(int number) {
            // True only for 0 through 3, so -1, UNRECOGNIZED's own value, counts as out of range.
            return ClientStatus.forNumber(number) != null;
        }
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no number to give, so StreamSettings.setClientStatus throws here if
        // handed it.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
