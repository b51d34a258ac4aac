package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UploadMediaFilesResponse extends GeneratedMessageLite<UploadMediaFilesResponse, UploadMediaFilesResponse.NamedStatusBuilder> implements MessageLiteOrBuilder {
    private static final UploadMediaFilesResponse DEFAULT_INSTANCE = new UploadMediaFilesResponse();
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser<UploadMediaFilesResponse> PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 2;
    private String name_ = "";
    private int status_;

    private UploadMediaFilesResponse() {
    }

    public String getName() {
        return this.name_;
    }

    public NamedStatusCode getStatus() {
        NamedStatusCode result = NamedStatusCode.forNumber(this.status_);
        return result == null ? NamedStatusCode.UNRECOGNIZED : result;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UploadMediaFilesResponse();
            case NEW_BUILDER:
                return new NamedStatusBuilder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the protobuf runtime
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002\f", new Object[]{"name_", "status_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<UploadMediaFilesResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (UploadMediaFilesResponse.class) {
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
        GeneratedMessageLite.registerDefaultInstance(UploadMediaFilesResponse.class, DEFAULT_INSTANCE);
    }

    public static UploadMediaFilesResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class NamedStatusBuilder extends GeneratedMessageLite.Builder<UploadMediaFilesResponse, NamedStatusBuilder> implements MessageLiteOrBuilder {
        private NamedStatusBuilder() {
            super(UploadMediaFilesResponse.DEFAULT_INSTANCE);
        }
    }
}
