package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VoiceFeedbackMessage extends
    GeneratedMessageLite<VoiceFeedbackMessage, VoiceFeedbackMessage.Builder> implements
    com.google.protobuf.MessageLiteOrBuilder {

    private static final VoiceFeedbackMessage DEFAULT_INSTANCE;

    static {
        VoiceFeedbackMessage defaultInstance = new VoiceFeedbackMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(VoiceFeedbackMessage.class, defaultInstance);
    }

    public static VoiceFeedbackMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private VoiceFeedbackMessage() {
        // do nothing
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0,
                                         Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VoiceFeedbackMessage();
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
                Parser<VoiceFeedbackMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (VoiceFeedbackMessage.class) {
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
                byte b = 1;
                return b;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static volatile Parser<VoiceFeedbackMessage> PARSER;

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
            GeneratedMessageLite.Builder<VoiceFeedbackMessage, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(VoiceFeedbackMessage.DEFAULT_INSTANCE);
        }
    }
}
