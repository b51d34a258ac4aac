/*
 * Converts the two video encodings to and from int codes. 0 is AVC, and every other int, for
 * example 5, reads as HEVC, whose code is 1.
 */
package com.telnotix.link.model.game;

public enum EncodingTypes {
        AVC,
        HEVC;

        public static EncodingTypes getFromInt(int getValue)
        {
            switch (getValue)
            {
                case 0:
                    return AVC;
                default:
                    return HEVC;
            }
        }

        public int getValue()
        {
            switch (this)
            {
                case AVC:
                    return 0;
                default:
                    return 1;
            }
        }
}
