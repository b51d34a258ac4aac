package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class GetRemoteProgramListResponse
        extends GeneratedMessageLite<GetRemoteProgramListResponse, GetRemoteProgramListResponse.ProgramListResponseBuilder>
        implements MessageLiteOrBuilder {
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private static final GetRemoteProgramListResponse DEFAULT_INSTANCE;
    private static volatile Parser<GetRemoteProgramListResponse> PARSER;
    public static final int PROGRAMINFO_ITEM_FIELD_NUMBER = 2;
    private int errorCode_;
    private Internal.ProtobufList<ProgramInfo> programinfoItem_;

    static {
        GetRemoteProgramListResponse listResponse = new GetRemoteProgramListResponse();
        DEFAULT_INSTANCE = listResponse;
        GeneratedMessageLite.registerDefaultInstance(GetRemoteProgramListResponse.class, listResponse);
    }

    private GetRemoteProgramListResponse() {
        programinfoItem_ =
                GeneratedMessageLite.emptyProtobufList();
    }

    public static GetRemoteProgramListResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProgramListResponseBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public List<ProgramInfo> getPrograminfoItemList() {
        return this.programinfoItem_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new GetRemoteProgramListResponse();
            }
            case NEW_BUILDER: {
                return new ProgramListResponseBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                        "errorCode_",
                        "programinfoItem_",
                        ProgramInfo.class
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0004\u0002\u001b";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<GetRemoteProgramListResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (GetRemoteProgramListResponse.class) {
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

    public static final class ProgramListResponseBuilder extends
            GeneratedMessageLite.Builder<GetRemoteProgramListResponse, ProgramListResponseBuilder> implements
            MessageLiteOrBuilder {
        // Construct using GetRemoteProgramListResponse.newBuilder()
        private ProgramListResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
