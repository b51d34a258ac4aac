/*
 * Lists ControllerConfig entries and sends each row's actions to StreamingViewModel2. Tapping the
 * row calls selectController, the edit icon calls openControllerMapping and the delete icon calls
 * removeController. A row's selected state mirrors the item's primary flag, which refreshItem
 * rewrites across the whole list before a full rebind.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import java.util.List;

import app.controller.ControllerConfig;
import app.viewmodel.StreamingViewModel2;

/** Saved controllers of one kind in the stream menu: tap selects, the edit icon opens the editor or mapping, the delete icon removes a non-preset one. */
public class ControllerListAdapter extends RecyclerView.Adapter<ControllerListAdapter.Holder> {
    private final List<ControllerConfig> items;
    private final StreamingViewModel2 viewModel;

    public ControllerListAdapter(List<ControllerConfig> items, StreamingViewModel2 viewModel) {
        this.items = items;
        this.viewModel = viewModel;
    }

    /**
     * Returns the adapter's own list rather than a copy; changes made through it show only after a
     * notify call.
     */
    public List<ControllerConfig> getItems() {
        return items;
    }

    /** Marks the given controller as the only primary one in this list. */
    public void refreshItem(ControllerConfig selected) {
        // Ids are compared ignoring case, so "Pad1" and "pad1" would both become primary, and
        // every other item is cleared. An item whose own id is null throws here, while a null id
        // on selected just clears every flag.
        for (ControllerConfig item : items) item.setPrimary(item.getId().equalsIgnoreCase(selected.getId()));
        // Any row's primary flag may have changed, so every row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.controller_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ControllerConfig item = items.get(position);
        holder.title.setText(item.getTitle());
        // The selected state follows getPrimary, so the highlight changes only after refreshItem
        // or another rebind.
        holder.itemView.setSelected(item.getPrimary());
        holder.itemView.setOnClickListener(v -> viewModel.selectController(item));
        holder.edit.setOnClickListener(v -> viewModel.openControllerMapping(item));
        // Holders are recycled, so VISIBLE is set explicitly for non-preset items; otherwise a
        // view left GONE by an earlier preset item would stay hidden.
        holder.delete.setVisibility(item.getPreset() ? View.GONE : View.VISIBLE);
        // The listener is attached even when the icon is GONE; a GONE view receives no taps, so it
        // fires only for non-preset items.
        holder.delete.setOnClickListener(v -> viewModel.removeController(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView edit;
        final ImageView delete;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvControllerTitle);
            edit = view.findViewById(R.id.ivControllerEdit);
            delete = view.findViewById(R.id.ivControllerDelete);
        }
    }
}
