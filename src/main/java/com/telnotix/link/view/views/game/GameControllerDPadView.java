/*
 * Shows an on-screen directional pad with four direction buttons and a centre button, in a play
 * mode and an edit mode switched by setCanEdit. In play mode, each direction button swaps its own
 * pair of drawables through updateButtonImage and forwards every touch to its own VirtualButton;
 * the centre button gets no handler. In edit mode the direction buttons stop handling touches, and
 * the whole pad is dragged, resized, selected, long-pressed and deleted through ControllerListener
 * callbacks. The selected flag, startX/startY and the drag offsets are shared by the drag handler,
 * the resize handler and the long-press check. setVirtualButtons, setListener and setDataElement
 * must be called before the touches and taps that use them.
 */
package com.telnotix.link.view.views.game;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.VirtualButton;
import com.telnotix.link.view.activities.MainActivity;

import app.controller.ControllerElement;
import editor.ControllerListener;
import editor.EditableView;
import app.util.UiUtils;

public class GameControllerDPadView extends ConstraintLayout implements EditableView {
    View root;
    /**
     * Each direction button is paired with the VirtualButton of the same name; the centre button
     * has none.
     */
    ImageButton leftButton, rightButton, upButton, downButton, centerButton;
    ImageView deleteIcon;
    ImageView selectedIcon;
    ImageView resizeIcon;

    VirtualButton leftVirtual, rightVirtual, upVirtual, downVirtual;

    private ControllerListener listener;
    private ControllerElement dataElement;

    private int dragOffsetX, dragOffsetY;
    /**
     * Pad size captured when a resize starts, passed unchanged with every resize callback so the
     * listener can scale from the starting size.
     */
    int dragWidth, dragHeight;

    private GameStreamSettings settings;

    @Override
    public void setCanEdit(boolean canEdit) {
        // Rebuilds the listeners for the new mode, because the two branches of refreshTouchMode
        // install different sets of handlers.
        this.canEdit = canEdit;
        refreshTouchMode(true);
    }

    private boolean selected;

    @Override
    public void setIsSelected(boolean flag) {
        // Only the overlay icons change; the touch listeners stay as they were installed.
        this.selected = flag;
        refreshTouchMode(false);
    }

    /**
     * Gives the anonymous listeners a reference to the pad itself, where a bare this would mean
     * the listener object.
     */
    final GameControllerDPadView self = this;

    Runnable longPressRunnable;
    private Handler handler;
    private boolean canEdit = false;
    /**
     * Written on ACTION_DOWN by the drag handler (left/top in the parent) and by the resize
     * handler (raw screen coordinates), and read by the long-press check and the resize deltas.
     */
    private int startX, startY;

    public GameControllerDPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selected = false;
        // Bound to the constructing thread's looper, so the long-press runnable runs on that
        // thread.
        this.handler = new Handler();

        // To determine when a button is long clicked by user
        this.longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // Reports a long press only if the pad is still selected and has moved less than
                // the default margin on both axes since ACTION_DOWN. For example, with a margin of
                // 10 and a start y of 300, a current y of 308 counts as a long press, while 312
                // does not.
                if (selected && listener != null) {
                    float margin = ControllerElement.getDefaultMargin();
                    if (Math.abs(startX - getX()) < margin && Math.abs(startY - getY()) < margin)
                        listener.onLongPress(self);
                }
            }
        };
        // Runs after the runnable and fields exist, because init calls refreshTouchMode, which
        // reads selected and canEdit.
        init(context, attrs);
    }

    private void bindViews() {
        // Searches this view's own children, which exist because init inflates the layout into
        // this view before calling bindViews.
        leftButton = findViewById(R.id.btnLeft);
        rightButton = findViewById(R.id.btnRight);
        upButton = findViewById(R.id.btnUp);
        downButton = findViewById(R.id.btnDown);
        centerButton = findViewById(R.id.btnCenter);
        selectedIcon = findViewById(R.id.ivSelected);
        deleteIcon = findViewById(R.id.ivDeleteController);
        resizeIcon = findViewById(R.id.ivResizeController);

        // Installs the delete handler up front, so the first tap on the delete icon deletes.
        setupDeleteClick();
    }

    /**
     * Uses the masked action, so pointer down and up of any pointer change the image too. The
     * haptic pulse is given only on press.
     */
    private void updateButtonImage(ImageView image, MotionEvent e, int notPressed, int pressed) {

        // For example, a second finger landing on the up button arrives as ACTION_POINTER_DOWN and
        // also shows the pressed up image, with a pulse if haptics are on.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                image.setImageResource(pressed);
                // Settings are read on every press, so a change to the haptic option takes effect
                // without rebuilding the listeners.
                if (settings.isHaptic()) {
                    UiUtils.vibrate(MainActivity.getCurrentActivity(), 50, -1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                image.setImageResource(notPressed);
                break;
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Bind Views
        root = View.inflate(this.getContext(), R.layout.game_controller_dpad_view, this);
        bindViews();

        // Set before the listeners are installed, because each play-mode press reads it through
        // updateButtonImage.
        this.settings = GameStreamSettings.getInstance(context);

        // Forced, so the play-mode direction listeners are installed from the start, since canEdit
        // begins as false.
        refreshTouchMode(true);
    }


    /**
     * The overlay icons always follow selected, but the listeners are rebuilt only when forced is
     * true, as from init and setCanEdit. Selection changes pass false and only toggle the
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
                // Removes the edit-mode drag handler, so in play mode touches on the pad body
                // outside the buttons are not handled here.
                root.setOnTouchListener(null);
                leftButton.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        updateButtonImage(leftButton, motionEvent,
                                R.drawable.ic_controller_btn_onscreen_dpad_left,
                                R.drawable.ic_controller_btn_onscreen_dpad_left_pressed);
                        // Returns the virtual button's result, which decides whether this
                        // direction button keeps receiving the gesture; leftVirtual must be set by
                        // the first touch.
                        return leftVirtual.onTouchEvent(motionEvent);
                    }
                });
                rightButton.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        updateButtonImage(rightButton, motionEvent,
                                R.drawable.ic_controller_btn_onscreen_dpad_right,
                                R.drawable.ic_controller_btn_onscreen_dpad_right_pressed);
                        return rightVirtual.onTouchEvent(motionEvent);
                    }
                });

                upButton.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        updateButtonImage(upButton, event,
                                R.drawable.ic_controller_btn_onscreen_dpad_up,
                                R.drawable.ic_controller_btn_onscreen_dpad_up_pressed);
                        return upVirtual.onTouchEvent(event);
                    }
                });

                downButton.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        updateButtonImage(downButton, event,
                                R.drawable.ic_controller_btn_onscreen_dpad_down,
                                R.drawable.ic_controller_btn_onscreen_dpad_down_pressed);
                        return downVirtual.onTouchEvent(event);
                    }
                });

            } else {
                // Removing the play handlers, including any on the centre button, and making every
                // button non-clickable below lets touches on them fall through to the root drag
                // handler.
                leftButton.setOnTouchListener(null);
                rightButton.setOnTouchListener(null);
                upButton.setOnTouchListener(null);
                downButton.setOnTouchListener(null);
                centerButton.setOnTouchListener(null);

                root.setClickable(true);
                leftButton.setClickable(false);
                upButton.setClickable(false);
                rightButton.setClickable(false);
                downButton.setClickable(false);
                centerButton.setClickable(false);
                selectedIcon.setClickable(false);

                // Start of a resize: records the pad size and the raw finger position, and each
                // move reports its offset from that point. For example, a down at (400, 500) on a
                // 150 by 150 pad followed by a move to (380, 520) gives onResize(self, -20, 20,
                // 150, 150); the negative delta means the finger moved left.
                resizeIcon.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        int X = (int) event.getRawX();
                        int Y = (int) event.getRawY();

                        switch (event.getAction() & MotionEvent.ACTION_MASK) {

                            case MotionEvent.ACTION_DOWN:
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
                                // Resize deltas are sent only while the pad is selected.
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

                                // For example, a top edge of 300 with the finger at raw y 340
                                // gives an offset of 40; a move to raw y 360 then reports y 320 as
                                // the new top edge.
                                startX = view.getLeft();
                                startY = view.getTop();

                                dragOffsetX = X - startX;
                                dragOffsetY = Y - startY;

                                // The first press selects the pad, raises it above its siblings
                                // and notifies the listener. A press on a pad that is already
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
                                // reports its final position and clears the pending long press.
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

                        // Consumes every event, so the pad keeps receiving the rest of the
                        // gesture, including moves that leave its bounds.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Takes its arguments in left, right, up, down order; the order of the assignments inside does
     * not matter. Must be called before any play-mode touch, since each direction handler forwards
     * to its field.
     */
    public void setVirtualButtons(VirtualButton left, VirtualButton right, VirtualButton up, VirtualButton down) {
        this.downVirtual = down;
        this.rightVirtual = right;
        this.leftVirtual = left;
        this.upVirtual = up;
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
    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Public and also called from bindViews; calling it again replaces the click listener with one
     * that behaves the same.
     */
    public void setupDeleteClick() {
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the pad and marks its data element invisible before telling the listener,
                // so dataElement and listener must both be set by the time the delete icon is
                // tapped.
                self.setVisibility(View.INVISIBLE);
                self.getDataElement().setVisible(false);
                listener.onDeleteRequested(self);
            }
        });
    }
}
