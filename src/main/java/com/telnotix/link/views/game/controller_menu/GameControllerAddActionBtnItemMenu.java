/*
 * Popup menu for adding action buttons (LT, RT, LB, RB, A, B, X, Y) to the on-screen controller.
 * The layout is inflated into this view and ButterKnife fills the button fields. Clicking an item
 * sends its view tag to the listener and then disables that item, so the same button cannot be
 * added twice until setButtonsEnabled turns it back on.
 */
package com.telnotix.link.views.game.controller_menu;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.GameControllerActivity;
import com.telnotix.link.views.game.ControllerButtonEditItem;

public class GameControllerAddActionBtnItemMenu extends ConstraintLayout {
    View rootView;
    /**
     * Must be set through setListener before any item is clicked, because the click handler calls
     * it without a check.
     */
    private GameControllerActivity.OnItemVisibilityListener listener;

    @BindView(R.id.cbeLT)
    ControllerButtonEditItem cbeLT;

    @BindView(R.id.cbeRT)
    ControllerButtonEditItem cbeRT;

    @BindView(R.id.cbeLB)
    ControllerButtonEditItem cbeLB;

    @BindView(R.id.cbeRB)
    ControllerButtonEditItem cbeRB;

    @BindView(R.id.cbeA)
    ControllerButtonEditItem cbeA;

    @BindView(R.id.cbeB)
    ControllerButtonEditItem cbeB;

    @BindView(R.id.cbeX)
    ControllerButtonEditItem cbeX;

    @BindView(R.id.cbeY)
    ControllerButtonEditItem cbeY;

    public void setListener(GameControllerActivity.OnItemVisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Only a code constructor exists, so this menu is built in code and not from XML.
     */
    public GameControllerAddActionBtnItemMenu(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Parameters arrive in LB, RB, LT, RT order, which differs from the field order, and map to
     * their matching items.
     */
    public void setButtonsEnabled(boolean lb, boolean rb, boolean lt, boolean rt, boolean a, boolean b, boolean x, boolean y){
        cbeLB.setIsEnabled(lb);
        cbeRB.setIsEnabled(rb);
        cbeLT.setIsEnabled(lt);
        cbeRT.setIsEnabled(rt);
        cbeA.setIsEnabled(a);
        cbeB.setIsEnabled(b);
        cbeX.setIsEnabled(x);
        cbeY.setIsEnabled(y);
    }

    private void initView(Context context, AttributeSet attrs) {
        rootView = inflate(context, R.layout.add_action_btn_item_menu, this);
        // Binding must come after inflation, because the bound views live in the inflated layout.
        ButterKnife.bind(this);

        // One handler serves all eight items; the tag has to be a String, or the cast fails.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemVisibilityChanged((String)view.getTag());
                ((ControllerButtonEditItem)view).setIsEnabled(false);
            }
        };

        cbeLB.setOnClickListener(onClickListener);
        cbeRB.setOnClickListener(onClickListener);
        cbeLT.setOnClickListener(onClickListener);
        cbeRT.setOnClickListener(onClickListener);
        cbeA.setOnClickListener(onClickListener);
        cbeB.setOnClickListener(onClickListener);
        cbeX.setOnClickListener(onClickListener);
        cbeY.setOnClickListener(onClickListener);
    }
}
