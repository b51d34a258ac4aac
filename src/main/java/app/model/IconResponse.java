package app.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class IconResponse
        extends GeneratedMessageLite<IconResponse, IconResponse.IconResponseBuilder> implements MessageLiteOrBuilder {
    public static final int ERROR_CODE_FIELD_NUMBER = 1;                                          // <int32>
    public static final int ICON_DATA_FIELD_NUMBER = 2;                                           // <bytes null_restricted_field>
    private static final IconResponse DEFAULT_INSTANCE;
    private static volatile Parser<IconResponse> PARSER;
    private int errorCode_;
    private ByteString iconData_;

    private IconResponse() {
        this.iconData_ = ByteString.EMPTY;
    }

    public static IconResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getErrorCode() {
        return errorCode_;
    }

    public ByteString getIconData() {
        return iconData_;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invokeMethod, Object arg0, Object arg1) {
        switch (invokeMethod) {
            case NEW_MUTABLE_INSTANCE:
                return new IconResponse();
            case NEW_BUILDER:
                return new IconResponse.IconResponseBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"errorCode_", "iconData_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\n", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<IconResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (IconResponse.class) {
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

    static {
        GeneratedMessageLite.registerDefaultInstance(IconResponse.class, DEFAULT_INSTANCE = new IconResponse());
    }

    public static final class IconResponseBuilder
            extends GeneratedMessageLite.Builder<IconResponse, IconResponseBuilder> implements MessageLiteOrBuilder {
        private IconResponseBuilder() {
            super(IconResponse.DEFAULT_INSTANCE);
        }
    }
}
