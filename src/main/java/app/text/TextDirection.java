/*
 * Offers TextDirectionHeuristic constants that decide whether a span of text is right-to-left.
 * Each heuristic pairs an optional scanning algorithm with a fallback. isRtl validates its
 * arguments, then runs the algorithm, which returns 0 for right-to-left, 1 for left-to-right or 2
 * for undecided. A result of 2, or a missing algorithm, falls back to isDefaultRtl, which is
 * either a fixed flag or the default locale's layout direction.
 */
package app.text;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

/**
 * Helper for some standard text direction logic.
 */
public final class TextDirection {

    public static final TextDirectionHeuristic FIRST_STRONG_LTR;
    public static final TextDirectionHeuristic FIRST_STRONG_RTL;
    public static final TextDirectionHeuristic LOCALE;

    /**
     * With no algorithm, these return their fixed flag for any valid range without looking at the
     * text.
     */
    public static final TextDirectionHeuristic LTR = new FixedDirectionHeuristic(null, false);
    public static final TextDirectionHeuristic RTL = new FixedDirectionHeuristic(null, true);
    /**
     * Uses the strong scanner that searches for right-to-left characters, with a left-to-right
     * default, so it returns true exactly when the span contains a right-to-left character.
     */
    public static final TextDirectionHeuristic STRONG_LTR;

    static {
        // Both first-strong heuristics share one scanner and differ only in the answer used when
        // no strong character is found.
        FirstStrongScanner firstStrongScanner = FirstStrongScanner.INSTANCE;
        FIRST_STRONG_LTR = new FixedDirectionHeuristic(firstStrongScanner, false);
        FIRST_STRONG_RTL = new FixedDirectionHeuristic(firstStrongScanner, true);
        STRONG_LTR = new FixedDirectionHeuristic(StrongDirectionHeuristic.RTL_INSTANCE, false);
        // Has no algorithm, so every call reads the default locale at that moment.
        LOCALE = LocaleDirectionHeuristic.LOCALE_INSTANCE;
    }

    /**
     * Maps a character directionality to 0 (right-to-left), 1 (left-to-right) or 2 (neither).
     */
    static int mapDirectionToCode(int directionality) {
        // Character.DIRECTIONALITY_LEFT_TO_RIGHT (0) maps to 1, RIGHT_TO_LEFT (1) and
        // RIGHT_TO_LEFT_ARABIC (2) map to 0, and digits, spaces and the rest map to 2.
        if (directionality != 0) {
            if (directionality != 1 && directionality != 2) {
                return 2;
            }
            return 0;
        }
        return 1;
    }

    /**
     * Like {@link #mapDirectionToCode(int)}, but also treats the embedding and override marks as strong.
     */
    static int mapStrongDirectionToCode(int directionality) {
        if (directionality != 0) {
            if (directionality != 1 && directionality != 2) {
                // LRE and LRO (14, 15) map to 1, while RLE and RLO (16, 17) break out to the
                // return of 0 below.
                switch (directionality) {
                    case 14:
                    case 15:
                        return 1;
                    case 16:
                    case 17:
                        break;
                    default:
                        return 2;
                }
            }
            return 0;
        }
        return 1;
    }

    private static class LocaleDirectionHeuristic extends DirectionHeuristicBase {
        static final LocaleDirectionHeuristic LOCALE_INSTANCE = new LocaleDirectionHeuristic();

        LocaleDirectionHeuristic() {
            super(null);
        }

        @Override
        protected boolean isDefaultRtl() {
            // getLayoutDirectionFromLocale returns 1 for a right-to-left layout.
            return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        }
    }

    private static class StrongDirectionHeuristic implements DirectionAlgorithm {
        static final StrongDirectionHeuristic RTL_INSTANCE = new StrongDirectionHeuristic(true);
        private final boolean rtl;

        private StrongDirectionHeuristic(boolean rtl) {
            this.rtl = rtl;
        }

        /**
         * Returns the searched direction as soon as it is found; otherwise the other direction
         * if any strong character was seen, else 2.
         */
        @Override
        public int findDirection(CharSequence text, int start, int count) {
            // The range was already checked by isRtl, so end never goes past the text.
            int end = count + start;
            boolean foundStrong = false;
            // For the right-to-left instance, scanning "a1" marks 'a' as strong, skips '1' and
            // ends with 1; an Arabic letter anywhere returns 0 at once.
            for (int i = start; i < end; i++) {
                int code = mapDirectionToCode(Character.getDirectionality(text.charAt(i)));
                if (code != 0) {
                    if (code != 1) {
                        continue;
                    }
                    // The left-to-right instance stops at the first left-to-right character.
                    if (!this.rtl) {
                        return 1;
                    }
                } else if (this.rtl) {
                    return 0;
                }
                foundStrong = true;
            }
            if (foundStrong) {
                return this.rtl ? 1 : 0;
            }
            return 2;
        }
    }

    private static class FirstStrongScanner implements DirectionAlgorithm {

        static final FirstStrongScanner INSTANCE = new FirstStrongScanner();

        @Override
        public int findDirection(CharSequence text, int start, int count) {
            int end = count + start;
            int code = 2;
            // Stops at the first character whose code is not 2. " a" yields 1, while "  1" stays 2
            // and leaves the choice to the fallback.
            while (start < end && code == 2) {
                code = mapStrongDirectionToCode(Character.getDirectionality(text.charAt(start)));
                start++;
            }
            return code;
        }
    }

    /**
     * Returns 0, 1 or 2 for the count characters that begin at start.
     */
    private interface DirectionAlgorithm {
        int findDirection(CharSequence text, int start, int count);
    }

    private static class FixedDirectionHeuristic extends DirectionHeuristicBase {
        private final boolean defaultRtl;

        FixedDirectionHeuristic(DirectionAlgorithm directionAlgorithm, boolean defaultRtl) {
            super(directionAlgorithm);
            this.defaultRtl = defaultRtl;
        }

        @Override
        protected boolean isDefaultRtl() {
            return this.defaultRtl;
        }
    }

    private static abstract class DirectionHeuristicBase implements TextDirectionHeuristic {

        private final DirectionAlgorithm algorithm;

        DirectionHeuristicBase(DirectionAlgorithm directionAlgorithm) {
            this.algorithm = directionAlgorithm;
        }

        /**
         * A result of 0 means right-to-left and 1 means left-to-right; any other value defers to
         * isDefaultRtl.
         */
        private boolean runAlgorithm(CharSequence text, int start, int length) {
            int findDirection = this.algorithm.findDirection(text, start, length);
            if (findDirection != 0) {
                if (findDirection != 1) {
                    return isDefaultRtl();
                }
                return false;
            }
            return true;
        }

        @Override
        public boolean isRtl(CharSequence text, int start, int length) {
            // Writing the bound as a subtraction avoids int overflow in start + length. With a
            // text of length 5, start 3 and length 3, 2 < 3 holds and the call throws.
            if (text == null || start < 0 || length < 0 || text.length() - length < start) {
                throw new IllegalArgumentException();
            }
            // The fixed and locale heuristics have no algorithm and skip scanning entirely.
            if (this.algorithm == null) {
                return isDefaultRtl();
            }
            return runAlgorithm(text, start, length);
        }

        protected abstract boolean isDefaultRtl();
    }
}
