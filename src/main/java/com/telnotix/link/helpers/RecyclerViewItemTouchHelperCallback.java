/*
 * Lets a RecyclerView reorder its items by long-press drag in four directions, and passes moves
 * and swipes to a ProgressListener by adapter position. Within a drag, ItemTouchHelper calls
 * onSelectedChanged first, which calls onStart on the holder. onMove is then called for each step,
 * and clearView calls onFinish at the end. Every view holder must implement StepListener, because
 * both hooks cast it.
 */
package com.telnotix.link.helpers;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ProgressListener;
import app.callback.StepListener;

public class RecyclerViewItemTouchHelperCallback
        extends ItemTouchHelper.Callback {

    /**
     * Receives onRangeChanged for each move step and onProgress for a swipe.
     */
    private final ProgressListener mAdapter;

    public RecyclerViewItemTouchHelperCallback(ProgressListener adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // Drag in all directions, no swipe flags

            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Refuses a move between holders of different view types; returning false leaves both
        // items where they are.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Passes the from and to adapter positions. Returning true tells ItemTouchHelper that the
        // move has taken place.
        mAdapter.onRangeChanged(source.getAdapterPosition(),target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onProgress(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * When the state is ACTION_STATE_IDLE, ItemTouchHelper passes a null holder, so the guard also
     * keeps onStart from being called on null.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ((StepListener) viewHolder).onStart();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder) {
        // Runs when the interaction ends and calls onFinish to close the onStart call made in
        // onSelectedChanged.
        super.clearView(recyclerView, viewHolder);

        StepListener myViewHolder =
                (StepListener) viewHolder;
        myViewHolder.onFinish();
    }
}
