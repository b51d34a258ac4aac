/*
 * Holds the adapter for the controller mapping screen and the id of the controller being edited; a
 * null or empty id means a new controller.
 */
package com.telnotix.link.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.telnotix.link.game.MappingProfile;
import com.telnotix.link.model.game.ControllerMap;
import com.telnotix.link.view.activities.ControllerMappingActivity;
import com.telnotix.link.view.adapters.gaming.ControllerMappingAdapter;

import java.util.ArrayList;

public class ControllerMappingViewModel extends AndroidViewModel {

    /**
     * Built at creation from the static list and profile and the current
     * ControllerMappingActivity, so those statics must be set before the view model is made.
     */
    ControllerMappingAdapter mAdapter = new ControllerMappingAdapter(ControllerMappingActivity.getInstance(), mappingList, mappingProfile);
    private String mControllerId;

    public ControllerMappingViewModel(Application application) {
        super(application);
    }

    public static ArrayList<ControllerMap> mappingList;
    public static MappingProfile mappingProfile;

    public ControllerMappingAdapter getAdapter() {
        return mAdapter;
    }

    public void setControllerId(String id) {
        mControllerId = id;
    }

    public String getControllerId() {
        return mControllerId;
    }

    public boolean isNew() {
        return mControllerId == null || mControllerId.isEmpty();
    }


}
