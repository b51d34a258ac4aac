/*
 * Defines a category preference that renders with the spacing layout resource whichever of its
 * four constructors builds it, adding no other behaviour.
 */
package com.telnotix.link.view.views.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

import com.telnotix.link.R;

public class PreferenceSpacing extends PreferenceCategory {
    public PreferenceSpacing(Context context, AttributeSet attrs,
                             int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Each constructor calls setLayoutResource with the same layout after super, so the layout applies
        // however the preference is inflated or created.
        this.setLayoutResource(R.layout.settings_preference_spacing_layout);

    }

    /**
     * The constructors differ only in which super overload they call; each sets the same layout
     * afterwards.
     */
    public PreferenceSpacing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setLayoutResource(R.layout.settings_preference_spacing_layout);

    }

    public PreferenceSpacing(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutResource(R.layout.settings_preference_spacing_layout);

    }

    /**
     * Used when the preference is created in code without attributes; the layout is still set so
     * these match inflated instances.
     */
    public PreferenceSpacing(Context context) {
        super(context);
        this.setLayoutResource(R.layout.settings_preference_spacing_layout);

    }
}
