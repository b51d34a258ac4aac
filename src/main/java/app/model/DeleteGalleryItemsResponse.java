package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DeleteGalleryItemsResponse extends GeneratedMessageLite<DeleteGalleryItemsResponse, DeleteGalleryItemsResponse.Builder> implements MessageLiteOrBuilder {
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private static volatile Parser<DeleteGalleryItemsResponse> PARSER;
    public static final int SUCCESS_ITEM_FIELD_NUMBER = 2;
    private static final DeleteGalleryItemsResponse DEFAULT_INSTANCE = new DeleteGalleryItemsResponse();
    private int errorCode_;
    private int successItemMemoizedSerializedSize = -1;
    private Internal.BooleanList successItem_ = GeneratedMessageLite.emptyBooleanList();

    static {
        GeneratedMessageLite.registerDefaultInstance(DeleteGalleryItemsResponse.class, DEFAULT_INSTANCE);
    }

    private DeleteGalleryItemsResponse() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<DeleteGalleryItemsResponse> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeleteGalleryItemsResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"errorCode_", "successItem_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0004\u0002*", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DeleteGalleryItemsResponse> parser2 = PARSER;
                Parser<DeleteGalleryItemsResponse> parser3 = parser2;
                if (parser2 == null) {
                    synchronized (DeleteGalleryItemsResponse.class) {
                        Parser<DeleteGalleryItemsResponse> parser4 = PARSER;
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

    public static DeleteGalleryItemsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DeleteGalleryItemsResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DeleteGalleryItemsResponse.DEFAULT_INSTANCE);
        }
    }
}
