/*
 * Lists lobby errors in a RecyclerView, each NamedItem shown by its name in the tvErrorDescription
 * view of holder_lobby_error_item. Items come from the constructor or from setItems, and the list
 * reference is used as given.
 */
package app.ui.lists;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import app.game.NamedItem;

import java.util.List;

import app.viewmodel.LobbyViewModel;

public class LobbyErrorAdapter extends RecyclerView.Adapter<LobbyErrorAdapter.ErrorViewHolder> {

    private List<NamedItem> items;
    private LobbyViewModel callback;

    public LobbyErrorAdapter(List<NamedItem> items, LobbyViewModel callback) {
        this.items = items;
        this.callback = callback;
    }

    /**
     * Position must be below items.size(), which getItemCount reports.
     */
    @Override
    public void onBindViewHolder(ErrorViewHolder holder, final int position) {

        NamedItem item = items.get(position);

        holder.description.setText(item.getName());

    }

    /**
     * One row kind only, so the view type argument goes unused and every row uses the same layout.
     */
    @Override
    public ErrorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View
                .inflate(viewGroup.getContext(), R.layout.holder_lobby_error_item, null);
        return new ErrorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Swaps the list without notifying the adapter of the change.
     */
    public void setItems(List<NamedItem> items) {
        this.items = items;

    }

    public static class ErrorViewHolder extends RecyclerView.ViewHolder {

        TextView description;

        private View itemView;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            this.itemView = itemView;
        }

        /**
         * The constructor calls it once per holder to find the description view.
         */
        public void bindViews(View view) {
            description = view.findViewById(R.id.tvErrorDescription);
        }
    }


}
