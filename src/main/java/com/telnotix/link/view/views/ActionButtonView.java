/*
 * A toggle-style button that inflates its own layout, takes two icon resources and a title from
 * XML attributes, and paints a selected or unselected look from btnState. Clicks do not go through
 * the usual View click path. setOnClickListener only stores the listener, and the two dispatch
 * overrides call it when a D-pad centre or Enter key is released, or a touch is lifted. The
 * constructor must inflate and bind the child views before reading attributes, because updateView
 * writes to them.
 */
package com.telnotix.link.view.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnotix.link.R;

import app.ui.StyleableIds;

public class ActionButtonView extends ConstraintLayout {

    ImageView icon;
    TextView titleView;
    ConstraintLayout container;
    private String title;
    /**
     * Together with unselectedIconResId, -1 means no icon for that state, and updateView then
     * hides the icon.
     */
    private int selectedIconResId;
    private int unselectedIconResId;
    private View.OnClickListener clickListener;
    /**
     * Starts false, so the first updateView draws the unselected look.
     */
    private boolean btnState = false;
    public ActionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order matters: readAttributes calls updateView, which dereferences the child views
        // that initView binds.
        initView(context);
        readAttributes(context, attrs);
    }

    private void bindViews(View rootView) {
        icon = rootView.findViewById(R.id.ivButtonIcon);
        titleView = rootView.findViewById(R.id.tvButtonTitle);
        container = rootView.findViewById(R.id.clActionButtonContainer);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to this view, so the returned
        // root is this view and findViewById searches its children.
        View rootView = inflate(context, R.layout.action_button_layout, this);
        bindViews(rootView);
        setClickable(true);
        setEnabled(true);
        // Focus, including in touch mode, lets D-pad navigation land here so that dispatchKeyEvent
        // receives the keys.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.actionButtonViewAttrs);

            // Indices 0 to 2 are positions in StyleableIds.actionButtonViewAttrs. The -1 default
            // for a missing icon is the sentinel that updateView checks.
            selectedIconResId = ta.getResourceId(0, -1);
            unselectedIconResId = ta.getResourceId(1, -1);
            title = ta.getString(2);

            // Runs only when attrs is non-null. Otherwise the child views keep their layout
            // defaults until updateView or setBtnState is called.
            updateView();
            ta.recycle();
        }
    }

    /**
     * Rebuilds the full appearance from title, btnState and the icon ids. Every branch sets the
     * same properties, so calling it repeatedly is harmless.
     */
    public void updateView() {
        if(title == null){
            // INVISIBLE keeps the title's space in the layout, so the icon does not shift when
            // there is no title.
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        if(btnState) {
            container.setBackgroundResource(R.drawable.selector_button_rounded_red_background);
            titleView.setTextColor(getContext().getResources().getColor(R.color.amd_white));
            if(selectedIconResId != -1) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(selectedIconResId);
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
        } else {
            container.setBackgroundResource(R.drawable.view_rounded_background_20__s);
            titleView.setTextColor(getContext().getResources().getColor(R.color.amd_80));
            if(unselectedIconResId != -1) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(unselectedIconResId);
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // && binds tighter than ||, so the test means ACTION_UP of either DPAD_CENTER or ENTER.
        // Key-down events and other keys pass straight through.
        if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
                event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if(this.clickListener != null)
                clickListener.onClick(this);
        }
        // The listener runs first, then normal dispatch continues, so children and focus handling
        // still see the event.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any lift of a touch that reaches this view fires the listener; where the finger lifted
        // is not checked.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            if(this.clickListener != null)
                clickListener.onClick(this);
        }
        return super.dispatchTouchEvent(event);
    }

    public void setBtnState(boolean selected) {
        this.btnState = selected;
        updateView();
    }

    public boolean getBtnState() {
        return btnState;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is not passed to the base View, so the framework's own click handling never
        // calls it.
        clickListener = listener;
    }

}
