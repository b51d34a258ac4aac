package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TranscodeRequest extends
    GeneratedMessageLite<TranscodeRequest, TranscodeRequest.MediaInfoBuilder> implements
    MessageLiteOrBuilder {

    public static final int AUDIO_CODEC_FIELD_NUMBER = 8;
    public static final int BIT_RATE_FIELD_NUMBER = 10;
    public static final int DURATION_FIELD_NUMBER = 3;
    public static final int FILE_PATH_FIELD_NUMBER = 1;
    public static final int FRAME_HEIGHT_FIELD_NUMBER = 7;
    public static final int FRAME_RATE_FIELD_NUMBER = 5;
    public static final int FRAME_WIDTH_FIELD_NUMBER = 6;
    public static final int SAMPLE_RATE_FIELD_NUMBER = 9;
    public static final int START_TIME_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 11;
    public static final int TRANSCODE_FIELD_NUMBER = 12;
    public static final int VIDEO_CODEC_FIELD_NUMBER = 4;

    private TranscodeRequest() {
        this.filePath_ = "";
        this.videoCodec_ = "";
        this.audioCodec_ = "";
    }

    private void setFilePath(String value) {
        value.getClass();
        this.filePath_ = value;
    }              // string filePath = 1
    private void setDuration(long value) {
        this.duration_ = value;
    }               // uint64 duration = 3
    private void setFrameHeight(int value) {
        this.frameHeight_ = value;
    }              // uint32 frame_height = 7
    private void setFrameRate(int value) {
        this.frameRate_ = value;
    }                // uint32 frame_rate = 5
    private void setFrameWidth(int value) {
        this.frameWidth_ = value;
    }               // uint32 frame_width = 6
    private void setVideoCodec(String value) {
        value.getClass();
        this.videoCodec_ = value;
    }             // string video_codec = 4
    private void setStartTime(long value) {
        this.startTime_ = value;
    }               // uint64 start_time = 2
    private void setStatus(UploadState value) {
        this.status_ = value.getNumber();
    }
    private void setTranscode(boolean value) {
        this.transcode_ = value;
    }
    public static final class MediaInfoBuilder extends
        Builder<
            TranscodeRequest, MediaInfoBuilder>
        implements
        MessageLiteOrBuilder {
        // Construct using TranscodeRequest.newBuilder()
        private MediaInfoBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public MediaInfoBuilder setFilePath(String value) {
            copyOnWrite();
            instance.setFilePath(value);
            return this;
        }              // string filePath = 1
        public MediaInfoBuilder setDuration(long value) {
            copyOnWrite();
            instance.setDuration(value);
            return this;
        }               // uint64 duration = 3
        public MediaInfoBuilder setFrameHeight(int value) {
            copyOnWrite();
            instance.setFrameHeight(value);
            return this;
        }              // uint32 frame_height = 7
        public MediaInfoBuilder setFrameRate(int value) {
            copyOnWrite();
            instance.setFrameRate(value);
            return this;
        }                // uint32 frame_rate = 5
        public MediaInfoBuilder setFrameWidth(int value) {
            copyOnWrite();
            instance.setFrameWidth(value);
            return this;
        }                  // uint32 frame_width = 6
        public MediaInfoBuilder setStartTime(long value) {
            copyOnWrite();
            instance.setStartTime(value);
            return this;
        }                 // uint64 start_time = 2
        public MediaInfoBuilder setVideoCodec(String value) {
            copyOnWrite();
            instance.setVideoCodec(value);
            return this;
        }             // string video_codec = 4

        public MediaInfoBuilder setStatus(UploadState value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }

        public MediaInfoBuilder setTranscode(boolean value) {
            copyOnWrite();
            instance.setTranscode(value);
            return this;
        }
    }
    private String filePath_;                       // string filePath = 1
    private long startTime_;                        // uint64 start_time = 2
    private long duration_;                         // uint64 duration = 3
    private String videoCodec_;                     // string video_codec = 4
    private int frameRate_;                          // uint32 frame_rate = 5
    private int frameWidth_;                          // uint32 frame_width = 6
    private int frameHeight_;                        // uint32 frame_height = 7
    private String audioCodec_;                     // string audio_codec = 8
    private int sampleRate_;                         // uint32 sample_rate = 9
    private int bitRate_;                           // uint32 bit_rate = 10
    private int status_;
    private boolean transcode_;
    private static final TranscodeRequest DEFAULT_INSTANCE = new TranscodeRequest();

    static {
        GeneratedMessageLite.registerDefaultInstance(TranscodeRequest.class, DEFAULT_INSTANCE);
    }

    public static TranscodeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TranscodeRequest> PARSER;

    public static MediaInfoBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    // Runtime hooks used by the protobuf-lite library.
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TranscodeRequest();
            case NEW_BUILDER:
                return new MediaInfoBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "filePath_", "startTime_", "duration_", "videoCodec_", "frameRate_", "frameWidth_",
                    "frameHeight_", "audioCodec_", "sampleRate_", "bitRate_", "status_", "transcode_"
                };
                String info =
                    "\0\f\0\0\u0001\f\f\0\0\0\u0001\u0208\u0002\u0003\u0003\u0003\u0004\u0208\u0005\u000b\u0006\u000b\u0007\u000b\b\u0208\t\u000b\n\u000b\u000b\f\f\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<TranscodeRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (TranscodeRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<TranscodeRequest>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

}
