/*
 * Sends every touch event to both a pinch detector and a tap detector. A pinch multiplies the
 * running scale by the gesture's factor, clamps it to 1..4 and applies it as the view's own scale.
 * A confirmed single tap is passed to the listener when one is set.
 */
package com.telnotix.link.view.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** Image view of a gallery picture: pinch zooms it (1x to 4x), a tap is reported to the listener. */
public class TouchImageView extends AppCompatImageView {
    private OnClickImageViewListener listener;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: a scale of 3 with a factor of 1.5 gives 4.5, which is clamped to 4;
                // from 1, a factor of 0.2 stays at 1.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                // The whole view is scaled around its pivot, which is the centre unless set
                // otherwise; the image matrix is not changed.
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onClick();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // Every event is consumed so that the detectors see whole gestures; returning false on the
        // down event would stop the later events of that gesture.
        return true;
    }

    public void setOnClickImageViewListener(OnClickImageViewListener listener) {
        this.listener = listener;
    }

    public interface OnClickImageViewListener {
        void onClick();
    }
}
