/*
 * Adds a top offset, converted from dp, to every row of a vertical list except the one at adapter
 * position 0.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap of the given dp between the rows of a vertical list, none above the first. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(int spacingDp) {
        spacing = spacingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The conversion runs on each call; for example, 8 dp at a density of 2.75 gives 22 px.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? 0 : Math.round(spacing * view.getResources().getDisplayMetrics().density);
    }
}
