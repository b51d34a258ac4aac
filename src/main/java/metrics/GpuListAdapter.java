package metrics;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import app.game.GpuDevice;
import app.viewmodel.PerformanceViewModel;

import java.util.List;

/** Lists the GPUs and hands a tapped one to the performance view model; a null list is empty. */
public class GpuListAdapter extends RecyclerView.Adapter<GpuListAdapter.GpuViewHolder> {
    private final List<GpuDevice> gpus;
    private final PerformanceViewModel listener;

    public GpuListAdapter(List<GpuDevice> gpus, PerformanceViewModel listener) {
        this.gpus = gpus;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return gpus == null ? 0 : gpus.size();
    }

    @NonNull
    @Override
    public GpuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GpuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gpu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GpuViewHolder holder, int position) {
        GpuDevice gpu = gpus.get(position);
        holder.tvName.setText(gpu.getName());
        boolean selected = GpuDevice.isCurrent(gpu);
        holder.tvName.setTypeface(Typeface.SANS_SERIF, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.tvName.setTextColor(holder.itemView.getResources().getColor(selected ? R.color.amd_white : R.color.amd_C0, null));
        holder.clMain.setBackgroundResource(selected ? R.drawable.view_rounded_small_background_transparent_border_red
                : R.drawable.view_rounded_small_background_transparent_border_40);
        holder.itemView.setOnClickListener(v -> listener.selectGpu(gpu));
    }

    static class GpuViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ConstraintLayout clMain;

        GpuViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            clMain = view.findViewById(R.id.clMain);
        }
    }
}
