package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ChatResponse extends
    GeneratedMessageLite<ChatResponse, ChatResponse.ErrorResponseBuilder> implements
    MessageLiteOrBuilder {

    public static final int ERROR_CODE_FIELD_NUMBER = 1;

    private ChatResponse() {
    }

    private int errorCode_;                 // int32 error_code = 1;
    private static final ChatResponse DEFAULT_INSTANCE = new ChatResponse();

    static {
        GeneratedMessageLite.registerDefaultInstance(ChatResponse.class, DEFAULT_INSTANCE);
    }

    public static ChatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ChatResponse> PARSER;

    // Runtime hooks used by the protobuf-lite library.
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatResponse();
            case NEW_BUILDER:
                return new ErrorResponseBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "errorCode_"
                };
                String info = "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ChatResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ChatResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ChatResponse>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class ErrorResponseBuilder extends
        Builder<
            ChatResponse, ErrorResponseBuilder>
        implements
        MessageLiteOrBuilder {
        private ErrorResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }

    }

}
