/*
 * Holds the controller layout being edited and publishes it through profileLiveData. setProfileId
 * decides whether the layout is new or an existing one. The name is kept separately and is not
 * written into the config here.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.game.MappingDefaultProfile;

import app.controller.ControllerConfig;
import app.controller.ControllerElement;

public class ProfileViewModel extends AndroidViewModel {
    private boolean isNewProfile = false;
    private MutableLiveData<ControllerConfig> profileLiveData = new MutableLiveData<>();
    private String profileId;
    private String profileName;

    public void setProfileId(String profileId) {
        this.profileId = profileId;
        // A null or empty id means a new profile. For example, if nextId() returns 3, the id is
        // "3" and the title is the controller_title string followed by " 3", using the default
        // mapping.
        isNewProfile = profileId == null || profileId.isEmpty();

        ControllerConfig profile;
        if (isNewProfile) {
            String id = String.valueOf(ControllerConfig.nextId());
            profile = new ControllerConfig(id, getApplication().getString(R.string.controller_title) + " " + id,false);
            profile.setProfile(new MappingDefaultProfile());
        }
        else {
            profile = ControllerConfig.findById(profileId);
            // Edits go to the object copy() returns, not to the instance findById found.
            profile = profile.copy();
        }

        profileLiveData.setValue(profile);
    }

    public boolean isNewProfile(){
        return isNewProfile;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public ProfileViewModel(Application app) {
        super(app);
    }

    /**
     * Flips visibility in place on the element. profileLiveData is not set again, so observers are
     * not notified by this call.
     */
    public void toggleEnabled(ControllerElement control) {
        control.setVisible(!control.isVisible());
    }

    public MutableLiveData<ControllerConfig> getProfileLiveData() {
        return profileLiveData;
    }

    public String getProfileId() {
        return profileId;
    }
}
