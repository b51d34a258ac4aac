package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class InstallRequest extends GeneratedMessageLite<InstallRequest, InstallRequest.Builder> implements MessageLiteOrBuilder {
    public static final int CLIP_FILE_FIELD_NUMBER = 1;
    public static final int FILES_SERVER_ADDRESS_FIELD_NUMBER = 2;
    public static final int FORCE_INSTALL_FIELD_NUMBER = 3;
    private static final InstallRequest DEFAULT_INSTANCE = new InstallRequest();
    private static volatile Parser<InstallRequest> PARSER = null;
    private int clipFile_;
    private String filesServerAddress_ = "";
    private boolean forceInstall_;

    static {
        GeneratedMessageLite.registerDefaultInstance(InstallRequest.class, DEFAULT_INSTANCE);
    }

    private InstallRequest() {
    }

    public static InstallRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public ClipFile getClipFile() {
        ClipFile result = ClipFile.forNumber(this.clipFile_);
        return result == null ? ClipFile.UNRECOGNIZED : result;
    }

    public String getFilesServerAddress() {
        return this.filesServerAddress_;
    }

    public boolean getForceInstall() {
        return this.forceInstall_;
    }

    private void setClipFile(ClipFile value) {
        this.clipFile_ = value.getNumber();
    }

    private void setFilesServerAddress(String value) {
        value.getClass();
        this.filesServerAddress_ = value;
    }

    private void setForceInstall(boolean value) {
        this.forceInstall_ = value;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<InstallRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(InstallRequest.DEFAULT_INSTANCE);
        }

        public Builder setClipFile(ClipFile value) {
            copyOnWrite();
            this.instance.setClipFile(value);
            return this;
        }

        public Builder setFilesServerAddress(String value) {
            copyOnWrite();
            this.instance.setFilesServerAddress(value);
            return this;
        }

        public Builder setForceInstall(boolean value) {
            copyOnWrite();
            this.instance.setForceInstall(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InstallRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\u0208\u0003\u0007", new Object[]{"clipFile_", "filesServerAddress_", "forceInstall_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<InstallRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (InstallRequest.class) {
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
}
