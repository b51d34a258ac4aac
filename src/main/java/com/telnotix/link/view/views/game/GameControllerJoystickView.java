/*
 * Virtual joystick with two modes. Out of edit mode, onThumbTouch claims one pointer, moves the
 * thumb inside a circle and sends the deflection, scaled to -1..1 with up positive, to
 * StreamingSDK under the virtual button's code name. In edit mode, onDragTouch and the resize
 * handle report selection, drags, long presses and resizes to the ControllerListener, and the
 * delete icon hides the control. setCanEdit makes updateControls swap the touch listener. Sizes
 * read before layout are zero, so updateBounds runs again on each touch down. setVirtualButton,
 * setListener and setDataElement must run before the matching gestures arrive.
 */
package com.telnotix.link.view.views.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.VirtualButton;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.view.activities.MainActivity;

import app.controller.ControllerElement;
import app.ui.StyleableIds;
import app.util.UiUtils;
import editor.ControllerListener;
import editor.EditableView;

public class GameControllerJoystickView extends ConstraintLayout implements EditableView {

    // Data
    private ControllerElement dataElement;
    View rootView;

    // Views
    ImageView deleteButton;
    ImageView resizeButton;
    ImageView selectedIcon;
    ImageView thumbImage;
    ConstraintLayout imageLayout;

    // images
    int normalImageRes;
    int pressedImageRes;

    // Touch
    protected float thumbOffsetX = 0.0F;
    protected float thumbOffsetY = 0.0F;
    boolean pressed;
    protected boolean enabled = true;
    private float touchOffsetX;
    private float touchOffsetY;

    /**
     * Id of the pointer that pressed the stick; a pointer up releases the stick only when it comes
     * from this pointer.
     */
    int activePointerId = 0;

    /**
     * Touch area accepted on press. updateBounds sets it to the view's whole rectangle, from 0 to
     * its width and height.
     */
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    // Thumb Width and Height
    private float thumbHeight;
    private float thumbWidth;
    private float rootWidth;
    private float rootHeight;
    // Virtual Button
    private VirtualButton virtualButton;

    // Prefs
    private GameStreamSettings settings;

    private ControllerListener listener;

    // Editing
    private boolean editMode;
    private boolean selected;

    // Edit
    private int startX, startY;
    private int dragOffsetX;
    private int dragOffsetY;

    private boolean hasFlagAttr;

    /**
     * View size captured when a resize starts, so each move reports deltas against the original
     * size.
     */
    private int rootWidthCopy, rootHeightCopy;

    public GameControllerJoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void bindViews() {
        thumbImage = findViewById(R.id.ivImageThumb);
        deleteButton = findViewById(R.id.ivDeleteController);
        resizeButton = findViewById(R.id.ivResizeController);
        selectedIcon = findViewById(R.id.ivSelected);
        imageLayout = findViewById(R.id.clImage);

        // Installs the delete handler up front, so the first tap on the delete icon deletes.
        setupDeleteListener();
    }

    private Handler longPressHandler = new Handler();
    // Reports a long press only if the view has not been moved since the touch started
    Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (selected && listener != null) {
                float margin = ControllerElement.getDefaultMargin();
                // A long press counts only while the view's x and y are within the default margin
                // of the left and top stored at touch down, so a drag held past the timeout does
                // not trigger it.
                if (Math.abs(startX - self.getX()) < margin && Math.abs(startY - self.getY()) < margin) {
                    self.listener.onLongPress(self);
                }
            }
        }
    };

    /**
     * Works in raw screen coordinates. dragOffset keeps the finger's grip point on the view: with
     * left 100 and a touch at raw x 130 the offset is 30, and a move to 180 reports x 150.
     */
    private boolean onDragTouch(View view, MotionEvent event) {

        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startX = view.getLeft();
                startY = view.getTop();

                dragOffsetX = X - startX;
                dragOffsetY = Y - startY;

                // The first touch selects the view and brings it to the front; touching a view
                // that is already selected keeps it selected.
                if (!selected) {
                    selected = !selected;
                    view.bringToFront();
                    if (listener != null)
                        listener.onSelected(self);
                    updateControls(false);
                }

                // Movement does not cancel this post, because the runnable checks the position
                // itself; only up or cancel removes it.
                longPressHandler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_POINTER_UP:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drag end is reported on every release, even when the view never moved.
                listener.onDragEnd(self, X - dragOffsetX, Y - dragOffsetY);
                longPressHandler.removeCallbacks(longPressRunnable);
                break;

            case MotionEvent.ACTION_MOVE:
                if (selected) {
                    listener.onDrag(self, X - dragOffsetX, Y - dragOffsetY);
                }
                break;
        }

        return true;
    }

    /**
     * Any pointer may start the stick, but only the pointer recorded in activePointerId can
     * release it; a cancelled gesture releases it too.
     */
    private boolean onThumbTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // The action index is the pointer that went down or up. For ACTION_MOVE it is 0, so
        // movement follows the pointer at index 0.
        int pointerIndex = event.getActionIndex();

        float px = event.getX(pointerIndex);
        float py = event.getY(pointerIndex);

        String.format("%f %f", px, py);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                // Sizes are read again here because the view may have been laid out or resized
                // since init. The check on pressed below keeps a second finger from taking over a
                // stick that is already held.
                updateBounds();
                // 1. check if inside virtual joystick
                if (!pressed &&
                        px >= minX &&
                        px <= maxX &&
                        py >= minY &&
                        py <= maxY) {
                    pressed = true;
                    thumbImage.setImageResource(pressedImageRes);
                    activePointerId = event.getPointerId(pointerIndex);

                    if (settings.isHaptic())
                        UiUtils.vibrate(MainActivity.getCurrentActivity(), 50, -1);

                    // Stores where the finger landed relative to the centre, so the thumb does not
                    // jump. With a 200-pixel view and a touch at x 130 the offset is 30, and a
                    // later move to 150 is passed on as 120, a deflection of 20.
                    touchOffsetX = px - rootWidth / 2f;
                    touchOffsetY = py - rootHeight / 2f;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    sendJoystickPosition(px - touchOffsetX, py - touchOffsetY);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel always releases the stick; a pointer up releases it only for the
                // recorded pointer.
                if (pressed && (action == MotionEvent.ACTION_CANCEL || event.getPointerId(pointerIndex) == activePointerId)) {
                    thumbImage.setImageResource(normalImageRes);
                    pressed = false;

                    updateThumbLayout(thumbOffsetX, thumbOffsetY);

                    // Only these two code names get a centred (0, 0) report on release; other code
                    // names send nothing here.
                    if (virtualButton.getCodeName().equalsIgnoreCase("/in/js/l/val") ||
                            virtualButton.getCodeName().equalsIgnoreCase("/in/js/r/val")) {
                        StreamingSDK.getInstance().sendControllerJoystickInput(virtualButton.getCodeName(), 0, 0f);
                        String.format("Up: %s ", virtualButton.getCodeName());
                    }

                }
                break;
        }

        return true;
    }

    /**
     * The layout must be inflated before bindViews looks up the child views. A missing image
     * attribute defaults to R.mipmap.ghost; with null attrs both image ids stay 0 and no thumb
     * image is set here.
     */
    private void init(Context context, AttributeSet attrs) {
        // inflate layout
        rootView = inflate(getContext(), R.layout.game_controller_joystick_view, this);
        bindViews();

        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    StyleableIds.joystickViewAttrs);

            hasFlagAttr = typedArray.getBoolean(R.styleable.GameControllerJoystickView_gcj0Selected, false);

            normalImageRes = typedArray.getResourceId(R.styleable.GameControllerJoystickView_gcj1Normal, R.mipmap.ghost);
            pressedImageRes = typedArray.getResourceId(R.styleable.GameControllerJoystickView_gcj2Pressed, R.mipmap.ghost);

            thumbImage.setImageResource(normalImageRes);

            typedArray.recycle();
        }

        // onThumbTouch needs these settings for its haptic check.
        settings = GameStreamSettings.getInstance(context);

        updateBounds();
        // Installs the listener for editMode, which stays false until setCanEdit runs.
        updateControls(true);
    }

    /**
     * Read only inside callbacks that run after construction, so the runnable declared above
     * already sees it set.
     */
    final GameControllerJoystickView self = this;

    // A tap on the delete button removes the control
    public void setupDeleteListener() {
        this.deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                self.setVisibility(INVISIBLE);
                self.getDataElement().setVisible(false);
                listener.onDeleteRequested(self);
            }
        });
    }

    /**
     * Clears the start, end, top and bottom anchors so that only start and top margins fix the
     * thumb's position.
     */
    private void updateThumbLayout(float thumbX, float thumbY) {
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout constraintLayout = rootView.findViewById(R.id.clThumb);
        constraintSet.clone(constraintLayout);
        int thumbId = thumbImage.getId();
        constraintSet.clear(thumbId, ConstraintSet.START);
        constraintSet.clear(thumbId, ConstraintSet.END);
        constraintSet.connect(thumbId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, (int) thumbX);
        constraintSet.clear(thumbId, ConstraintSet.TOP);
        constraintSet.clear(thumbId, ConstraintSet.BOTTOM);
        constraintSet.connect(thumbId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, (int) thumbY);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Turns a point in view coordinates into angle and distance from the centre, clamps the
     * distance to the free radius, places the thumb there and sends the clamped ratio.
     */
    private void sendJoystickPosition(float x, float y) {

        float xPos = x - rootWidth / 2f;
        float yPos = y - rootHeight / 2f;

        // control the max length of movement
        double angle = Math.atan2(yPos, xPos);
        double distance = Math.sqrt(xPos * xPos + yPos * yPos);

        // clip it
        double maxDistance = (rootWidth - thumbWidth) / 2f - getMarginX();

        if (distance > maxDistance) {
            distance = maxDistance;
        }

        // convert back to x, y
        float fixedX = (float) (distance * Math.cos(angle)) - thumbWidth / 2f + rootWidth / 2f - getMarginX();
        float fixedY = (float) (distance * Math.sin(angle) - thumbHeight / 2f) + rootHeight / 2f - getMarginY();

        // scaled to the 16-bit axis range
        int chX = (int) (Math.cos(angle) * (distance / maxDistance) * 32767.0);
        int chY = (int) (Math.sin(angle) * (distance / maxDistance) * 32767.0);

        // Update the layout
        updateThumbLayout(fixedX, fixedY);
        // Y is negated because screen y grows downward, so pushing up sends a positive value.
        StreamingSDK.getInstance().sendControllerJoystickInput(
                virtualButton.getCodeName(),
                (float) (distance / maxDistance * Math.cos(angle)),
                (float) (distance / maxDistance * Math.sin(angle)) * -1
        );

        String.format("Move: %s %f %f %d %d", virtualButton.getCodeName(), angle, distance, chX, chY);
    }

    /**
     * Always refreshes the visibility of the selection, delete and resize icons. Only when
     * updateListeners is true does it also replace the root's touch listener to match editMode.
     */
    private void updateControls(boolean updateListeners) {

        if (selected) {
            selectedIcon.setVisibility(VISIBLE);
            deleteButton.setVisibility(VISIBLE);
            resizeButton.setVisibility(VISIBLE);
        } else {
            selectedIcon.setVisibility(INVISIBLE);
            deleteButton.setVisibility(INVISIBLE);
            resizeButton.setVisibility(INVISIBLE);
        }

        if (!updateListeners)
            return;

        if (!editMode) {
            rootView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onThumbTouch(event);
                }
            });
        } else {
            // The thumb and selection icon are made non-clickable so touches on them reach the
            // root's drag listener.
            rootView.setClickable(true);
            thumbImage.setClickable(false);
            selectedIcon.setClickable(false);

            rootView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onDragTouch(v, event);
                }
            });

            // Resize reports the raw finger delta from touch down plus the size at that moment.
            // Starting at (500, 300) on a 200 by 200 view and moving to (540, 310) reports (40,
            // 10, 200, 200).
            resizeButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int X = (int) event.getRawX();
                    int Y = (int) event.getRawY();

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            rootWidthCopy = rootView.getWidth();
                            rootHeightCopy = rootView.getHeight();
                            startX = X;
                            startY = Y;
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (selected) {
                                listener.onResize(self, X - startX, Y - startY, rootWidthCopy, rootHeightCopy);
                            }
                            break;
                    }

                    return true;
                }
            });

        }
    }

    /**
     * Reads the thumb and root sizes. These are 0 before layout, which is why a touch down calls
     * this again.
     */
    private void updateBounds() {
        thumbWidth = thumbImage.getWidth();
        thumbHeight = thumbImage.getHeight();

        rootWidth = rootView.getWidth();
        rootHeight = rootView.getHeight();

        // The rest margin centres the thumb: a 200-pixel view, an 80-pixel thumb and zero margin
        // give 60.
        thumbOffsetX = (rootWidth - thumbWidth) / 2f - getMarginX();
        thumbOffsetY = (rootHeight - thumbHeight) / 2f - getMarginY();

        // touch area
        minX = 0;
        maxX = rootWidth - 0;
        minY = 0;
        maxY = rootHeight - 0;

    }

    @Override
    public void setCanEdit(boolean edit) {
        editMode = edit;
        updateControls(true);
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        // Only updates icon visibility; the installed touch listener stays in place.
        selected = isSelected;
        updateControls(false);
    }

    /**
     * Half the difference between the root and image layout widths: 220 and 200 give 10.
     */
    private float getMarginX() {
        return (rootWidth - imageLayout.getWidth())/2f;
    }

    private float getMarginY() {
        return (rootHeight - imageLayout.getHeight())/2f;
    }

    @Override
    public ControllerElement getDataElement() {
        return dataElement;
    }

    @Override
    public boolean getIsSelected() {
        return selected;
    }

    @Override
    public boolean getIsVisible() {
        // Only VISIBLE counts, so a control hidden by the delete icon reads as not visible.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setDataElement(ControllerElement element) {
        dataElement = element;
    }

    @Override
    public void setListener(ControllerListener controllerListener) {
        listener = controllerListener;
    }

    public void setVirtualButton(VirtualButton virtualButton) {
        this.virtualButton = virtualButton;
    }
}
