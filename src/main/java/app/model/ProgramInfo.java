package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ProgramInfo
        extends GeneratedMessageLite<ProgramInfo, ProgramInfo.ProgramInfoBuilder>
        implements MessageLiteOrBuilder {
    public static final int LASTLAUNCHEDDATETIME_FIELD_NUMBER = 3;
    private static final ProgramInfo DEFAULT_INSTANCE;
    private static volatile Parser<ProgramInfo> PARSER;
    public static final int PROGRAMGUID_FIELD_NUMBER = 1;
    public static final int PROGRAMTITLE_FIELD_NUMBER = 2;
    public static final int PROGRAM_TYPE_FIELD_NUMBER = 4;
    private String programGUID_;
    private String programTitle_;
    private String lastLaunchedDateTime_;
    private int programType_;

    static {
        ProgramInfo programInfo = new ProgramInfo();
        DEFAULT_INSTANCE = programInfo;
        GeneratedMessageLite.registerDefaultInstance(ProgramInfo.class, programInfo);
    }

    private ProgramInfo() {
        lastLaunchedDateTime_ = "";
        programGUID_ = "";
        programTitle_ = "";
    }

    public String getLastLaunchedDateTime() {
        return this.lastLaunchedDateTime_;
    }

    public String getProgramGUID() {
        return this.programGUID_;
    }

    public String getProgramTitle() {
        return this.programTitle_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new ProgramInfo();
            }
            case NEW_BUILDER: {
                return new ProgramInfoBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                        "programGUID_",
                        "programTitle_",
                        "lastLaunchedDateTime_",
                        "programType_"
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\f";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ProgramInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (ProgramInfo.class) {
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

    public GameType getProgramType() {
        GameType result = GameType.forNumber(this.programType_);
        return result == null ? GameType.UNRECOGNIZED : result;
    }

    public static final class ProgramInfoBuilder extends
            GeneratedMessageLite.Builder<ProgramInfo, ProgramInfoBuilder> implements
            MessageLiteOrBuilder {
        private ProgramInfoBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
