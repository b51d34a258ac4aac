/*
 * Shows a name, read from the WattmanHeader_wh0Name XML attribute when the view is inflated, above
 * a value line that callers rebuild from a label, a value and a unit. setCurrentName can replace
 * the name later.
 */
package com.telnotix.link.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telnotix.link.R;

public class WattmanHeader extends ConstraintLayout
{
    private TextView valueView;
    private TextView nameView;

    public WattmanHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(getContext(), R.layout.wattman_header, this);
        valueView = findViewById(R.id.textViewValue);
        nameView = findViewById(R.id.textViewName);

        TypedArray style = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.WattmanHeader, 0, 0);
        nameView.setText(style.getString(R.styleable.WattmanHeader_wh0Name));
    }

    public void setValue(String label, int value, String unit)
    {
        setValue(label, String.valueOf(value), unit);
    }

    public void setValue(String label, String value, String unit)
    {
        // An empty label or unit drops both that part and its separator. For example, ("Clock",
        // "1200", "MHz") gives "Clock: 1200 MHz", and ("", "1200", "") gives "1200".
        String temp = label.isEmpty() ? value : label + ": " + value;
        temp = unit.isEmpty() ? temp : temp + " " + unit;
        valueView.setText(temp);
    }

    public void setCurrentName(String name)
    {
        nameView.setText(name);
    }
}
