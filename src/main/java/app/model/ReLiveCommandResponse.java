package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ReLiveCommandResponse extends
        GeneratedMessageLite<ReLiveCommandResponse,
                ReLiveCommandResponse.FileErrorBuilder> implements
        MessageLiteOrBuilder {
    private ReLiveCommandResponse() {
        filepath_ = "";
    }

    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private int errorCode_;

    /**
     * @return The errorCode.
     */
    public int getErrorCode() {
        return errorCode_;
    }

    public static final int FILEPATH_FIELD_NUMBER = 2;
    private String filepath_;

    /**
     * @return The filepath.
     */
    public String getFilepath() {
        return filepath_;
    }

    public static ReLiveCommandResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReLiveCommandResponse();
            }
            case NEW_BUILDER: {
                return new FileErrorBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "errorCode_",
                        "filepath_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000"
                                + "\u0001\u0004\u0002\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ReLiveCommandResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ReLiveCommandResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ReLiveCommandResponse>(DEFAULT_INSTANCE);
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

    private static final ReLiveCommandResponse DEFAULT_INSTANCE;

    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new ReLiveCommandResponse();
        GeneratedMessageLite.registerDefaultInstance(
                ReLiveCommandResponse.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<ReLiveCommandResponse> PARSER;

    public static final class FileErrorBuilder extends
            GeneratedMessageLite.Builder<
                    ReLiveCommandResponse, FileErrorBuilder> implements
            MessageLiteOrBuilder {
        private FileErrorBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
