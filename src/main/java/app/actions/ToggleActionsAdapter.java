/*
 * Lets the user check and uncheck entries, storing the checked state in each ShortcutAction's
 * locked flag and showing checked rows with a red border. It reuses the add_actions_view_holder
 * row layout. An entry whose title matches a saved action in RecordingManager is overlaid and
 * cannot be toggled. Each toggle flips the flag, redraws the background and reports to
 * ScenesViewModel whether any entry is now checked. getActions hands back the same list with its
 * flags for the caller to act on.
 */
package app.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import java.util.List;

import app.game.ShortcutAction;
import app.viewmodel.ScenesViewModel;
import app.manager.RecordingManager;

/**
 * Entries are toggled in place, so the list passed in carries the user's choices.
 */
public class ToggleActionsAdapter extends RecyclerView.Adapter<ToggleActionsAdapter.ToggleActionViewHolder> {

    Context context;
    List<ShortcutAction> actions;
    ScenesViewModel listener;

    public ToggleActionsAdapter(List<ShortcutAction> actions, ScenesViewModel listener) {
        this.actions = actions;
        this.listener = listener;
    }

    @Override
    public ToggleActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.add_actions_view_holder,
                parent, false);
        return new ToggleActionViewHolder(v);
    }

    private void updateBackground(ToggleActionViewHolder holder, ShortcutAction action) {
        // The locked flag doubles as the checked state, and checked rows get the red border.
        if (action.isLocked()) {
            holder.container.setBackgroundResource(R.drawable.view_rounded_background_18_border_red);
        } else {
            holder.container.setBackgroundResource(R.drawable.selector_button_rounded_small_light_background);
        }
    }

    private void bindItem(ToggleActionViewHolder holder, ShortcutAction action) {
        holder.title.setText(action.getTitle());
        int drawableId = action.getIconResId();

        if (drawableId != 0) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(drawableId));
        }
        updateBackground(holder, action);
        if (isAlreadyAdded(action)) {
            holder.disablingOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.disablingOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Matches saved actions by title rather than type, and reloads them from RecordingManager on
     * every call.
     */
    private boolean isAlreadyAdded(ShortcutAction action) {
        boolean isAdded = false;
        RecordingManager.loadActions();
        for (ShortcutAction act : RecordingManager.getActions()) {
            if (act.getTitle().equals(action.getTitle())) {
                isAdded = true;
                break;
            }
        }
        return isAdded;
    }

    @Override
    public void onBindViewHolder(ToggleActionViewHolder holder, int position) {
        ShortcutAction action = actions.get(position);
        bindItem(holder, action);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Already-added entries ignore taps, so their locked flag never changes here.
                if (!isAlreadyAdded(action)) {
                    action.setLocked(!action.isLocked());
                    updateBackground(holder, action);
                    // Scans the whole list after each flip, so unchecking the last checked entry
                    // reports false.
                    listener.setAnyChecked(hasAnyChecked());
                }
            }
        });
    }

    /**
     * Stops at the first locked entry; an empty list gives false.
     */
    private boolean hasAnyChecked() {
        boolean busy = false;
        for (ShortcutAction action : actions) {
            if (action.isLocked()) {
                busy = true;
                break;
            }
        }
        return busy;
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    public List<ShortcutAction> getActions() {
        return actions;
    }

    /**
     * Does not notify the RecyclerView, so rows keep showing the old list until the adapter is
     * told of the change.
     */
    public void setActions(List<ShortcutAction> actions) {
        this.actions = actions;
    }

    public static class ToggleActionViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        ImageView icon;
        TextView title;
        ConstraintLayout disablingOverlay;

        private View itemView;

        public ToggleActionViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            this.itemView = itemView;
        }

        private void bindViews(View itemView) {
            title = itemView.findViewById(R.id.tvActionTitle);
            icon = itemView.findViewById(R.id.ivActionIcon);
            container = itemView.findViewById(R.id.clBtnContainer);
            disablingOverlay = itemView.findViewById(R.id.clDisablingOverlay);
        }
    }
}
