/*
 * Draws a bar histogram in a RecyclerView. addItem appends a value, every bar is scaled against
 * the largest value seen so far, and each bar's width is a thirtieth of the set width. Data only
 * grows until clear is called. setSize changes the dimensions but takes effect only on the next
 * bind.
 */
package app.ui.lists;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import app.util.UiUtils;

import java.util.ArrayList;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StreamingHistogramViewHolder> {

    public static String TAG = "StreamingHistogramAdapter";

    /**
     * Starting at 1 keeps the height division in onBind off zero; a value of 0 or less never
     * raises it.
     */
    private int mHeightMax = 1;
    /**
     * Defaults used until setSize is called: 300 dp tall and 100 dp wide, converted to pixels.
     */
    private int mHeight = (int)UiUtils.dpToPx(300);
    private int mWidth = (int)UiUtils.dpToPx(100);
    /**
     * Thirty bar slots across the width. Because this is a double, mWidth/noOfSeconds divides in
     * floating point before the int cast.
     */
    private final double noOfSeconds = 30;

    private ArrayList<Integer> mData = new ArrayList<>();



    @NonNull
    @Override
    public StreamingHistogramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = ViewGroup.inflate(parent.getContext(), R.layout.streaming_histogram_bar, null);
        return new StreamingHistogramViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamingHistogramViewHolder holder, int position) {
        holder.onBind(position);
    }

    public void setSize(int width, int height){
        mWidth = width;
        mHeight = height;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void addItem(int val){
        mData.add(val);
        Log.d(TAG, "addData=" + String.valueOf(val));

        // A new maximum rescales every existing bar, so the whole list is rebound; otherwise only
        // the appended bar is.
        if(mHeightMax < val){
            mHeightMax = val;
            notifyDataSetChanged();
        }else{
            // getItemCount already includes the new value, so its last index is the inserted bar.
            notifyItemInserted(getItemCount() - 1);
        }

    }

    /**
     * Empties the data and resets the height scale. No notify call is made here; the caller
     * (OptimizeStreamViewModel.resetStatsView) notifies the view.
     */
    public void clear() {
        // Holders read mData when they bind, so later binds use the new empty list.
        mData = new ArrayList<>();
        mHeightMax = 1;
    }

    /**
     * An inner class, so binding reads the adapter's current data, size and maximum.
     */
    class StreamingHistogramViewHolder extends RecyclerView.ViewHolder {
        View mBar;

        public StreamingHistogramViewHolder(View itemView) {
            super(itemView);
            mBar = itemView.findViewById(R.id.histoMiniBar);
        }

        void onBind(int position) {
            // The height is scaled against the largest value so far: with mHeightMax 200 and
            // mHeight 300 px, a value of 50 gives a 75 px bar.
            float value = mData.get(position);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBar.getLayoutParams();
            // The width gives each of 30 bars an equal share of mWidth minus a 3 dp gap, e.g. 300
            // px / 30 = 10 px minus the gap.
            params.width = (int) ((int)(mWidth/noOfSeconds) - UiUtils.dpToPx(3));
            // The value is a float, so value/mHeightMax is a fraction rather than an integer
            // division that would truncate to 0 for every non-maximal bar.
            params.height = (int)((value/mHeightMax) * mHeight);
            // Bars are anchored to the bottom of their parent, so they grow upward.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mBar.setLayoutParams(params);
        }
    }

}
