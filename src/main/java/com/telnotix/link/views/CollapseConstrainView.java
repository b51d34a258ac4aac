/*
 * Shows a clickable header row with an icon, a label and an arrow, and uses it to show or hide a
 * separate content view that XML names by id. The constructor inflates the row and reads the
 * attributes. The content view is looked up only in onAttachedToWindow. After that, each click or
 * setExpanded call flips the expanded flag, animates the content through Utils, swaps the arrow
 * and reports the new state to the optional listener.
 */
package com.telnotix.link.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.link.R;
import com.telnotix.link.AppResources.StyleableAttrs;
import com.telnotix.link.helpers.Utils;

public class CollapseConstrainView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Resource id of the controlled view, read from attribute index 2. A value of 0 means no id
     * was given, and then onAttachedToWindow never fills in content.
     */
    private int contentId;
    private ImageView icon;
    private TextView label;
    private View content;
    private ImageView arrow;

    /**
     * Starts true, and the XML attribute can set it, so an instance starts expanded unless the
     * layout says otherwise.
     */
    boolean expanded = true;
    private View item;
    private CollapseConstrainView.OnCollapseChangedListener listener;

    public void setListener(CollapseConstrainView.OnCollapseChangedListener listener) {
        this.listener = listener;
    }

    public CollapseConstrainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (contentId != 0) {
            // The search starts from the root view, so the content can sit anywhere in the window.
            // It runs here because the view is not yet in a hierarchy while it is being
            // constructed.
            content = getRootView().findViewById(contentId);

            if (expanded) {
                Utils.expand(content);
            } else {
                Utils.collapse(content);
            }
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.colapse_constrain_view, this);

        item = findViewById(R.id.item);
        icon = (ImageView) findViewById(R.id.icon);
        label = (TextView) findViewById(R.id.text);
        arrow = (ImageView) findViewById(R.id.ivArrow);

        if (attrs != null) {
            //Setup from XML layout
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CollapseControlView);
            // The attribute indexes are 0 for the expanded flag, 1 for the icon, 2 for the content
            // id, 3 for the label and 4 for the color. A missing attribute falls back to the
            // default given in each call.
            contentId = (int) a.getResourceId(2, 0);

            int iconId = a.getResourceId(1, R.drawable.ghost);
            icon.setImageResource(iconId);

            int iconColor = a.getColor(4, 0xB3ECEFF1);
            icon.setColorFilter(iconColor);

            String labelText = a.getString(3);
            setCollapseLabel(labelText);

            String isExpanded = a.getString(0);

            if (!TextUtils.isEmpty(isExpanded)) {
                // Only the exact text "true" expands. "True" gives false, and a missing or empty
                // value keeps the default of true.
                expanded = isExpanded.compareTo("true") == 0;
            }

            // This reads index 4 again, so the label color always matches the icon tint.
            int labelColor = a.getColor(4, 0xB3ECEFF1);
            label.setTextColor(labelColor);

            a.recycle();
        } else {
            //Default setup without XML attributes
            icon.setImageResource(R.drawable.adddevice);
            label.setText(R.string.add_a_pc);
        }

        item.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    public void setCollapseLabel(String label) {
        this.label.setText(label);
    }

    public void onClick(View v) {
        if (expanded) {
            Utils.collapse(content);
            arrow.setImageResource(R.drawable.ic_arow_down);
        } else {
            Utils.expand(content);
            arrow.setImageResource(R.drawable.ic_arow_up);
        }

        // The flag flips after the animation, so the branch above tests the old state. For
        // example, when expanded is true, the content collapses, the arrow points down and the
        // listener then receives false.
        expanded = !expanded;

        if (listener != null) {
            listener.onStateChanged(expanded);
        }
    }

    public void setExpanded(boolean isExpanded) {
        if (this.expanded != isExpanded) {
            // This reuses the click path only when the state differs, so a repeated value fires no
            // listener and no animation.
            this.onClick(null);
        }
    }

    public interface OnCollapseChangedListener {
        void onStateChanged(boolean isExpanded);
    }

}
