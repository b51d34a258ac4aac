package app.ui.lists;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import java.util.ArrayList;

import app.util.UiUtils;

/** Latency bars of the stream test, one per second over 30 s, scaled to the largest value so far (port of StreamingHistogramAdapter). */
public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.Holder> {
    private static final double SECONDS = 30;
    private int heightMax = 1;
    private int height = (int) UiUtils.dpToPx(300);
    private int width = (int) UiUtils.dpToPx(100);
    private ArrayList<Integer> data = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(View.inflate(parent.getContext(), R.layout.streaming_histogram_bar, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bar.getLayoutParams();
        params.width = (int) ((int) (width / SECONDS) - UiUtils.dpToPx(3));
        params.height = (int) (((float) data.get(position) / heightMax) * height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        holder.bar.forceLayout();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void addItem(int value) {
        data.add(value);
        if (heightMax < value) {
            heightMax = value;
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void clear() {
        data = new ArrayList<>();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View bar;

        Holder(View itemView) {
            super(itemView);
            bar = itemView.findViewById(R.id.histoMiniBar);
        }
    }
}
