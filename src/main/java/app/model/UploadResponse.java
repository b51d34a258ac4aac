package app.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UploadResponse
        extends GeneratedMessageLite<UploadResponse, UploadResponse.DataChunkBuilder>
        implements MessageLiteOrBuilder {
    public static final int DATA_FIELD_NUMBER = 4;
    public static final int EXTRA_FIELD_NUMBER = 5;
    public static final int INDEX_FIELD_NUMBER = 1;
    public static final int LENGTH_FIELD_NUMBER = 3;
    private static final UploadResponse DEFAULT_INSTANCE;
    private static volatile Parser<UploadResponse> PARSER;
    public static final int STATUS_FIELD_NUMBER = 2;
    private int index_;
    private int status_;
    private int length_;
    private Internal.ProtobufList<ByteString> data_;
    private String extra_;

    static {
        UploadResponse uploadResponse = new UploadResponse();
        DEFAULT_INSTANCE = uploadResponse;
        GeneratedMessageLite.registerDefaultInstance(UploadResponse.class, uploadResponse);
    }

    private UploadResponse() {
        data_ =
                GeneratedMessageLite.emptyProtobufList();
        extra_ = "";
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new UploadResponse();
            }
            case NEW_BUILDER: {
                return new DataChunkBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                        "index_",
                        "status_",
                        "length_",
                        "data_",
                        "extra_"
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u000b\u0002\f\u0003\u000b\u0004\u001c\u0005\u0208";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<UploadResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (UploadResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public UploadState getStatus() {
        UploadState result = UploadState.forNumber(this.status_);
        return result == null ? UploadState.UNRECOGNIZED : result;
    }

    public static UploadResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public ByteString getData(int index) {
        return data_.get(index);
    }

    public int getDataCount() {
        return data_.size();
    }

    public String getExtra() {
        return this.extra_;
    }

    public int getIndex() {
        return this.index_;
    }

    public int getLength() {
        return this.length_;
    }

    public static final class DataChunkBuilder
            extends GeneratedMessageLite.Builder<UploadResponse, DataChunkBuilder>
            implements MessageLiteOrBuilder {
        private DataChunkBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
