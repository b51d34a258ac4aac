package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VoiceCommandRequest extends GeneratedMessageLite<VoiceCommandRequest, VoiceCommandRequest.Builder> implements MessageLiteOrBuilder {
    public static final int COMMAND_FIELD_NUMBER = 1;
    public static final int PARAMS_FIELD_NUMBER = 2;
    public static final int COMMAND_ID_FIELD_NUMBER = 3;
    private static final VoiceCommandRequest DEFAULT_INSTANCE = new VoiceCommandRequest();
    private static volatile Parser<VoiceCommandRequest> PARSER = null;
    private String command_ = "";
    private String params_ = "";
    private int commandId_;

    static {
        GeneratedMessageLite.registerDefaultInstance(VoiceCommandRequest.class, DEFAULT_INSTANCE);
    }

    private VoiceCommandRequest() {
    }

    public static VoiceCommandRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public String getCommand() {
        return this.command_;
    }

    public String getParams() {
        return this.params_;
    }

    public int getCommandId() {
        return this.commandId_;
    }

    private void setCommand(String value) {
        value.getClass();
        this.command_ = value;
    }

    private void setParams(String value) {
        value.getClass();
        this.params_ = value;
    }

    private void setCommandId(int value) {
        this.commandId_ = value;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VoiceCommandRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VoiceCommandRequest.DEFAULT_INSTANCE);
        }

        public Builder setCommand(String value) {
            copyOnWrite();
            this.instance.setCommand(value);
            return this;
        }

        public Builder setParams(String value) {
            copyOnWrite();
            this.instance.setParams(value);
            return this;
        }

        public Builder setCommandId(int value) {
            copyOnWrite();
            this.instance.setCommandId(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VoiceCommandRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0004", new Object[]{"command_", "params_", "commandId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<VoiceCommandRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (VoiceCommandRequest.class) {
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
}
