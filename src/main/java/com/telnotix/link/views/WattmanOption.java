/*
 * Wraps a switch together with a name, read from the wo0Name XML attribute, and a description that
 * callers can set. User toggles go to a single OnOptionChangedListener. setInitialCheckedValue
 * sets the switch while the suppressListener flag is raised, so setting the starting state does
 * not reach the listener, but later user toggles do.
 */
package com.telnotix.link.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.telnotix.link.R;

public class WattmanOption extends ConstraintLayout
{
    private Switch optionSwitch;
    /**
     * True only while setInitialCheckedValue runs. While it is true, the switch callback returns
     * before it notifies the listener.
     */
    private boolean suppressListener = false;
    public void setOnOptionChangedListener(OnOptionChangedListener listener)
    {
        this.listener = listener;
    }
    private OnOptionChangedListener listener;
    private TextView descriptionView;

    public interface OnOptionChangedListener
    {
        void onOptionChanged(boolean isChecked);
    }

    public WattmanOption(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(getContext(), R.layout.wattman_option, this);

        optionSwitch = findViewById(R.id.switchOption);
        optionSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        // CompoundButton fires this callback synchronously inside setChecked, so
                        // this check sees the flag that setInitialCheckedValue raised.
                        if (suppressListener)
                            return;
                        // With no listener set, a toggle only changes the switch state.
                        if (listener != null)
                            listener.onOptionChanged(isChecked);
                    }
                });

        TypedArray style = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.WattmanOption, 0, 0);

        TextView nameView = findViewById(R.id.textViewName);
        nameView.setText(style.getString(R.styleable.WattmanOption_wo0Name));

        descriptionView = findViewById(R.id.textViewDescription);
    }

    public boolean getIsChecked()
    {
        return optionSwitch.isChecked();
    }

    public void setInitialCheckedValue(boolean isChecked)
    {
        suppressListener = true;
        optionSwitch.setChecked(isChecked);
        suppressListener = false;
    }

    public void setDescription(int id)
    {
        descriptionView.setText(id);
    }
    public void setDescription(String string)
    {
        descriptionView.setText(string);
    }

    /**
     * Only the switch is enabled or disabled. The name and description views keep their state.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        optionSwitch.setEnabled(enabled);
    }

    public void setSwitchOptionVisbile(boolean visible)
    {
        // GONE rather than INVISIBLE, so the hidden switch also gives up its space in the layout.
        if(visible)
            optionSwitch.setVisibility(VISIBLE);
        else
            optionSwitch.setVisibility(GONE);
    }
}
