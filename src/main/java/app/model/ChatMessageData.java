package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ChatMessageData extends
        GeneratedMessageLite<ChatMessageData, ChatMessageData.Builder> implements
        MessageLiteOrBuilder {

    public static final int USER_FIELD_NUMBER = 1;
    public static final int MESSAGE_FIELD_NUMBER = 2;
    public static final int COLOR_FIELD_NUMBER = 3;
    public static final int EMOTES_FIELD_NUMBER = 4;
    public static final int MODERATOR_FIELD_NUMBER = 5;
    public static final int SUBSCRIBER_FIELD_NUMBER = 6;

    private String user_;
    private String message_;
    private String color_;
    private String emotes_;
    private int moderator_;
    private int subscriber_;

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatMessageData();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                    "user_", "message_", "color_", "emotes_", "moderator_", "subscriber_"
                };
                String info =
                    "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001"
                    + "\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0004\u0006\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ChatMessageData> parser = PARSER;
                if (parser == null) {
                    synchronized (ChatMessageData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ChatMessageData>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
        }
        throw new UnsupportedOperationException();
    }

    static {
        ChatMessageData defaultInstance = new ChatMessageData();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ChatMessageData.class, defaultInstance);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<ChatMessageData, Builder> implements
            MessageLiteOrBuilder {

        private Builder() {
            super(ChatMessageData.DEFAULT_INSTANCE);
        }
    }

    private ChatMessageData() {
        user_ = "";
        message_ = "";
        color_ = "";
        emotes_ = "";
    }

    public String getColor() {
        return color_;
    }

    public String getEmotes() {
        return emotes_;
    }

    public String getMessage() {
        return message_;
    }

    public int getModerator() {
        return moderator_;
    }

    public int getSubscriber() {
        return subscriber_;
    }

    public String getUser() {
        return user_;
    }

    private static final ChatMessageData DEFAULT_INSTANCE;
    private static volatile Parser<ChatMessageData> PARSER;

}
