/*
 * Shows one on-screen game button that works in two modes, switched by setCanEdit. In play mode,
 * touches on the image swap between the normal and pressed drawables, may give a haptic pulse, and
 * are forwarded to the VirtualButton, whose result is returned. In edit mode the view becomes an
 * element that can be dragged, resized, selected, long-pressed and deleted, with each action
 * reported through ControllerListener callbacks. The selected flag and the startX/startY pair are
 * shared by the drag handler, the resize handler and the long-press check. setVirtualButton,
 * setListener and setDataElement must be called before the touches and taps that use them.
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

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.VirtualButton;
import com.telnotix.link.view.activities.MainActivity;

import app.controller.ControllerElement;
import editor.ControllerListener;
import editor.EditableView;
import app.ui.StyleableIds;
import app.util.UiUtils;

public class GameControllerButtonView extends ConstraintLayout implements EditableView {

    View root;
    ImageView button;
    private boolean selected;
    private boolean canEdit = false;
    /**
     * Lets the anonymous listeners pass this view to callbacks, where a bare this would mean the
     * listener object itself.
     */
    final GameControllerButtonView self = this;
    private int pressedImageRes;
    private int normalImageRes;
    /**
     * Written on ACTION_DOWN by both the drag handler (view left/top) and the resize handler (raw
     * screen coordinates), and read by the long-press check and the resize deltas.
     */
    private int startX, startY;
    /**
     * Size of the view when a resize gesture starts, passed unchanged with every resize callback
     * so the listener can scale from the starting size.
     */
    private float dragWidth, dragHeight;
    private ImageView deleteIcon;
    private ImageView selectedIcon;
    private ImageView resizeIcon;

    private ControllerListener listener;
    private ControllerElement dataElement;

    /**
     * Distance from the view's top-left corner to the finger at drag start, subtracted on every
     * move so the view keeps the same grip point under the finger.
     */
    private int dragOffsetX, dragOffsetY;

    private Handler handler;

    Runnable longPressRunnable;

    private VirtualButton virtualButton;
    private GameStreamSettings settings;

    public GameControllerButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selected = false;
        // Bound to the constructing thread's looper, so the long-press runnable runs on that
        // thread.
        this.handler = new Handler();
        // To determine when a button is long clicked by user
        this.longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // Reports a long press only if the view is still selected and has moved less than
                // the default margin on both axes since ACTION_DOWN. For example, with a margin of
                // 10 and a start x of 100, a current x of 105 counts as a long press, while 115
                // does not.
                if (selected && listener != null) {
                    float margin = ControllerElement.getDefaultMargin();
                    if (Math.abs(startX - getX()) < margin && Math.abs(startY - getY()) < margin)
                        listener.onLongPress(self);
                }
            }
        };
        // Runs after the runnable and fields are set up, because init calls refreshTouchMode,
        // which reads selected and canEdit.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Bind views
        root = View.inflate(this.getContext(), R.layout.game_controller_button_view, this);
        button = root.findViewById(R.id.btn);
        selectedIcon = root.findViewById(R.id.ivSelected);
        resizeIcon = root.findViewById(R.id.ivResizeController);
        deleteIcon = root.findViewById(R.id.ivDeleteController);
        // Delete hides the view and marks its data element invisible before telling the listener,
        // so dataElement and listener must both be set by the time this icon is tapped.
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                self.setVisibility(View.INVISIBLE);
                self.getDataElement().setVisible(false);
                listener.onDeleteRequested(self);
            }
        });

        // Read the normal and pressed images from the XML attributes
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.controllerButtonAttrs);
            // Falls back to the ghost image when no normal image is given. The pressed image falls
            // back to the normal one, so a button without a pressed image shows no change on
            // press.
            normalImageRes = ta.getResourceId(R.styleable.GameControllerButtonView_gcb1Normal, R.mipmap.ghost);
            pressedImageRes = ta.getResourceId(R.styleable.GameControllerButtonView_gcb0Pressed, normalImageRes);
            button.setImageResource(normalImageRes);
            ta.recycle();
        }
        // The listener reads these settings on each press to decide on the haptic pulse.
        settings = GameStreamSettings.getInstance(context);
        // Forced, so that the play-mode touch listener is installed from the start, since canEdit
        // begins as false.
        refreshTouchMode(true);
    }

    /**
     * The overlay icons are always synced to selected, but listeners are rebuilt only when forced
     * is true, as from init and setCanEdit. Selection changes pass false, so they only toggle the
     * overlays.
     */
    private void refreshTouchMode(boolean forced) {
        if (selected) {
            selectedIcon.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.VISIBLE);
            resizeIcon.setVisibility(View.VISIBLE);
        }

        else {
            selectedIcon.setVisibility(View.INVISIBLE);
            deleteIcon.setVisibility(View.INVISIBLE);
            resizeIcon.setVisibility(View.INVISIBLE);
        }

        if (forced) {
            if (!canEdit) {
                button.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {


                        // Uses the masked action, so second and later fingers also press and
                        // release the image.
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_POINTER_DOWN:
                                button.setImageResource(pressedImageRes);
                                if (settings.isHaptic()) {
                                    UiUtils.vibrate(MainActivity.getCurrentActivity(), 50, -1);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_POINTER_UP:
                                button.setImageResource(normalImageRes);
                                break;
                        }

                        // Every event, not just down and up, goes to the virtual button, and its
                        // return value decides whether this image keeps receiving the gesture.
                        return virtualButton.onTouchEvent(event);
                    }
                });
            } else {
                // With the play-mode handler removed and the image made non-clickable, touches on
                // the image can reach the root drag handler instead.
                button.setOnTouchListener(null);

                root.setClickable(true);
                button.setClickable(false);
                selectedIcon.setClickable(false);
                resizeIcon.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        int X = (int) event.getRawX();
                        int Y = (int) event.getRawY();

                        switch (event.getAction() & MotionEvent.ACTION_MASK) {

                            case MotionEvent.ACTION_DOWN:
                                // Start of a resize: records the current size and the raw finger
                                // position, and each move then reports its offset from that point.
                                // For example, a down at (200, 300) on an 80 by 80 view followed
                                // by a move to (230, 310) gives onResize(self, 30, 10, 80, 80).
                                dragWidth = root.getWidth();
                                dragHeight = root.getHeight();
                                startX = X;
                                startY = Y;
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                            case MotionEvent.ACTION_POINTER_DOWN:
                                break;

                            case MotionEvent.ACTION_POINTER_UP:
                                break;

                            case MotionEvent.ACTION_MOVE:
                                // Resize deltas are sent only while the view is selected.
                                if (selected) {
                                    listener.onResize(self, X - startX, Y - startY, dragWidth, dragHeight);
                                }

                                break;
                        }

                        // Consumes the whole gesture so that move and up events keep arriving at
                        // this handler.
                        return true;
                    }
                });

                root.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        int X = (int) event.getRawX();
                        int Y = (int) event.getRawY();

                        switch (event.getAction() & MotionEvent.ACTION_MASK) {

                            case MotionEvent.ACTION_DOWN:
                                // For example, a left edge of 100 with the finger at raw x 150
                                // gives an offset of 50; a move to raw x 170 then reports x 120 as
                                // the new left edge.
                                startX = view.getLeft();
                                startY = view.getTop();

                                dragOffsetX = X - startX;
                                dragOffsetY = Y - startY;

                                // The first press selects the view, raises it above its siblings
                                // and notifies the listener. A press on a view that is already
                                // selected only starts a drag.
                                if (!selected) {
                                    selected = !selected;
                                    view.bringToFront();
                                    if (listener != null)
                                        listener.onSelected(self);
                                    refreshTouchMode(false);
                                }
                                // Scheduled on every down and cancelled on up or cancel, so it
                                // runs only if the finger stays down for the whole long-press
                                // timeout.
                                handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // Cancel is handled like a release, so an interrupted drag still
                                // reports its final position.
                                listener.onDragEnd(self, X - dragOffsetX, Y - dragOffsetY);
                                handler.removeCallbacks(longPressRunnable);
                                break;
                            case MotionEvent.ACTION_POINTER_DOWN:
                                break;

                            case MotionEvent.ACTION_POINTER_UP:
                                break;

                            case MotionEvent.ACTION_MOVE:
                                if (selected)
                                    listener.onDrag(self, X - dragOffsetX, Y - dragOffsetY);

                                break;
                        }

                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        refreshTouchMode(true);
    }

    @Override
    public ControllerElement getDataElement() {
        return this.dataElement;
    }

    @Override
    public boolean getIsSelected() {
        return this.selected;
    }

    @Override
    public boolean getIsVisible() {
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setDataElement(ControllerElement element) {
        this.dataElement = element;
    }

    @Override
    public void setIsSelected(boolean flag) {
        // Only the overlay icons change; the touch listeners stay as they were installed.
        this.selected = flag;
        refreshTouchMode(false);
    }

    @Override
    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before any play-mode touch, since every event on the image is forwarded to it.
     */
    public void setVirtualButton(VirtualButton virtualButton) {
        this.virtualButton = virtualButton;
    }
}
