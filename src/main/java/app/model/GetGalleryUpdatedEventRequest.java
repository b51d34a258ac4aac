package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GetGalleryUpdatedEventRequest extends
        GeneratedMessageLite<GetGalleryUpdatedEventRequest, GetGalleryUpdatedEventRequest.Builder> implements
        MessageLiteOrBuilder {

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetGalleryUpdatedEventRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                String info =
                    "\u0000\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, null);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<GetGalleryUpdatedEventRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (GetGalleryUpdatedEventRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<GetGalleryUpdatedEventRequest>(DEFAULT_INSTANCE);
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
        GetGalleryUpdatedEventRequest defaultInstance = new GetGalleryUpdatedEventRequest();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(GetGalleryUpdatedEventRequest.class, defaultInstance);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<GetGalleryUpdatedEventRequest, Builder> implements
            MessageLiteOrBuilder {

        private Builder() {
            super(GetGalleryUpdatedEventRequest.DEFAULT_INSTANCE);
        }
    }

    private GetGalleryUpdatedEventRequest() {}

    public static GetGalleryUpdatedEventRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return
            DEFAULT_INSTANCE.createBuilder();
    }

    private static final GetGalleryUpdatedEventRequest DEFAULT_INSTANCE;
    private static volatile Parser<GetGalleryUpdatedEventRequest> PARSER;

}
