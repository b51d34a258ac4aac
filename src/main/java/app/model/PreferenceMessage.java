package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PreferenceMessage extends
        GeneratedMessageLite<PreferenceMessage, PreferenceMessage.Builder> implements
        MessageLiteOrBuilder {

    public static final int PREF_FIELD_NUMBER = 1;

    private int pref_;

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PreferenceMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                    "pref_"
                };
                String info =
                    "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<PreferenceMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (PreferenceMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<PreferenceMessage>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
        }
        throw new UnsupportedOperationException();
    }

    static {
        PreferenceMessage defaultInstance = new PreferenceMessage();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(PreferenceMessage.class, defaultInstance);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<PreferenceMessage, Builder> implements
            MessageLiteOrBuilder {

        private Builder() {
            super(PreferenceMessage.DEFAULT_INSTANCE);
        }
    }

    private PreferenceMessage() {}

    public static PreferenceMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final PreferenceMessage DEFAULT_INSTANCE;
    private static volatile Parser<PreferenceMessage> PARSER;

    public PreferenceKind getPref() {
        PreferenceKind result = PreferenceKind.forNumber(pref_);
        return result == null ? PreferenceKind.UNRECOGNIZED : result;
    }
}
