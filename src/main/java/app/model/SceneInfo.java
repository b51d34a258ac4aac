package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class SceneInfo extends GeneratedMessageLite<SceneInfo, SceneInfo.SceneListBuilder>
        implements MessageLiteOrBuilder {
    public static final int CURRENT_SCENE_NAME_FIELD_NUMBER = 1;
    public static final int SCENE_NAMES_FIELD_NUMBER = 2;
    private static final SceneInfo DEFAULT_INSTANCE;
    private static volatile Parser<SceneInfo> PARSER;
    private String currentSceneName_ = "";
    private Internal.ProtobufList<String> sceneNames_ = GeneratedMessageLite.emptyProtobufList();

    private SceneInfo() {
    }

    public static SceneInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getCurrentSceneName() {
        return this.currentSceneName_;
    }

    public List<String> getSceneNamesList() {
        return this.sceneNames_;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SceneInfo();
            case NEW_BUILDER:
                return new SceneListBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"currentSceneName_", "sceneNames_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0208\u0002\u021a", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SceneInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (SceneInfo.class) {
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
        }
        throw new UnsupportedOperationException();
    }

    static {
        SceneInfo defaultInstance = new SceneInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SceneInfo.class, defaultInstance);
    }

    public static final class SceneListBuilder extends GeneratedMessageLite.Builder<SceneInfo, SceneListBuilder>
            implements MessageLiteOrBuilder {
        private SceneListBuilder() {
            super(SceneInfo.DEFAULT_INSTANCE);
        }
    }
}
