package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GalleryItem
        extends GeneratedMessageLite<GalleryItem, GalleryItem.GalleryItemBuilder> implements MessageLiteOrBuilder {
    public static final int ITEM_TYPE_FIELD_NUMBER = 1;                                           // <enum>
    public static final int FILEPATH_FIELD_NUMBER = 2;                                            // <string null_restricted_field>
    public static final int DATETIME_CREATED_FIELD_NUMBER = 3;                                    // <string null_restricted_field>
    public static final int DURATION_SECONDS_FIELD_NUMBER = 4;                                    // <int32>
    public static final int GALLERY_IMAGE_AVAILABLE_FIELD_NUMBER = 5;                             // <bool>
    public static final int SHARE_INFO_FIELD_NUMBER = 6;                                          // <materialized_message_repeated>
    public static final int VIDEOFRAMERATE_FIELD_NUMBER = 7;                                      // <double>
    public static final int VIDEOCODEC_FIELD_NUMBER = 8;                                          // <string null_restricted_field>
    public static final int VIDEOWIDTH_FIELD_NUMBER = 9;                                          // <int32>
    public static final int VIDEOHEIGHT_FIELD_NUMBER = 10;                                        // <int32>
    public static final int VIDEOBITRATE_FIELD_NUMBER = 11;                                       // <int32>
    private static final GalleryItem DEFAULT_INSTANCE;
    private static volatile Parser<GalleryItem> PARSER;
    private int itemType_;
    private String filepath_ = "";
    private String datetimeCreated_ = "";
    private int durationSeconds_;
    private boolean galleryImageAvailable_;
    private Internal.ProtobufList<ShareInfo> shareInfo_ = emptyProtobufList();
    private double videoFrameRate_;
    private String videoCodec_ = "";
    private int videoWidth_;
    private int videoHeight_;
    private int videoBitrate_;

    private GalleryItem() {
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invokeMethod, Object arg0, Object arg1) {
        switch (invokeMethod) {
            case NEW_MUTABLE_INSTANCE:
                return new GalleryItem();
            case NEW_BUILDER:
                return new GalleryItemBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"itemType_", "filepath_", "datetimeCreated_", "durationSeconds_", "galleryImageAvailable_", "shareInfo_", ShareInfo.class, "videoFrameRate_", "videoCodec_", "videoWidth_", "videoHeight_", "videoBitrate_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0001\u0000\u0001\f\u0002Ȉ\u0003Ȉ\u0004\u000b\u0005\u0007\u0006\u001b\u0007\u0000\bȈ\t\u0004\n\u0004\u000b\u0004", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GalleryItem> parser = PARSER;
                if (parser == null) {
                    synchronized (GalleryItem.class) {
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

    public GalleryItem.GalleryItemType getItemType() {
        GalleryItem.GalleryItemType result = GalleryItem.GalleryItemType.forNumber(itemType_);
        return result == null ? GalleryItem.GalleryItemType.UNRECOGNIZED : result;
    }

    public String getDatetimeCreated() {
        return datetimeCreated_;
    }

    public int getDurationSeconds() {
        return durationSeconds_;
    }

    public String getFilepath() {
        return filepath_;
    }

    public enum GalleryItemType
            implements Internal.EnumLite {
        GALLERYITEMTYPE_UNSPECIFIED(0),
        IMAGE(1),
        VIDEO_RECORD(2),
        VIDEO_INSTANT_REPLAY(3),
        VIDEO_STREAM_ARCHIVE(4),
        GIF(5),
        UNRECOGNIZED(-1);

        public static final int GALLERYITEMTYPE_UNSPECIFIED_VALUE = 0;
        public static final int IMAGE_VALUE = 1;
        public static final int VIDEO_RECORD_VALUE = 2;
        public static final int VIDEO_INSTANT_REPLAY_VALUE = 3;
        public static final int VIDEO_STREAM_ARCHIVE_VALUE = 4;
        public static final int GIF_VALUE = 5;
        private static final Internal.EnumLiteMap<GalleryItem.GalleryItemType> internalValueMap = new Internal.EnumLiteMap<GalleryItem.GalleryItemType>() {
            public GalleryItem.GalleryItemType findValueByNumber(int number) {
                return GalleryItem.GalleryItemType.forNumber(number);
            }
        };
        private final int value;

        GalleryItemType(int value) {
            this.value = value;
        }

        public static GalleryItem.GalleryItemType forNumber(int value) {
            switch (value) {
                case 0:
                    return GALLERYITEMTYPE_UNSPECIFIED;
                case 1:
                    return IMAGE;
                case 2:
                    return VIDEO_RECORD;
                case 3:
                    return VIDEO_INSTANT_REPLAY;
                case 4:
                    return VIDEO_STREAM_ARCHIVE;
                case 5:
                    return GIF;
                default:
                    return null;
            }
        }

        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            } else {
                return value;
            }
        }

        @Deprecated
        public static GalleryItem.GalleryItemType valueOf(int value) {
            return forNumber(value);
        }

        public static Internal.EnumLiteMap<GalleryItem.GalleryItemType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return GalleryItem.GalleryItemType.GalleryItemTypeVerifier.VERIFIER;
        }

        private static final class GalleryItemTypeVerifier
                implements Internal.EnumVerifier {
            static final Internal.EnumVerifier VERIFIER = new GalleryItem.GalleryItemType.GalleryItemTypeVerifier();

            private GalleryItemTypeVerifier() {
            }

            public boolean isInRange(int number) {
                return GalleryItem.GalleryItemType.forNumber(number) != null;
            }
        }
    }

    public static final class GalleryItemBuilder
            extends GeneratedMessageLite.Builder<GalleryItem, GalleryItemBuilder> implements MessageLiteOrBuilder {
        private GalleryItemBuilder() {
            super(GalleryItem.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(GalleryItem.class, DEFAULT_INSTANCE = new GalleryItem());
    }
}
