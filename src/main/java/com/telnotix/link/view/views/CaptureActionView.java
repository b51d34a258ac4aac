/*
 * A tile with an image and a title read from XML attributes, plus a background container and an
 * overlay that can be shown over the tile. The constructors inflate the layout into this view and
 * bind the children before anything is applied, and the public setters then change the background,
 * image and text at runtime.
 */
package com.telnotix.link.view.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnotix.link.R;

import app.ui.StyleableIds;

public class CaptureActionView extends ConstraintLayout {

    TextView title;
    ImageView image;
    ConstraintLayout background;
    ConstraintLayout disablingOverlay;

    public CaptureActionView(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0, so both constructors go through the same inflate, bind and
        // attribute path.
        this(context, attrs, 0);
    }

    private void bindViews() {
        title = findViewById(R.id.tvTitle);
        image = findViewById(R.id.ivImage);
        background = findViewById(R.id.clBackgroundContainer);
        disablingOverlay = findViewById(R.id.clDiseblingOverlay);
    }

    /**
     * The Boolean is unboxed, so a null argument throws a NullPointerException. GONE removes the
     * overlay from layout instead of just hiding it.
     */
    public void setOverlayVisibility(Boolean visible){
        if(visible)
            disablingOverlay.setVisibility(VISIBLE);
        else
            disablingOverlay.setVisibility(GONE);
    }

    public CaptureActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as the parent attaches the children, so bindViews can find them
        // directly on this view.
        LayoutInflater.from(context).inflate(R.layout.capture_action_view, this);
        bindViews();

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.captureActionViewAttrs);
            // Use ta to extract values from the XML markup:
            int imageResource = ta.getResourceId(R.styleable.CaptureActionView_cav0Image, 0);
            String titleString = ta.getString(R.styleable.CaptureActionView_cav1Title);

            image.setBackgroundResource(imageResource);
            title.setText(titleString);
            ta.recycle();
        } else {
            // Without attributes, the image is cleared and a placeholder title is shown.
            image.setBackgroundResource(0);
            title.setText("Set title");
        }
    }

    public void setButtonBackground(int background){
        // Only the inner container's background changes; the root view's background stays as it
        // is.
        this.background.setBackgroundResource(background);
    }

    public void setButtonImage(int icon){
        image.setBackgroundResource(icon);
    }

    /**
     * text is a string resource id, not a literal string.
     */
    public void setButtonText(int text){
        title.setText(text);
    }
}
