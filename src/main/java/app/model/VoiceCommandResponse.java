package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VoiceCommandResponse extends
    GeneratedMessageLite<VoiceCommandResponse, VoiceCommandResponse.Builder> implements
    com.google.protobuf.MessageLiteOrBuilder {

    private static final VoiceCommandResponse DEFAULT_INSTANCE;

    static {
        VoiceCommandResponse defaultInstance = new VoiceCommandResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(VoiceCommandResponse.class, defaultInstance);
    }

    public static VoiceCommandResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private VoiceCommandResponse() {
        // do nothing
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0,
                                         Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VoiceCommandResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "result_", "voiceFeedback_", "serialId_"
                };
                String info =
                    "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007" +
                        "\u0002\u0208" +
                        "\u0003\u0004"
                ;
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<VoiceCommandResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (VoiceCommandResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    private static volatile Parser<VoiceCommandResponse> PARSER;

    public static final int RESULT_FIELD_NUMBER = 1;
    private boolean result_;
    public boolean getResult() {
        return result_;
    }

    public static final int VOICEFEEDBACK_FIELD_NUMBER = 2;
    private String voiceFeedback_ = "";
    public String getVoiceFeedback() {
        return voiceFeedback_;
    }

    public static final int SERIALID_FIELD_NUMBER = 3;
    private int serialId_;


    public static final class Builder extends
            GeneratedMessageLite.Builder<VoiceCommandResponse, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(VoiceCommandResponse.DEFAULT_INSTANCE);
        }
    }
}
