package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GetGalleryUpdatedEventResponse
        extends GeneratedMessageLite<GetGalleryUpdatedEventResponse, GetGalleryUpdatedEventResponse.GalleryEventBuilder>
        implements MessageLiteOrBuilder {
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    public static final int TSTAMP_FIELD_NUMBER = 2;
    public static final int EVENT_TYPE_FIELD_NUMBER = 3;
    public static final int FILEPATH_FIELD_NUMBER = 4;
    private static final GetGalleryUpdatedEventResponse DEFAULT_INSTANCE;

    static {
        GetGalleryUpdatedEventResponse defaultInstance = new GetGalleryUpdatedEventResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(GetGalleryUpdatedEventResponse.class, defaultInstance);
    }

    private static volatile Parser<GetGalleryUpdatedEventResponse> PARSER;


    private int errorCode_;
    private long tstamp_;
    private int eventType_;
    private String filepath_ = "";

    private GetGalleryUpdatedEventResponse() {
    }

    public static GetGalleryUpdatedEventResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static GalleryEventBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public GalleryEventType getEventType() {
        GalleryEventType result = GalleryEventType.forNumber(this.eventType_);
        return result == null ? GalleryEventType.UNRECOGNIZED : result;
    }

    public String getFilepath() {
        return this.filepath_;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetGalleryUpdatedEventResponse();
            case NEW_BUILDER:
                return new GalleryEventBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"errorCode_", "tstamp_", "eventType_", "filepath_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0002\u0003\f\u0004\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GetGalleryUpdatedEventResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (GetGalleryUpdatedEventResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<GetGalleryUpdatedEventResponse>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public enum GalleryEventType
            implements Internal.EnumLite {
        GALLERYEVENTTYPE_UNSPECIFIED(0),
        GALLERY_LIST_CHANGED(1),
        GALLERY_ITEM_CHANGED(2),
        UNRECOGNIZED(-1),

        ;

        public static final int GALLERYEVENTTYPE_UNSPECIFIED_VALUE = 0;
        public static final int GALLERY_LIST_CHANGED_VALUE = 1;
        public static final int GALLERY_ITEM_CHANGED_VALUE = 2;
        private static final Internal.EnumLiteMap<GalleryEventType> internalValueMap = new Internal.EnumLiteMap<GalleryEventType>() {
            public GalleryEventType findValueByNumber(int number) {
                return GalleryEventType.forNumber(number);
            }
        };
        private final int value;

        GalleryEventType(int value) {
            this.value = value;
        }

        public static GalleryEventType forNumber(int value) {
            switch (value) {
                case 0:
                    return GALLERYEVENTTYPE_UNSPECIFIED;
                case 1:
                    return GALLERY_LIST_CHANGED;
                case 2:
                    return GALLERY_ITEM_CHANGED;
            }
            return null;
        }

        public static Internal.EnumLiteMap<GalleryEventType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return GalleryEventTypeVerifier.INSTANCE;
        }

        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        @Deprecated
        public static GalleryEventType valueOf(int value) {
            return forNumber(value);
        }

        private static final class GalleryEventTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new GalleryEventTypeVerifier();

            private GalleryEventTypeVerifier() {
            }

            public boolean isInRange(int number) {
                return GalleryEventType.forNumber(number) != null;
            }
        }
    }


    public static final class GalleryEventBuilder
            extends GeneratedMessageLite.Builder<GetGalleryUpdatedEventResponse, GalleryEventBuilder>
            implements MessageLiteOrBuilder {
        private GalleryEventBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
