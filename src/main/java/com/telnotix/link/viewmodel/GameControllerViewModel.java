/*
 * Holds the game controller being edited as LiveData. setControllerId picks the case: a null or
 * empty id creates a new controller with a fresh id, a title built from a string resource plus
 * that id, and the default mapping profile; any other id loads the stored controller through
 * copy().
 */
package com.telnotix.link.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.game.MappingDefaultProfile;
import com.telnotix.link.model.game.GameController;
import com.telnotix.link.model.game.GameControllerElement;

public class GameControllerViewModel extends AndroidViewModel {

    private MutableLiveData<GameController> mController = new MutableLiveData<>();

    private String mControllerId;
    private String mTemplateId;
    private boolean mIsNew = false;

    public GameControllerViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<GameController> getController() {
        return mController;
    }


    public void setTemplateId(String val) {
        mTemplateId = val;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public boolean getIsNew() {
        return mIsNew;
    }

    public void setControllerId(String val) {
        mControllerId = val;
        // Sets the flag that getIsNew returns and that chooses the branch below.
        mIsNew = val == null || val.isEmpty();

        GameController c;
        if (mIsNew) {
            String id = String.valueOf(GameController.newId());
            // Example: new id 3 gives a title of the controller_title string followed by " 3".
            c = new GameController(id, getApplication().getString(R.string.controller_title) + " " + id, false);
            c.setProfile(new MappingDefaultProfile());
        } else {
            c = GameController.getById(val).copy();
        }
        // setValue requires the main thread, so callers must call this from there.
        mController.setValue(c);
    }


    public String getControllerId() {
        return mControllerId;
    }

    public void toggleElement(GameControllerElement element) {
        // The element changes in place and mController is not updated, so its observers are not
        // notified.
        element.setVisible(!element.getVisible());


    }


}
