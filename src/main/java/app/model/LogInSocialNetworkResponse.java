package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LogInSocialNetworkResponse extends GeneratedMessageLite<LogInSocialNetworkResponse, LogInSocialNetworkResponse.LoginResponseBuilder> implements MessageLiteOrBuilder {
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    public static final int LOGIN_URL_FIELD_NUMBER = 2;
    private static final LogInSocialNetworkResponse DEFAULT_INSTANCE = new LogInSocialNetworkResponse();
    private static volatile Parser<LogInSocialNetworkResponse> PARSER;
    public static final int RESULT_FIELD_NUMBER = 3;
    private int errorCode_;
    private String loginUrl_ = "";
    private int result_;

    public enum LoginResult implements Internal.EnumLite {
        LOGINRESULT_UNSPECIFIED(0),
        LOGIN_SUCCESS(1),
        LOGIN_FAIL(2),
        CONTINUE(3),
        UNRECOGNIZED(-1);
        
        public static final int CONTINUE_VALUE = 3;
        public static final int LOGINRESULT_UNSPECIFIED_VALUE = 0;
        public static final int LOGIN_FAIL_VALUE = 2;
        public static final int LOGIN_SUCCESS_VALUE = 1;
        private static final Internal.EnumLiteMap<LoginResult> internalValueMap = new Internal.EnumLiteMap<LoginResult>() {
            public LoginResult findValueByNumber(int i) {
                return LoginResult.forNumber(i);
            }
        };
        private final int value;

        private static final class LoginResultVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier verifier = new LoginResultVerifier();

            private LoginResultVerifier() {
            }

            public boolean isInRange(int number) {
                return LoginResult.forNumber(number) != null;
            }
        }

        private LoginResult(int value) {
            this.value = value;
        }

        @Deprecated
        public static LoginResult valueOf(int value) {
            return forNumber(value);
        }

        public static LoginResult forNumber(int value) {
            if (value == 0) {
                return LOGINRESULT_UNSPECIFIED;
            }
            if (value == 1) {
                return LOGIN_SUCCESS;
            }
            if (value == 2) {
                return LOGIN_FAIL;
            }
            if (value != 3) {
                return null;
            }
            return CONTINUE;
        }

        public static Internal.EnumLiteMap<LoginResult> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return LoginResultVerifier.verifier;
        }

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    private LogInSocialNetworkResponse() {
    }

    public String getLoginUrl() {
        return this.loginUrl_;
    }

    public LoginResult getResult() {
        LoginResult result2 = LoginResult.forNumber(this.result_);
        return result2 == null ? LoginResult.UNRECOGNIZED : result2;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LogInSocialNetworkResponse();
            case NEW_BUILDER:
                return new LoginResponseBuilder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the protobuf runtime
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002Ȉ\u0003\f", new Object[]{"errorCode_", "loginUrl_", "result_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<LogInSocialNetworkResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (LogInSocialNetworkResponse.class) {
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
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(LogInSocialNetworkResponse.class, DEFAULT_INSTANCE);
    }

    public static LogInSocialNetworkResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class LoginResponseBuilder extends GeneratedMessageLite.Builder<LogInSocialNetworkResponse, LoginResponseBuilder> implements MessageLiteOrBuilder {
        private LoginResponseBuilder() {
            super(LogInSocialNetworkResponse.DEFAULT_INSTANCE);
        }
    }
}
