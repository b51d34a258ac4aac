/*
 * Picks which splash screen to show. screen starts at WELCOME_FRAGMENT. Each updateScreen call
 * shows the first screen that applies: EULA, then Athena while its subscribe status is
 * NOT_REVIEWED, then device set-up. When none applies it asks SplashActivity to continue to main.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.SettingsStore;
import app.util.ReviewStatus;

import com.telnotix.link.view.activities.SplashActivity;

public class SplashViewModel extends AndroidViewModel {
    private boolean welcomeDone = false, launched = false, eulaRequired = false;
    private MutableLiveData<SplashActivity.SplashScreen> screen;

    public SplashViewModel(Application application) {
        super(application);
        screen = new MutableLiveData<>();
        screen.setValue(SplashActivity.SplashScreen.WELCOME_FRAGMENT);
    }

    /**
     * Example: with eulaRequired false, a reviewed status and setup not done, the screen becomes
     * SET_UP_DEVICE. setValue requires the main thread.
     */
    public void updateScreen() {
        if (eulaRequired) {
            screen.setValue(SplashActivity.SplashScreen.EULA_FRAGMENT);
        } else if (SettingsStore.getInstance().getAthenaSubscribeStatus() == ReviewStatus.NOT_REVIEWED) {
            screen.setValue(SplashActivity.SplashScreen.ATHENA_FRAGMENT);
        } else if (!SettingsStore.getInstance().isSetupDone()) {
            screen.setValue(SplashActivity.SplashScreen.SET_UP_DEVICE);
        } else {
            // With no SplashActivity instance nothing happens and the screen keeps its value.
            if (SplashActivity.getInstance() != null)
                SplashActivity.getInstance().continueToMain();    //launch main
        }
    }

    public void setWelcomeDone(boolean welcomeDone) {
        this.welcomeDone = welcomeDone;
    }

    public void setEulaRequired(boolean eulaRequired) {
        this.eulaRequired = eulaRequired;
    }

    public MutableLiveData<SplashActivity.SplashScreen> getScreen() {
        return screen;
    }
}
