/*
 * A two-icon tab bar. Tapping the stream icon selects tab 0 and tapping the controllers icon
 * selects tab 1; the listener is notified first, then the unselected icon is dimmed. Callers can
 * call setCurrentTab directly to show a tab without sending a notification.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;

public class GameActionsTabView extends ConstraintLayout
{
    @BindView(R.id.ivStream)
    ImageView ivStream;
    @BindView(R.id.ivControllers)
    ImageView ivControllers;

    private OnTabChangedListener listener;

    public void setListener(OnTabChangedListener listener)
    {
        this.listener = listener;
    }

    public GameActionsTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs)
    {
        inflate(context, R.layout.game_actions_tab_view, this);
        // Fills ivStream and ivControllers from the inflated layout. It must run after inflate and
        // before the click listeners below, which use both fields.
        ButterKnife.bind(this);

        ivStream.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                    listener.onTabSelected(0);
                setCurrentTab(0);
            }
        });
        ivControllers.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                    listener.onTabSelected(1);
                setCurrentTab(1);
            }
        });
    }

    public void setCurrentTab(int index)
    {
        // Only index 1 selects the controllers tab; 0 and any other index show the stream tab as
        // active. The unselected icon is set to alpha 0.3.
        if (index == 1)
        {
            ivStream.setAlpha(0.3f);
            ivControllers.setAlpha(1.0f);
        }
        else
        {
            ivStream.setAlpha(1.0f);
            ivControllers.setAlpha(0.3f);
        }
    }

    /**
     * Receives 0 for the stream tab and 1 for the controllers tab, before the icons are restyled.
     */
    public interface OnTabChangedListener
    {
        void onTabSelected(int index);
    }

}
