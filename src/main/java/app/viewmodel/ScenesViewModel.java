/*
 * Builds the list of scenes the user can still add as shortcut actions. On construction it asks
 * ReLiveService for status asynchronously. Each scene name becomes a SCENE ShortcutAction unless
 * RecordingManager already holds a SCENE action with that name. The list is pushed into the
 * ToggleActionsAdapter on the UI thread. applySelection stores the locked actions in
 * RecordingManager and marks the result as saved.
 */
package app.viewmodel;

import app.model.SceneInfo;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.actions.ToggleActionsAdapter;
import app.game.ShortcutAction;
import app.game.ShortcutType;

import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.manager.RecordingManager;

public class ScenesViewModel extends AndroidViewModel {


    ToggleActionsAdapter sceneAdapter;
    private MutableLiveData<Boolean> saved = new MutableLiveData<>();
    /**
     * Has no value until setAnyChecked is called.
     */
    private MutableLiveData<Boolean> anyChecked = new MutableLiveData<>();

    public ScenesViewModel(Application application) {
        super(application);
        saved.setValue(false);
        // Starts with an empty list so the adapter exists before the async status arrives.
        this.sceneAdapter = new ToggleActionsAdapter(new ArrayList<ShortcutAction>(), this);
        loadScenes();
    }

    private void loadScenes() {
        try {
            ReLiveService.getInstance().getStatusAsync(new ReLiveService.StatusCallback() {
                @Override
                public void onSceneInfo(SceneInfo status) {
                    final List<ShortcutAction> list = new ArrayList<>();
                    // A null status still pushes an empty list, clearing the adapter.
                    if (status != null) {
                        for (String scene : status.getSceneNamesList()) {
                            // scenes that already have a saved action are not offered again
                            boolean enabled = true;
                            for (ShortcutAction savedScene : RecordingManager.getInstance().getActions()) {
                                if (savedScene.getAction() == ShortcutType.SCENE) {
                                    // Names are compared ignoring case: a scene "Gameplay" is left
                                    // out when a saved SCENE action holds "gameplay".
                                    if (scene.equalsIgnoreCase(savedScene.getSceneNames()))
                                        enabled = false;
                                }
                            }
                            if (enabled) {
                                ShortcutAction action = new ShortcutAction(ShortcutType.SCENE);
                                action.setSceneNames(scene);
                                list.add(action);
                            }
                        }
                    }
                    // The adapter is changed only on the UI thread of the current activity, since
                    // the callback may arrive on another thread.
                    MainActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sceneAdapter.setActions(list);
                            sceneAdapter.notifyDataSetChanged();
                        }
                    });
                }

                // On failure the adapter keeps its previous list, which is empty after
                // construction.
                @Override
                public void onFailure() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only actions whose isLocked() is true are added. saved is posted true even when none are.
     */
    public void applySelection() {
        List<ShortcutAction> list = sceneAdapter.getActions();
        for (ShortcutAction action : list) {
            if (action.isLocked()) {
                RecordingManager.getInstance().add(action);
            }
        }
        saved.postValue(true);

    }

    public ToggleActionsAdapter getSceneAdapter() {
        return sceneAdapter;
    }

    public MutableLiveData<Boolean> getAnyChecked() {
        return anyChecked;
    }

    public MutableLiveData<Boolean> getSaved() {
        return saved;
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void setAnyChecked(boolean anyChecked) {
        this.anyChecked.setValue(anyChecked);
    }
}
