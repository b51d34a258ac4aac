/*
 * An image view whose drawable is drawn faint (alpha 30 of 255) when disabled and fully opaque
 * when enabled. It starts enabled, and setIsEnabled keeps the enabled flag and the alpha in step.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ControllerButtonEditItem extends AppCompatImageView
{
    public ControllerButtonEditItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        setEnabled(true);
        updateAlpha();
    }

    private void updateAlpha()
    {
        if (!isEnabled())
        {
            getDrawable().setAlpha(30);
        }
        else
        {
            getDrawable().setAlpha(255);
        }
    }

    /**
     * Use this rather than setEnabled, which on its own leaves the alpha unchanged.
     */
    public void setIsEnabled(boolean enabled)
    {
        setEnabled(enabled);
        updateAlpha();
    }
}
