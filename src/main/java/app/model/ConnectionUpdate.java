package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ConnectionUpdate extends
        GeneratedMessageLite<ConnectionUpdate,
                ConnectionUpdate.ConnectionUpdateBuilder> implements
        MessageLiteOrBuilder {
    private ConnectionUpdate() {
        preemptorClientName_ = "";
    }

    public enum DisconnectionReason
            implements Internal.EnumLite {
        DISCONNECTION_UNSPECIFIED(0),
        SERVER_DISCONNECT(1),
        CLIENT_PREEMPTION(2),
        DEPRECATED_HEARTBEAT(3),
        SERVER_REVOKE_CURRENT_CLIENT_RECORD(4),
        SERVER_SERVICE_CHANGED(5),
        SERVER_REVOKE_PRIMARY_CONNECTION_REQUEST(6),
        SERVER_REVOKE_PRIMARY_CONNECTION_RESPONSE(7),
        SERVER_REVOKE_PRIMARY_CONNECTION_CANCEL(8),
        UNRECOGNIZED(-1),
        ;

        public static final int DISCONNECTION_UNSPECIFIED_VALUE = 0;
        public static final int SERVER_DISCONNECT_VALUE = 1;
        public static final int CLIENT_PREEMPTION_VALUE = 2;
        public static final int DEPRECATED_HEARTBEAT_VALUE = 3;
        public static final int SERVER_REVOKE_CURRENT_CLIENT_RECORD_VALUE = 4;
        public static final int SERVER_SERVICE_CHANGED_VALUE = 5;
        public static final int SERVER_REVOKE_PRIMARY_CONNECTION_REQUEST_VALUE = 6;
        public static final int SERVER_REVOKE_PRIMARY_CONNECTION_RESPONSE_VALUE = 7;
        public static final int SERVER_REVOKE_PRIMARY_CONNECTION_CANCEL_VALUE = 8;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static DisconnectionReason valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static DisconnectionReason forNumber(int value) {
            switch (value) {
                case 0:
                    return DISCONNECTION_UNSPECIFIED;
                case 1:
                    return SERVER_DISCONNECT;
                case 2:
                    return CLIENT_PREEMPTION;
                case 3:
                    return DEPRECATED_HEARTBEAT;
                case 4:
                    return SERVER_REVOKE_CURRENT_CLIENT_RECORD;
                case 5:
                    return SERVER_SERVICE_CHANGED;
                case 6:
                    return SERVER_REVOKE_PRIMARY_CONNECTION_REQUEST;
                case 7:
                    return SERVER_REVOKE_PRIMARY_CONNECTION_RESPONSE;
                case 8:
                    return SERVER_REVOKE_PRIMARY_CONNECTION_CANCEL;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<DisconnectionReason>
                internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                DisconnectionReason> internalValueMap =
                new Internal.EnumLiteMap<DisconnectionReason>() {
                    @Override
                    public DisconnectionReason findValueByNumber(int number) {
                        return DisconnectionReason.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
                internalGetVerifier() {
            return DisconnectionReasonVerifier.INSTANCE;
        }

        private static final class DisconnectionReasonVerifier implements
                Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new DisconnectionReasonVerifier();

            @Override
            public boolean isInRange(int number) {
                return DisconnectionReason.forNumber(number) != null;
            }
        }

        private final int value;

        private DisconnectionReason(int value) {
            this.value = value;
        }
    }

    public static final int CONNECTION_UPDATE_TYPE_FIELD_NUMBER = 1;
    private int connectionUpdateType_;

    public static final int PREEMPTOR_CLIENT_NAME_FIELD_NUMBER = 2;
    private String preemptorClientName_;

    /**
     * @return The connectionUpdateType, or UNRECOGNIZED for an unknown wire value.
     */
    public DisconnectionReason getConnectionUpdateType() {
        DisconnectionReason result =
                DisconnectionReason.forNumber(connectionUpdateType_);
        return result == null ? DisconnectionReason.UNRECOGNIZED : result;
    }

    public static final int REVOKE_PRIMARY_AGREED_FIELD_NUMBER = 3;
    private boolean revokePrimaryAgreed_;

    /**
     * @return The revokePrimaryAgreed.
     */
    public boolean getRevokePrimaryAgreed() {
        return revokePrimaryAgreed_;
    }

    public static ConnectionUpdate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ConnectionUpdate();
            }
            case NEW_BUILDER: {
                return new ConnectionUpdateBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "connectionUpdateType_",
                        "preemptorClientName_",
                        "revokePrimaryAgreed_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000"
                                + "\u0001\f\u0002\u0208\u0003\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<ConnectionUpdate> parser = PARSER;
                if (parser == null) {
                    synchronized (ConnectionUpdate.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ConnectionUpdate>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final ConnectionUpdate DEFAULT_INSTANCE;

    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new ConnectionUpdate();
        GeneratedMessageLite.registerDefaultInstance(
                ConnectionUpdate.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<ConnectionUpdate> PARSER;

    public static final class ConnectionUpdateBuilder extends
            GeneratedMessageLite.Builder<
                    ConnectionUpdate, ConnectionUpdateBuilder> implements
            MessageLiteOrBuilder {
        private ConnectionUpdateBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
