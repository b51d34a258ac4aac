package app.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GetGalleryImageResponse extends
        GeneratedMessageLite<GetGalleryImageResponse, GetGalleryImageResponse.Builder> implements
        MessageLiteOrBuilder {

    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    public static final int THUMBNAIL_DATA_FIELD_NUMBER = 2;

    private int errorCode_;
    private ByteString thumbnailData_ = ByteString.EMPTY;

    private GetGalleryImageResponse() {}

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetGalleryImageResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                    "errorCode_", "thumbnailData_"
                };
                String info =
                    "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\n";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<GetGalleryImageResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (GetGalleryImageResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<GetGalleryImageResponse>(DEFAULT_INSTANCE);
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
        GetGalleryImageResponse defaultInstance = new GetGalleryImageResponse();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(GetGalleryImageResponse.class, defaultInstance);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<GetGalleryImageResponse, Builder> implements
            MessageLiteOrBuilder {

        private Builder() {
            super(GetGalleryImageResponse.DEFAULT_INSTANCE);
        }
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public ByteString getThumbnailData() {
        return this.thumbnailData_;
    }

    public static GetGalleryImageResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final GetGalleryImageResponse DEFAULT_INSTANCE;
    private static volatile Parser<GetGalleryImageResponse> PARSER;

}
