/*
 * Lists the actions the user may add to the quick-action set and dims those that cannot be added.
 * bindItem sets the title and icon, and sets the overlay from isAddable, which reloads
 * RecordingManager's saved actions and compares against them. The click handler calls isAddable
 * again at tap time rather than relying on the bound state. Custom hotkeys open
 * CustomHotkeyActivity, scenes open the scene picker through HotkeyViewModel, and the other
 * handled types call the view model with a new action of that type, or show a toast when the
 * action is already present.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.CustomHotkeyActivity;

import java.util.List;

import app.game.ShortcutAction;
import app.game.ShortcutType;
import app.viewmodel.HotkeyViewModel;
import app.manager.RecordingManager;

/**
 * An adapter implementation for list of add actions.
 */
public class AddActionsAdapter extends RecyclerView.Adapter<AddActionsAdapter.AddActionViewHolder> {

    Context context;
    List<ShortcutAction> actions;
    /**
     * Receives the scene picker request and the per-type calls made from the click handler.
     */
    HotkeyViewModel listener;

    public AddActionsAdapter(List<ShortcutAction> items, HotkeyViewModel listener) {
        this.actions = items;
        this.listener = listener;
    }

    /**
     * Scenes are addable when available; custom hotkeys are always addable; any other type is
     * addable only if no saved action has the same type, so a saved TOGGLE_MIC makes a TOGGLE_MIC
     * entry return false.
     */
    private boolean isAddable(ShortcutAction action) {
        boolean isAddable = true;

        if (action.getAction().equals(ShortcutType.SCENE)) {
            return action.isAvailable();
        } else if (!action.getAction().equals(ShortcutType.CUSTOM_HOTKEY)) {
            // Reloads before scanning so the check sees the latest saved set; this runs on every
            // bind and every click.
            RecordingManager.loadActions();
            for (ShortcutAction act : RecordingManager.getActions()) {
                if (act.getAction().equals(action.getAction())) {
                    isAddable = false;
                    break;
                }
            }
        }
        return isAddable;
    }

    private void bindItem(AddActionViewHolder holder, ShortcutAction action) {
        holder.title.setText(action.getTitle());
        int drawableId = action.getIconResId();

        // A zero id leaves the icon unchanged.
        if (drawableId != 0) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(drawableId));
        } if (isAddable(action)) {
            holder.disablingOverlay.setVisibility(View.GONE);
        } else {
            holder.disablingOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(AddActionViewHolder holder, int position) {
        ShortcutAction action = actions.get(position);
        bindItem(holder, action);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types with no case, such as RECORDING, do nothing when tapped.
                switch (action.getAction()) {
                    case CUSTOM_HOTKEY:
                        // Uses the row's own view context to start the hotkey editor.
                        Intent intent = new Intent(holder.getContext(), CustomHotkeyActivity.class);
                        holder.getContext().startActivity(intent);
                        break;
                    case SCENE:
                        if (isAddable(action)) {
                            listener.openAddScene();
                        } else {
                            // The toast wording assumes an unaddable scene entry means no scenes
                            // remain.
                            Toast.makeText(context, context.getString(R.string.no_available_scenes),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case TOGGLE_MIC:
                        if (isAddable(action)) {
                            // Passes a new ShortcutAction built from the type, not the listed
                            // instance.
                            listener.removeHotkey(new ShortcutAction(ShortcutType.TOGGLE_MIC));
                        } else {
                            Toast.makeText(context, context.getString(R.string.already_added_action),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case TOGGLE_CAMERA:
                        if (isAddable(action)) {
                            listener.removeHotkey(new ShortcutAction(ShortcutType.TOGGLE_CAMERA));
                        } else {
                            Toast.makeText(context, context.getString(R.string.already_added_action),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case CYCLE_DISPLAY:
                        if (isAddable(action)) {
                            listener.removeHotkey(new ShortcutAction(ShortcutType.CYCLE_DISPLAY));
                        } else {
                            Toast.makeText(context, context.getString(R.string.already_added_action),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case PUSH_TO_TALK:
                        if (isAddable(action)) {
                            listener.removeHotkey(new ShortcutAction(ShortcutType.PUSH_TO_TALK));
                        } else {
                            Toast.makeText(context, context.getString(R.string.already_added_action),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case IN_GAME_REPLAY:
                        if (isAddable(action)) {
                            listener.removeHotkey(new ShortcutAction(ShortcutType.IN_GAME_REPLAY));
                        } else {
                            Toast.makeText(context, context.getString(R.string.already_added_action),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public AddActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.add_actions_view_holder, parent, false);
        return new AddActionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    public static class AddActionViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        ImageView icon;
        TextView title;
        ConstraintLayout disablingOverlay;

        /**
         * Set after bindViews in the constructor, and read by getContext.
         */
        private View itemView;

        public AddActionViewHolder(View itemView) {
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

        /**
         * Returns null when no item view has been stored.
         */
        public Context getContext() {
            if (itemView == null) {
                return null;
            }
            return itemView.getContext();
        }
    }
}
