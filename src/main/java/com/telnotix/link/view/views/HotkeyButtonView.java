/*
 * A hotkey button whose XML integer attribute selects a HotkeyKey constant. That constant supplies
 * the icons and title, and its selected state is held in a HotkeyItem. On a D-pad centre or Enter
 * release, or a touch lift, the dispatch overrides flip the HotkeyItem's selection, redraw, then
 * call the stored listener. The listener therefore sees the new state through getBtnState or
 * getKey. Both the icons and the title are derived from hotkeyType inside readAttributes, so
 * updateView and the state methods depend on that having run.
 */
package com.telnotix.link.view.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnotix.link.R;

import app.game.HotkeyItem;
import app.ui.StyleableIds;
import app.util.HotkeyKey;

public class HotkeyButtonView extends ConstraintLayout {

    ImageView icon;
    TextView titleView;
    ConstraintLayout container;
    private String hotkeyTitle;
    private int selectedIconResId;
    private int unselectedIconResId;
    /**
     * Set only in readAttributes. updateView reads its title to pick the typeface.
     */
    private HotkeyKey hotkeyType;
    private View.OnClickListener clickListener;
    /**
     * Holds the selection state. getKey hands out this same object, so the caller sees state
     * changes made here.
     */
    private HotkeyItem key;

    public HotkeyButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        readAttributes(context, attrs);
    }

    private void bindViews(View rootView) {
        icon = rootView.findViewById(R.id.ivHotkeyButtonIcon);
        titleView = rootView.findViewById(R.id.tvHotkeyButtonTitle);
        container = rootView.findViewById(R.id.clHotkeyButtonContainer);
    }

    private void initView(Context context) {
        View rootView = inflate(context, R.layout.hotkey_button_layout, this);
        bindViews(rootView);
        setClickable(true);
        setEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.hotkeyButtonViewAttrs);

            // The integer is used as an index into HotkeyKey.values(). The default 0 picks the
            // first constant, and a value beyond the last constant throws
            // ArrayIndexOutOfBoundsException.
            int hotkeyId = ta.getInt(R.styleable.HotkeyButtonView_hbv0Key, 0);
            hotkeyType = HotkeyKey.values()[hotkeyId];
            key = new HotkeyItem(hotkeyType);
            // Every button starts unselected, whatever the HotkeyItem constructor sets.
            key.setSelected(false);
            selectedIconResId = hotkeyType.getSelectedIcon();
            unselectedIconResId = hotkeyType.getUnSelectedIcon();
            hotkeyTitle = hotkeyType.getHotkeyTitle();

            updateView();
            ta.recycle();
        }
    }

    public void updateView() {
        // If either icon id is 0, the button shows text instead of an icon. For example, a key
        // with a selected icon but an unselected id of 0 shows its title in both states.
        if (selectedIconResId == 0 || unselectedIconResId == 0) {
            titleView.setText(hotkeyTitle);
            icon.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            if(key.isSelected()){
                icon.setImageResource(selectedIconResId);
            }else {
                icon.setImageResource(unselectedIconResId);
            }
            titleView.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
        }
        // The text colour is white in both states; only the background marks the selection.
        titleView.setTextColor(getContext().getResources().getColor(R.color.amd_white));

        if (key.isSelected()) {
            container.setBackgroundResource(R.drawable.selector_button_rounded_red_background);
        } else {
            container.setBackgroundResource(R.drawable.view_rounded_background_60);
        }
        // Shift, Ctrl, Alt and Win get a bold medium face, and every other title uses the normal
        // sans-serif face. Matching is on the exact title string.
        switch (hotkeyType.getHotkeyTitle()) {
            case "Shift":
                titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
                break;
            case "Ctrl":
                titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
                break;
            case "Alt":
                titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
                break;
            case "Win":
                titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
                break;
            default:
                titleView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                break;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
                event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (this.clickListener != null) {
                // The state flips only when a listener is set. It flips before the listener runs,
                // so the callback reads the new state.
                setBtnState(!getBtnState());
                clickListener.onClick(this);
            }
        }

        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each ACTION_UP reaching this view toggles the state once, whatever the finger position.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.clickListener != null) {
                setBtnState(!getBtnState());
                clickListener.onClick(this);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    public void setBtnState(boolean selected) {
        // Writes through to the shared HotkeyItem, then redraws icon, background and typeface.
        key.setSelected(selected);
        updateView();
    }

    public boolean getBtnState() {
        return key.isSelected();
    }

    public HotkeyItem getKey(){
        return key;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Stored here instead of on the base View, so only the two dispatch overrides invoke it.
        clickListener = listener;
    }

}
