package com.telnotix.link.view.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spreads horizontal spacing across a fixed column grid and adds a top gap above every item.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private int mSizeGridSpacingPx;
    private int mGridSize;

    public GridDecoration(int gridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The item width left once the spacing is removed, for example (1000 - 20*3)/4 = 235.
        float itemWidth =
                (parent.getWidth() - (float) mSizeGridSpacingPx * (mGridSize - 1)) / mGridSize;
        // The part of each column's width not taken by an item, for example 1000/4 - 235 = 15.
        int spareWidth = parent.getWidth() / mGridSize - (int) itemWidth;
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        outRect.top = mSizeGridSpacingPx;

        // The item after the first column takes the left-shift branch when it is a middle item.
        if (position % mGridSize == 0) {
            // if it's the first one on the row only add right margin
            outRect.left = 0;
            outRect.right = spareWidth;
        } else if ((position + 1) % mGridSize == 0) {
            // if it's the last one on the row only add left margin
            outRect.right = 0;
            outRect.left = spareWidth;
        } else if (position % mGridSize == 1) {
            // number is not on the edge, we will add spacing either left or
            // right(due to shifting) based on offset.
            // Offsets the inset from the first column, for example 20 - 15 = 5.
            outRect.left = mSizeGridSpacingPx - spareWidth;
            if ((position + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - spareWidth;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }

        } else if ((position + 2) % mGridSize == 0) {
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - spareWidth;
        } else {
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }
}
