/*
 * Shows the user's quick actions in a RecyclerView and routes taps to the ReplayActionsViewModel.
 * onCreateViewHolder inflates a row and stores the parent's context, which showPopupMenu later
 * uses for its themed menu. onBindViewHolder draws each row through bind and attaches handlers: a
 * tap runs handleAction, and a long press on a non-capture action opens an edit or remove menu.
 * The constructor keeps the caller's list itself, so the in-place removals and moves done by
 * onProgress and onRangeChanged are seen by the caller too; each one tells RecordingManager before
 * notifying the adapter.
 */
package app.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import java.util.List;

import app.callback.ProgressListener;
import app.callback.StepListener;
import app.game.ShortcutAction;
import app.game.ShortcutType;
import app.util.AppInfo;
import app.util.DebugLog;
import app.viewmodel.ReplayActionsViewModel;
import app.manager.RecordingManager;

/**
 * An adapter implementation for list of quick actions.
 */
public class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.ActionViewHolder> implements ProgressListener {

  private static String TAG = "ActionsAdapter";
  /**
   * Set in onCreateViewHolder from the parent view, and read later by showPopupMenu; it stays null
   * until the first row is created.
   */
  Context context;

  ReplayActionsViewModel listener;
  List<ShortcutAction> actions;

  /**
   * Stores the given list without copying it, along with the view model that receives every action
   * request.
   */
  public ActionsAdapter(List<ShortcutAction> items, ReplayActionsViewModel listener) {
    this.actions = items;
    this.listener = listener;
  }

  @Override
  public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.actions_view_holder, parent, false);
    return new ActionViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ActionViewHolder holder, int position) {
    // The click lambdas below capture this action, so a recycled holder gets fresh handlers on
    // each bind.
    ShortcutAction action = actions.get(position);
    bind(holder, action);

    holder.button.setOnClickListener(v -> {
      new StringBuilder().append("RunAction: ").append(action.getAction());
      handleAction(action);
    });
    holder.button.setOnLongClickListener(view -> {
      new StringBuilder().append("LongClick: ").append(action.getAction());
      // Capture actions get no menu, but the long press is still consumed.
      if (!action.isCaptureAction()) {
        showPopupMenu(view, action);
      }
      // Returning true consumes the long click, so the click listener does not also run.
      return true;
    });
  }

  @Override
  public int getItemCount() {
    return actions.size();
  }

  private void handleAction(ShortcutAction action) {
    // Unavailable actions ignore taps; bind shows the overlay for them.
    if (!action.isAvailable()) return;

    // Each handled type maps to one view model call; a type with no case here does nothing.
    switch (action.getAction()) {
      case RECORDING:
        listener.toggleRecording();
        break;
      case INSTANT_REPLAY:
        listener.saveInstantReplay();
        break;
      case INSTANT_GIF:
        listener.saveInstantGif();
        break;
      case TOGGLE_MIC:
        listener.toggleMicrophone();
        break;
      case TOGGLE_CAMERA:
        listener.toggleCamera();
        break;
      case CUSTOM_HOTKEY:
        listener.sendShortcutKeys(action);
        break;
      case SCREENSHOT:
        listener.takeScreenshot();
        break;
      case SCENE:
        listener.changeScene(action);
        break;
      case CYCLE_DISPLAY:
        listener.cycleDisplays();
        break;
      case PUSH_TO_TALK:
        listener.togglePushToTalk();
        break;
      case IN_GAME_REPLAY:
        listener.saveInGameReplay();
        break;
    }
  }

  private void bind(ActionViewHolder holder, ShortcutAction action) {
    // In progress, a row shows its active icon; idle rows use the disabled icon and prefer the
    // subtitle.
    if (action.isInProgress()) {
      int iconId = action.getIconResId();
      // A zero id means no icon, so the image already on the holder is left in place.
      if (iconId != 0) {
        holder.icon.setImageResource(iconId);
      }

      if (action.getAction() == ShortcutType.RECORDING) {
        holder.button.setBackgroundResource(R.drawable.view_rounded_background_18_border_red);
        holder.recordingDot.setVisibility(View.VISIBLE);
        // The duration is in seconds and is scaled to milliseconds for formatElapsed, so 75
        // seconds is passed as 75000.
        holder.title.setText(AppInfo.formatElapsed(listener.getDurationSeconds().getValue() * 1000));
      } else {
        String title = action.getTitle();
        // An empty title keeps whatever text the holder already shows.
        if (!title.isEmpty()) {
          holder.title.setText(title);
        }
        holder.recordingDot.setVisibility(View.GONE);
        holder.button.setBackgroundResource(R.drawable.selector_button_rounded_small_light_background);
      }
    } else {
      holder.recordingDot.setVisibility(View.GONE);
      holder.button.setBackgroundResource(R.drawable.selector_button_rounded_small_light_background);
      int disabledId = action.getDisabledIconResId();
      if (disabledId != 0) {
        holder.icon.setImageResource(disabledId);
      }
      String subtitle = action.getSubtitle();
      if (!subtitle.isEmpty()) {
        holder.title.setText(action.getSubtitle());
      } else {
        holder.title.setText(action.getTitle());
      }
    }

    // The overlay is visible when the action is unavailable or disabled, and hidden only when it
    // is available and not disabled.
    if (!action.isAvailable()) {
      DebugLog.INSTANCE.debug(TAG, action.getAction().toString() + " disabled");
      holder.disablingOverlay.setVisibility(View.VISIBLE);
    } else {
      DebugLog.INSTANCE.debug(TAG, action.getAction().toString() + " enabled");
      if (action.isDisabled()) {
        holder.disablingOverlay.setVisibility(View.VISIBLE);
      } else {
        holder.disablingOverlay.setVisibility(View.GONE);
      }
    }
  }

  private void showPopupMenu(View view, ShortcutAction action) {
    // The theme wrapper applies the popup style on top of the context captured in
    // onCreateViewHolder.
    PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(context, R.style.AmdPopupMenu), view);
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Edit goes to the view model and remove goes straight to RecordingManager; every item,
        // matched or not, reports the click as handled.
        switch (item.getItemId()) {
          case R.id.edit: {
            listener.editAction(action);
            return true;
          }
          case R.id.remove: {
            RecordingManager.getInstance().removeShortcut(action);
            return true;
          }
        }
        return true;
      }
    });

    // check if action is hotkey to set menu
    if (action.isCustomHotkey()) {
      // Only custom hotkeys offer an edit entry; all other actions can only be removed.
      popupMenu.inflate(R.menu.edit_remove_actions_menu);
    } else {
      popupMenu.inflate(R.menu.remove_actions_menu);
    }
    popupMenu.show();
  }

  /**
   * Holds the row views looked up once by id; the StepListener callbacks here do nothing.
   */
  public static class ActionViewHolder extends RecyclerView.ViewHolder implements StepListener {

    ConstraintLayout button;
    ImageView icon;
    ImageView recordingDot;
    TextView title;
    ConstraintLayout disablingOverlay;

    private View itemView;

    public ActionViewHolder(View itemView) {
      super(itemView);
      bindViews(itemView);
      this.itemView = itemView;
    }

    private void bindViews(View itemView) {
      title = itemView.findViewById(R.id.tvActionTitle);
      icon = itemView.findViewById(R.id.ivActionIcon);
      recordingDot = itemView.findViewById(R.id.ivRecordingDot);
      button = itemView.findViewById(R.id.clBtnContainer);
      disablingOverlay = itemView.findViewById(R.id.clDisablingOverlay);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }
  }

  @Override
  public void onProgress(int position) {
    // update data from internal list
    actions.remove(position);
    RecordingManager.onActionsChanged();
    // notify action item
    notifyItemRemoved(position);
  }

  @Override
  public void onRangeChanged(int fromPosition, int toPosition) {
    // A move is a removal followed by an insert at the target index; for [A, B, C] moved from 0 to
    // 2, removing A gives [B, C] and inserting at 2 gives [B, C, A].
    ShortcutAction item = actions.remove(fromPosition);
    actions.add(toPosition, item);
    RecordingManager.onActionsChanged();
    notifyItemMoved(fromPosition, toPosition);
  }

  public int indexOfAction(ShortcutAction action) {
    // Matches by ShortcutAction.equals and returns -1 when the action is absent.
    return actions.indexOf(action);
  }
}
