/*
 * RecyclerView that presents itemCount real items as a long repeating list, mapping adapter
 * positions near centerItem to real indexes by modulo. After scrolling stays idle for 100 ms, it
 * reports the centered item through two optional listeners: one gets the real index, the other the
 * raw adapter position. On every scroll change it also scales and fades each child's ivIcon
 * according to how much it overlaps a highlight view supplied by the caller. setItemCount must
 * come before setDisplayCount, and a LinearLayoutManager must be set before any scroll or jump.
 */
package com.telnotix.link.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.telnotix.link.R;

public class CentralSelectRecyclerView extends androidx.recyclerview.widget.RecyclerView implements ViewTreeObserver.OnScrollChangedListener {
    public interface ItemCenteredListener {
        void onItemCentered(int adapterPosition);
    }

    public interface CenterPositionListener {
        void onCenterPositionChanged(int pos);
    }

    ItemCenteredListener itemCenteredListener;

    CenterPositionListener centerPositionListener;
    private int itemCount;//real item count
    private int displayCount;//number of items displayed on screen at the same time
    private int centerItem = 1_073_741_823;//middle of the virtual endless list
    private View highlightView;
    private boolean scaleSelected;

    public CentralSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    public void setCenterItem(int centerItem) {
        this.centerItem = centerItem;
    }

    /**
     * Also resets displayCount to the item count, so call setDisplayCount afterwards when fewer
     * items fit on screen. A count of zero makes the modulo in toAdapterPosition and getCenterPos
     * throw ArithmeticException.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        displayCount = itemCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setHighlightView(View highlightView, boolean scaleSelected) {
        this.highlightView = highlightView;
        this.scaleSelected = scaleSelected;
    }

    /**
     * Jumps to the adapter position for this item, then smooth-scrolls on to pos + position when
     * the current center is short of it; otherwise it only rebinds via notifyDataSetChanged.
     * lastCenterPos takes the real index straight away.
     */
    public void scrollToItem(int position) {
        int pos = toAdapterPosition(position);
        scrollToPosition(pos);
        int tgpos = (pos + position);
        lastCenterPos = position;
        if (getCenterRealPos() < tgpos) {
            smoothScrollToPosition(tgpos);
        } else {
            getAdapter().notifyDataSetChanged();
        }

    }

    // Maps a real item position to an adapter position near the middle of the virtual list
    private int toAdapterPosition(int position) {
        // Subtracting centerItem % itemCount leaves a multiple of itemCount, which lines up with
        // real index 0. With itemCount 5, displayCount 3 and the default centerItem, the base is
        // 1073741820 and position 2 gives 1073741821. If that is the first completely visible
        // position, getCenterRealPos yields 1073741822, which getCenterPos maps back to 2.
        return centerItem - centerItem % itemCount + (position - displayCount / 2);
    }

    public void jumpToItem(int position) {
        int pos = toAdapterPosition(position);
        scrollToPosition(pos);
        lastCenterPos = position;
    }

    /**
     * Detaches adapter and layout manager and forgets the last centered index; a new adapter and
     * LinearLayoutManager must be set before reuse.
     */
    public void reset() {
        setAdapter(null);
        setLayoutManager(null);
        lastCenterPos = -1;
    }

    private int lastCenterPos = -1;

    public int getLastCenterPos() {
        return lastCenterPos;
    }

    public void setItemCenteredListener(ItemCenteredListener listener) {
        itemCenteredListener = listener;
    }

    /**
     * Overload with a different listener type; this one receives the raw adapter position, not the
     * real index.
     */
    public void setItemCenteredListener(CenterPositionListener listener) {
        centerPositionListener = listener;
    }

    private int getCenterPos() {
        return getCenterRealPos() % itemCount;
    }

    /**
     * Middle slot of the visible window: the first completely visible adapter position plus half
     * of displayCount.
     */
    private int getCenterRealPos() {
        LinearLayoutManager llm = ((LinearLayoutManager) getLayoutManager());
        int firstVisible = llm.findFirstCompletelyVisibleItemPosition();
        return (int) (firstVisible + Math.floor(displayCount / 2));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Any state change cancels a pending report, so the listeners only hear about a position
        // that has stayed put for 100 ms while idle.
        handler.removeCallbacks(centerRunnable);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            handler.postDelayed(centerRunnable, 100);
        }
    }

    Handler handler = new Handler();

    Runnable centerRunnable = new Runnable() {
        @Override
        public void run() {
            // A reset() arriving between scheduling and running leaves a null layout manager,
            // so it is checked before getCenterPos runs.
            if (getLayoutManager() == null) {
                return;
            }
            int pos = getCenterPos();
            // lastCenterPos is updated here only when an ItemCenteredListener is set.
            if (itemCenteredListener != null) {
                lastCenterPos = pos;
                itemCenteredListener.onItemCentered(lastCenterPos);
            }

            int realpos = getCenterRealPos();
            if (centerPositionListener != null && getLayoutManager() != null) {
                centerPositionListener.onCenterPositionChanged(realpos);
            }

        }
    };

    @Override
    public void onScrollChanged() {
        updateScaling();
    }

    /**
     * Runs from the ViewTreeObserver on every scroll change. Each child is cast to ViewGroup and
     * must contain an ivIcon view.
     */
    private void updateScaling() {
        if (highlightView == null || getLayoutManager() == null) {
            return;
        }
        int count = getLayoutManager().getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getLayoutManager().getChildAt(i);
            float overlap = computeOverlapRatio(highlightView, child);
            if (overlap != -1) {
                applyItemScale((ViewGroup) child, overlap);
            } else {
                resetItemScale((ViewGroup) child);
            }
        }
    }

    private void resetItemScale(ViewGroup child) {
        View v = child.findViewById(R.id.ivIcon);
        v.setScaleX(1f);
        v.setScaleY(1f);
        v.setAlpha(0.3f);
    }

    /**
     * overlap=1 gives scale 1.4 and alpha 1.0; overlap=0 gives scale 1.0 and alpha 0.3.
     */
    private void applyItemScale(ViewGroup child, float overlap) {
        // Example: overlap 0.5 gives scale 1.2 when scaleSelected, and alpha 0.65 either way.
        View v = child.findViewById(R.id.ivIcon);
        if (scaleSelected) {
            float scale = 1 + (overlap * 0.4f);
            v.setScaleX(scale);
            v.setScaleY(scale);
        }
        float alpha = 0.3f + 0.7f * overlap;
        v.setAlpha(alpha);
    }

    /**
     * Returns -1 when the two screen rectangles do not intersect; otherwise 1 minus the gap
     * between their right edges as a share of view1's width. A 100-wide highlight at x 0 and a
     * 100-wide child at x 30 have right edges 100 and 130, giving 0.7.
     */
    private float computeOverlapRatio(View view1, View view2) {
        int[] loc1 = new int[2];
        int[] loc2 = new int[2];
        view1.getLocationOnScreen(loc1);
        view2.getLocationOnScreen(loc2);
        Rect rect1 = new Rect(loc1[0], loc1[1], loc1[0] + view1.getWidth(), loc1[1] + view1.getHeight());
        Rect rect2 = new Rect(loc2[0], loc2[1], loc2[0] + view2.getWidth(), loc2[1] + view2.getHeight());
        float ratio = -1;
        if (Rect.intersects(rect1, rect2)) {
            float rightEdge1 = rect1.left + rect1.width();
            float rightEdge2 = rect2.left + rect2.width();
            float diff = Math.abs(rightEdge1 - rightEdge2);
            ratio = 1 - diff / rect1.width();
        }
        return ratio;
    }

}
