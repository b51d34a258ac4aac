package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RenameRequest extends GeneratedMessageLite<RenameRequest, RenameRequest.Builder> implements MessageLiteOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser<RenameRequest> PARSER;
    public static final int REPLACEFILE_FIELD_NUMBER = 2;
    private static final RenameRequest DEFAULT_INSTANCE = new RenameRequest();
    private boolean replacefile_;
    private String name_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(RenameRequest.class, DEFAULT_INSTANCE);
    }

    private RenameRequest() {
    }

    private void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<RenameRequest> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RenameRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"name_", "replacefile_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002\u0007", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RenameRequest> parser2 = PARSER;
                Parser<RenameRequest> parser3 = parser2;
                if (parser2 == null) {
                    synchronized (RenameRequest.class) {
                        Parser<RenameRequest> parser4 = PARSER;
                        parser = parser4;
                        if (parser4 == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            parser = defaultInstanceBasedParser;
                            PARSER = defaultInstanceBasedParser;
                        }
                    }
                    return parser;
                }
                return parser3;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RenameRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RenameRequest.DEFAULT_INSTANCE);
        }

        public Builder setName(String value) {
            copyOnWrite();
            this.instance.setName(value);
            return this;
        }

        public Builder setReplaceFile(boolean value) {
            copyOnWrite();
            this.instance.setReplaceFile(value);
            return this;
        }
    }

    private void setReplaceFile(boolean value) {
        this.replacefile_ = value;
    }
}
