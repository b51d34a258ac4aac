/*
 * Application-scoped view model that adds nothing to the base AndroidViewModel.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class AppViewModel extends AndroidViewModel {

    public AppViewModel(Application application) {
        super(application);
    }
}
