package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GetChatsRequest
        extends GeneratedMessageLite<GetChatsRequest, GetChatsRequest.ChatSourceMessageBuilder>
        implements MessageLiteOrBuilder {
    public static final int CHAT_SOURCE_FIELD_NUMBER = 1;
    private static final GetChatsRequest DEFAULT_INSTANCE;
    private static volatile Parser<GetChatsRequest> PARSER;
    private int chatSource_;

    static {
        GetChatsRequest getChatsRequest = new GetChatsRequest();
        DEFAULT_INSTANCE = getChatsRequest;
        GeneratedMessageLite.registerDefaultInstance(GetChatsRequest.class, getChatsRequest);
    }

    private GetChatsRequest() {
    }

    public static GetChatsRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ChatSourceMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new GetChatsRequest();
            }
            case NEW_BUILDER: {
                return new ChatSourceMessageBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                        "chatSource_"
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<GetChatsRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (GetChatsRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public static final class ChatSourceMessageBuilder extends
            GeneratedMessageLite.Builder<GetChatsRequest, ChatSourceMessageBuilder> implements
            MessageLiteOrBuilder {
        // Construct using GetChatsRequest.newBuilder()
        private ChatSourceMessageBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
