/*
 * Exposes the R.id.launchIndicator view identifier as a constant, assigned once in the static
 * initializer.
 */
package app.resourceids;

import com.telnotix.link.R;

public final class ViewResIds {
    public static final int viewId;

    static {
        viewId = R.id.launchIndicator;
    }
}
