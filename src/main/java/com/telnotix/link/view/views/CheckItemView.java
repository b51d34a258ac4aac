/*
 * A selectable row showing a name from XML, whose border switches between a red and a neutral
 * drawable with its checked state. A click handler set in the constructor can only turn the item
 * on, then reports the state to a CheckItemListener. The only way to clear the item is for code to
 * call setChecked(false), which redraws but does not notify the listener.
 */
package com.telnotix.link.view.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnotix.link.R;

import app.ui.StyleableIds;

public class CheckItemView extends ConstraintLayout {

    TextView nameView;
    ConstraintLayout mainLayout;
    private CheckItemListener listener;

    public CheckItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Starts false, but the border drawable is not applied until setChecked is first called.
     */
    private boolean checked = false;
    View rootView;
    private void bindViews() {
        nameView = findViewById(R.id.tvName);
        mainLayout = findViewById(R.id.clMain);
    }

    /**
     * Stores the state and picks the border. The listener is not called here, so changes made in
     * code stay silent.
     */
    public void setChecked(boolean state){
        checked = state;
        if(checked)
            mainLayout.setBackgroundResource(R.drawable.view_rounded_small_background_transparent_border_red);
        else
            mainLayout.setBackgroundResource(R.drawable.view_rounded_small_background_transparent_border_40);
    }
    public CheckItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The inflated root is this view itself, because the layout is attached to this.
        rootView = LayoutInflater.from(context).inflate(R.layout.check_item, this);
        bindViews();

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.checkItemViewAttrs);
            // Use ta to extract values from the XML markup:
            String titleString = ta.getString(R.styleable.CheckItemView_civ0Title);

            nameView.setText(titleString);
            ta.recycle();
        } else {
            nameView.setText("Set text");
        }

        // Registers through the standard View click path, so onClick runs on a framework click.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on an item that is already checked leaves it checked. The listener
                // therefore receives true on every click.
                if(!checked)
                    setChecked(true);
                listener.onCheckChanged(checked);
            }
        });
    }

    public boolean getChecked(){
        return checked;
    }

    public void setOnCheckItemListener(CheckItemListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the checked state after a user click.
     */
    public interface CheckItemListener {
        void onCheckChanged(boolean selected);
    }
}
