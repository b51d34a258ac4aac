package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ShareGalleryItemResponse extends GeneratedMessageLite<ShareGalleryItemResponse, ShareGalleryItemResponse.Builder> implements MessageLiteOrBuilder {

    public static final int COMPLETED_URL_FIELD_NUMBER = 6;
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private static volatile Parser<ShareGalleryItemResponse> PARSER;
    public static final int STATUS_FIELD_NUMBER = 3;
    public static final int TSTAMP_FIELD_NUMBER = 2;
    public static final int UPLOAD_ERROR_CODE_FIELD_NUMBER = 4;
    public static final int UPLOAD_PROGRESS_FIELD_NUMBER = 5;
    private static final ShareGalleryItemResponse DEFAULT_INSTANCE = new ShareGalleryItemResponse();
    private int errorCode_;
    private int status_;
    private long tstamp_;
    private int uploadErrorCode_;
    private int uploadProgress_;
    private String completedUrl_ = "";

    public enum ShareStatus implements Internal.EnumLite {
        SHAREGALLERYITEMSTATUS_UNSPECIFIED(0),
        JOB_CREATED(1),
        JOB_PAUSED(2),
        JOB_RUNNING(3),
        JOB_COMPLETED(4),
        JOB_CANCELED(5),
        JOB_ERROR(6),
        UNRECOGNIZED(-1);
        
        public static final int JOB_CANCELED_VALUE = 5;
        public static final int JOB_COMPLETED_VALUE = 4;
        public static final int JOB_CREATED_VALUE = 1;
        public static final int JOB_ERROR_VALUE = 6;
        public static final int JOB_PAUSED_VALUE = 2;
        public static final int JOB_RUNNING_VALUE = 3;
        public static final int SHAREGALLERYITEMSTATUS_UNSPECIFIED_VALUE = 0;
        private static final Internal.EnumLiteMap<ShareStatus> internalValueMap = new Internal.EnumLiteMap<ShareStatus>() { 
            @Override
            public ShareStatus findValueByNumber(int i) {
                return ShareStatus.forNumber(i);
            }
        };
        private final int value;

        
        private static final class ShareStatusVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier VERIFIER;

            static {
                VERIFIER = new ShareStatusVerifier();
            }

            private ShareStatusVerifier() {
            }

            @Override
            public boolean isInRange(int i) {
                return ShareStatus.forNumber(i) != null;
            }
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static ShareStatus valueOf(int i) {
            return forNumber(i);
        }

        public static ShareStatus forNumber(int i) {
            if (i == 0) {
                return SHAREGALLERYITEMSTATUS_UNSPECIFIED;
            }
            if (i == 1) {
                return JOB_CREATED;
            }
            if (i == 2) {
                return JOB_PAUSED;
            }
            if (i == 3) {
                return JOB_RUNNING;
            }
            if (i == 4) {
                return JOB_COMPLETED;
            }
            if (i == 5) {
                return JOB_CANCELED;
            }
            if (i != 6) {
                return null;
            }
            return JOB_ERROR;
        }

        public static Internal.EnumLiteMap<ShareStatus> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return ShareStatusVerifier.VERIFIER;
        }

        private ShareStatus(int i) {
            this.value = i;
        }
    }

    private ShareGalleryItemResponse() {
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public ShareStatus getStatus() {
        ShareStatus shareStatus;
        ShareStatus forNumber = ShareStatus.forNumber(this.status_);
        if (forNumber == null) {
            shareStatus = ShareStatus.UNRECOGNIZED;
        } else {
            shareStatus = forNumber;
        }
        return shareStatus;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ShareGalleryItemResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[6];
                objects[0] = "errorCode_";
                objects[1] = "tstamp_";
                objects[2] = "status_";
                objects[3] = "uploadErrorCode_";
                objects[4] = "uploadProgress_";
                objects[5] = "completedUrl_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0004\u0002\u0002\u0003\f\u0004\f\u0005\u0004\u0006\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ShareGalleryItemResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ShareGalleryItemResponse.class) {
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
        GeneratedMessageLite.registerDefaultInstance(ShareGalleryItemResponse.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ShareGalleryItemResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ShareGalleryItemResponse.DEFAULT_INSTANCE);
        }
    }

    public static ShareGalleryItemResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
}
