package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ReliveCommand extends GeneratedMessageLite<ReliveCommand, ReliveCommand.Builder> implements MessageLiteOrBuilder {
    public static final int COMMAND_FIELD_NUMBER = 2;
    public static final int DURATION_SEC_FIELD_NUMBER = 4;
    public static final int INSTANT_GIF_QUALITY_FIELD_NUMBER = 5;
    public static final int NON_USER_ACTION_FIELD_NUMBER = 1;
    private static volatile Parser<ReliveCommand> PARSER = null;
    public static final int SCENE_NAME_FIELD_NUMBER = 6;
    public static final int SHORTCUT_KEY_FIELD_NUMBER = 7;
    public static final int STREAM_TARGET_FIELD_NUMBER = 3;
    private static final ReliveCommand DEFAULT_INSTANCE;
    private int command_;
    private int durationSec_;
    private int instantGifQuality_;
    private boolean nonUserAction_;
    private int streamTarget_;
    private String sceneName_ = "";
    private Internal.ProtobufList<ShortcutKey> shortcutKey_ = GeneratedMessageLite.emptyProtobufList();

    private void addShortcutKey(ShortcutKey value) {
        value.getClass();
        ensureShortcutKeyIsMutable();
        this.shortcutKey_.add(value);
    }

    // Replaces a shared immutable list with a private mutable copy before writing.
    private void ensureShortcutKeyIsMutable() {
        Internal.ProtobufList<ShortcutKey> tmp = this.shortcutKey_;
        if (!tmp.isModifiable()) {
            this.shortcutKey_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setSceneName(String value) {
        value.getClass();
        this.sceneName_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ReliveCommand();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0001\u0000\u0001\u0007\u0002\f\u0003\f\u0004\u0004\u0005\f\u0006\u0208\u0007\u001b", new Object[]{"nonUserAction_", "command_", "streamTarget_", "durationSec_", "instantGifQuality_", "sceneName_", "shortcutKey_", ShortcutKey.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ReliveCommand> parser = PARSER;
                if (parser == null) {
                    synchronized (ReliveCommand.class) {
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

    private ReliveCommand() {
    }

    public static ReliveCommand getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    static {
        ReliveCommand defaultInstance = new ReliveCommand();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ReliveCommand.class, defaultInstance);
    }

    private void setCommand(CommandType value) {
        this.command_ = value.getNumber();
    }

    private void setDurationSec(int value) {
        this.durationSec_ = value;
    }

    private void setNonUserAction(boolean value) {
        this.nonUserAction_ = value;
    }

    private void setStreamTarget(SocialNetwork value) {
        this.streamTarget_ = value.getNumber();
    }

    public enum CommandType implements Internal.EnumLite {
        RELIVECOMMANDTYPE_UNSPECIFIED(0),
        RECORD_START(1),
        RECORD_STOP(2),
        STREAM_START(3),
        STREAM_STOP(4),
        SCREENSHOT(5),
        INSTANT_REPLAY_ON(6),
        INSTANT_REPLAY_OFF(7),
        INSTANT_REPLAY_SAVE(8),
        RELIVE_ON(9),
        RELIVE_OFF(10),
        STREAM_TARGET_CHANGE(11),
        SET_INSTANT_REPLAY_DUR(12),
        INSTANT_GIF_ON(13),
        INSTANT_GIF_OFF(14),
        INSTANT_GIF(15),
        SET_INSTANT_GIF_DURATION(16),
        SET_INSTANT_GIF_QUALITY(17),
        RECORD_DESKTOP_ON(18),
        RECORD_DESKTOP_OFF(19),
        IN_GAME_REPLAY_ON(20),
        IN_GAME_REPLAY_OFF(21),
        SAVE_IN_GAME_REPLAY(22),
        CAMERA_ON(23),
        CAMERA_OFF(24),
        MICROPHONE_ON(25),
        MICROPHONE_OFF(26),
        PUSH_TO_TALK_ON(27),
        PUSH_TO_TALK_OFF(28),
        TOGGLE_LIVE_STREAMING(29),
        CYCLE_DISPLAYS(30),
        CHANGE_SCENE(31),
        SHORTCUT_KEYS(32),
        SET_IN_GAME_REPLAY_DURATION(33),
        UNRECOGNIZED(-1);

        public static final int CAMERA_OFF_VALUE = 24;
        public static final int CAMERA_ON_VALUE = 23;
        public static final int CHANGE_SCENE_VALUE = 31;
        public static final int CYCLE_DISPLAYS_VALUE = 30;
        public static final int INSTANT_GIF_OFF_VALUE = 14;
        public static final int INSTANT_GIF_ON_VALUE = 13;
        public static final int INSTANT_GIF_VALUE = 15;
        public static final int INSTANT_REPLAY_OFF_VALUE = 7;
        public static final int INSTANT_REPLAY_ON_VALUE = 6;
        public static final int INSTANT_REPLAY_SAVE_VALUE = 8;
        public static final int IN_GAME_REPLAY_OFF_VALUE = 21;
        public static final int IN_GAME_REPLAY_ON_VALUE = 20;
        public static final int MICROPHONE_OFF_VALUE = 26;
        public static final int MICROPHONE_ON_VALUE = 25;
        public static final int PUSH_TO_TALK_OFF_VALUE = 28;
        public static final int PUSH_TO_TALK_ON_VALUE = 27;
        public static final int RECORD_DESKTOP_OFF_VALUE = 19;
        public static final int RECORD_DESKTOP_ON_VALUE = 18;
        public static final int RECORD_START_VALUE = 1;
        public static final int RECORD_STOP_VALUE = 2;
        public static final int RELIVECOMMANDTYPE_UNSPECIFIED_VALUE = 0;
        public static final int RELIVE_OFF_VALUE = 10;
        public static final int RELIVE_ON_VALUE = 9;
        public static final int SAVE_IN_GAME_REPLAY_VALUE = 22;
        public static final int SCREENSHOT_VALUE = 5;
        public static final int SET_INSTANT_GIF_DURATION_VALUE = 16;
        public static final int SET_INSTANT_GIF_QUALITY_VALUE = 17;
        public static final int SET_INSTANT_REPLAY_DUR_VALUE = 12;
        public static final int SET_IN_GAME_REPLAY_DURATION_VALUE = 33;
        public static final int SHORTCUT_KEYS_VALUE = 32;
        public static final int STREAM_START_VALUE = 3;
        public static final int STREAM_STOP_VALUE = 4;
        public static final int STREAM_TARGET_CHANGE_VALUE = 11;
        public static final int TOGGLE_LIVE_STREAMING_VALUE = 29;
        private static final Internal.EnumLiteMap<CommandType> internalValueMap = new Internal.EnumLiteMap<CommandType>() {
            @Override
            public CommandType findValueByNumber(int number) {
                return CommandType.forNumber(number);
            }
        };
        private final int value;

        private CommandType(int value2) {
            this.value = value2;
        }

        @Deprecated
        public static CommandType valueOf(int value2) {
            return forNumber(value2);
        }

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        public static CommandType forNumber(int value2) {
            switch (value2) {
                case 0:
                    return RELIVECOMMANDTYPE_UNSPECIFIED;
                case 1:
                    return RECORD_START;
                case 2:
                    return RECORD_STOP;
                case 3:
                    return STREAM_START;
                case 4:
                    return STREAM_STOP;
                case 5:
                    return SCREENSHOT;
                case 6:
                    return INSTANT_REPLAY_ON;
                case 7:
                    return INSTANT_REPLAY_OFF;
                case 8:
                    return INSTANT_REPLAY_SAVE;
                case 9:
                    return RELIVE_ON;
                case 10:
                    return RELIVE_OFF;
                case 11:
                    return STREAM_TARGET_CHANGE;
                case 12:
                    return SET_INSTANT_REPLAY_DUR;
                case 13:
                    return INSTANT_GIF_ON;
                case 14:
                    return INSTANT_GIF_OFF;
                case 15:
                    return INSTANT_GIF;
                case 16:
                    return SET_INSTANT_GIF_DURATION;
                case 17:
                    return SET_INSTANT_GIF_QUALITY;
                case 18:
                    return RECORD_DESKTOP_ON;
                case 19:
                    return RECORD_DESKTOP_OFF;
                case 20:
                    return IN_GAME_REPLAY_ON;
                case 21:
                    return IN_GAME_REPLAY_OFF;
                case 22:
                    return SAVE_IN_GAME_REPLAY;
                case 23:
                    return CAMERA_ON;
                case 24:
                    return CAMERA_OFF;
                case 25:
                    return MICROPHONE_ON;
                case 26:
                    return MICROPHONE_OFF;
                case 27:
                    return PUSH_TO_TALK_ON;
                case 28:
                    return PUSH_TO_TALK_OFF;
                case 29:
                    return TOGGLE_LIVE_STREAMING;
                case 30:
                    return CYCLE_DISPLAYS;
                case 31:
                    return CHANGE_SCENE;
                case 32:
                    return SHORTCUT_KEYS;
                case 33:
                    return SET_IN_GAME_REPLAY_DURATION;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<CommandType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return CommandTypeVerifier.INSTANCE;
        }

        private static final class CommandTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new CommandTypeVerifier();

            private CommandTypeVerifier() {
            }

            public boolean isInRange(int number) {
                return CommandType.forNumber(number) != null;
            }
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ReliveCommand, Builder> implements MessageLiteOrBuilder {
        public Builder addShortcutKey(ShortcutKey value) {
            copyOnWrite();
            instance.addShortcutKey(value);
            return this;
        }

        public Builder setCommand(CommandType value) {
            copyOnWrite();
            instance.setCommand(value);
            return this;
        }

        public Builder setDurationSec(int value) {
            copyOnWrite();
            instance.setDurationSec(value);
            return this;
        }

        public Builder setNonUserAction(boolean value) {
            copyOnWrite();
            instance.setNonUserAction(value);
            return this;
        }

        public Builder setSceneName(String value) {
            copyOnWrite();
            instance.setSceneName(value);
            return this;
        }

        public Builder setStreamTarget(SocialNetwork value) {
            copyOnWrite();
            instance.setStreamTarget(value);
            return this;
        }

        private Builder() {
            super(ReliveCommand.DEFAULT_INSTANCE);
        }
    }
}
