package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ClientInfo extends GeneratedMessageLite<ClientInfo, ClientInfo.ClientInfoBuilder> implements MessageLiteOrBuilder {
    public static final int CLIENT_IP_FIELD_NUMBER = 11;
    public static final int CLIENT_STATUS_FIELD_NUMBER = 10;
    public static final int CLIENT_TOKEN_FIELD_NUMBER = 1;
    public static final int CLIENT_TYPE_FIELD_NUMBER = 6;
    private static final ClientInfo DEFAULT_INSTANCE = new ClientInfo();
    public static final int CONNECTION_TYPE_FIELD_NUMBER = 5;
    public static final int DEVICE_NAME_FIELD_NUMBER = 3;
    public static final int IS_PRIMARY_FIELD_NUMBER = 7;
    public static final int KEYBOARD_ENABLED_FIELD_NUMBER = 13;
    public static final int MAC_ADDR_FIELD_NUMBER = 2;
    public static final int MOUSE_ENABLED_FIELD_NUMBER = 12;
    public static final int NICKNAME_FIELD_NUMBER = 4;
    private static volatile Parser<ClientInfo> PARSER = null;
    public static final int STREAM_SUPPORT_INFO_FIELD_NUMBER = 9;
    public static final int USER_TYPE_FIELD_NUMBER = 8;
    private int clientStatus_;
    private int clientType_;
    private int connectionType_;
    private boolean isPrimary_;
    private boolean keyboardEnabled_;
    private boolean mouseEnabled_;
    private CodecSupport streamSupportInfo_;
    private int userType_;
    private String clientToken_ = "";
    private String macAddr_ = "";
    private String deviceName_ = "";
    private String nickname_ = "";
    private String clientIp_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ClientInfo.class, DEFAULT_INSTANCE);
    }

    public static final class ClientInfoBuilder extends GeneratedMessageLite.Builder<ClientInfo, ClientInfoBuilder> implements MessageLiteOrBuilder {
        private ClientInfoBuilder() {
            super(ClientInfo.DEFAULT_INSTANCE);
        }
    }

    private ClientInfo() {
    }

    public ClientStatus getClientStatus() {
        ClientStatus result = ClientStatus.forNumber(this.clientStatus_);
        return result == null ? ClientStatus.UNRECOGNIZED : result;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ClientInfo();
            case NEW_BUILDER:
                return new ClientInfoBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"clientToken_", "macAddr_", "deviceName_", "nickname_", "connectionType_", "clientType_", "isPrimary_", "userType_", "streamSupportInfo_", "clientStatus_", "clientIp_", "mouseEnabled_", "keyboardEnabled_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\r\u0000\u0000\u0001\r\r\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\f\u0006\f\u0007\u0007\b\f\t\t\n\f\u000b\u0208\f\u0007\r\u0007", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ClientInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (ClientInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getClientToken() {
        return this.clientToken_;
    }

    public String getDeviceName() {
        return this.deviceName_;
    }

    public boolean getIsPrimary() {
        return this.isPrimary_;
    }

    public boolean getMouseEnabled() {
        return this.mouseEnabled_;
    }

    public String getNickname() {
        return this.nickname_;
    }

    public CodecSupport getStreamSupportInfo() {
        CodecSupport info = this.streamSupportInfo_;
        return info == null ? CodecSupport.getDefaultInstance() : info;
    }
}
