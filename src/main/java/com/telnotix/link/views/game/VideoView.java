/*
 * Sizes the video texture so it keeps the source aspect ratio within the space the parent offers.
 * An XML attribute chooses whether that ratio comes from the game stream settings or from the
 * video settings. onMeasure shrinks one side to fit.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.telnotix.link.resources.StyleableAttrs;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.video.VideoSettings;

public class VideoView extends TextureView {

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context here.
     */
    private GameStreamSettings streamSettings = GameStreamSettings.getInstance(getContext());
    private VideoSettings videoSettings = VideoSettings.getInstance();

    /**
     * Stays false when the view is created without attributes, so the video settings' ratio is
     * used.
     */
    private boolean useStreamAspect = false;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // Horizontal scale set marginally above 1
        setScaleX(1.000010f);

        if (attrs != null) {
            // Reads the integer at index 0 of the styleable array, defaulting to 0; the array is
            // recycled in finally even if reading fails.
            TypedArray viewStyle = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.VideoView, 0, 0);
            try {
                // Attribute value 0 selects the stream settings' aspect ratio
                useStreamAspect = viewStyle.getInteger(0, 0) == 0;
            } finally {
                viewStyle.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double w = View.MeasureSpec.getSize(widthMeasureSpec);
        double h = View.MeasureSpec.getSize(heightMeasureSpec);

        double sourceAspect;
        if(this.useStreamAspect) {
            sourceAspect = (double) streamSettings.getWidth() / streamSettings.getHeight();
        } else {
            sourceAspect = (double) videoSettings.getWidth() / videoSettings.getHeight();
        }

        double displayAspect = w / h;

        // For 2000x1000 available and a 16:9 source, the display ratio 2.0 is wider, so the width
        // becomes 1777 and the height stays 1000.
        if (displayAspect > sourceAspect) w = h * sourceAspect;
        else h = w / sourceAspect;

        setMeasuredDimension((int) w, (int) h);
    }
}
