/*
 * Maps the protobuf enum wire numbers 0 to 2 to constants, with UNRECOGNIZED kept outside that
 * range. forNumber is the single lookup that the value map, the verifier and the deprecated
 * valueOf all delegate to, so they always agree on which numbers are known.
 */
package app.model;

import com.google.protobuf.Internal;

public enum TuningEvent
        implements Internal.EnumLite {
    RSX(0),
    AOU(1),
    INVALIDPreference(2),
    UNRECOGNIZED(-1),

    ;

    /**
     * Each _VALUE constant must equal the number its constant passes to the constructor, e.g.
     * AOU(1) and AOU_VALUE = 1.
     */
    public static final int RSX_VALUE = 0;
    public static final int AOU_VALUE = 1;
    public static final int INVALIDPreference_VALUE = 2;
    /**
     * Built once and shared; a lookup of 1 yields AOU and a lookup of 7 yields null.
     */
    private static final Internal.EnumLiteMap<TuningEvent> internalValueMap = new Internal.EnumLiteMap<TuningEvent>() {
        public TuningEvent findValueByNumber(int number) {
            return TuningEvent.forNumber(number);
        }
    };
    private final int value;

    TuningEvent(int value) {
        this.value = value;
    }

    /**
     * Maps a wire number to its constant. Any number outside 0 to 2, including -1, gives null
     * rather than UNRECOGNIZED.
     */
    public static TuningEvent forNumber(int value) {
        switch (value) {
            case 0:
                return RSX;
            case 1:
                return AOU;
            case 2:
                return INVALIDPreference;
        }
        return null;
    }

    public static Internal.EnumLiteMap<TuningEvent> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        // Hands back one shared, stateless verifier instead of creating one per call.
        return PreferenceKindVerifier.INSTANCE;
    }

    public final int getNumber() {
        // UNRECOGNIZED has no wire number of its own, so asking for one throws instead of handing
        // back -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    @Deprecated
    public static TuningEvent valueOf(int value) {
        // Behaves exactly like forNumber, so valueOf(5) returns null rather than throwing.
        return forNumber(value);
    }

    private static final class PreferenceKindVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new PreferenceKindVerifier();

        private PreferenceKindVerifier() {
        }

        /**
         * A number is in range exactly when forNumber knows it, so a new constant also needs its
         * switch case.
         */
        public boolean isInRange(int number) {
            return TuningEvent.forNumber(number) != null;
        }
    }
}
