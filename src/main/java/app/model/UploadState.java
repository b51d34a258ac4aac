/*
 * Maps the integers of a protobuf enum field to six upload-progress constants, numbered 0 through
 * 5, and back. forNumber does the lookup that the value map and verifier reuse, and getNumber
 * returns the constructor value but rejects UNRECOGNIZED.
 */
package app.model;

import com.google.protobuf.Internal;

public enum UploadState implements Internal.EnumLite {
    UPLOAD_BEGIN(0),
    UPLOAD_ONGOING(1),
    UPLOAD_PAUSE(2),
    UPLOAD_RESUME(3),
    UPLOAD_END(4),
    UPLOAD_NEXT(5),
    /**
     * Represents numbers outside 0 to 5; forNumber never returns it and getNumber throws for it.
     */
    UNRECOGNIZED(-1);
    
    /**
     * Must match the constructor arguments and the tests in forNumber whenever a state is added.
     */
    public static final int UPLOAD_BEGIN_VALUE = 0;
    public static final int UPLOAD_END_VALUE = 4;
    public static final int UPLOAD_NEXT_VALUE = 5;
    public static final int UPLOAD_ONGOING_VALUE = 1;
    public static final int UPLOAD_PAUSE_VALUE = 2;
    public static final int UPLOAD_RESUME_VALUE = 3;
    private final int value;
    private static final Internal.EnumLiteMap<UploadState> internalValueMap = new Internal.EnumLiteMap<UploadState>() {
        @Override
        // com.google.protobuf.Internal.EnumLiteMap
        public UploadState findValueByNumber(int i) {
            return UploadState.forNumber(i);
        }
    };

    @Override
    // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // An unknown value has no number to send, so this fails rather than leak -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    @Deprecated
    public static UploadState valueOf(int i) {
        return forNumber(i);
    }

    /**
     * Checks each number in turn; anything other than 0 to 5, such as 6 or -1, reaches the last
     * test and returns null.
     */
    public static UploadState forNumber(int i) {
        if (i == 0) {
            return UPLOAD_BEGIN;
        }
        if (i == 1) {
            return UPLOAD_ONGOING;
        }
        if (i == 2) {
            return UPLOAD_PAUSE;
        }
        if (i == 3) {
            return UPLOAD_RESUME;
        }
        if (i == 4) {
            return UPLOAD_END;
        }
        if (i != 5) {
            return null;
        }
        return UPLOAD_NEXT;
    }

    public static Internal.EnumLiteMap<UploadState> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return UploadStateVerifier.INSTANCE;
    }

    private static final class UploadStateVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new UploadStateVerifier();

        private UploadStateVerifier() {
        }

        @Override // com.google.protobuf.Internal.EnumVerifier
        public boolean isInRange(int i) {
            // Accepts exactly 0 to 5, so 6 and -1 are out of range.
            return UploadState.forNumber(i) != null;
        }
    }

    UploadState(int i) {
        this.value = i;
    }
}
