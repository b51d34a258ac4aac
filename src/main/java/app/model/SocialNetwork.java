/*
 * Maps the integer a message carries for a social network to enum constants and back, for the
 * protobuf-lite runtime. forNumber is the single lookup that the value map, the verifier and the
 * deprecated valueOf all delegate to, so they agree. Numbers without a case there give null, and
 * UNRECOGNIZED, with -1, stands for such numbers in a message, but its number can't be read back.
 */
package app.model;

import com.google.protobuf.Internal;

public enum SocialNetwork
        implements Internal.EnumLite {
    SOCIAL_NETWORK_UNSPECIFIED(0),
    YOUTUBE(1),
    TWITTER(2),
    FACEBOOK(3),
    STAGETEN(4),
    WEIBO(5),
    YOUKU(6),
    TWITCH(7),
    MIXER(8),
    RSS(9),
    WEB(10),
    OTHER(11),
    RESTREAM(12),
    GFYCAT(13),
    /**
     * -1 is only a marker; getNumber refuses this constant, so it never appears as a real value.
     */
    UNRECOGNIZED(-1);

    /**
     * These constants repeat the constructor numbers so they can serve as switch labels; both must
     * change together.
     */
    public static final int SOCIAL_NETWORK_UNSPECIFIED_VALUE = 0;
    public static final int YOUTUBE_VALUE = 1;
    public static final int TWITTER_VALUE = 2;
    public static final int FACEBOOK_VALUE = 3;
    public static final int STAGETEN_VALUE = 4;
    public static final int WEIBO_VALUE = 5;
    public static final int YOUKU_VALUE = 6;
    public static final int TWITCH_VALUE = 7;
    public static final int MIXER_VALUE = 8;
    public static final int RSS_VALUE = 9;
    public static final int WEB_VALUE = 10;
    public static final int OTHER_VALUE = 11;
    public static final int RESTREAM_VALUE = 12;
    public static final int GFYCAT_VALUE = 13;
    /**
     * Lets the runtime resolve numbers through the same forNumber lookup.
     */
    private static final Internal.EnumLiteMap<SocialNetwork> internalValueMap = new Internal.EnumLiteMap<SocialNetwork>() {
        public SocialNetwork findValueByNumber(int number) {
            return SocialNetwork.forNumber(number);
        }
    };
    private final int value;

    SocialNetwork(int value) {
        this.value = value;
    }

    /**
     * Unknown numbers give null, not UNRECOGNIZED: forNumber(14) and forNumber(-1) both return
     * null, so callers must handle null themselves.
     */
    public static SocialNetwork forNumber(int value) {
        switch (value) {
            case 0:
                return SOCIAL_NETWORK_UNSPECIFIED;
            case 1:
                return YOUTUBE;
            case 2:
                return TWITTER;
            case 3:
                return FACEBOOK;
            case 4:
                return STAGETEN;
            case 5:
                return WEIBO;
            case 6:
                return YOUKU;
            case 7:
                return TWITCH;
            case 8:
                return MIXER;
            case 9:
                return RSS;
            case 10:
                return WEB;
            case 11:
                return OTHER;
            case 12:
                return RESTREAM;
            case 13:
                return GFYCAT;
            default:
                return null;
        }
    }

    /**
     * Throws for UNRECOGNIZED, so -1 can't be written out as if it were a valid number.
     */
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        } else {
            return value;
        }
    }

    @Deprecated
    public static SocialNetwork valueOf(int value) {
        return forNumber(value);
    }

    public static Internal.EnumLiteMap<SocialNetwork> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return SocialNetworkVerifier.VERIFIER;
    }

    private static final class SocialNetworkVerifier
            implements Internal.EnumVerifier {
        static final Internal.EnumVerifier VERIFIER = new SocialNetworkVerifier();

        private SocialNetworkVerifier() {
        }

        /**
         * True exactly for 0 through 13, the numbers with a case in forNumber; -1 and 14 are out
         * of range.
         */
        public boolean isInRange(int number) {
            return SocialNetwork.forNumber(number) != null;
        }
    }
}
