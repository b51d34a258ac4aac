/*
 * Holds the list of shortcut actions offered when adding a hotkey, and the adapter that shows
 * them. loadScenes asks the ReLive service for scene names asynchronously, and both result paths
 * call refreshSceneHotkey. That method marks the scene entry available only when some scene is not
 * yet bound to a scene action in RecordingManager, then redraws that row on the UI thread.
 * setContext must run before openAddScene; setSceneListener is optional.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;

import app.actions.AddActionsAdapter;
import app.game.ShortcutAction;
import app.game.ShortcutType;
import app.model.SceneInfo;

import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.view.activities.AddSceneActivity;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.manager.RecordingManager;

public class HotkeyViewModel extends AndroidViewModel implements ReLiveService.ReLiveListener {

    List<ShortcutAction> hotkeys = new ArrayList<>();
    AddActionsAdapter hotkeyAdapter;
    /**
     * Kept as its own field so its position in hotkeys can be found and its availability toggled.
     */
    ShortcutAction sceneHotkey = new ShortcutAction(ShortcutType.SCENE);
    List<String> sceneNames = new ArrayList<>();
    private Context context;
    private SceneChangeListener sceneListener;

    public HotkeyViewModel(Application application) {
        super(application);
        hotkeys.add(new ShortcutAction(ShortcutType.CUSTOM_HOTKEY));
        hotkeys.add(sceneHotkey);
        hotkeys.add((new ShortcutAction(ShortcutType.TOGGLE_MIC)));
        hotkeys.add((new ShortcutAction(ShortcutType.TOGGLE_CAMERA)));
        hotkeys.add((new ShortcutAction(ShortcutType.CYCLE_DISPLAY)));
        hotkeys.add((new ShortcutAction(ShortcutType.PUSH_TO_TALK)));
        hotkeys.add((new ShortcutAction(ShortcutType.IN_GAME_REPLAY)));
        hotkeyAdapter = new AddActionsAdapter(hotkeys, HotkeyViewModel.this);
    }

    /**
     * True once any scene name has no SCENE action with an equal scene name; e.g. scenes A and B
     * with only A bound give true, and an empty scene list gives false.
     */
    private boolean hasSceneName() {
        boolean retVal = false;
        for (String sceneName: sceneNames) {
            // iterate throgh the scene actions and see if the current scene has been used
            boolean found = false;
            for(ShortcutAction action : RecordingManager.getActions()) {
                if (action.getAction().equals(ShortcutType.SCENE)) {
                    if (sceneName.equals(action.getSceneNames())) {
                        found = true;
                        break;
                    }
                }
            }
            // if the current scene hasnt been used we can use it
            if (!found) {
                retVal = true;
                break;
            }
        }

        return retVal;
    }

    private void refreshSceneHotkey() {
        int index = hotkeys.indexOf(sceneHotkey);
        sceneHotkey.setAvailable(hasSceneName());
        // The row update is posted to the current activity's UI thread because RecyclerView
        // adapter changes belong on the main thread.
        MainActivity.getCurrentActivity().runOnUiThread(() -> HotkeyViewModel.this.notifyItemChanged(index));
    }

    /**
     * Hands the action to RecordingManager, then tells the scene listener, if one is set, which
     * action changed.
     */
    public void removeHotkey(ShortcutAction action) {
        RecordingManager.getInstance().add(action);
        if (sceneListener != null) {
            sceneListener.onSceneChanged(action);
        }
    }

    public void openAddScene() {
        Intent intent = new Intent(context, AddSceneActivity.class);
        context.startActivity(intent);
    }

    public void loadScenes() {
        try {
            // A new list on each call, so repeated loads do not accumulate names from earlier
            // results.
            sceneNames = new ArrayList<>();
            ReLiveService.getInstance().getStatusAsync(new ReLiveService.StatusCallback() {
                @Override
                public void onSceneInfo(SceneInfo result) {
                    for(String scene : result.getSceneNamesList()) {
                        sceneNames.add(scene);
                    }
                    refreshSceneHotkey();
                }

                @Override
                public void onFailure() {
                    refreshSceneHotkey();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // need to update the adapter anyway
            refreshSceneHotkey();
        }
    }

    @Override
    public void onChangedReLiveState() {

    }

    @Override
    public void onChangedShareGalleryItem() {

    }

    @Override
    public void onChangedChats() {

    }

    @Override
    public void onChangedGalleryUpdatedEvent() {

    }

    private void notifyItemChanged(int position) {
        hotkeyAdapter.notifyItemChanged(position);
    }


    /**
     * Pairs with unregisterListener; the ReLive change callbacks in this class are empty, so
     * registering does not change the hotkey list.
     */
    public void registerListener() {
        ReLiveService.getInstance().addListener(this);
    }

    public AddActionsAdapter getHotkeyAdapter() {
        return this.hotkeyAdapter;
    }


    public void unregisterListener() {
        ReLiveService.getInstance().removeListener(this);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSceneListener(SceneChangeListener listener) {
        sceneListener = listener;
    }

    public interface SceneChangeListener {
        void onSceneChanged(ShortcutAction action);
    }
}
