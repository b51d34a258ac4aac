/*
 * Holds the mapping adapter and the profile name being typed for a controller mapping screen. The
 * adapter is built once in the constructor from the two static fields, so they must be set before
 * the view model is created. Reassigning them later does not change what the adapter was given.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.controller.VirtualButtonEntry;
import adapter.MappingAdapter;

import com.telnotix.link.game.MappingProfile;

import java.util.ArrayList;

public class ControllerMappingViewModel extends AndroidViewModel{

    public static ArrayList<VirtualButtonEntry> mappingProfiles;
    public static MappingProfile activeProfile;

    MappingAdapter mappingAdapter;

    private String profileName;

    public ControllerMappingViewModel(Application application) {
        super(application);

        mappingAdapter = new MappingAdapter(application, mappingProfiles, activeProfile);

    }

    /**
     * Treats null and an empty string alike, so a name that was never set counts as empty.
     */
    public boolean isProfileNameEmpty(){
        return profileName == null || profileName.isEmpty();
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public MappingAdapter getMappingAdapter() {
        return mappingAdapter;
    }

    public String getProfileName() {
        return profileName;
    }
}
