/*
 * TextureView that measures itself to the largest size that fits the space offered while keeping
 * the video's width-to-height ratio. The ratio comes from GameStreamSettings when the vv0Samples
 * attribute is 0 or unset. It comes from VideoSettings when the attribute is set to another value
 * or when no attributes are given.
 */
package com.telnotix.link.view.views.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.TextureView;

import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.video.VideoSettings;

import app.ui.StyleableIds;

public class VideoView extends TextureView
{
    private GameStreamSettings streamSettings;
    private VideoSettings videoSettings;
    private boolean useStreamSettings;

    public VideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        streamSettings = GameStreamSettings.getInstance(getContext());
        videoSettings = VideoSettings.getInstance();
        useStreamSettings = false;
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs)
    {
        setScaleX(1.00001f);
        if (null != attrs)
        {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.videoViewAttrs, 0, 0);
            try
            {
                int samples = typedArray.getInteger(com.telnotix.link.R.styleable.VideoView_vv0Samples, 0);

                // getInteger returns the default 0 when the attribute is missing, so an unset
                // attribute also selects the stream settings.
                useStreamSettings = (0 == samples);
            } finally
            {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        double w = MeasureSpec.getSize(widthMeasureSpec);
        double h = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;

        // width / height ratio of incoming stream
        if(useStreamSettings) {
            width = streamSettings.getWidth();
            height = streamSettings.getHeight();
        }
        else {
            width = videoSettings.getWidth();
            height = videoSettings.getHeight();
        }
        // A height of 0 from the settings makes this ratio infinite or NaN.
        double streamAspectRatio = width / (double) height;

        // If the offered box is wider than the video, the width is reduced, otherwise the height;
        // 1920 by 1200 offered with a 16:9 stream gives 1920 by 1080.
        if ((w / h) > streamAspectRatio)
        {
            w = h * streamAspectRatio;
        } else
        {
            h = w / streamAspectRatio;
        }

        setMeasuredDimension((int) w, (int) h);
    }
}
