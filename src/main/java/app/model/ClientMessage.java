package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ClientMessage extends GeneratedMessageLite<ClientMessage, ClientMessage.ClientMessageBuilder>
        implements MessageLiteOrBuilder {
    public static final int MSGCONTENT_FIELD_NUMBER = 2;
    public static final int DEVICEID_FIELD_NUMBER = 6;
    public static final int CLIENTNAME_FIELD_NUMBER = 5;
    public static final int MSGTYPE_FIELD_NUMBER = 4;
    public static final int MSGTSTAMP_FIELD_NUMBER = 3;
    public static final int MSGID_FIELD_NUMBER = 1;
    private static final ClientMessage DEFAULT_INSTANCE;
    private static volatile Parser<ClientMessage> PARSER;
    private long msgID_;
    private String msgContent_ = "";
    private long msgTstamp_;
    private int msgType_;
    private String clientName_ = "";
    private String deviceID_ = "";

    private ClientMessage() {
    }

    public long getMsgId() {
        return this.msgID_;
    }

    public String getMsgContent() {
        return this.msgContent_;
    }

    public long getMsgTstamp() {
        return this.msgTstamp_;
    }

    public int getMsgTypeValue() {
        return this.msgType_;
    }

    public MessageType getMsgType() {
        MessageType result = MessageType.forNumber(this.msgType_);
        return result == null ? MessageType.UNRECOGNIZED : result;
    }

    public String getClientName() {
        return this.clientName_;
    }

    public String getDeviceId() {
        return this.deviceID_;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ClientMessage();
            case NEW_BUILDER:
                return new ClientMessageBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"msgID_", "msgContent_", "msgTstamp_", "msgType_", "clientName_", "deviceID_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0003\u0002\u0208\u0003\u0002\u0004\f\u0005\u0208\u0006\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ClientMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ClientMessage.class) {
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
        }
        throw new UnsupportedOperationException();
    }

    static {
        ClientMessage defaultInstance = new ClientMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ClientMessage.class, defaultInstance);
    }

    public static final class ClientMessageBuilder
            extends GeneratedMessageLite.Builder<ClientMessage, ClientMessageBuilder>
            implements MessageLiteOrBuilder {
        private ClientMessageBuilder() {
            super(ClientMessage.DEFAULT_INSTANCE);
        }
    }
}
