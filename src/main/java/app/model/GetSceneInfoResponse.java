package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GetSceneInfoResponse extends
        GeneratedMessageLite<GetSceneInfoResponse,
                GetSceneInfoResponse.SceneErrorBuilder> implements
        MessageLiteOrBuilder {
    private GetSceneInfoResponse() {
    }

    public static final int SCENE_INFO_FIELD_NUMBER = 1;
    private SceneInfo sceneInfo_;

    /**
     * @return Whether the sceneInfo field is set.
     */
    public boolean hasSceneInfo() {
        return sceneInfo_ != null;
    }

    /**
     * @return The sceneInfo, or its default instance when unset.
     */
    public SceneInfo getSceneInfo() {
        return sceneInfo_ == null ? SceneInfo.getDefaultInstance() : sceneInfo_;
    }

    public static final int ERROR_CODE_FIELD_NUMBER = 2;
    private int errorCode_;

    /**
     * @return The errorCode.
     */
    public int getErrorCode() {
        return errorCode_;
    }

    public static GetSceneInfoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GetSceneInfoResponse();
            }
            case NEW_BUILDER: {
                return new SceneErrorBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "sceneInfo_",
                        "errorCode_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t"
                                + "\u0002\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<GetSceneInfoResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (GetSceneInfoResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<GetSceneInfoResponse>(DEFAULT_INSTANCE);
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

    private static final GetSceneInfoResponse DEFAULT_INSTANCE;

    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new GetSceneInfoResponse();
        GeneratedMessageLite.registerDefaultInstance(
                GetSceneInfoResponse.class, DEFAULT_INSTANCE);
    }

    private static volatile com.google.protobuf.Parser<GetSceneInfoResponse> PARSER;

    public static final class SceneErrorBuilder extends
            GeneratedMessageLite.Builder<
                    GetSceneInfoResponse, SceneErrorBuilder> implements
            MessageLiteOrBuilder {
        private SceneErrorBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
