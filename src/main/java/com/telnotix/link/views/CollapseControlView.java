/*
 * Turns a header row made of an icon and a label into a toggle for a content view found elsewhere
 * in the window. The constructor reads the XML attributes. The content view is resolved when the
 * view is attached. Each click, or each setExpanded call with a new value, then animates the
 * content through Utils and reports the new state to the optional listener. Unlike the
 * constraint-based variant, this one has no arrow indicator.
 */
package com.telnotix.link.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.link.R;
import com.telnotix.link.AppResources.StyleableAttrs;
import com.telnotix.link.helpers.Utils;

public class CollapseControlView extends PercentRelativeLayout implements View.OnClickListener {

    /**
     * Id from attribute index 2. The default of 0 leaves content unresolved.
     */
    private int contentId;
    private ImageView icon;
    private TextView label;
    private View content;

    /**
     * Starts true, and the XML check below can set it from the expanded attribute, so the view
     * starts expanded unless the layout says otherwise.
     */
    boolean expanded = true;
    private CollapseControlView.OnCollapseChangedListener listener;

    public void setListener(CollapseControlView.OnCollapseChangedListener listener) {
        this.listener = listener;
    }

    public CollapseControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (contentId != 0) {
            // The lookup goes through the root view, so the target does not need to be a child of
            // this layout. The hierarchy exists only once the view is attached.
            content = getRootView().findViewById(contentId);

            if (expanded) {
                Utils.expand(content);
            } else {
                Utils.collapse(content);
            }
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.colapse_control_view, this);
        View item = findViewById(R.id.item);

        icon = (ImageView) findViewById(R.id.icon);
        label = (TextView) findViewById(R.id.text);

        if (attrs != null) {
            //Setup from XML layout
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CollapseControlView);
            // Attribute indexes are shared with the other collapse view: 0 is the expanded flag, 1
            // the icon, 2 the content id, 3 the label and 4 the color.
            contentId = (int) a.getResourceId(2, 0);

            int iconId = a.getResourceId(1, R.drawable.ghost);
            icon.setImageResource(iconId);

            int iconColor = a.getColor(4, 0xB3ECEFF1);
            icon.setColorFilter(iconColor);

            String labelText = a.getString(3);
            label.setText(labelText);

            String isExpanded = a.getString(0);

            if (!TextUtils.isEmpty(isExpanded)) {
                // Only a case-sensitive match with "true" expands. An absent or empty value keeps
                // expanded true.
                expanded = isExpanded.compareTo("true") == 0;
            }

            // Same index as the icon tint, so the icon and the label share one color.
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


    public void onClick(View v) {
        if (expanded) {
            Utils.collapse(content);
        } else {
            Utils.expand(content);
        }

        // Flipped only after acting on the old value. For example, a collapsed view expands and
        // then reports true.
        expanded = !expanded;

        if (listener != null) {
            listener.onStateChanged(expanded);
        }
    }

    public void setExpanded(boolean isExpanded) {
        if (this.expanded != isExpanded) {
            // Calls onClick only on a real change, so the listener is not notified when the state
            // is already the requested one.
            this.onClick(null);
        }
    }

    public interface OnCollapseChangedListener {
        void onStateChanged(boolean isExpanded);
    }

}
