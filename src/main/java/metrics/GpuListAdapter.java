/*
 * Adapter over a list of GpuDevice that is kept by reference. Each row shows the device name,
 * drawn bold and white with a red border when GpuDevice.isCurrent is true, and in normal style
 * otherwise. A tap passes the row's device to PerformanceViewModel.selectGpu. The adapter never
 * notifies itself after a selection, so the highlight only changes when rows are bound again.
 */
package metrics;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;

import app.viewmodel.PerformanceViewModel;

import java.util.List;

import app.game.GpuDevice;

/**
 * Lists the GPUs and passes a tapped GPU to the performance view model. A null list counts as
 * empty.
 */
public class GpuListAdapter extends RecyclerView.Adapter<GpuListAdapter.GPUViewHolder> {

    /**
     * Shared with the caller rather than copied; changes made to it show up only after a notify
     * call.
     */
    private List<GpuDevice> gpus;

    /**
     * Receives the tapped GPU through selectGpu.
     */
    private PerformanceViewModel listener;

    public GpuListAdapter(List<GpuDevice> gpus, PerformanceViewModel listener) {
        this.gpus = gpus;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (this.gpus == null)
            return 0;

        return gpus.size();
    }

    @Override
        public void onBindViewHolder(GPUViewHolder holder, final int position) {
        // The click listener is replaced on every bind, so a recycled holder never keeps the
        // previous row's listener.
        holder.bind(gpus.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GpuDevice gpu = gpus.get(position);
                listener.selectGpu(gpu);
            }
        });
        }

    @Override
    public GPUViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gpu_item, parent, false);
        // The parent's context is stored in the holder, while text colours are read from the RSApp
        // context instead.
        return new GPUViewHolder(view, parent.getContext());
    }

    public class GPUViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.clMain)
        ConstraintLayout clMain;

        Context context;

        GPUViewHolder(View view, Context context){
            super(view);
            this.context = context;
            // Fills the @BindView fields through the generated GPUViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }

        public void bind(GpuDevice gpu){
            tvName.setText(gpu.getName());

            // Selected and unselected styles both set typeface, colour and background, so a
            // recycled holder never keeps the other state's look.
            if (GpuDevice.isCurrent(gpu)) {
                tvName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvName.setTextColor(RSApp.getContext().getResources().getColor(R.color.amd_white));
                clMain.setBackgroundResource(R.drawable.view_rounded_small_background_transparent_border_red);
            } else {
                tvName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvName.setTextColor(RSApp.getContext().getResources().getColor(R.color.amd_C0));
                clMain.setBackgroundResource(R.drawable.view_rounded_small_background_transparent_border_40);
            }
        }
    }
}
