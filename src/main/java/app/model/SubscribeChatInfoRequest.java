package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SubscribeChatInfoRequest extends
        GeneratedMessageLite<SubscribeChatInfoRequest,
                SubscribeChatInfoRequest.NicknameBuilder> implements
        MessageLiteOrBuilder {
    private SubscribeChatInfoRequest() {
        nickname_ = "";
    }

    public static final int NICKNAME_FIELD_NUMBER = 1;
    private String nickname_;

    /**
     * @param value The nickname to set.
     */
    private void setNickname(
            String value) {
        value.getClass();

        nickname_ = value;
    }

    public static SubscribeChatInfoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NicknameBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SubscribeChatInfoRequest();
            }
            case NEW_BUILDER: {
                return new NicknameBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "nickname_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000"
                                + "\u0001\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<SubscribeChatInfoRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (SubscribeChatInfoRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<SubscribeChatInfoRequest>(DEFAULT_INSTANCE);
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

    private static final SubscribeChatInfoRequest DEFAULT_INSTANCE;

    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new SubscribeChatInfoRequest();
        GeneratedMessageLite.registerDefaultInstance(
                SubscribeChatInfoRequest.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<SubscribeChatInfoRequest> PARSER;

    public static final class NicknameBuilder extends
            GeneratedMessageLite.Builder<
                    SubscribeChatInfoRequest, NicknameBuilder> implements
            MessageLiteOrBuilder {
        private NicknameBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * @param value The nickname to set.
         * @return This builder for chaining.
         */
        public NicknameBuilder setNickname(
                String value) {
            copyOnWrite();
            instance.setNickname(value);
            return this;
        }
    }

}
