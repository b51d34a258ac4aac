package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TranscodeResult extends GeneratedMessageLite<TranscodeResult, TranscodeResult.Builder> implements MessageLiteOrBuilder {

    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    public static final int NEW_FILE_PATH_FIELD_NUMBER = 2;
    public static final int NEW_FILE_SIZE_FIELD_NUMBER = 3;
    private static volatile Parser<TranscodeResult> PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 4;
    private static final TranscodeResult DEFAULT_INSTANCE = new TranscodeResult();
    private int errorCode_;
    private int newFileSize_;
    private int status_;
    private String newFilePath_ = "";

    private TranscodeResult() {
    }

    public UploadState getStatus() {
        UploadState uploadState;
        UploadState forNumber = UploadState.forNumber(this.status_);
        if (forNumber == null) {
            uploadState = UploadState.UNRECOGNIZED;
        } else {
            uploadState = forNumber;
        }
        return uploadState;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TranscodeResult();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u000b\u0002\u0208\u0003\u000b\u0004\f", new Object[]{"errorCode_", "newFilePath_", "newFileSize_", "status_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TranscodeResult> parser = PARSER;
                if (parser == null) {
                    synchronized (TranscodeResult.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<TranscodeResult, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(TranscodeResult.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TranscodeResult.class, DEFAULT_INSTANCE);
    }

    public static TranscodeResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getNewFilePath() {
        return this.newFilePath_;
    }

    public int getNewFileSize() {
        return this.newFileSize_;
    }
}
