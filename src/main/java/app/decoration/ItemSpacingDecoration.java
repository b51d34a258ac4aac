/*
 * Computes per-item offsets for a RecyclerView from spacing given in dp, converting it to pixels
 * with the screen density on every call.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gaps in dp between the items of a list: horizontal between columns, vertical between rows; with edges, before the first and after the last too. */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    /**
     * False by default, so the outer sides of the first and last items get no gap.
     */
    private boolean includeEdges;

    public ItemSpacingDecoration(int horizontalDp, int verticalDp) {
        horizontal = horizontalDp;
        vertical = verticalDp;
    }

    public void setIncludeEdges(boolean includeEdges) {
        this.includeEdges = includeEdges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        // At density 2.0, 8 dp becomes 16 px, and an inner item gets 8 px on each side, so two
        // neighbours together leave a 16 px gap.
        int horizontal = Math.round(this.horizontal * density), vertical = Math.round(this.vertical * density);
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        boolean first = position == 0;
        // Both flags are true when the list holds a single item. A view being removed has position
        // NO_POSITION (-1), so it counts as neither.
        boolean last = position == count - 1;
        // Left, right, top and bottom are all set for every item, so the same decoration serves
        // horizontal and vertical lists.
        outRect.left = first ? (includeEdges ? horizontal : 0) : horizontal / 2;
        outRect.right = last ? (includeEdges ? horizontal : 0) : horizontal / 2;
        outRect.top = first ? (includeEdges ? vertical : 0) : vertical / 2;
        outRect.bottom = last ? (includeEdges ? vertical : 0) : vertical / 2;
    }
}
