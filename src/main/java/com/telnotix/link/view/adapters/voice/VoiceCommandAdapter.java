/*
 * Lists voice commands in a RecyclerView, showing each command's text in a tvName TextView. The
 * list passed to setList is used as is, and a null list shows no rows.
 */
package com.telnotix.link.view.adapters.voice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.voice.VoiceCommand;

import java.util.ArrayList;
import java.util.List;

public class VoiceCommandAdapter extends RecyclerView.Adapter<VoiceCommandAdapter.VoiceCommandViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before setList is called.
     */
    private List<VoiceCommand> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Holds only the most recently inflated row view.
     */
    private View mView;

    public VoiceCommandAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The adapter keeps the given list itself and does not notify the RecyclerView.
     */
    public void setList(List<VoiceCommand> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        // Treats a null list, possibly set through setList, as empty.
        if(mList == null)
            return 0;
        return mList.size();
    }

    @NonNull
    @Override
    public VoiceCommandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_command_item, parent, false);
        return new VoiceCommandViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceCommandViewHolder holder, int position) {
        VoiceCommand voiceCommand = mList.get(position);
        // getTextRes() supplies the String that setText puts into the row.
        holder.setText(voiceCommand.getTextRes());
    }

    public static class VoiceCommandViewHolder extends RecyclerView.ViewHolder {
        public View mView;

        public VoiceCommandViewHolder(View v) {
            super(v);
            mView = v;
        }

        public void setText(String text) {
            // The TextView is looked up again on every bind rather than cached in the holder.
            TextView name = mView.findViewById(R.id.tvName);
            name.setText(text);
        }

    }

}
