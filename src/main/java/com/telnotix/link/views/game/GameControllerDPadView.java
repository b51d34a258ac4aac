/*
 * A four-direction pad controller element with the same play and edit modes as the single button
 * view. In play mode, each arrow swaps to its pressed image and may vibrate through
 * applyButtonImage, then forwards the event to its own VirtualButton, which decides whether it is
 * consumed; the root view has no touch listener. In edit mode the arrows stop handling touches,
 * and the root view handles selecting, dragging, releasing and long-press reporting to the
 * ElementListener. setVirtualButtons must run before the first play-mode touch, and setDataElement
 * must run before hide.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.GameActivity;
import com.telnotix.link.utils.DensityUtils;
import com.telnotix.link.data.game.controller.GameControllerElement;
import com.telnotix.link.data.game.controller.IGameControllerElement;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.VirtualButton;

public class GameControllerDPadView extends ConstraintLayout implements IGameControllerElement
{
    View rootView;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btnUp)
    ImageButton btnUp;
    @BindView(R.id.btnDown)
    ImageButton btnDown;

    VirtualButton leftButton;
    VirtualButton rightButton;
    VirtualButton upButton;
    VirtualButton downButton;

    @BindView(R.id.ivSelected)
    ImageView ivSelected;
    private ElementListener listener;
    private int dragOffsetX;
    private int dragOffsetY;
    private int startX;
    private int startY;
    private GameControllerElement dataElement;
    /**
     * Lets the anonymous listeners and the runnable pass this pad to the ElementListener.
     */
    final GameControllerDPadView self = this;
    private boolean selected = false;
    /**
     * Bound to the constructing thread's Looper. It runs the long-press check after the system
     * timeout unless ACTION_UP or ACTION_CANCEL removes it first.
     */
    private Handler handler = new Handler();
    private GameStreamSettings settings;


    Runnable longPressRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Skipped if the pad was deselected while waiting or no listener is set.
            if (!selected || listener == null) return;

            // Compares the pad's current position with its position at ACTION_DOWN. The long press
            // counts only if both axes moved less than the no-move threshold, so a drag of 3 px is
            // still a long press under a 10 px threshold, while a 15 px drag is not.
            float distance = GameControllerElement.getNoMovePixels();
            if (Math.abs(startX - getX()) < distance
                    && Math.abs(startY - getY()) < distance)
            {
                listener.onElementLongPressed(self);
            }
        }
    };
    /**
     * Starts false, so construction wires up play-mode listeners.
     */
    private boolean editable = false;

    public GameControllerDPadView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        rootView = inflate(getContext(), R.layout.game_controller_dpad_view, this);
        // Must come before updateState, which reads ivSelected and the four arrow buttons.
        ButterKnife.bind(this);

        settings = GameStreamSettings.getInstance(context);

        updateState(true);
    }

    /**
     * The parameters arrive in left, right, up, down order. Each arrow's touch listener forwards
     * to the matching VirtualButton.
     */
    public void setVirtualButtons(VirtualButton left, VirtualButton right, VirtualButton up, VirtualButton down)
    {
        this.downButton = down;
        this.rightButton = right;
        this.leftButton = left;
        this.upButton = up;
    }

    @Override
    public boolean getIsVisible()
    {
        return this.getVisibility() == VISIBLE;
    }

    @Override
    public void hide()
    {
        this.setVisibility(INVISIBLE);
        dataElement.setVisible(false);
    }

    @Override
    public void setCanEdit(boolean editable)
    {
        this.editable = editable;
        // Rebuilds the touch listeners so the pad switches between play and edit handling at once.
        updateState(true);
    }

    @Override
    public void setIsSelected(boolean selected)
    {
        this.selected = selected;
        // Passing false refreshes only the selection marker and keeps the listeners in place.
        updateState(false);
    }

    @Override
    public boolean getIsSelected()
    {
        return this.selected;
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

    /**
     * Shows the pressed image on a primary or secondary pointer going down, and vibrates then when
     * haptics are enabled. The normal image returns when that pointer goes up. Other actions, such
     * as ACTION_MOVE, leave the image unchanged.
     */
    private void applyButtonImage(ImageView target, MotionEvent event, int normalImageRes, int clickImageRes)
    {
        // Masked action, so secondary pointer down and up match their cases too.
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                target.setImageResource(clickImageRes);
                if (settings.isHaptic())
                    DensityUtils.vibrate(GameActivity.getInstance(), 50, -1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                target.setImageResource(normalImageRes);
                break;
        }
    }

    private void updateState(boolean addListeners)
    {
        if (selected)
            ivSelected.setVisibility(VISIBLE);
        else
            ivSelected.setVisibility(INVISIBLE);

        if (!addListeners)
            return;

        if (!editable)
        {
            // Clears any edit-mode drag listener left by an earlier setCanEdit(true), so the root
            // view stops intercepting touches.
            rootView.setOnTouchListener(null);
            btnLeft.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    applyButtonImage(btnLeft, motionEvent, R.drawable.btn_controller_dpad_left, R.drawable.btn_controller_dpad_left_pressed);

                    // The image update runs first; leftButton's result decides whether the event
                    // is consumed.
                    return leftButton.onTouchEvent(motionEvent);
                }
            });

            btnRight.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    applyButtonImage(btnRight, motionEvent, R.drawable.btn_controller_dpad_right, R.drawable.btn_controller_dpad_right_pressed);

                    return rightButton.onTouchEvent(motionEvent);
                }
            });

            btnUp.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    applyButtonImage(btnUp, motionEvent, R.drawable.btn_controller_dpad_up, R.drawable.btn_controller_dpad_up_pressed);

                    return upButton.onTouchEvent(motionEvent);
                }
            });

            btnDown.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    applyButtonImage(btnDown, motionEvent, R.drawable.btn_controller_dpad_down, R.drawable.btn_controller_dpad_down_pressed);
                    return downButton.onTouchEvent(motionEvent);
                }
            });
        }
        else
        {
            btnLeft.setOnTouchListener(null);
            btnRight.setOnTouchListener(null);
            btnUp.setOnTouchListener(null);
            btnDown.setOnTouchListener(null);
            // The root view becomes the only clickable part, and the arrows and the marker stop
            // taking touches, so every touch reaches the drag listener below.
            rootView.setClickable(true);
            btnLeft.setClickable(false);
            btnUp.setClickable(false);
            btnRight.setClickable(false);
            btnDown.setClickable(false);
            ivSelected.setClickable(false);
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

                            // The offset from the pad's top-left corner to the finger, in raw
                            // coordinates. With top 200 and a touch at raw y 260 the offset is 60,
                            // so a later move to raw y 300 reports y 240.
                            dragOffsetX = X - startX;
                            dragOffsetY = Y - startY;

                            // Only the first touch selects the pad and raises it above sibling
                            // elements. The listener learns of the selection before the marker is
                            // shown.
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
                            // Passes the new top-left position, computed from the stored offsets,
                            // to the listener.
                            listener.onElementMoved(self, X - dragOffsetX, Y - dragOffsetY);
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Reports the final position and cancels any pending long press, so
                            // lifting the finger early means no long press.
                            listener.onElementReleased(self, X - dragOffsetX, Y - dragOffsetY);
                            handler.removeCallbacks(longPressRunnable);
                            break;
                    }
                    // Consumes every edit-mode event so the whole gesture stays with the pad.
                    return true;
                }
            });
        }
    }
}
