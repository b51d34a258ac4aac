/*
 * RecyclerView with a LinearSnapHelper attached: once scrolling has stayed idle for 100 ms, it
 * reports the adapter position in the middle of its completely visible items to a CenterListener.
 */
package com.telnotix.link.views;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

public class CenterRecyclerView extends RecyclerView implements ViewTreeObserver.OnScrollChangedListener {
    public interface CenterListener {
        void onPositionCentered(int pos);
    }

    Handler handler = new Handler();
    // Reports the item in the middle of the completely visible range
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            LinearLayoutManager llm = ((LinearLayoutManager) CenterRecyclerView.this.getLayoutManager());
            // Example: first complete item 3 and last 7 give len 5, so pos is 3 + 5/2 = 5. With
            // six items from 3, the result is 3 + 3 = 6. Needs a LinearLayoutManager and a set
            // listener.
            int len = llm.findLastCompletelyVisibleItemPosition() -
                    llm.findFirstCompletelyVisibleItemPosition() + 1;
            int pos = (int) (llm.findFirstCompletelyVisibleItemPosition() + Math.floor(len / 2));
            listener.onPositionCentered(pos);
        }
    };

    public void setListener(CenterListener listener) {
        this.listener = listener;
    }

    public CenterListener listener;

    public CenterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSnapHelper();
    }

    private void setupSnapHelper() {
        getViewTreeObserver().addOnScrollChangedListener(this);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * Every state change cancels a pending report, so only a scroll that settles and stays idle
     * for 100 ms produces a callback.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        handler.removeCallbacks(scrollRunnable);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            handler.postDelayed(scrollRunnable, 100);
        }
    }

    @Override
    public void onScrollChanged() {

    }
}
