/*
 * Popup menu for adding the Menu and Start buttons to the on-screen controller. After inflating
 * and binding, each click reports the item's tag to the listener and then disables that item, so
 * it cannot be added twice. setButtonsEnabled re-enables whichever items are allowed.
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

public class GameControllerAddStartBackItemMenu extends ConstraintLayout {
    View rootView;
    /**
     * Needed before any click, since the handler calls it without a check.
     */
    private GameControllerActivity.OnItemVisibilityListener listener;

    @BindView(R.id.cbeMenu)
    ControllerButtonEditItem cbeMenu;


    @BindView(R.id.cbeStart)
    ControllerButtonEditItem cbeStart;

    public void setListener(GameControllerActivity.OnItemVisibilityListener listener) {
        this.listener = listener;
    }

    public GameControllerAddStartBackItemMenu(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * The menu and start arguments set the two items.
     */
    public void setButtonsEnabled(boolean none, boolean menu, boolean start){
        cbeMenu.setIsEnabled(menu);
        cbeStart.setIsEnabled(start);
    }


    private void initView(Context context, AttributeSet attrs) {
        rootView = inflate(context, R.layout.add_start_back_item_menu, this);
        // Must follow inflate so the item ids can be found in the layout.
        ButterKnife.bind(this);

        // Shared by both items; each needs a String tag.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemVisibilityChanged((String)view.getTag());
                ((ControllerButtonEditItem)view).setIsEnabled(false);
            }
        };

        cbeMenu.setOnClickListener(onClickListener);
        cbeStart.setOnClickListener(onClickListener);
    }
}
