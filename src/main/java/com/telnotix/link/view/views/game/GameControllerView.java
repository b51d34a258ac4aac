/*
 * Hosts an on-screen game controller built from button, d-pad, joystick and grid child views
 * inflated from one layout, and lets the user rearrange it when the editable attribute is set.
 * init binds the children and gives each one a ControllerElement keyed by name. It then wires the
 * edit listeners, attaches VirtualButton values, and places each view from its element through
 * ConstraintSet edits on the clMain layout. loadProfile swaps in elements from a template or a
 * saved config, reapplies their placement, sets opacity and starts watching the elements for
 * changes. Drags, resizes and visibility changes set the shared modified flag, and getElements
 * writes the views' current pixel positions back into the elements.
 */
package com.telnotix.link.view.views.game;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.Observable;

import com.telnotix.link.R;
import com.telnotix.link.game.MappingProfile;
import com.telnotix.link.game.VirtualButton;
import com.telnotix.link.game.VirtualButtons;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.StreamingActivity;

import java.util.ArrayList;
import java.util.List;

import app.controller.ControllerConfig;
import app.controller.ControllerElement;
import app.controller.ControllerTemplate;

import app.ui.StyleableIds;

import app.util.UiUtils;

import editor.ControllerListener;
import editor.EditableView;

import touch.SwipeTouchListener;

public class GameControllerView extends ConstraintLayout {
    /**
     * Receives swipe gestures from the main layout; it stays null until setActionListener is
     * called, and the swipe callbacks check for null before using it.
     */
    private ControllerActionListener actionListener;

    /**
     * Saved configuration found by id in loadProfile; it is left unchanged when a template is
     * loaded instead.
     */
    private ControllerConfig controller;

    private String profileName;
    /**
     * Template picked by loadProfile when no controller id is given, falling back to the first
     * template if the key is not found.
     */
    private ControllerTemplate dataProfile;
    private String controllerId;
    /**
     * The one child currently selected in edit mode; onSelected deselects every other child, and
     * clearSelection resets it to null.
     */
    private EditableView selectedView;

    /**
     * Set true by drags, resizes, element property callbacks, setVisible and template loads;
     * getElementsRaw puts it back to the value it had before.
     */
    private boolean modified;
    private boolean editable = false;

    /**
     * Percentage used as the view alpha: setOpacity(75) gives 75 / 100.0 = 0.75.
     */
    private int opacity = 75;

    /**
     * Longer and shorter side of the display in real pixels. parseDimension measures horizontal
     * percentages against the longer side and vertical ones against the shorter, whatever the
     * current orientation.
     */
    private int maxScreenSize;
    private int minScreenSize;

    public void setMappingProfile(MappingProfile profile) {
        mappingProfile = profile;
    }
    MappingProfile mappingProfile = new MappingProfile();
 
    /**
     * Filled once by createVirtualButtons during init and returned as the same list by
     * getVirtualButtons.
     */
    private List<VirtualButton> virtualButtons;
    /**
     * Every editable child in the order init registers them; touch setup, loadProfile and both
     * getElements methods walk this list.
     */
    private List<EditableView> buttonViews = new ArrayList<EditableView>();

    /**
     * Result of inflating the layout into this view; each ConstraintSet edit looks up clMain
     * through it.
     */
    View rootView;

    // Buttons
    GameControllerButtonView rightBumper;
    GameControllerButtonView leftBumper;
    GameControllerButtonView rightTrigger;
    GameControllerButtonView leftTrigger;
    GameControllerButtonView startButton;
    GameControllerButtonView menuButton;

    GameControllerButtonView aButton;
    GameControllerButtonView bButton;
    GameControllerButtonView xButton;
    GameControllerButtonView yButton;

    GameControllerButtonView jButtonLeft;
    GameControllerButtonView jButtonRight;

    GameControllerDPadView dPad;
    GameControllerJoystickView leftJoystick;
    GameControllerJoystickView rightJoystick;

    GameControllerGridView gridView;
    ConstraintLayout mainLayout;


    public GameControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Must run right after inflation, because every later step in init dereferences these fields.
     */
    private void bindViews() {

        rightBumper = findViewById(R.id.btnRB);
        leftBumper = findViewById(R.id.btnLB);

        rightTrigger = findViewById(R.id.btnRT);
        leftTrigger = findViewById(R.id.btnLT);

        startButton = findViewById(R.id.btnStart);
        menuButton = findViewById(R.id.btnMenu);

        aButton = findViewById(R.id.btnA);
        bButton = findViewById(R.id.btnB);
        xButton = findViewById(R.id.btnX);
        yButton = findViewById(R.id.btnY);

        jButtonLeft = findViewById(R.id.btnJButtonLeft);
        jButtonRight = findViewById(R.id.btnJButtonRight);

        dPad = findViewById(R.id.dpDPad);
        leftJoystick = findViewById(R.id.jvJoystickLeft);
        rightJoystick = findViewById(R.id.jvJoystickRight);

        gridView = findViewById(R.id.grid);
        mainLayout = findViewById(R.id.clMain);
    }

    /**
     * Clones clMain's current constraints, clears every constraint of the one view and applies the
     * set back; onSelected calls it when a view becomes selected.
     */
    private void clearConstraints(EditableView owner)
    {
        View view = (View) owner;
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout layout = rootView.findViewById(R.id.clMain);
        constraintSet.clone(layout);
        constraintSet.clear(view.getId());
        constraintSet.applyTo(layout);
    }

    /**
     * Creates one VirtualButton per control, hands it to its view and collects it. Every numeric
     * value is a distinct power of two. Needs bindViews to have run first.
     */
    private void createVirtualButtons() {
        virtualButtons = new ArrayList<VirtualButton>();

        VirtualButton LBButton = new VirtualButton(VirtualButtons.LB, 256);
        leftBumper.setVirtualButton(LBButton);
        virtualButtons.add(LBButton);

        VirtualButton RBButton = new VirtualButton(VirtualButtons.RB, 512);
        rightBumper.setVirtualButton(RBButton);
        virtualButtons.add(RBButton);

        // Both triggers pass the extra arguments 0xff and 0, which no other button does.
        VirtualButton LTButton = new VirtualButton(VirtualButtons.LT, 1048576, 0xff, 0);
        leftTrigger.setVirtualButton(LTButton);
        virtualButtons.add(LTButton);

        VirtualButton RTButton = new VirtualButton(VirtualButtons.RT, 2097152, 0xff, 0);
        rightTrigger.setVirtualButton(RTButton);
        virtualButtons.add(RTButton);

        VirtualButton startButtonEntry = new VirtualButton(VirtualButtons.START, 16);
        startButton.setVirtualButton(startButtonEntry);
        virtualButtons.add(startButtonEntry);

        VirtualButton menuButtonEntry = new VirtualButton(VirtualButtons.MENU, 32);
        menuButton.setVirtualButton(menuButtonEntry);
        virtualButtons.add(menuButtonEntry);

        VirtualButton aButtonEntry = new VirtualButton(VirtualButtons.A, 4096);
        aButton.setVirtualButton(aButtonEntry);
        virtualButtons.add(aButtonEntry);

        VirtualButton bButtonEntry = new VirtualButton(VirtualButtons.B, 8192);
        bButton.setVirtualButton(bButtonEntry);
        virtualButtons.add(bButtonEntry);

        VirtualButton xButtonEntry = new VirtualButton(VirtualButtons.X, 16384);
        xButton.setVirtualButton(xButtonEntry);
        virtualButtons.add(xButtonEntry);

        VirtualButton yButtonEntry = new VirtualButton(VirtualButtons.Y, 32768);
        yButton.setVirtualButton(yButtonEntry);
        virtualButtons.add(yButtonEntry);

        VirtualButton jLeftButton = new VirtualButton(VirtualButtons.L, 64);
        jButtonLeft.setVirtualButton(jLeftButton);
        virtualButtons.add(jLeftButton);

        VirtualButton jRightButton = new VirtualButton(VirtualButtons.R, 128);
        jButtonRight.setVirtualButton(jRightButton);
        virtualButtons.add(jRightButton);

        VirtualButton jLeftDown = new VirtualButton(VirtualButtons.LS, 65536);
        leftJoystick.setVirtualButton(jLeftDown);
        virtualButtons.add(jLeftDown);

        VirtualButton jRightDown = new VirtualButton(VirtualButtons.RS, 262144);
        rightJoystick.setVirtualButton(jRightDown);
        virtualButtons.add(jRightDown);

        VirtualButton upButton = new VirtualButton(VirtualButtons.UP, 1);
        VirtualButton rightButton = new VirtualButton(VirtualButtons.RIGHT, 8);
        VirtualButton downButton = new VirtualButton(VirtualButtons.DOWN, 2);
        VirtualButton leftButton = new VirtualButton(VirtualButtons.LEFT, 4);
        // setVirtualButtons takes left, right, up, down in that order, while the list below
        // receives them as down, right, left, up.
        dPad.setVirtualButtons(leftButton, rightButton, upButton, downButton);
        virtualButtons.add(downButton);
        virtualButtons.add(rightButton);
        virtualButtons.add(leftButton);
        virtualButtons.add(upButton);
    }

    /**
     * Compares the lowercased key, so "DPAD" and "dpad" both find dPad; an unknown key returns
     * null. setViewPosAndSize checks for that null, while the other callers cast the result and
     * use it directly, so they rely on the key matching.
     */
    private EditableView findButtonView(String key) {
        switch(key.toLowerCase()) {
            case "lb":
                return leftBumper;
            case "rb":
                return rightBumper;
            case "lt":
                return leftTrigger;
            case "rt":
                return rightTrigger;
            case "start":
                return startButton;
            case "menu":
                return menuButton;
            case "a":
                return aButton;
            case "b":
                return bButton;
            case "x":
                return xButton;
            case "y":
                return yButton;
            case "jleft":
                return leftJoystick;
            case "jright":
                return rightJoystick;
            case "dpad":
                return dPad;
            case "jbuttonleft":
                return jButtonLeft;
            case "jbuttonright":
                return jButtonRight;
        }

        return null;
    }

    /**
     * Attaches to the element each view holds at the time of the call, which is why loadProfile
     * calls it after swapping elements in.
     */
    private void observeElements() {
        if (buttonViews != null) {
            for (EditableView buttonView: buttonViews) {
                ControllerElement element = buttonView.getDataElement();

                element.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        // Any property change counts as a modification, then the view's visibility
                        // is synced from the element's visible flag.
                        modified = true;

                        View viewToSet = (View)findButtonView(element.getKey());

                        if (element.isVisible()) {
                            viewToSet.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the view measured and laid out, so
                            // its size and position stay in place.
                            viewToSet.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Order matters: inflate, bind, measure the display, attach elements, read attributes, set up
     * listeners, then create the virtual buttons and place every view.
     */
    private void init(Context context, AttributeSet attrs) {
        rootView = View.inflate(context, R.layout.game_controller_view, this);

        this.bindViews();

        DisplayMetrics metrics = new DisplayMetrics();

        // Takes the display size from whichever activity is available. If neither exists, metrics
        // stays zeroed, both screen sizes become 0, and any percentage dimension resolves to 0 px.
        Activity mainActivity = MainActivity.getCurrentActivity();
        if(mainActivity == null) {
            mainActivity = StreamingActivity.getInstance();
        }
        if(mainActivity != null) {
            mainActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        }

        maxScreenSize = Math.max(metrics.heightPixels, metrics.widthPixels);
        minScreenSize = Math.min(metrics.heightPixels, metrics.widthPixels);

        // These keys must match the cases in findButtonView, or the views can't be found when they
        // are placed or when their elements change.
        buttonViews = new ArrayList<EditableView>();

        aButton.setDataElement(new ControllerElement("A"));
        buttonViews.add(aButton);

        bButton.setDataElement(new ControllerElement("B"));
        buttonViews.add(bButton);

        leftBumper.setDataElement(new ControllerElement("LB"));
        buttonViews.add(leftBumper);

        leftTrigger.setDataElement(new ControllerElement("LT"));
        buttonViews.add(leftTrigger);

        menuButton.setDataElement(new ControllerElement("MENU"));
        buttonViews.add(menuButton);

        rightBumper.setDataElement(new ControllerElement("RB"));
        buttonViews.add(rightBumper);

        rightTrigger.setDataElement(new ControllerElement("RT"));
        buttonViews.add(rightTrigger);

        startButton.setDataElement(new ControllerElement("START"));
        buttonViews.add(startButton);

        xButton.setDataElement(new ControllerElement("X"));
        buttonViews.add(xButton);

        yButton.setDataElement(new ControllerElement("Y"));
        buttonViews.add(yButton);

        jButtonLeft.setDataElement(new ControllerElement("JBUTTONLEFT"));
        buttonViews.add(jButtonLeft);

        jButtonRight.setDataElement(new ControllerElement("JBUTTONRIGHT"));
        buttonViews.add(jButtonRight);

        dPad.setDataElement(new ControllerElement("DPAD"));
        buttonViews.add(dPad);

        leftJoystick.setDataElement(new ControllerElement("JLEFT"));
        buttonViews.add(leftJoystick);

        rightJoystick.setDataElement(new ControllerElement("JRIGHT"));
        buttonViews.add(rightJoystick);

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.GameControllerView);
            // First attribute of the styleable: whether the layout can be edited
            editable = attributes.getBoolean(R.styleable.GameControllerView_gcv0Editable, false);
            attributes.recycle();
        }

        // setupTouchListeners reads editable, so it has to follow the attribute parsing above.
        setupTouchListeners();

        createVirtualButtons();

        for (EditableView button : buttonViews) {
            setViewPosAndSize(button.getDataElement());
        }

        // The snapping grid is shown only in edit mode.
        gridView.setVisibility(!editable ? INVISIBLE : VISIBLE);

        setLayerType(LAYER_TYPE_HARDWARE, new Paint());
    }

    /**
     * Every child gets setCanEdit with the current mode, but a listener is attached only when
     * editable is true, so in play mode no drag, resize or selection callbacks run here.
     */
    private void setupTouchListeners() {
        for (int i = 0; i < buttonViews.size(); i++ ) {
            final EditableView button = buttonViews.get(i);

            button.setCanEdit(editable);

            if (editable) {
                button.setListener(new ControllerListener() {
                    @Override
                    public void onDeleteRequested(EditableView owner) {

                    }

                    @Override
                    public void onSelected(EditableView owner) {
                        // Selecting one view deselects all the others and drops its constraints; a
                        // deselect event only clears selectedView.
                        if (owner.getIsSelected()) {
                            selectedView = owner;
                            clearConstraints(owner);
                            for (int i = 0; i < buttonViews.size(); i ++) {
                                EditableView otherButton = buttonViews.get(i);
                                if (!selectedView.equals(otherButton)) {
                                    otherButton.setIsSelected(false);
                                }
                            }
                        } else {
                            selectedView = null;
                        }
                    }

                    // Snap the element to the grid
                    @Override
                    public void onDragEnd(EditableView owner, int left, int top) {
                        // Runs after onDrag's live moves and replaces the final position with the
                        // nearest grid point; it doesn't set modified itself.
                        snapToGrid(owner.getDataElement(), left, top);
                    }

                    @Override
                    public void onResize(EditableView owner, int dx, int dy, float width, float height) {
                        // Both the drag delta and the start size come from the editable view;
                        // resizeElement keeps the start aspect ratio.
                        resizeElement(owner.getDataElement(), dx, dy, width, height);
                        modified = true;
                    }

                    @Override
                    public void onLongPress(EditableView owner) {

                        // Computes a point at the view's right edge and 50dp above its top, then
                        // posts a runnable carrying it with zero delay on the current thread's
                        // looper.
                        final float currentPosX, currentPosY;

                        Handler h = new Handler();
                        View sameView = (View)owner;
                        currentPosX = sameView.getX()+sameView.getMeasuredWidth();
                        currentPosY = sameView.getY()-UiUtils.dpToPx(50);
                        h.postDelayed(new GameControllerPositionRunnable(currentPosX, currentPosY),0);
                    }

                    @Override
                    public void onDrag(EditableView owner, int left, int top) {
                        // Each drag step reanchors the view to the parent's start and top at the
                        // given pixel offsets.
                        moveElement(owner.getDataElement(), left, top);
                        modified = true;
                    }
                });
            }
        }
    }

    /**
     * Visibility is always applied, but anchors and size are replaced only when the element has a
     * width; otherwise the cloned set is applied back unchanged. Each non-empty edge is anchored
     * to the same parent edge, with its margin parsed at scale 1. For example, on a 2400x1080
     * display, left "10" gives 10 * 2400 / 100 = 240 px from start, and top "20" gives 20 * 1080 /
     * 100 = 216 px from top.
     */
    private void setViewPosAndSize(ControllerElement element) {
        View viewToSet = (View)findButtonView(element.getKey());

        if (viewToSet != null) {
            if (element.isVisible()) {
                viewToSet.setVisibility(View.VISIBLE);
            } else {
                viewToSet.setVisibility(View.INVISIBLE);
            }

            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout layout = rootView.findViewById(R.id.clMain);
            constraintSet.clone(layout);

            if (!element.getWidth().isEmpty()) {

                // Both LEFT/RIGHT and START/END are cleared, so no anchor from the inflated layout
                // survives next to the new ones.
                constraintSet.clear(viewToSet.getId(), ConstraintSet.LEFT);
                constraintSet.clear(viewToSet.getId(), ConstraintSet.RIGHT);

                constraintSet.clear(viewToSet.getId(), ConstraintSet.START);
                constraintSet.clear(viewToSet.getId(), ConstraintSet.END);

                constraintSet.clear(viewToSet.getId(), ConstraintSet.TOP);
                constraintSet.clear(viewToSet.getId(), ConstraintSet.BOTTOM);

                if (!element.getLeft().isEmpty()) {
                    int width = (int) parseDimension(element.getLeft(), 1, true);

                    constraintSet.connect(viewToSet.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, width);
                }

                if (!element.getTop().isEmpty()) {
                    int height = (int) parseDimension(element.getTop(), 1, false);

                    constraintSet.connect(viewToSet.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, height);
                }

                if (!element.getRight().isEmpty()) {
                    int width = (int) parseDimension(element.getRight(), 1, true);

                    // When both start and end, or both top and bottom, are set, ConstraintLayout
                    // positions the fixed-size view between them by its bias instead of at either
                    // margin.
                    constraintSet.connect(viewToSet.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, width);
                }

                if (!element.getBottom().isEmpty()) {
                    int height = (int) parseDimension(element.getBottom(), 1, false);

                    constraintSet.connect(viewToSet.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, height);
                }

                // The element's scale multiplies the size only; margins above are always parsed at
                // scale 1.
                int width = (int) parseDimension(element.getWidth(), element.getScale(), true); // pixels

                int height = (int) parseDimension(element.getHeight(), element.getScale(), false); // pixels

                constraintSet.constrainWidth(viewToSet.getId(), width);
                constraintSet.constrainHeight(viewToSet.getId(), height);
            }

            constraintSet.applyTo(layout);
        }
    }

    /**
     * Changes only the width and height constraints and leaves the anchors as they are; the key
     * must map to a view, since its id is read without a null check.
     */
    private void setViewSize(ControllerElement element) {
        View viewToSet = (View)findButtonView(element.getKey());

        int viewId = viewToSet.getId();

        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout layout = rootView.findViewById(R.id.clMain);
        constraintSet.clone(layout);

        int width = (int) parseDimension(element.getWidth(), element.getScale(), true); // pixels

        int height = (int) parseDimension(element.getHeight(), element.getScale(), false); // pixels

        constraintSet.constrainWidth(viewId, width);
        constraintSet.constrainHeight(viewId, height);

        constraintSet.applyTo(layout);
    }

    /**
     * Resolves a dimension string to pixels: "12dp" gives dpToPx(12) * scale, "30px" gives 30 *
     * scale, and a plain "15" measured horizontally on a 2400 px side gives scale * 15 * 2400 /
     * 100 = 360 * scale. The suffix is found with contains and removed with replace, with dp
     * checked first. Text that still isn't a number makes Float.parseFloat throw
     * NumberFormatException.
     */
    private float parseDimension(String value, float scale, boolean horizontal) {
        float screenSize = horizontal ? maxScreenSize : minScreenSize;

        float output = 0.0f;

        if (value.contains("dp")) {
            output = UiUtils.dpToPx(Float.parseFloat((value.replace("dp", ""))));
        } else if (value.contains("px")) {
            output = Float.parseFloat(value.replace("px", ""));
        } else {
            // Plain numbers are a percentage of the screen size
            return scale * Float.parseFloat(value) * screenSize / 100;
        }

        return output * scale;
    }

    /**
     * Resizes while keeping the aspect ratio set by the drag, startWidth / startHeight. The smaller side
     * is clamped to at least 30dp, and the other side grows by the slope factor. The result is
     * stored back on the element as "px" strings, so it no longer depends on the screen size. A
     * startHeight of 0 makes the slope infinite or NaN.
     */
    private void resizeElement(ControllerElement element, int dx, int dy, float startWidth, float startHeight) {
        // Example: start 200x100 gives slope 2. With size at 90 px, the longer side's minimum is
        // 180. A drag of dx = -150, dy = 0 gives 50x100, which is clamped to 180x100. The new
        // slope 1.8 is not above 2, so the width stays 180 and the height becomes 180 / 2 = 90,
        // giving 180x90.
        float slope = startWidth / startHeight;

        float size = UiUtils.dpToPx(30);

        float gXFromSlope = size;

        // A slope of exactly 1 takes the division branch, which leaves the minimum at size.
        if (slope > 1) {
            gXFromSlope *= slope;
        } else {
            gXFromSlope /= slope;
        }

        float newWidth = dx + startWidth;
        float newHeight = dy + startHeight;

        if (startWidth > startHeight) {
            newWidth = Math.max(newWidth, gXFromSlope);
            newHeight = Math.max(newHeight, size);
        } else {
            newWidth = Math.max(newWidth, size);
            newHeight = Math.max(newHeight, gXFromSlope);
        }

        float newSlope = newWidth/newHeight;

        // When the new shape is wider than the start ratio, the height is kept and the width is
        // cut back to it. Otherwise the width is kept and the height is recomputed, so the result
        // always returns to the start ratio.
        newWidth = newSlope > slope ? newHeight * slope : newWidth;
        newHeight = newSlope > slope ? newHeight : newWidth / slope;

        int width = (int) newWidth;
        int height = (int) newHeight;

        View viewToSet = (View)findButtonView(element.getKey());

        // Saved as absolute pixels, replacing any dp or percentage value the element held before.
        element.setWidth(String.valueOf(width) + "px");
        element.setHeight(String.valueOf(height) + "px");

        int viewId = ((View)findButtonView(element.getKey())).getId();

        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout layout = rootView.findViewById(R.id.clMain);
        constraintSet.clone(layout);

        constraintSet.constrainWidth(viewId, width);
        constraintSet.constrainHeight(viewId, height);

        constraintSet.applyTo(layout);
    }

    /**
     * Replaces all of the view's anchors with pixel offsets from the parent's start and top. The
     * element's position strings are not updated here; getElements later reads the position back
     * from the laid-out view.
     */
    private void moveElement(final ControllerElement element, int left, int top) {
        int viewId = ((View)findButtonView(element.getKey())).getId();

        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout layout = rootView.findViewById(R.id.clMain);
        constraintSet.clone(layout);
        constraintSet.clear(viewId, ConstraintSet.LEFT);
        constraintSet.clear(viewId, ConstraintSet.RIGHT);

        constraintSet.clear(viewId, ConstraintSet.START);
        constraintSet.clear(viewId, ConstraintSet.END);

        constraintSet.clear(viewId, ConstraintSet.TOP);
        constraintSet.clear(viewId, ConstraintSet.BOTTOM);

        constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, left);
        constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, top);

        constraintSet.applyTo(layout);
    }

    private void snapToGrid(ControllerElement element, int left, int top) {
        // Rounds each coordinate to the nearest grid multiple: left 130 with a grid width of 50
        // gives 130 / 50 = 2.6, which rounds to 3 and yields 150. Math.round returns a long, which
        // is cast to int before multiplying.
        int x = (int) Math.round((double) left / gridView.getGridWidth()) * gridView.getGridWidth();
        int y = (int) Math.round((double)top / gridView.getGridHeight()) * gridView.getGridHeight();

        moveElement(element, x, y);
    }

    /**
     * Updates each view's own element in place and returns those same objects. It copies the
     * view's visibility and its laid-out left and top pixels, and empties right and bottom, so a
     * later setViewPosAndSize anchors only to start and top. getLeft and getTop are meaningful
     * only after a layout pass.
     */
    public List<ControllerElement> getElements() {
        List<ControllerElement> output = new ArrayList<ControllerElement>();

        for (EditableView button : buttonViews) {
            button.getDataElement().setVisible(button.getIsVisible());
            button.getDataElement().setLeft(String.valueOf(((View) button).getLeft()) + "px");
            button.getDataElement().setTop(String.valueOf(((View) button).getTop()) + "px");

            button.getDataElement().setRight("");
            button.getDataElement().setBottom("");
            output.add(button.getDataElement());
        }

        return output;
    }

    public List<ControllerElement> getElementsRaw() {
        // The flag is saved before and restored after the loop, so a property callback fired by
        // setVisible leaves modified as it was.
        boolean modifiedTemp = modified;

        List<ControllerElement> output = new ArrayList<ControllerElement>();

        for (EditableView button : buttonViews) {
            button.getDataElement().setVisible(button.getIsVisible());

            output.add(button.getDataElement());
        }

        modified = modifiedTemp;

        return output;
    }

    /**
     * Deselects the tracked view without touching the other children, which onSelected has already
     * deselected.
     */
    public void clearSelection()
    {
        if (selectedView != null) {
            selectedView.setIsSelected(false);
            selectedView = null;
        }
    }

    /**
     * A non-null listener installs a new swipe handler on clMain, replacing any earlier one.
     * Passing null keeps the existing handler, whose callbacks then find no listener and do
     * nothing.
     */
    public void setActionListener(ControllerActionListener listener) {
        if (listener != null) {
            setupTouchListener();
        }

        actionListener = listener;
    }

    /**
     * The value is a percentage, so 75 gives an alpha of 0.75 for the whole controller.
     */
    public void setOpacity(int value) {
        opacity = value;

        setAlpha(opacity / 100.0f);
    }

    /**
     * Shows the view and marks the layout modified; the element's own visible flag is not changed
     * here.
     */
    public void setVisible(String key) {
        EditableView button = findButtonView(key);

        if (button != null) {
            ((View) button).setVisibility(VISIBLE);
            modified = true;
        }
    }

    /**
     * Carries the point computed in onLongPress.
     */
    public class GameControllerPositionRunnable implements Runnable {
        private float posX, posY;
        public GameControllerPositionRunnable(float x, float y) {
            posX = x;
            posY = y;
        }

        @Override
        public void run() {}
    }

    /**
     * With no controller id, a template is used, falling back to the first one; the layout is then
     * marked modified and opacity reset to 75. With an id, the config's elements are used and its
     * getSensitivity value becomes the opacity. If no config is found, the method returns before
     * any view, opacity or observer changes, but profileName and controllerId are already updated.
     */
    public void loadProfile(String profile, String controllerId) {
        List<ControllerElement> elements = null;
        this.profileName = profile;
        this.controllerId = controllerId;
        if (controllerId == null || controllerId.isEmpty()) {
            dataProfile = ControllerTemplate.findByKey(profile);
            if (dataProfile == null) {
                dataProfile = ControllerTemplate.getFirstTemplate();
            }
            if (dataProfile != null) {
                elements = dataProfile.getElements();
            }
            this.modified = true;
            opacity = 75;
        } else {
            ControllerConfig config = ControllerConfig.findById(controllerId);
            if (config == null)
                return;

            this.controller = config;
            elements = config.getElements();
            opacity = config.getSensitivity();
        }

        if (elements != null) {
            // Loop by profile
            for (ControllerElement element : elements) {
                for (int i = 0; i < buttonViews.size(); i++ ) {
                    // Keys match case-insensitively and the first match wins. Profile elements
                    // with no matching view are ignored, and views with no matching element keep
                    // their current element and placement.
                    if (buttonViews.get(i).getDataElement().getKey().equalsIgnoreCase(element.getKey())) {
                        buttonViews.get(i).setDataElement(element);

                        setViewPosAndSize(element);

                        break;
                    }
                }
            }
        }

        setOpacity(opacity);
        // Runs last so the callbacks attach to the elements just swapped in.
        observeElements();
    }

    /**
     * Swipe up on the main layout calls onGestureStart, and swipe down calls onGestureEnd.
     */
    public interface ControllerActionListener {
        void onGestureStart();

        void onGestureEnd();
    }

    private void setupTouchListener() {
        // Left and right swipes are accepted but do nothing.
        mainLayout.setOnTouchListener(new SwipeTouchListener(getContext()) {
            @Override
            public void onSwipeUp() {
                if (actionListener != null) {
                    actionListener.onGestureStart();
                }
            }

            @Override
            public void onSwipeDown() {
                if (actionListener != null) {
                    actionListener.onGestureEnd();
                }
            }

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeRight() {

            }
        });
    }

    public ControllerConfig getController() { return this.controller; }

    public int getOpacity() {
        return this.opacity;
    }

    public List<VirtualButton> getVirtualButtons() {
        return virtualButtons;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean getModified() {
        return modified;
    }
}
