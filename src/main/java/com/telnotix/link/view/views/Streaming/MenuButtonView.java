/*
 * Builds a settings-menu row from an inflated layout: a left icon, a title, a description, an
 * optional right icon and an optional switch with an enabled/disabled caption. XML attributes are
 * read once at construction to decide which parts are shown. updateAppearance then paints colours,
 * backgrounds, switch state and the left icon from three flags: hasSwitch, actionStyle and
 * selected. Callers change the selected state with setState and the enabled state with
 * setIsEnabled, and both repaint. Clicks are raised by the view itself from key and touch
 * dispatch, because setOnClickListener only stores the listener and never hands it to the
 * framework.
 */
package com.telnotix.link.view.views.Streaming;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnotix.link.R;

import app.ui.StyleableIds;
import app.util.AppInfo;
import app.util.UiUtils;

public class MenuButtonView extends ConstraintLayout {

    ImageView leftIcon;
    TextView titleText;
    TextView descriptionText;
    TextView switchDescription;
    ImageView rightIcon;
    Switch toggleSwitch;
    ConstraintLayout container;

    /**
     * Captions shown under the switch for the on and off states. They start as the shared
     * enabled/disabled strings and may be replaced by XML captions or by setLabels.
     */
    private String enabledLabel;
    private String disabledLabel;

    /**
     * Read by all three appearance branches and by updateLeftIcon: it drives the switch check
     * state, the left icon choice and the selected background. Only setState writes it.
     */
    private boolean selected = false;
    private boolean hasSwitch = false;
    private boolean actionStyle = false;

    /**
     * Resource ids for the left icon, or -1 when the XML attribute is absent. A -1 checked icon
     * hides the left icon altogether.
     */
    private int checkedIconRes;
    private int uncheckedIconRes;

    private int defaultIcon = R.drawable.ic_settings_grey;
    private int placeholderIcon = R.drawable.ic_settings_grey;

    /**
     * Kept here instead of being passed to the superclass, so the framework never fires it;
     * dispatchKeyEvent and dispatchTouchEvent call it directly.
     */
    private View.OnClickListener clickListener;


    public MenuButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded before readAttributes runs, because readAttributes ends with updateAppearance,
        // which writes these labels into the switch caption.
        enabledLabel = getResources().getString(R.string.enabled);
        disabledLabel = getResources().getString(R.string.disabled);

        // Must run before readAttributes, which reads and writes the child views that bindViews
        // looks up.
        setupLayout(context);
        readAttributes(context, attrs);
    }

    /**
     * Every other method uses these fields, so this has to run right after inflation and before
     * anything else touches the children.
     */
    private void bindViews(View root) {
        leftIcon = root.findViewById(R.id.ivLeftIcon);
        titleText = root.findViewById(R.id.tvButtonTitle);
        descriptionText = root.findViewById(R.id.tvButtonDescription);
        switchDescription = root.findViewById(R.id.tvSwitchDescription);
        rightIcon = root.findViewById(R.id.ivRightIcon);
        toggleSwitch = root.findViewById(R.id.sSwitch);
        container = root.findViewById(R.id.clButtonContainer);

    }

    private void setupLayout(Context context) {
        View root = View.inflate(context, R.layout.menu_button_layout, this);
        bindViews(root);

        // The check is strictly wider than 600 dp and landscape. For example, 720 dp wide in
        // landscape gives 18 sp text and a 30 dp icon, while exactly 600 dp, or any portrait
        // width, gives 12 sp and 20 dp.
        int orientation = this.getResources().getConfiguration().orientation;

        // Larger title and icon on wide screens in landscape
        if (AppInfo.getDisplayWidthDp(getContext()) > 600 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.titleText.setTextSize(18);
            this.leftIcon.requestLayout();
            // The existing layout params object is changed in place; the cast to int drops any
            // fraction of the pixel size.
            this.leftIcon.getLayoutParams().height = (int)UiUtils.dpToPx(30f);
            this.leftIcon.getLayoutParams().width = (int)UiUtils.dpToPx(30f);
        } else {
            this.titleText.setTextSize(12);
            this.leftIcon.requestLayout();
            this.leftIcon.getLayoutParams().height = (int)UiUtils.dpToPx(20f);
            this.leftIcon.getLayoutParams().width = (int)UiUtils.dpToPx(20f);
        }

        // Makes the row clickable and focusable so it can take D-pad focus and key events;
        // setIsEnabled later toggles these same four flags together.
        this.setClickable(true);
        this.setEnabled(true);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes nothing below runs: visibilities stay as the layout defines them, and
        // updateAppearance is not called from here.
        if (attrs == null) return;

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.menuButtonAttrs);

        // -1 is the marker updateLeftIcon tests for an absent attribute.
        checkedIconRes = ta.getResourceId(R.styleable.MenuButtonView_mb2CheckedIcon, -1);
        uncheckedIconRes = ta.getResourceId(R.styleable.MenuButtonView_mb3UncheckedIcon, -1);

        // Runs while selected is still false, so when both icons are set the unchecked icon is
        // shown first.
        updateLeftIcon();

        // A missing title or description collapses its view with GONE so it takes no space in the
        // row.
        String title = ta.getString(R.styleable.MenuButtonView_mb8Title);
        if (title == null) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }

        String description = ta.getString(R.styleable.MenuButtonView_mb0Description);
        if (description == null) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(description);
        }

        int rightIconRes = ta.getResourceId(R.styleable.MenuButtonView_mb4RightIcon, -1);

        if (rightIconRes == -1) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setImageResource(rightIconRes);
            rightIcon.setVisibility(View.VISIBLE);
        }

        // hasSwitch is fixed here from XML; no other method in this class changes it.
        if (ta.getBoolean(R.styleable.MenuButtonView_mb5HasSwitch, false)) {
            hasSwitch = true;
            toggleSwitch.setVisibility(View.VISIBLE);
        } else {
            hasSwitch = false;
            toggleSwitch.setVisibility(View.GONE);
            switchDescription.setVisibility(View.GONE);
        }

        String enabledDescriptionTmp = ta.getString(R.styleable.MenuButtonView_mb7EnabledCaption);
        String disabledDescriptionTmp = ta.getString(R.styleable.MenuButtonView_mb6DisabledCaption);


        // Captions are used only as a pair: if either one is missing, both fall back to the
        // default enabled/disabled strings.
        if (hasSwitch) {
            switchDescription.setVisibility(View.VISIBLE);
            if (enabledDescriptionTmp == null || disabledDescriptionTmp == null) {
                setLabels(
                        getResources().getString(R.string.enabled),
                        getResources().getString(R.string.disabled)
                );
            } else {
                setLabels(enabledDescriptionTmp, disabledDescriptionTmp);
            }

        }

        // Only has an effect when there is no switch, because updateAppearance checks hasSwitch
        // first.
        actionStyle = ta.getBoolean(R.styleable.MenuButtonView_mb1ActionStyle, false);

        // Repaints once every flag has been read; the TypedArray is recycled only afterwards and
        // cannot be used after that.
        updateAppearance();
        ta.recycle();
    }


    /**
     * Picks exactly one branch in priority order. With a switch, selected sets the switch, the
     * caption and white versus amd_80 text. Otherwise action style follows isEnabled and picks the
     * action or action-disabled background. Otherwise selected picks the red rounded background or
     * the plain menu background, with matching text colours. For example, a row with no switch,
     * action style on and setIsEnabled(false) gets the disabled action background and an amd_80
     * title.
     */
    public void updateAppearance() {
        updateLeftIcon();

        if (hasSwitch) {
            if (selected) {
                toggleSwitch.setChecked(true);
                switchDescription.setText(enabledLabel);
                titleText.setTextColor(getResources().getColor(R.color.amd_white));
                switchDescription.setTextColor(getResources().getColor(R.color.amd_white));
            } else {
                toggleSwitch.setChecked(false);
                switchDescription.setText(disabledLabel);
                titleText.setTextColor(getResources().getColor(R.color.amd_80));
                switchDescription.setTextColor(getResources().getColor(R.color.amd_80));
            }
        } else if (actionStyle) {
            if (isEnabled()) {
                titleText.setTextColor(getContext().getColor(R.color.amd_white));
                container.setBackgroundResource(R.drawable.selector_menu_action_button);
            } else {
                titleText.setTextColor(getContext().getColor(R.color.amd_80));
                container.setBackgroundResource(R.drawable.selector_menu_action_button_disabled);
            }
        } else {
            if (selected) {
                container.setBackgroundResource(R.drawable.selector_button_rounded_red_background);
                titleText.setTextColor(getContext().getColor(R.color.amd_white));
                descriptionText.setTextColor(getContext().getColor(R.color.amd_white));
            } else {
                container.setBackgroundResource(R.drawable.selector_menu_button);
                titleText.setTextColor(getContext().getColor(R.color.amd_80));
                descriptionText.setTextColor(getContext().getColor(R.color.amd_80));
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Fires the click on key release for D-pad centre or Enter, and only while enabled. The
        // event still goes to the superclass afterwards, so normal key and focus handling
        // continues.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (clickListener != null && this.isEnabled()) {
                    clickListener.onClick(this);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any ACTION_UP dispatched to this row fires the stored listener while enabled, and then
        // the event still passes on through the superclass to the children.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener != null && this.isEnabled()) {
                clickListener.onClick(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the left icon when no checked icon is set. With only a checked icon, the image is left
     * as it is and defaultIcon records that id. With both icons, the current state picks one, so
     * selected true shows the checked icon.
     */
    public void updateLeftIcon() {
        if (checkedIconRes == -1) {
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setVisibility(View.VISIBLE);
            if (uncheckedIconRes == -1) {
                defaultIcon = checkedIconRes;
                return;
            }
            if (getState()) {
                leftIcon.setImageResource(checkedIconRes);
            } else {
                leftIcon.setImageResource(uncheckedIconRes);
            }
        }
    }



    public void setLabels(String enabled, String disabled) {
        this.enabledLabel = enabled;
        this.disabledLabel = disabled;
    }

    /**
     * Sets the four interaction flags together, so a disabled row neither takes focus nor fires
     * clicks. It then repaints because the action style depends on isEnabled.
     */
    public void setIsEnabled(boolean flag) {
        this.setClickable(flag);
        this.setEnabled(flag);
        this.setFocusable(flag);
        this.setFocusableInTouchMode(flag);
        updateAppearance();
    }

    /**
     * The only writer of selected, and it repaints right away; getIsSelected and getState both
     * read this same field.
     */
    public void setState(boolean state) {
        this.selected = state;
        updateAppearance();
    }

    public boolean getIsSelected() {
        return this.selected;
    }

    public boolean getState() {
        return this.selected;
    }

    /**
     * Sets the image directly without changing visibility or the stored icon ids, so a later
     * updateAppearance with both icons set replaces it.
     */
    public void setIvLeftIcon(int drawable) {
        leftIcon.setImageResource(drawable);
    }

    public void setIvRightIcon(int drawable) {
        rightIcon.setImageResource(drawable);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * Sets the text only; a description already hidden by a missing attribute stays GONE.
     */
    public void setTvButtonDescription(String description) {
        descriptionText.setText(description);
    }

    public void setTvButtonTitle(String title) {
        titleText.setText(title);
    }
}
