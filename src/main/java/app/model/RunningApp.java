package app.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RunningApp extends GeneratedMessageLite<RunningApp, RunningApp.Builder> implements MessageLiteOrBuilder {
    public static final int LASTLAUNCHEDDATETIME_FIELD_NUMBER = 3;
    private static volatile Parser<RunningApp> PARSER;
    public static final int PROGRAMGUID_FIELD_NUMBER = 1;
    public static final int PROGRAMTHUMB_FIELD_NUMBER = 4;
    public static final int PROGRAMTITLE_FIELD_NUMBER = 2;
    public static final int PROGRAM_TYPE_FIELD_NUMBER = 5;
    private static final RunningApp DEFAULT_INSTANCE = new RunningApp();
    private int programType_;
    private String programGUID_ = "";
    private String programTitle_ = "";
    private String lastLaunchedDateTime_ = "";
    private ByteString programThumb_ = ByteString.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(RunningApp.class, DEFAULT_INSTANCE);
    }

    private RunningApp() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<RunningApp> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RunningApp();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"programGUID_", "programTitle_", "lastLaunchedDateTime_", "programThumb_", "programType_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004\n\u0005\f", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RunningApp> parser2 = PARSER;
                Parser<RunningApp> parser3 = parser2;
                if (parser2 == null) {
                    synchronized (RunningApp.class) {
                        Parser<RunningApp> parser4 = PARSER;
                        parser = parser4;
                        if (parser4 == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            parser = defaultInstanceBasedParser;
                            PARSER = defaultInstanceBasedParser;
                        }
                    }
                    return parser;
                }
                return parser3;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static RunningApp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getLastLaunchedDateTime() {
        return this.lastLaunchedDateTime_;
    }

    public String getProgramGUID() {
        return this.programGUID_;
    }

    public ByteString getProgramThumb() {
        return this.programThumb_;
    }

    public String getProgramTitle() {
        return this.programTitle_;
    }

    public GameType getProgramType() {
        GameType result = GameType.forNumber(this.programType_);
        return result == null ? GameType.UNRECOGNIZED : result;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RunningApp, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RunningApp.DEFAULT_INSTANCE);
        }
    }
}
