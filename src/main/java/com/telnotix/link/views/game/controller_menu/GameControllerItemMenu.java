/*
 * Context menu for an item on the controller layout, offering delete, increase and decrease. It
 * inflates its layout, binds the three items with ButterKnife, and passes each click to an
 * optional listener. A click is forwarded only when the clicked item's isEnabled() is true and a
 * listener has been set.
 */
package com.telnotix.link.views.game.controller_menu;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.views.game.ControllerButtonEditItem;

public class GameControllerItemMenu extends ConstraintLayout {
    View rootView;
    /**
     * May stay null; each click handler checks for it before calling.
     */
    private OnItemMenuListener listener;

    public void setListener(OnItemMenuListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.cbeDeleteItem)
    ControllerButtonEditItem cbeDeleteItem;

    @BindView(R.id.cbeIncreaseItem)
    ControllerButtonEditItem cbeIncreaseItem;

    @BindView(R.id.cbeDecreaseItem)
    ControllerButtonEditItem cbeDecreaseItem;

    /**
     * Callbacks for the three actions, one per item.
     */
    public interface OnItemMenuListener {
        void onIncreaseClick();
        void onDecreaseClick();
        void onDeleteClick();
    }

    public GameControllerItemMenu(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        rootView = inflate(context, R.layout.game_controller_item_menu, this);
        ButterKnife.bind(this);
        // Delete is enabled on creation; increase and decrease keep whatever state the layout and
        // callers give them.
        cbeDeleteItem.setIsEnabled(true);
        cbeDeleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on an item reporting disabled does nothing, even if a listener is set.
                if(cbeDeleteItem.isEnabled()) {
                    if(listener != null) {
                        listener.onDeleteClick();
                    }
                }
            }
        });

        cbeDecreaseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as delete: the item must be enabled and a listener present.
                if(cbeDecreaseItem.isEnabled()) {
                    if(listener != null) {
                        listener.onDecreaseClick();
                    }
                }
            }
        });

        cbeIncreaseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increase follows the same two checks before it notifies the listener.
                if(cbeIncreaseItem.isEnabled()) {
                    if (listener != null) {
                        listener.onIncreaseClick();
                    }
                }
            }
        });
    }
}
