package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class PerformanceProfilesByBdfResponse extends GeneratedMessageLite<PerformanceProfilesByBdfResponse, PerformanceProfilesByBdfResponse.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<PerformanceProfilesByBdfResponse> PARSER;
    public static final int PROFILES_FIELD_NUMBER = 1;
    private static final PerformanceProfilesByBdfResponse DEFAULT_INSTANCE = new PerformanceProfilesByBdfResponse();
    private Internal.ProtobufList<RemoteValue> profiles_ = GeneratedMessageLite.emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(PerformanceProfilesByBdfResponse.class, DEFAULT_INSTANCE);
    }

    private PerformanceProfilesByBdfResponse() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<PerformanceProfilesByBdfResponse> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PerformanceProfilesByBdfResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"profiles_", RemoteValue.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PerformanceProfilesByBdfResponse> parser2 = PARSER;
                Parser<PerformanceProfilesByBdfResponse> parser3 = parser2;
                if (parser2 == null) {
                    synchronized (PerformanceProfilesByBdfResponse.class) {
                        Parser<PerformanceProfilesByBdfResponse> parser4 = PARSER;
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

    public static PerformanceProfilesByBdfResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public List<RemoteValue> getProfilesList() {
        return this.profiles_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PerformanceProfilesByBdfResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(PerformanceProfilesByBdfResponse.DEFAULT_INSTANCE);
        }
    }
}
