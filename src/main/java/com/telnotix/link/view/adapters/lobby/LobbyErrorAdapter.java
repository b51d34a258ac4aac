/*
 * Shows a list of LobbyError entries in a RecyclerView, one row per entry with only its
 * description text. RecyclerView calls onCreateViewHolder to inflate a row, whose views HolderView
 * binds through ButterKnife, then onBindViewHolder to fill the row from the entry at that
 * position. getItemCount sizes the list from the same list.
 */
package com.telnotix.link.view.adapters.lobby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;

import callbacks.ErrorListener;

import java.util.List;

import models.LobbyError;

public class LobbyErrorAdapter  extends RecyclerView.Adapter<LobbyErrorAdapter.HolderView> {

    private ErrorListener listener;
    private List<LobbyError> errors;

    public LobbyErrorAdapter(List<LobbyError> errors, ErrorListener listener) {
        this.errors = errors;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LobbyErrorAdapter.HolderView holder, int position) {
        LobbyError error = errors.get(position);
        holder.tvErrorDescription.setText(error.getDescription());
    }

    @Override
    public LobbyErrorAdapter.HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row is not attached here; RecyclerView adds it to the
        // parent itself.
        View view = View.inflate(parent.getContext(), R.layout.holder_lobby_error_item, null);
        return new LobbyErrorAdapter.HolderView(view);
    }

    @Override
    public int getItemCount() {
        return errors.size();
    }

    /**
     * Only swaps the list reference, so the caller must notify the adapter afterwards or the rows
     * keep showing the old data.
     */
    public void setErrors(List<LobbyError> errors) {
        this.errors = errors;
    }


    public static class HolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.tvErrorDescription)
        TextView tvErrorDescription;

        private View itemView;

        public HolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }
}
