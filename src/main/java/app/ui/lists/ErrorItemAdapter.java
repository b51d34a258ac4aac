/*
 * Shows a list of NamedItem entries as error lines in a RecyclerView, with one TextView per row
 * bound to the item's name. The list passed to the constructor or to setItems is read directly by
 * getItemCount and binding, and setItems sends no change notification.
 */
package app.ui.lists;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import app.game.NamedItem;

import java.util.List;

import app.viewmodel.UsersMultiPlayStatusViewModel;

public class ErrorItemAdapter extends RecyclerView.Adapter<ErrorItemAdapter.ErrorItemViewHolder> {

    private List<NamedItem> items;
    private UsersMultiPlayStatusViewModel callback;

    public ErrorItemAdapter(List<NamedItem> items, UsersMultiPlayStatusViewModel callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(ErrorItemViewHolder holder, final int position) {

        NamedItem item = items.get(position);

        holder.description.setText(item.getName());

    }

    /**
     * Each row inflates holder_lobby_error_item with no parent. The view type argument is ignored
     * because there is only one row kind.
     */
    @Override
    public ErrorItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View
                .inflate(viewGroup.getContext(), R.layout.holder_lobby_error_item, null);
        return new ErrorItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference, so later counts and binds read the new list.
     */
    public void setItems(List<NamedItem> items) {
        this.items = items;

    }

    public static class ErrorItemViewHolder extends RecyclerView.ViewHolder {

        TextView description;

        private View itemView;

        public ErrorItemViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            this.itemView = itemView;
        }

        /**
         * Looks up the description TextView once per holder so binding needs no lookup per row.
         */
        private void bindViews(View view) {
            description = view.findViewById(R.id.tvErrorDescription);
        }
    }


}
