/*
 * Voice recognition languages, chosen either from the device locale or from a stored language
 * string, with a helper that maps that string to a localized label.
 */
package com.telnotix.link.data;

import android.content.Context;

import com.telnotix.link.R;

import java.util.Locale;

public enum VoiceLangType {
    ENGLISH,
    CHINESE,
    CANTONESE;

    /**
     * A country code of "CN" wins. Otherwise the country's display name, rendered in the default
     * locale's language, must contain 香港, so that check only matches when the name is written with
     * those characters. Anything else, including an empty country, gives ENGLISH.
     */
    public static VoiceLangType queryLocale() {
        VoiceLangType type = ENGLISH;

        String resrc = Locale.getDefault().getDisplayCountry();
        String countryCode= Locale.getDefault().getCountry();

        if (countryCode.equals("CN")) {
            type = CHINESE;
        } else if (resrc.matches(".*香港.*")) {
            type = CANTONESE;
        }

        return  type;
    }

    /**
     * Matching ignores case, and any unrecognised string falls back to ENGLISH. A null langStr
     * throws NullPointerException.
     */
    public  static VoiceLangType getByString(String langStr) {
        if (langStr.equalsIgnoreCase("chinese")) {
            return CHINESE;
        } else if (langStr.equalsIgnoreCase("cantonese")) {
            return  CANTONESE;
        } else {
            return ENGLISH;
        }
    }

    /**
     * Uses the same matching as getByString but returns a localized label. "chinese" maps to the
     * traditional string resource.
     */
    public static String getLanguageNameByType(Context context, String langStr) {
        if (langStr.equalsIgnoreCase("chinese")) {
            return context.getString(R.string.traditional);
        } else if (langStr.equalsIgnoreCase("cantonese")) {
            return context.getString(R.string.cantonese);
        } else {
            return  context.getString(R.string.english);
        }
    }
}
