/*
 * An on-screen controller button with two modes, switched by setCanEdit. In play mode, touches on
 * the inner button swap between the normal and pressed images, vibrate if haptics are on, and go
 * to the attached VirtualButton, whose return value decides whether the event is consumed. In edit
 * mode the root view takes every touch instead. The first touch selects the element and brings it
 * to the front, moves report drag positions to the ElementListener, release reports the final
 * position, and a press held still past the long-press timeout reports a long press. hide also
 * marks the attached GameControllerElement invisible.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.telnotix.link.R;
import com.telnotix.link.resources.StyleableAttrs;
import com.telnotix.link.activities.GameActivity;
import com.telnotix.link.utils.DensityUtils;
import com.telnotix.link.data.game.controller.GameControllerElement;
import com.telnotix.link.data.game.controller.IGameControllerElement;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.VirtualButton;

public class GameControllerButtonView extends ConstraintLayout implements IGameControllerElement
{
    View rootView;
    AppCompatImageButton button;
    ImageView selectedView;
    private ElementListener listener;
    private GameControllerElement dataElement;
    private int normalImageRes;
    private int pressedImageRes;
    private GameStreamSettings settings;
    private boolean editable = false;
    /**
     * Lets the anonymous touch listeners and the runnable pass this view to the ElementListener.
     */
    final GameControllerButtonView self = this;
    private boolean selected = false;
    /**
     * Bound to the Looper of the thread that constructs the view. longPressRunnable is posted here
     * on ACTION_DOWN and removed on ACTION_UP or ACTION_CANCEL.
     */
    private Handler handler = new Handler();

    @Override
    public void hide()
    {
        this.setVisibility(INVISIBLE);
        // Requires setDataElement to have been called first, since dataElement is dereferenced
        // here.
        dataElement.setVisible(false);
    }

    @Override
    public void setCanEdit(boolean editable)
    {
        this.editable = editable;
        // Re-runs updateState with addListeners true, so touch handling switches between play and
        // edit mode at once.
        updateState(true);
    }

    @Override
    public boolean getIsVisible()
    {
        return this.getVisibility() == VISIBLE;
    }

    @Override
    public void setListener(ElementListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void setDataElement(GameControllerElement dataElement)
    {
        this.dataElement = dataElement;
    }

    @Override
    public GameControllerElement getDataElement()
    {
        return dataElement;
    }

    Runnable longPressRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Does nothing if the element was deselected during the wait or no listener is set.
            if (!selected || listener == null) return;

            // The long press fires only if the view has moved less than the no-move threshold on
            // both axes since ACTION_DOWN. startX and startY hold getLeft and getTop from the down
            // event. For example, with a 10 px threshold, a drag of 4 px right and 3 px down still
            // fires, but a 12 px drag does not.
            float distance = GameControllerElement.getNoMovePixels();
            if (Math.abs(startX - getX()) < distance
                    && Math.abs(startY - getY()) < distance)
            {
                listener.onElementLongPressed(self);
            }
        }
    };

    private VirtualButton virtualButton;

    public void setVirtualButton(VirtualButton virtualButton)
    {
        this.virtualButton = virtualButton;
    }

    public GameControllerButtonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        rootView = inflate(getContext(), R.layout.game_controller_button_view, this);
        button = (AppCompatImageButton) rootView.findViewById(R.id.btn);
        selectedView = (ImageView) rootView.findViewById(R.id.ivSelected);
        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.GameControllerButtonView);
            // Attribute 1 is the normal image, attribute 0 the pressed image (defaults to the normal one)
            normalImageRes = a.getResourceId(1, R.drawable.ghost);
            pressedImageRes = a.getResourceId(0, normalImageRes);
            button.setImageResource(normalImageRes);
            a.recycle();
        }

        settings = GameStreamSettings.getInstance(context);
        // editable starts false, so this first call attaches play-mode touch handling.
        updateState(true);
    }

    private int dragOffsetX;
    private int dragOffsetY;
    private int startX;
    private int startY;

    @Override
    public boolean getIsSelected()
    {
        return selected;
    }

    @Override
    public void setIsSelected(boolean selected)
    {
        this.selected = selected;
        // Passing false refreshes only the selection marker and keeps the current touch listeners.
        updateState(false);
    }

    private void updateState(boolean addListeners)
    {
        if (selected)
            selectedView.setVisibility(VISIBLE);
        else
            selectedView.setVisibility(INVISIBLE);

        // When addListeners is false, the touch listener already installed stays in place,
        // including during a drag in progress.
        if (!addListeners)
            return;

        if (!editable)
        {
            button.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    switch (motionEvent.getActionMasked())
                    {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_POINTER_DOWN:
                            button.setImageResource(pressedImageRes);
                            if (settings.isHaptic())
                                DensityUtils.vibrate(GameActivity.getInstance(), 50, -1);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_POINTER_UP:
                            button.setImageResource(normalImageRes);
                            break;
                    }
                    // The image swap and haptics run first; the VirtualButton's result decides
                    // whether the event is consumed. setVirtualButton must have been called before
                    // the first touch.
                    return virtualButton.onTouchEvent(motionEvent);
                }
            });
        }
        else
        {
            button.setOnTouchListener(null);
            rootView.setClickable(true);
            // The inner button and the selection marker are made non-clickable so that touches
            // reach the root view's drag listener.
            button.setClickable(false);
            selectedView.setClickable(false);
            rootView.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    int X = (int) motionEvent.getRawX();
                    int Y = (int) motionEvent.getRawY();
                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
                    {
                        case MotionEvent.ACTION_DOWN:
                            startX = view.getLeft();
                            startY = view.getTop();

                            // The offset from the view's top-left corner to the finger.
                            // Subtracting it from later raw positions gives the new top-left. For
                            // example, with left 100 and a touch at raw x 130 the offset is 30, so
                            // a move to raw x 180 reports x 150.
                            dragOffsetX = X - startX;
                            dragOffsetY = Y - startY;

                            // Only a touch on an unselected element selects it. Touching an
                            // element that is already selected just starts a drag or the
                            // long-press wait.
                            if (!selected)
                            {
                                selected = !selected;
                                view.bringToFront();

                                if (listener != null)
                                    listener.onElementSelected(self);
                                updateState(false);
                            }

                            handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!selected)
                                break;
                            listener.onElementMoved(self, X - dragOffsetX, Y - dragOffsetY);
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            listener.onElementReleased(self, X - dragOffsetX, Y - dragOffsetY);
                            handler.removeCallbacks(longPressRunnable);
                            break;
                    }
                    // Consumes every event so the whole gesture stays with this view.
                    return true;
                }
            });
        }
    }
}
