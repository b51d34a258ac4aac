/*
 * Lays out fifteen on-screen gamepad controls (twelve buttons, a d-pad and two joysticks) inside a
 * constraint layout, and lets them be moved, resized and hidden when the editable attribute is
 * set. Construction inflates the layout, binds the views, gives each control a data element whose
 * id findElement can resolve, attaches edit listeners, creates virtual buttons and lays every
 * control out. loadController then swaps in the data elements of a template or a saved controller
 * and reapplies their positions and sizes. Editing gestures rewrite ConstraintSet margins and set
 * the shared modified flag, and saveController writes the current pixel positions back and stores
 * them. The elements list, selectedElement and modified are shared by all these paths.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.LinkResources.StyleableAttrs;
import com.telnotix.link.R;
import com.telnotix.link.activities.GameControllerActivity;
import com.telnotix.link.activities.GameControllerButtonMappingActivity;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.data.game.controller.GameController;
import com.telnotix.link.data.game.controller.GameControllerElement;
import com.telnotix.link.data.game.controller.GameControllerTemplate;
import com.telnotix.link.data.game.controller.IGameControllerElement;
import com.telnotix.link.game.VirtualButton;
import com.telnotix.link.game.VirtualButtons;
import com.telnotix.link.utils.DensityUtils;
import com.telnotix.link.views.game.controller_menu.GameControllerItemMenu;

import java.util.ArrayList;
import java.util.List;

public class GameControllerView extends ConstraintLayout {

    // region UI

    @BindView(R.id.btnRB)
    GameControllerButtonView btnRB;

    @BindView(R.id.btnLB)
    GameControllerButtonView btnLB;

    @BindView(R.id.btnRT)
    GameControllerButtonView btnRT;

    @BindView(R.id.btnLT)
    GameControllerButtonView btnLT;

    @BindView(R.id.btnStart)
    GameControllerButtonView btnStart;

    @BindView(R.id.btnMenu)
    GameControllerButtonView btnMenu;

    @BindView(R.id.btnA)
    GameControllerButtonView btnA;

    @BindView(R.id.btnB)
    GameControllerButtonView btnB;

    @BindView(R.id.btnX)
    GameControllerButtonView btnX;

    @BindView(R.id.btnY)
    GameControllerButtonView btnY;

    @BindView(R.id.btnJButtonLeft)
    GameControllerButtonView btnJButtonLeft;

    @BindView(R.id.btnJButtonRight)
    GameControllerButtonView btnJButtonRight;

    @BindView(R.id.dpDPad)
    GameControllerDPadView dpDPad;

    @BindView(R.id.jvJoystickLeft)
    GameControllerJoystickView jvJoystickLeft;

    @BindView(R.id.jvJoystickRight)
    GameControllerJoystickView jvJoystickRight;

    @BindView(R.id.grid)
    GameControllerGridView gridView;

    // endregion

    private List<IGameControllerElement> elements = new ArrayList<>();

    /**
     * Larger of the real display's width and height in pixels, read once at construction; toPixels
     * scales horizontal percentages by it, so the result does not depend on the orientation at
     * that moment.
     */
    private int screenLongSide;

    /**
     * Smaller display side in pixels, used by toPixels for vertical percentages.
     */
    private int screenShortSide;

    /**
     * Set to true by edits, by setVisible and by loading a template; nothing in this class resets
     * it to false except a call to setModified.
     */
    private boolean modified;

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isModified() {
        return this.modified;
    }

    private GameControllerTemplate template;

    private GameController controller;

    private String templateId;

    private String controllerId;

    /**
     * Opacity as a percentage; setOpacity turns it into the view's alpha.
     */
    private int opacity = 75;

    /**
     * The single control currently selected in edit mode, or null; the item menu actions act on
     * whatever it holds when they are clicked.
     */
    private IGameControllerElement selectedElement;

    View rootView;

    /**
     * Read from the first styleable attribute in init before attachListeners runs, so it decides
     * whether controls get edit listeners; nothing here changes it later.
     */
    private boolean editable = false;

    private List<VirtualButton> virtualButtons;

    public GameControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Unknown ids are ignored and leave modified unchanged; a found control is shown and counts as
     * an unsaved change.
     */
    public void setVisible(String id) {
        IGameControllerElement elem = null;

        elem = findElement(id);

        if (elem != null) {
            ((View)elem).setVisibility(View.VISIBLE);

            this.modified = true;
        }
    }

    /**
     * Reports the view's current visibility, so INVISIBLE and GONE both give false, as does an
     * unknown id.
     */
    public boolean isVisible(String id) {
        IGameControllerElement elem = null;

        elem = findElement(id);

        if (elem != null) {
            return ((View)elem).getVisibility() == View.VISIBLE;
        }
        else {
            return false;
        }
    }

    /**
     * Matches case-insensitively against the upper-case ids given to the data elements in init, so
     * "JLeft" and "JLEFT" both give the left joystick; unknown ids return null, and a null id
     * throws NullPointerException.
     */
    private IGameControllerElement findElement(String id) {
        IGameControllerElement elem = null;

        switch (id.toLowerCase()) {
            case "lb": {
                elem = this.btnLB;

                break;
            }

            case "rb": {
                elem = this.btnRB;

                break;
            }

            case "lt": {
                elem = this.btnLT;

                break;
            }

            case "rt": {
                elem = this.btnRT;

                break;
            }

            case "start": {
                elem = this.btnStart;

                break;
            }

            case "menu": {
                elem = this.btnMenu;

                break;
            }

            case "a": {
                elem = this.btnA;

                break;
            }

            case "b": {
                elem = this.btnB;

                break;
            }

            case "x": {
                elem = this.btnX;

                break;
            }

            case "y": {
                elem = this.btnY;

                break;
            }

            case "jbuttonleft": {
                elem = this.btnJButtonLeft;

                break;
            }

            case "jbuttonright": {
                elem = this.btnJButtonRight;

                break;
            }

            case "dpad": {
                elem = this.dpDPad;

                break;
            }

            case "jleft": {
                elem = this.jvJoystickLeft;

                break;
            }

            case "jright": {
                elem = this.jvJoystickRight;

                break;
            }
        }

        return elem;
    }

    /**
     * Only the stored selection is touched; with nothing selected this does nothing.
     */
    public void clearSelection() {
        if (this.selectedElement != null) {
            this.selectedElement.setIsSelected(false);

            this.selectedElement = null;
        }
    }

    /**
     * Every control gets setCanEdit with the current editable flag, but listeners are attached
     * only in edit mode, so a non-editable view reacts to none of these four gestures.
     */
    private void attachListeners() {
        for (int i = 0; i < this.elements.size(); i++) {
            final IGameControllerElement element = this.elements.get(i);
            element.setCanEdit(this.editable);

            if (this.editable) {
                element.setListener(new ElementListener() {
                    @Override
                    public void onLongPress(IGameControllerElement elem) {
                        // Posts the item menu with zero delay on a Handler bound to the calling
                        // thread's looper, so the popup is created after the current touch
                        // handling returns; it is placed at the element's right edge and 50 dp
                        // above its top, in this layout's coordinates.
                        Handler handler = new Handler();
                        handler.postDelayed(new ItemMenuPopup(((View)elem).getX() + ((View)elem).getMeasuredWidth(), ((View)elem).getY() - DensityUtils.dpToPx(50.0F)), 0);
                    }

                    @Override
                    public void onMove(IGameControllerElement elem, int dx, int dy) {
                        // dx and dy become the element's offset from the parent's start and top
                        // edges, not an addition to the old position; the unsnapped value follows
                        // the finger until onDrop snaps it.
                        applyPosition(elem.getDataElement(), dx, dy);

                        modified = true;
                    }

                    @Override
                    public void onSelectChanged(IGameControllerElement elem) {
                        // Selecting calls clearConstraints on the element and then deselects every
                        // other element, so at most one stays selected through this path;
                        // deselecting just forgets the stored selection.
                        if (elem.getIsSelected()) {
                            selectedElement = elem;

                            clearConstraints(elem);

                            for (int i = 0; i < elements.size(); i++) {
                                IGameControllerElement iterElem = elements.get(i);

                                if (!selectedElement.equals(iterElem)) {
                                    iterElem.setIsSelected(false);
                                }
                            }
                        } else {
                            selectedElement = null;
                        }
                    }

                    @Override
                    public void onDrop(IGameControllerElement elem, int dx, int dy) {
                        // Dropping snaps the final offset to the grid through moveElement; unlike
                        // onMove, it does not set modified itself.
                        moveElement(elem.getDataElement(), dx, dy);
                    }
                });
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates the layout into this view as its parent; ButterKnife.bind must follow before
        // any bound field is used, since every later step dereferences them.
        this.rootView = inflate(context, R.layout.game_controller_view, this);

        ButterKnife.bind(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();

        // Real metrics include the areas behind system bars and are taken from the MainActivity
        // instance, so that activity must exist before this view is built.
        MainActivity.getInstance().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        this.screenLongSide = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        this.screenShortSide = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);

        this.elements = new ArrayList<>();

        // Each control gets a fresh data element whose id is the upper-case name that findElement
        // resolves and loadController matches against; elements keeps them in this order for
        // listener setup, loading and saving.
        this.btnA.setDataElement(new GameControllerElement("A"));
        this.elements.add(this.btnA);

        this.btnB.setDataElement(new GameControllerElement("B"));
        this.elements.add(this.btnB);

        this.btnLB.setDataElement(new GameControllerElement("LB"));
        this.elements.add(this.btnLB);

        this.btnLT.setDataElement(new GameControllerElement("LT"));
        this.elements.add(this.btnLT);

        this.btnMenu.setDataElement(new GameControllerElement("MENU"));
        this.elements.add(this.btnMenu);

        this.btnRB.setDataElement(new GameControllerElement("RB"));
        this.elements.add(this.btnRB);

        this.btnRT.setDataElement(new GameControllerElement("RT"));
        this.elements.add(this.btnRT);

        this.btnStart.setDataElement(new GameControllerElement("START"));
        this.elements.add(this.btnStart);

        this.btnX.setDataElement(new GameControllerElement("X"));
        this.elements.add(this.btnX);

        this.btnY.setDataElement(new GameControllerElement("Y"));
        this.elements.add(this.btnY);

        this.btnJButtonLeft.setDataElement(new GameControllerElement("JBUTTONLEFT"));
        this.elements.add(this.btnJButtonLeft);

        this.btnJButtonRight.setDataElement(new GameControllerElement("JBUTTONRIGHT"));
        this.elements.add(this.btnJButtonRight);

        this.dpDPad.setDataElement(new GameControllerElement("DPAD"));
        this.elements.add(this.dpDPad);

        this.jvJoystickLeft.setDataElement(new GameControllerElement("JLEFT"));
        this.elements.add(this.jvJoystickLeft);

        this.jvJoystickRight.setDataElement(new GameControllerElement("JRIGHT"));
        this.elements.add(this.jvJoystickRight);

        // Index 0 of the styleable array is the editable flag; without attributes the view stays
        // non-editable, and the array is recycled at once, as TypedArray requires.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.GameControllerView);

            this.editable = a.getBoolean(0, false);

            a.recycle();
        }

        // Order matters here: editable must be read before attachListeners, and the virtual
        // buttons are attached before the controls are first laid out from their default data.
        attachListeners();

        createVirtualButtons();

        for (IGameControllerElement element : this.elements) {
            setViewPosAndSize(element.getDataElement());
        }

        // The grid that drops snap to is shown only in edit mode; INVISIBLE rather than GONE keeps
        // it in the layout.
        this.gridView.setVisibility(this.editable ? VISIBLE : INVISIBLE);

        // A hardware layer with a default Paint makes the alpha from setOpacity apply to the whole
        // composited view.
        setLayerType(LAYER_TYPE_HARDWARE, new Paint());
    }

    /**
     * With a template id, copies of the template's elements are loaded, the result counts as
     * unsaved, and opacity resets to 75; otherwise the saved controller with controllerId is used
     * along with its opacity. Both ids are stored first, so saveController and deleteController
     * see them even if the lookup below returns early.
     */
    public void loadController(String templateId, String controllerId) {
        List<GameControllerElement> elements;

        this.templateId = templateId;
        this.controllerId = controllerId;

        if (templateId != null) {
            this.template = GameControllerTemplate.getTemplateById(templateId);

            elements = this.template.getElementsCopy();

            this.modified = true;

            this.opacity = 75;
        } else {
            GameController controller = GameController.getById(this.controllerId);

            // An unknown controller id leaves every control as it was and skips even the opacity
            // reapply.
            if (controller == null) {
                return;
            }

            // controller is assigned only here, so after a template load getController returns
            // whatever was loaded before, possibly null.
            this.controller = controller;

            elements = this.controller.getElements();

            this.opacity = this.controller.getOpacity();
        }

        for (GameControllerElement element : elements) {
            for (int i = 0; i < this.elements.size(); i++) {
                // Each loaded element replaces the data element of the control whose current id
                // matches it ignoring case, and that control is laid out again; loaded ids that
                // match no control are skipped, and controls missing from the loaded list keep
                // their previous data.
                if (this.elements.get(i).getDataElement().getId().equalsIgnoreCase(element.getId())) {
                    ((IGameControllerElement)this.elements.get(i)).setDataElement(element);

                    setViewPosAndSize(element);

                    break;
                }
            }

        }

        // init never sets alpha, so this is where the loaded opacity first takes effect.
        setOpacity(this.opacity);
    }

    public int getOpacity() {
        return this.opacity;
    }

    /**
     * Opacity is a percentage: 75 becomes alpha 0.75 and 100 is fully opaque.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;

        float alpha = (float)opacity / 100f;

        setAlpha(alpha);
    }

    /**
     * Builds one virtual button for each button and joystick and four for the d-pad, 18 in all,
     * and hands each one to its control; every second constructor argument is a distinct power of
     * two. The list order here is the order that getVirtualButtons returns.
     */
    private void createVirtualButtons() {
        this.virtualButtons = new ArrayList<>();

        VirtualButton btnLB = new VirtualButton(VirtualButtons.LB, 256);
        this.btnLB.setVirtualButton(btnLB);
        this.virtualButtons.add(btnLB);

        VirtualButton btnRB = new VirtualButton(VirtualButtons.RB, 512);
        this.btnRB.setVirtualButton(btnRB);
        this.virtualButtons.add(btnRB);

        VirtualButton btnLT = new VirtualButton(VirtualButtons.LT, 1048576, 255, 0);
        this.btnLT.setVirtualButton(btnLT);
        this.virtualButtons.add(btnLT);

        VirtualButton btnRT = new VirtualButton(VirtualButtons.RT, 2097152, 255, 0);
        this.btnRT.setVirtualButton(btnRT);
        this.virtualButtons.add(btnRT);

        VirtualButton btnStart = new VirtualButton(VirtualButtons.START, 16);
        this.btnStart.setVirtualButton(btnStart);
        this.virtualButtons.add(btnStart);

        VirtualButton btnMenu = new VirtualButton(VirtualButtons.MENU, 32);
        this.btnMenu.setVirtualButton(btnMenu);
        this.virtualButtons.add(btnMenu);

        VirtualButton btnA = new VirtualButton(VirtualButtons.A, 4096);
        this.btnA.setVirtualButton(btnA);
        this.virtualButtons.add(btnA);

        VirtualButton btnB = new VirtualButton(VirtualButtons.B, 8192);
        this.btnB.setVirtualButton(btnB);
        this.virtualButtons.add(btnB);

        VirtualButton btnX = new VirtualButton(VirtualButtons.X, 16384);
        this.btnX.setVirtualButton(btnX);
        this.virtualButtons.add(btnX);

        VirtualButton btnY = new VirtualButton(VirtualButtons.Y, 32768);
        this.btnY.setVirtualButton(btnY);
        this.virtualButtons.add(btnY);

        VirtualButton btnJButtonLeft = new VirtualButton(VirtualButtons.L, 64);
        this.btnJButtonLeft.setVirtualButton(btnJButtonLeft);
        this.virtualButtons.add(btnJButtonLeft);

        VirtualButton btnJButtonRight = new VirtualButton(VirtualButtons.R, 128);
        this.btnJButtonRight.setVirtualButton(btnJButtonRight);
        this.virtualButtons.add(btnJButtonRight);

        VirtualButton btnJLeft = new VirtualButton(VirtualButtons.LS, 65536);
        this.jvJoystickLeft.setVirtualButton(btnJLeft);
        this.virtualButtons.add(btnJLeft);

        VirtualButton btnJRight = new VirtualButton(VirtualButtons.RS, 262144);
        this.jvJoystickRight.setVirtualButton(btnJRight);
        this.virtualButtons.add(btnJRight);

        // The d-pad receives its four directions in left, right, up, down order, which is also the
        // order in which they are appended to the list.
        VirtualButton btnDPadDown = new VirtualButton(VirtualButtons.DOWN, 2);
        VirtualButton btnDPadRight = new VirtualButton(VirtualButtons.RIGHT, 8);
        VirtualButton btnDPadLeft = new VirtualButton(VirtualButtons.LEFT, 4);
        VirtualButton btnDPadUp = new VirtualButton(VirtualButtons.UP, 1);

        this.dpDPad.setVirtualButtons(btnDPadLeft, btnDPadRight, btnDPadUp, btnDPadDown);

        this.virtualButtons.add(btnDPadLeft);
        this.virtualButtons.add(btnDPadRight);
        this.virtualButtons.add(btnDPadUp);
        this.virtualButtons.add(btnDPadDown);
    }

    /**
     * Converts a size or position string to pixels. A value containing "dp" is converted from
     * density pixels, one containing "px" is taken as it is, and any other value is a percentage
     * of the long side when horiz is true or of the short side otherwise; each form is then
     * multiplied by scale. Example: "10" horizontally on a 1920 by 1080 screen with scale 1.2
     * gives 10 × 1920 / 100 = 192, then 230.4, which callers truncate to 230. A value that does
     * not parse after its suffix is stripped throws NumberFormatException.
     */
    private float toPixels(String value, float scale, boolean horiz) {
        float result;

        float screenSide;

        screenSide = horiz ? screenLongSide : screenShortSide;

        if (value.contains("dp")) {
            result = DensityUtils.dpToPx(Float.parseFloat(value.replace("dp", "")));

            result *= scale;
        } else if (value.contains("px")) {
            result = Float.parseFloat(value.replace("px", ""));

            result *= scale;
        } else {
            // plain values are a percentage of the screen side
            result = Float.parseFloat(value);

            result = result * (float)screenSide / 100;

            result *= scale;
        }

        return result;
    }

    /**
     * The set is cloned from the live layout first, so the constraints of the other children are
     * carried over when it is applied.
     */
    private void clearConstraints(IGameControllerElement element) {
        View view = (View)element;

        ConstraintSet constraints = new ConstraintSet();

        ConstraintLayout mainLayout = rootView.findViewById(R.id.clMain);

        constraints.clone(mainLayout);

        constraints.clear(view.getId());

        constraints.applyTo(mainLayout);
    }

    /**
     * Snaps an offset to the nearest grid cell before applying it. Example: dx 130 with a grid
     * width of 50 gives 2.6, which rounds to 3, so the element lands at 150; exact halves round
     * up.
     */
    private void moveElement(GameControllerElement element, int dx, int dy) {
        int xGridCell = (int)Math.round((double)dx / this.gridView.getGridWidth());
        int yGridCell = (int)Math.round((double)dy / this.gridView.getGridHeight());

        applyPosition(element,
                xGridCell * this.gridView.getGridWidth(),
                yGridCell * this.gridView.getGridHeight());
    }

    /**
     * Detaches the view from all of its horizontal and vertical sides and pins only its start and
     * top to the parent, with dx and dy as margins, leaving its size alone. The element's id must
     * be one that findElement knows; otherwise view is null and getId throws.
     */
    private void applyPosition(GameControllerElement element, int dx, int dy) {
        View view = (View)findElement(element.getId());
        int viewId = view.getId();

        ConstraintSet constraints = new ConstraintSet();

        ConstraintLayout mainLayout = rootView.findViewById(R.id.clMain);

        constraints.clone(mainLayout);

        // ConstraintSet side constants: 1 left, 2 right, 6 start, 7 end, 3 top, 4 bottom.
        constraints.clear(viewId, 1);
        constraints.clear(viewId, 2);
        constraints.clear(viewId, 6);
        constraints.clear(viewId, 7);
        constraints.clear(viewId, 3);
        constraints.clear(viewId, 4);

        constraints.connect(viewId, 6, ConstraintSet.PARENT_ID, 6, dx);
        constraints.connect(viewId, 3, ConstraintSet.PARENT_ID, 3, dy);

        constraints.applyTo(mainLayout);
    }

    /**
     * Recomputes width and height from the data element's strings and current scale while keeping
     * the position constraints; width percentages use the screen's long side and height
     * percentages the short side. Both strings must parse in toPixels.
     */
    private void setViewSize(GameControllerElement element) {
        View view = (View)findElement(element.getId());
        int viewId = view.getId();

        ConstraintSet constraints = new ConstraintSet();

        ConstraintLayout mainLayout = this.rootView.findViewById(R.id.clMain);

        constraints.clone(mainLayout);

        int width = (int)toPixels(element.getWidth(), element.getScale(), true);
        int height = (int)toPixels(element.getHeight(), element.getScale(), false);

        constraints.constrainWidth(viewId, width);
        constraints.constrainHeight(viewId, height);

        constraints.applyTo(mainLayout);
    }

    /**
     * Lays a control out entirely from its data element: visibility first, then, only when width
     * is non-empty, all of its side constraints are replaced. Unknown ids return without changes.
     */
    private void setViewPosAndSize(GameControllerElement element) {
        View view = (View)findElement(element.getId());

        if (view == null) {
            return;
        }

        if (element.getVisible()) {
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the control's space and constraints in the layout.
            view.setVisibility(INVISIBLE);
        }

        ConstraintSet constraints = new ConstraintSet();

        ConstraintLayout mainLayout = this.rootView.findViewById(R.id.clMain);

        constraints.clone(mainLayout);

        // An empty width leaves the constraints untouched, and the apply below only writes the
        // cloned set back.
        if (!element.getWidth().isEmpty()) {
            constraints.clear(view.getId(), 1);
            constraints.clear(view.getId(), 2);
            constraints.clear(view.getId(), 6);
            constraints.clear(view.getId(), 7);
            constraints.clear(view.getId(), 3);
            constraints.clear(view.getId(), 4);

            // Each non-empty edge is connected to the same parent edge with scale 1, so only the
            // size follows the element's scale; right and bottom values become margins from the
            // parent's end and bottom. Example: left "240px" and top "10" with a 1080-pixel short
            // side give a start margin of 240 and a top margin of 108.
            if (!element.getLeft().isEmpty()) {
                int left = (int) toPixels(element.getLeft(), 1, true);
                constraints.connect(view.getId(), 6, ConstraintSet.PARENT_ID, 6, left);
            }

            if (!element.getTop().isEmpty()) {
                int top = (int) toPixels(element.getTop(), 1, false);
                constraints.connect(view.getId(), 3, ConstraintSet.PARENT_ID, 3, top);
            }

            if (!element.getRight().isEmpty()) {
                int right = (int) toPixels(element.getRight(), 1, true);
                constraints.connect(view.getId(), 7, ConstraintSet.PARENT_ID, 7, right);
            }

            if (!element.getBottom().isEmpty()) {
                int bottom = (int) toPixels(element.getBottom(), 1, false);
                constraints.connect(view.getId(), 4, ConstraintSet.PARENT_ID, 4, bottom);
            }

            int width = (int) toPixels(element.getWidth(), element.getScale(), true);
            int height = (int) toPixels(element.getHeight(), element.getScale(), false);

            constraints.constrainWidth(view.getId(), width);
            constraints.constrainHeight(view.getId(), height);
        }

        constraints.applyTo(mainLayout);
    }

    /**
     * True only for a non-null, non-empty template id; saveController clears the id, so after a
     * save this is false.
     */
    public boolean hasTemplateId() {
        if (this.templateId == null) {
            return false;
        }

        return !this.templateId.isEmpty();
    }

    /**
     * Rewrites the stored list without the controller whose id is controllerId; this view's ids
     * and displayed controls are left as they are.
     */
    public void deleteController() {
        List<GameController> controllers = GameController.getListFromFile();

        GameController targetController = GameController.getFromListById(controllers, this.controllerId);

        controllers.remove(targetController);

        GameController.saveToFile(controllers);
    }

    public void saveController(boolean defaultController) {
        // If we're editing a template then make sure to save a new controller by resetting the id.
        if (this.templateId != null) {
            this.templateId = null;
            this.controllerId = null;
        }

        // Each control's data element is updated in place and collected in elements order.
        List<GameControllerElement> elements = new ArrayList<>();

        for (IGameControllerElement element : this.elements) {
            // Update the data element of the view element with visibility and position.
            element.getDataElement().setVisible(
                    element.getIsVisible());

            // Positions are stored as the view's current pixel offsets inside its parent with a
            // "px" suffix, and right and bottom are cleared, so a reload pins only start and top
            // and toPixels reads the values unscaled. Example: a control at left 240 is saved as
            // "240px". Width, height and scale are kept as they are.
            element.getDataElement().setLeft(String.valueOf(((View)element).getLeft()) + "px");
            element.getDataElement().setTop(String.valueOf(((View)element).getTop()) + "px");
            element.getDataElement().setRight("");
            element.getDataElement().setBottom("");

            elements.add(element.getDataElement());
        }

        // The id returned for the stored controller replaces controllerId, and later saves and
        // deleteController pass it back; modified is not reset here.
        this.controllerId = GameController.saveController(
                elements,
                controllerId,
                this.opacity,
                GameControllerButtonMappingActivity.mappingProfile, defaultController);
    }

    public GameController getController() {
        return this.controller;
    }

    public List<VirtualButton> getVirtualButtons() {
        return this.virtualButtons;
    }

    /**
     * Runnable that shows the item menu popup for the selected control at a position fixed when
     * the runnable is created; attachListeners posts one for each long press.
     */
    public class ItemMenuPopup implements Runnable {
        private float posX;
        private float posY;

        public ItemMenuPopup(float x, float y) {
            this.posX = x;
            this.posY = y;
        }

        @Override
        public void run() {
            // The menu uses the GameControllerActivity instance as its context, so that activity
            // must exist when this runs.
            View content = new GameControllerItemMenu(GameControllerActivity.getInstance());

            // -2 is the WRAP_CONTENT layout value, used for both width and height; the last
            // argument makes the popup focusable.
            final PopupWindow popupWindow = new PopupWindow(content, -2, -2, true);

            ((GameControllerItemMenu)content).setListener(new GameControllerItemMenu.OnItemMenuListener() {
                @Override
                public void onIncreaseClick() {
                    // Grows the scale by 0.2 on each click, with no upper bound, and reapplies
                    // only the size; the popup stays open. These handlers read selectedElement
                    // when clicked, not the element that was long-pressed.
                    float currentScale = selectedElement.getDataElement().getScale();

                    selectedElement.getDataElement().setScale(currentScale + 0.2f);

                    setViewSize(selectedElement.getDataElement());

                    modified = true;
                }

                @Override
                public void onDecreaseClick() {
                    float scale = selectedElement.getDataElement().getScale();

                    // Shrinking stops once scale is 0.3 or below: from 1.0 the steps are 0.8, 0.6,
                    // 0.4 and then about 0.2, after which clicks change nothing but still mark the
                    // view modified.
                    if (scale > 0.3) {
                        selectedElement.getDataElement().setScale(scale - 0.2f);

                        setViewSize(selectedElement.getDataElement());
                    }

                    modified = true;
                }

                @Override
                public void onDeleteClick() {
                    // Deleting deselects the element, marks its data element invisible, hides the
                    // view and closes the popup; it is the only action here that dismisses it.
                    selectedElement.setIsSelected(false);

                    selectedElement.getDataElement().setVisible(false);
                    selectedElement.hide();

                    modified = true;

                    popupWindow.dismiss();
                }
            });

            // The stored coordinates are truncated to int and passed with no gravity.
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, (int)posX, (int)posY);
        }
    }
}
