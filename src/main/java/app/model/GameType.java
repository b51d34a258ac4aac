/*
 * Protobuf lite enum that maps wire numbers 0 and 1 to two constants, with UNRECOGNIZED standing
 * for any other number. forNumber does the lookup, and both the value map and the verifier
 * delegate to it, so parsing and range checks agree. getNumber throws for UNRECOGNIZED, which has
 * no wire number.
 */
package app.model;

import com.google.protobuf.Internal;

public enum GameType implements Internal.EnumLite {
    PROGRAM_GAME(0),
    PROGRAM_APPLICATION(1),
    UNRECOGNIZED(-1);
    
    public static final int PROGRAM_APPLICATION_VALUE = 1;
    public static final int PROGRAM_GAME_VALUE = 0;
    private static final Internal.EnumLiteMap<GameType> internalValueMap = new Internal.EnumLiteMap<GameType>() {
        @Override
        public GameType findValueByNumber(int i) {
            return GameType.forNumber(i);
        }
    };
    private final int value;

    private static final class ProgramTypeVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier VERIFIER;

        static {
            VERIFIER = new ProgramTypeVerifier();
        }

        private ProgramTypeVerifier() {
        }

        @Override
        public boolean isInRange(int i) {
            return GameType.forNumber(i) != null;
        }
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED holds -1 only as a placeholder; that value is never returned.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    @Deprecated
    public static GameType valueOf(int i) {
        return forNumber(i);
    }

    /**
     * For example, forNumber(1) returns PROGRAM_APPLICATION, while 2 or -1 returns null;
     * UNRECOGNIZED is never returned from here.
     */
    public static GameType forNumber(int i) {
        if (i == 0) {
            return PROGRAM_GAME;
        }
        if (i != 1) {
            return null;
        }
        return PROGRAM_APPLICATION;
    }

    public static Internal.EnumLiteMap<GameType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return ProgramTypeVerifier.VERIFIER;
    }

    private GameType(int i) {
        this.value = i;
    }
}
