/*
 * A sortable column header with a title and ascending and descending icons read from XML, tracking
 * a SortOrder. Each state gets its icon and border: NONE has no icon and a neutral border, while
 * ASC and DESC have their icon and a red border. A click moves to the next order, redraws, then
 * notifies the SortListener. setSortType changes the order in code without notifying anyone.
 */
package com.telnotix.link.view.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnotix.link.R;

import app.game.SortOrder;
import app.ui.StyleableIds;

public class SortItemView extends ConstraintLayout {

    TextView nameView;
    ImageView sortIcon;
    private SortItemView.SortListener listener;
    /**
     * Starts at NONE, so the header first shows no icon and a neutral border.
     */
    private SortOrder sortType = SortOrder.NONE;
    ConstraintLayout mainLayout;
    /**
     * Together with descIconResId, a value of 0 when the attribute is missing means no icon is
     * drawn for that order.
     */
    private int ascIconResId;
    private int descIconResId;

    public SortItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void bindViews() {
        nameView = findViewById(R.id.tvName);
        sortIcon = findViewById(R.id.ivSort);
        mainLayout = findViewById(R.id.clMain);
    }

    /**
     * The final else covers both DESC and any other non-NONE, non-ASC value.
     */
    private void updateView(){
        if(sortType == SortOrder.NONE) {
            sortIcon.setBackgroundResource(0);
            mainLayout.setBackgroundResource(R.drawable.view_rounded_small_background_transparent_border_40);
        }
        else if(sortType == SortOrder.ASC) {
            sortIcon.setBackgroundResource(ascIconResId);
            mainLayout.setBackgroundResource(R.drawable.view_rounded_small_background_transparent_border_red);
        }
        else {
            sortIcon.setBackgroundResource(descIconResId);
            mainLayout.setBackgroundResource(R.drawable.view_rounded_small_background_transparent_border_red);
        }
    }

    public void setOnSortListener(SortListener listener){
        this.listener = listener;
        // Redraws even though only the listener changed, so the view reflects the current
        // sortType.
        updateView();
    }

    public void setSortType(SortOrder sortType){
        this.sortType = sortType;
        // Does not call the listener; only user clicks report changes.
        updateView();
    }

    public SortItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.sort_item, this);
        bindViews();

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.sortItemViewAttrs);
            // Use ta to extract values from the XML markup:
            String titleString = ta.getString(R.styleable.SortItemView_siv2Title);

            nameView.setText(titleString);
            ascIconResId = ta.getResourceId(R.styleable.SortItemView_siv0AscIcon,0);
            descIconResId = ta.getResourceId(R.styleable.SortItemView_siv1DescIcon,0);

            ta.recycle();
        } else {
            nameView.setText("Set text");
        }
        // Runs after attributes are read, so the initial look uses the loaded icon ids.
        updateView();

        // Registers through the standard View click path; the listener is called on each click
        // after the redraw.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sequence is NONE to DESC, then DESC to ASC, and ASC back to DESC. NONE
                // is never returned to by clicking, only by calling setSortType.
                if(sortType == SortOrder.NONE)
                    sortType = SortOrder.DESC;
                else if(sortType == SortOrder.ASC)
                    sortType = SortOrder.DESC;
                else if(sortType == SortOrder.DESC)
                    sortType = SortOrder.ASC;

                updateView();
                listener.onSortChanged(sortType);
            }
        });
    }

    public SortOrder getSortType(){
        return sortType;
    }
    public interface SortListener {
        void onSortChanged(SortOrder sortType);
    }
}
