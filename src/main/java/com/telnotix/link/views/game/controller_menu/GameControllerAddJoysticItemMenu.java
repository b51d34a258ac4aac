/*
 * Popup menu for adding the stick items (L, R, LS, RS) to the on-screen controller. It inflates
 * its layout, lets ButterKnife bind the four items, and sends each clicked item's tag to the
 * listener, then disables that item. setButtonsEnabled restores the items that may be added again.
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

public class GameControllerAddJoysticItemMenu extends ConstraintLayout {
    View rootView;
    /**
     * Has to be set before a click, because the handler calls it without a null check.
     */
    private GameControllerActivity.OnItemVisibilityListener listener;

    @BindView(R.id.cbeLS)
    ControllerButtonEditItem cbeLS;

    @BindView(R.id.cbeRS)
    ControllerButtonEditItem cbeRS;

    @BindView(R.id.cbeL)
    ControllerButtonEditItem cbeL;

    @BindView(R.id.cbeR)
    ControllerButtonEditItem cbeR;

    public void setListener(GameControllerActivity.OnItemVisibilityListener listener) {
        this.listener = listener;
    }

    public GameControllerAddJoysticItemMenu(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Each argument goes to the item with the matching name, whatever order the fields are
     * declared in.
     */
    public void setButtonsEnabled(boolean l, boolean r, boolean ls, boolean rs){
        cbeL.setIsEnabled(l);
        cbeLS.setIsEnabled(ls);
        cbeR.setIsEnabled(r);
        cbeRS.setIsEnabled(rs);
    }

    private void initView(Context context, AttributeSet attrs) {
        rootView = inflate(context, R.layout.add_joystic_item_menu, this);
        // ButterKnife finds the bound views inside the layout that was just inflated, so it must
        // run after inflate.
        ButterKnife.bind(this);

        // One handler is shared by all four items; each item needs a String tag for the cast to
        // succeed.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemVisibilityChanged((String)view.getTag());
                ((ControllerButtonEditItem)view).setIsEnabled(false);
            }
        };
        cbeL.setOnClickListener(onClickListener);
        cbeR.setOnClickListener(onClickListener);
        cbeLS.setOnClickListener(onClickListener);
        cbeRS.setOnClickListener(onClickListener);
    }
}
