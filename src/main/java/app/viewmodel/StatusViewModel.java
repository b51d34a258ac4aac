/*
 * Holds one LiveData flag, advancedShown, which starts false and is read and written by views
 * through getAdvancedShown.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class StatusViewModel extends AndroidViewModel {
    private final MutableLiveData<Boolean> advancedShown = new MutableLiveData<>(false);


    public StatusViewModel(Application application) {
        super(application);
    }


    public MutableLiveData<Boolean> getAdvancedShown() {
        return advancedShown;
    }
}
