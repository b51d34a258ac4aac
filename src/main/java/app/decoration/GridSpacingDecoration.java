/*
 * Adds no behaviour of its own; it passes the spacing in pixels and the span count straight to
 * GridDecoration.
 */
package app.decoration;

import com.telnotix.link.view.views.GridDecoration;

/** The grid spacing of the current screens: GridDecoration under the name they import. */
public class GridSpacingDecoration extends GridDecoration {
    public GridSpacingDecoration(int spacingPx, int spanCount) {
        super(spacingPx, spanCount);
    }
}
