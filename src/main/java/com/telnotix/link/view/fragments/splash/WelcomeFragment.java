/*
 * Runs the welcome screen: each time it is created or resumed it starts a version check, and when
 * that check completes it either shows an update dialog or, after 500 ms, shows the licence
 * agreement container or moves on if the licence was already accepted. updateCheckInProgress keeps
 * checks from overlapping and is cleared by the follow-up runnable. updateDialog keeps at most one
 * update dialog open at a time, and onDismiss clears it. Continue records acceptance; the
 * agreement link opens the licence screen through the shared SplashViewModel.
 */
package com.telnotix.link.view.fragments.splash;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.view.activities.SplashActivity;

import app.game.SettingsStore;

import app.util.AppInfo;
import app.util.DebugLog;

import app.viewmodel.SplashViewModel;

public class WelcomeFragment extends Fragment {

    Button continueButton;
    ConstraintLayout agreementContainer;
    TextView agreementLink;
    SplashViewModel viewModel;

    private void bindViews(View view){
        continueButton = view.findViewById(R.id.btnContinue);
        agreementContainer = view.findViewById(R.id.clAgreeEndUserLicence);
        agreementLink = view.findViewById(R.id.tvUserAgreementLink);
    }

    /**
     * Set in startUpdateCheck and cleared only by checkForUpdate's follow-ups, so the onResume
     * call right after onCreateView is skipped while the first check is still running.
     */
    private boolean updateCheckInProgress = false;
    private QuestionDialog updateDialog = null;

    /**
     * Called from the version callback's onComplete; it compares the built-in version string with
     * the latest Android version reported by AppInfo.
     */
    private void checkForUpdate() {
        AppInfo.VersionInfo info = AppInfo.getLatestInfo();
        String updatedVersion = null ;
        if (info!=null){
            updatedVersion = info.getAndroidVersion();
        }
        //Show the update dialog only if a newer version is available
        boolean hasUpdate = updatedVersion != null && AppInfo.compareVersions("5.5.231018", updatedVersion) < 0;
        if (hasUpdate) {
            // Marks welcome as done before the update dialog is shown.
            viewModel.setWelcomeDone(true);
            Activity activity = getActivity();
            if (activity != null) {
                // The dialog is shown on the UI thread because it is reached from the version
                // callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // show update dialog
                        showUpdateDialog(getActivity(), true);
                        updateCheckInProgress =  false;
                    }
                });
            }
            else{
                updateCheckInProgress =  false;
            }
        } else {
            // short delay before showing the agreement
            if (agreementLink!= null){
                agreementLink.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showConfirmEula();
                        updateCheckInProgress =  false;
                    }
                }, 500);
            }
            else{
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showConfirmEula();
                        updateCheckInProgress =  false;
                    }
                }, 500);
            }
        }
    }

    /**
     * Does nothing when the container isn't bound.
     */
    private void setAgreementVisible(boolean visible){
        if (agreementContainer!=null){
            if(visible){
                agreementContainer.setVisibility(View.VISIBLE);
            }
            else{
                agreementContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If the licence hasn't been accepted, the agreement stays on screen for the user; otherwise
     * the container is hidden and the flow advances at once.
     */
    private void showConfirmEula(){
        DebugLog.INSTANCE.debug("WelcomeFragment", "showConfirmEULA");
        if (!SettingsStore.getInstance().isEulaShown()) {
            setAgreementVisible(true);
        } else {
            //eula has been accepted so move on
            setAgreementVisible(false);
            viewModel.updateScreen();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        bindViews(view);

        viewModel = new ViewModelProvider(getActivity()).get(SplashViewModel.class);
        // Sets the agreement's visibility from the stored flag before the version check completes.
        setAgreementVisible(!SettingsStore.getInstance().isEulaShown());

        startUpdateCheck();

        if (continueButton != null) {
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pressing Continue counts as accepting the licence.
                    SettingsStore.getInstance().setEulaShown(true);
                    viewModel.updateScreen();
                }
            });
        }

        if (agreementLink != null){
            agreementLink.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    // Sets eulaRequired before switching to the EULA screen; both buttons there
                    // clear it again.
                    viewModel.setEulaRequired(true);
                    viewModel.getScreen().setValue(SplashActivity.SplashScreen.EULA_FRAGMENT);
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        startUpdateCheck();
    }

    /**
     * Returns early while a dialog is still held. A forced dialog can't be cancelled or dismissed
     * by touch, and its cancel path calls this method again, which builds a new dialog only after
     * onDismiss has cleared the field.
     */
    public void showUpdateDialog(final Context context, final boolean forced) {
        if (updateDialog != null) {
            return;
        }
        // The context is cast to AppCompatActivity; the caller passes getActivity().
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        updateDialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.update_available),
                RSApp.getInstance().getString(R.string.update_available_desc),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.update_now));
        updateDialog.setCanCenel(!forced);
        updateDialog.setCancelable(!forced);
        updateDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onCancel() {
                if (forced) {
                    showUpdateDialog(context, forced);
                }
                else{
                    showConfirmEula();
                }
            }

            @Override
            public void onConfirm() {
                // Shadows the parameter with the current activity, so a detached fragment skips
                // opening the store.
                Context context = getActivity();
                if (context != null) {
                    String appPackageName = context.getPackageName();
                    try {
                        // Tries the store app's market scheme first, then falls back to the
                        // store's web page when no app handles it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            }

            @Override
            public void onDismiss() {
                updateDialog = null;
            }
        });
        updateDialog.show(fm, "updateAmdLinkDialog");
    }


    /**
     * Starts a check only after viewModel is set and while none is running; onSuccess and onError
     * do nothing, so only onComplete moves the flow on.
     */
    void startUpdateCheck(){
        if (viewModel != null && !updateCheckInProgress) {
            updateCheckInProgress = true;
            AppInfo.checkLatestVersion(new AppInfo.VersionCallback() {
                @Override
                public void onSuccess(String version) {

                }

                @Override
                public void onComplete() {
                    checkForUpdate();
                }

                @Override
                public void onError() {

                }
            });
        }
    }
}
