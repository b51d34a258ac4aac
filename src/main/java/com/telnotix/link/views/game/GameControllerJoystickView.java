/*
 * Shows an on-screen analog stick that, in play mode, turns touches into two axis values sent
 * through RemoteSDK, and in edit mode lets the user drag, select and long-press the control
 * instead. initView inflates the layout, reads the thumb images from attributes and installs the
 * play-mode touch listener; setCanEdit later swaps that listener. In play mode handleJoystickTouch
 * tracks one pointer, and moveThumbTo clamps it to a circle, moves the thumb through
 * setThumbPosition and sends scaled values; release recentres the thumb and sends zero. In edit
 * mode handleDragTouch reports positions to the ElementListener and schedules a long-press check.
 * setVirtualButton must be called before any play-mode touch, since every send reads its code.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.StyleResources;
import com.telnotix.link.activities.GameActivity;
import com.telnotix.link.util.DensityUtils;
import com.telnotix.link.data.game.controller.GameControllerElement;
import com.telnotix.link.data.game.controller.IGameControllerElement;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.RemoteSDK;
import com.telnotix.link.game.VirtualButton;

public class GameControllerJoystickView extends ConstraintLayout implements IGameControllerElement {

    /**
     * Top-left margins that centre the thumb in the container, used as its resting position on
     * release; recomputed by cacheThumbBounds.
     */
    protected float thumbCenterX = 0;
    protected float thumbCenterY = 0;

    private float containerWidth, containerHeight;
    private float thumbWidth, thumbHeight;

    protected boolean autoCenter = true;

    private GameStreamSettings  settings;
    /**
     * Rectangle, in container coordinates, inside which a touch down is accepted; with all offsets
     * at zero it spans the whole container.
     */
    private float rangeLeft, rangeRight, rangeTop, rangeBottom;
    /**
     * Id of the pointer that pressed the stick; only that pointer's lift releases it.
     */
    int activePointerId = 0;

    boolean pressed;
    int normalResId;
    int pressedResId;
    View rootView;
    @BindView(R.id.ivImageThumb) ImageView ivImageThumb;
    @BindView(R.id.ivSelected) ImageView ivSelected;
    /**
     * Lets the anonymous listener and runnable pass this view, where plain this would mean the
     * inner object.
     */
    final GameControllerJoystickView self = this;
    private boolean selected = false;
    private boolean initialSelected;

    public void setVirtualButton(VirtualButton virtualButton) {
        this.virtualButton = virtualButton;
    }

    private VirtualButton virtualButton;


    public GameControllerJoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    private void initView(Context context, AttributeSet attrs) {
        rootView = inflate(getContext(), R.layout.game_controller_joystick_view, this);
        ButterKnife.bind(this);

        OnClickListener oc = new OnClickListener() {
            @Override
            public void onClick(View v){
            }
        };

        if (attrs != null) {
            // Attribute indexes 0, 1 and 2 follow the styleable order: initial selection, normal
            // thumb image and pressed thumb image, with both images falling back to the ghost
            // drawable.
            TypedArray t = context.obtainStyledAttributes(attrs, StyleResources.StyleableAttrs.GameControllerJoystickView);
            initialSelected = t.getBoolean(0, false);
            normalResId = t.getResourceId(1, R.drawable.ghost);
            pressedResId = t.getResourceId(2, R.drawable.ghost);
            ivImageThumb.setImageResource(normalResId);
            t.recycle();
        }

        if(initialSelected){
        }

        settings = GameStreamSettings.getInstance(context);

        cacheThumbBounds();
        updateSelectionState(true);
    }

    /**
     * Reads current view sizes, which View reports as 0 before the first layout; this is why each
     * touch down calls it again.
     */
    private void cacheThumbBounds() {
        thumbWidth = ivImageThumb.getWidth();
        thumbHeight = ivImageThumb.getHeight();

        containerWidth = rootView.getWidth();
        containerHeight = rootView.getHeight();

        // Example: a 200-pixel container and a 50-pixel thumb give a margin of 75, centring the
        // thumb.
        thumbCenterX = (containerWidth - thumbWidth) / 2.0f;
        thumbCenterY = (containerHeight - thumbHeight) / 2.0f;


        //dead zone

        rangeLeft   = 0;
        rangeRight  = containerWidth - rangeLeft;
        rangeTop    = 0;
        rangeBottom = containerHeight - rangeTop;
    }

    /**
     * Converts a touch point into polar form around the container centre, clamps the radius,
     * positions the thumb and sends the deflection. Example: container 200x200, thumb 50, touch at
     * (200, 100): dx 100, dy 0, radius clamped to 75, angle 0, thumb margins (150, 75), xInput
     * 32767, yInput 0.
     */
    private void moveThumbTo(float x, float y) {
        // Center of the container

        float dx = x - containerWidth / 2.0f;
        float dy = y - containerHeight / 2.0f;

        double radius = Math.sqrt(dx * dx + dy * dy);
        double angle = Math.atan2(dy, dx);

        // Only the widths set the limit, so the thumb edge stops at the container edge
        // horizontally.
        double maxRadius = (containerWidth - thumbWidth) / 2.0f;

        if (radius > maxRadius) {
            radius = maxRadius;
        }

        float thumbX = (float)(Math.cos(angle) * radius) - thumbWidth / 2.0f + containerWidth / 2.0f;
        float thumbY = (float)(Math.sin(angle) * radius - thumbHeight / 2.0f) + containerHeight / 2.0f;

        double length = radius / maxRadius;

        // Scales the unit-circle deflection to the signed 16-bit range, -32767 to 32767.
        int xInput = (int)( Math.cos(angle) * length * 32767);
        int yInput = (int)( Math.sin(angle) * length * 32767);


        setThumbPosition(thumbX, thumbY);

        RemoteSDK.getInstance().sendXInput(virtualButton.getCode(),  xInput);
        // The Y axis goes out on twice the button code, negated because screen Y grows downward,
        // so pushing up gives a positive value.
        RemoteSDK.getInstance().sendXInput(virtualButton.getCode() * 2,  yInput * -1);

        Log.d("Joystick", String.format("Move: %d %f %f %d %d", virtualButton.getCode(), angle, radius, xInput, yInput));
    }

    /**
     * Handles play-mode touches for the first finger inside the accepted range and ignores extra
     * fingers while pressed.
     */
    private boolean handleJoystickTouch(MotionEvent event) {

        int action = event.getActionMasked();
        int index = event.getActionIndex();

        float x = event.getX(index);
        float y = event.getY(index);

        Log.d("MOUSE", String.format("%f %f", x, y));

        switch (action) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {

                cacheThumbBounds();


                if(!pressed){
                    // A touch outside the accepted rectangle leaves the stick unpressed, so later
                    // moves are ignored.
                    if(x < rangeLeft || x > rangeRight || y < rangeTop || y > rangeBottom){
                        break;
                    }

                    pressed = true;
                    ivImageThumb.setImageResource(pressedResId);
                    activePointerId = event.getPointerId(index);
                    if (settings.isHaptic())
                        DensityUtils.vibrate(GameActivity.getInstance(), 50, -1);

                    moveThumbTo(x, y);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if(pressed) {
                    moveThumbTo(x, y);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                // Releasing, or a cancelled gesture, snaps the thumb back to the centre and sends 0
                // on both axes, so the remote stick never stays deflected.
                if(pressed && (action == MotionEvent.ACTION_CANCEL || event.getPointerId(index) == activePointerId)) {
                    // A second finger lifting is ignored; CANCEL releases whatever the pointer.
                    ivImageThumb.setImageResource(normalResId);
                    pressed = false;

                    //TODO: allow autoCenter
                    setThumbPosition(thumbCenterX, thumbCenterY);

                    RemoteSDK.getInstance().sendXInput(virtualButton.getCode(),  0);
                    RemoteSDK.getInstance().sendXInput(virtualButton.getCode() * 2,  0);

                    Log.d("Joystick", String.format("Up: %d ", virtualButton.getCode()));
                }
                break;
            }
        }
        // Returning true on every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Builds a fresh constraint set each call and pins the thumb's start and top to the parent
     * with margins equal to x and y, truncated to whole pixels.
     */
    private void setThumbPosition(float x, float y) {
        ConstraintSet set = new ConstraintSet();

        ConstraintLayout container = (ConstraintLayout) rootView.findViewById(R.id.clThumb);

        // Clone the existing constraint set from the layout
        set.clone(container);

        // Id of the thumb image being moved.
        int viewId = ivImageThumb.getId();

        // Drop the horizontal constraints.
        set.clear(viewId, ConstraintSet.START);
        set.clear(viewId, ConstraintSet.END);

        // Set new start position.
        set.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, (int)x);

        // Drop the vertical constraints and set new top position.
        set.clear(viewId, ConstraintSet.TOP);
        set.clear(viewId, ConstraintSet.BOTTOM);
        set.connect(viewId, ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP, (int)y);

        // Apply the changes to the current layout.
        set.applyTo(container);
    }

    /**
     * Edit-mode handler using raw screen coordinates so the results stay steady while the view
     * itself moves.
     */
    private boolean handleDragTouch(View view, MotionEvent event) {

        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Offsets between finger and the view's top-left keep the view from jumping under
                // the finger during the drag.
                _xDelta = X - view.getLeft();
                _yDelta = Y - view.getTop();
                _x = view.getLeft();
                _y = view.getTop();
                // The first touch selects the view, raises it above its siblings and notifies the
                // listener; later touches on an already selected view skip this.
                if(!selected){
                    selected = !selected;
                    view.bringToFront();
                    if(listener != null) {
                        listener.onSelected(self);
                    }
                    updateSelectionState(false);
                }
                // The long-press check runs after the system timeout unless an up or cancel
                // removes it first.
                handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onDragEnd(self, X-_xDelta, Y-_yDelta);
                handler.removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                if(selected) {
                    listener.onDrag(self, X-_xDelta, Y-_yDelta);
                }
                break;
        }
        return true;
    }

    /**
     * Finger-to-view offsets and the view's left and top at touch down, shared between
     * handleDragTouch and longPressRunnable.
     */
    private int _xDelta, _yDelta, _x, _y;

    private GameControllerElement dataElement;
    private ElementListener listener;
    private Handler handler = new Handler();
    Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if(self.selected && listener != null){
                float moveThreshold = GameControllerElement.getNoMovePixels();
                // Counts as a long press only if the view is still selected and moved less than
                // the no-move threshold on both axes since touch down.
                if(Math.abs(_x - self.getX()) < moveThreshold && Math.abs(_y - self.getY()) < moveThreshold) {
                    listener.onLongPress(self);
                }
            }
        }
    };

    /**
     * Needs a data element set beforehand, since it marks that element hidden as well.
     */
    @Override
    public void hide(){
        setVisibility(INVISIBLE);
        dataElement.setVisible(false);
    }

    /**
     * Reinstalls the touch listener so the new mode takes effect at once.
     */
    @Override
    public void setCanEdit(boolean allowEdit) {
        canEdit = allowEdit;
        updateSelectionState(true);
    }

    private boolean canEdit = false;

    @Override
    public void setIsSelected(boolean v) {
        selected = v;
        updateSelectionState(false);
    }

    @Override
    public boolean getIsSelected(){
        return selected;
    }

    @Override
    public void setListener(ElementListener listener) {

        this.listener=listener;
    }

    /**
     * Always syncs the selection marker; only when updateEnabled is true does it replace the touch
     * listener, choosing play or edit handling from canEdit.
     */
    private void updateSelectionState(boolean updateEnabled){
        if(selected){
            ivSelected.setVisibility(VISIBLE);
        }else{
            ivSelected.setVisibility(INVISIBLE);
        }

        if (updateEnabled){
            if(!canEdit){
                rootView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        return handleJoystickTouch(event);
                    }
                });
            }else{
                // The root takes the touches while the child images do not, so edit-mode drags
                // reach handleDragTouch.
                rootView.setClickable(true);
                ivImageThumb.setClickable(false);
                ivSelected.setClickable(false);
                rootView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        return handleDragTouch(view, event);
                    }
                });
            }
        }
    }

    @Override
    public void setDataElement(GameControllerElement element) {
        dataElement=element;
    }

    @Override
    public GameControllerElement getDataElement(){
        return dataElement;
    }

    /**
     * INVISIBLE and GONE both count as not visible.
     */
    @Override
    public boolean getIsVisible() {
        return this.getVisibility() == VISIBLE;
    }
}
