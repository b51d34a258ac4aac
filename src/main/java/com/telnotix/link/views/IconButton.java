/*
 * Compound button built from an icon and a caption inflated from a layout, with both filled from
 * XML attributes when the button is constructed.
 */
package com.telnotix.link.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.link.R;

public class IconButton extends ConstraintLayout {

    public void setIsEnabled(boolean value){

    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this button as root and attached, inflate returns this button itself, so the
        // lookups below search inside it.
        View view = inflate(getContext(), R.layout.icon_button, this);
        // Index 0 is the caption and index 1 the icon drawable, in the order of
        // R.styleable.IconButton.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconButton, 0, 0);

        ((ImageView) view.findViewById(R.id.imageViewIcon)).setImageDrawable(a.getDrawable(R.styleable.IconButton_ib1Icon));
        ((TextView) view.findViewById(R.id.textViewCaption)).setText(a.getString(R.styleable.IconButton_ib0Caption));
    }
}
