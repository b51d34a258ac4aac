/*
 * Shows the installed and latest app version, and, when a connected service supports it, the
 * installed and latest driver version, with an express-upgrade dialog. Each onResume refreshes
 * both sections. The driver section asks GRPCHelper for driver info and, when the reply arrives,
 * reads the results from the DriverInfoHelper singleton on the UI thread. Confirming the upgrade
 * dialog sends a SetUpdateDriverRequest built from the WHQL detail, the latest version and the
 * EULA checkbox state; a successful reply replaces the new-version text with an in-progress
 * message. The owner is told about bell clicks, resumes and pauses through NotificationListener,
 * so setListener must be called before the fragment resumes.
 */
package com.telnotix.link.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import proto.Metrics;

import com.telnotix.link.R;
import com.telnotix.link.driver.DriverInfoHelper;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.data.Service;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;
import com.telnotix.link.views.CollapseConstrainView;

public class NotificationFragment extends BaseFragment {

    /**
     * Returned by getFragmentName; final, so all instances report the same name.
     */
    public static final String className = NotificationFragment.class.getName();
    @BindView
    ConstraintLayout clAMDLinkVersionWrapper;
    @BindView
    ConstraintLayout clAmdRadeonVersionWrapper;
    @BindView
    ConstraintLayout clGooglePlay;
    @BindView
    ConstraintLayout clExpressUpgrade;

    @BindView
    CollapseConstrainView clNewAmdVersionCollapseBtn;
    @BindView
    CollapseConstrainView clNewRadeonVersionCollapseBtn;
    @BindView
    TextView newAppVer;
    @BindView
    TextView appVer;
    @BindView
    TextView tvInstalledRadeonVersion;
    @BindView
    TextView tvNewRadeonVersion;

    /**
     * Null until setListener is called. onNotifyBell checks it for null, but onResume and onPause
     * call it directly.
     */
    private NotificationListener listener;

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the hosting screen react to the bell button and follow this fragment's resume and
     * pause.
     */
    public interface NotificationListener {
        void onBellClicked();

        void onFragmentResumed();

        void onFragmentPaused();
    }

    @Override
    public String getFragmentName() {
        return className;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification, container, false);
        // Binding also wires the @OnClick methods below to their views through
        // NotificationFragment_ViewBinding.
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick
    public void onNotifyBell() {
        if (listener != null)
            listener.onBellClicked();
    }

    @OnClick
    public void onExpressUpgrade() {
        // The dialog's EULA row has three states. If the EULA is already accepted, the row is
        // hidden and the box is checked, so true is sent. If it is required but not yet accepted,
        // the row is shown and the box starts from isEulaChecked. Otherwise the row is hidden and
        // the box is unchecked, so false is sent.
        final View alertLayout = View.inflate(getContext(), R.layout.eula_driver_upgrade, null);
        final CheckBox myCheckBox = alertLayout.findViewById(R.id.chkEULA);
        if (DriverInfoHelper.getInstance().isEulaAccepted()) {
            alertLayout.findViewById(R.id.cklayout).setVisibility(View.GONE);
            myCheckBox.setChecked(true);
        } else {
            if (DriverInfoHelper.getInstance().isEulaRequired()) {
                alertLayout.findViewById(R.id.cklayout).setVisibility(View.VISIBLE);
                
                if (DriverInfoHelper.getInstance().isEulaChecked()) {
                    myCheckBox.setChecked(true);
                } else {
                    myCheckBox.setChecked(false);
                }
                
                // The listener does nothing; the box's state is read only when OK is pressed.
                myCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    }
                });
                
            } else {
                alertLayout.findViewById(R.id.cklayout).setVisibility(View.GONE);
                myCheckBox.setChecked(false);
            }
        }

        // Both link texts open a web page through an ACTION_VIEW intent while the dialog stays
        // open underneath.
        TextView tvEula = alertLayout.findViewById(R.id.tvEulaLink);
        tvEula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEulaPage();
            }
        });
        TextView chkTextView = alertLayout.findViewById(R.id.chkTextView);
        chkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPage();
            }
        });

        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(getString(R.string.express_driver_upgrade));
        alert.setView(alertLayout);
        // Being cancelable, the dialog can be dismissed with back or an outside tap, and then no
        // request is sent, just as with Cancel.
        alert.setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The version is read when OK is tapped, not when the dialog opened; if it
                        // is null by then, startDriverUpdate sends nothing.
                        boolean isChecked = myCheckBox.isChecked();
                        Metrics.DriverDetails driverDetails = Metrics.DriverDetails.WHQL;
                        String latestVer = DriverInfoHelper.getInstance().getLatestVersion();
                        startDriverUpdate(driverDetails, latestVer, isChecked);
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }

    @OnClick
    public void onVisitGooglePlay() {
        // Launch the app directly through google play
        String appName = MainActivity.getInstance().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException ignored) {
            // Used when no activity handles the market: scheme. The https page for the same
            // package id opens in whatever handles web links; if nothing handles it either, this
            // call's exception is not caught.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /**
     * Starts a plain ACTION_VIEW intent with no chooser, so the system's default handler for the
     * link opens it.
     */
    private void openEulaPage(){
        Intent openURL = new Intent(Intent.ACTION_VIEW);
        openURL.setData(Uri.parse("https://www.vendor.example/en/support/eula"));
        startActivity(openURL);
    }
    private void openPrivacyPage(){
        Intent openURL = new Intent(Intent.ACTION_VIEW);
        openURL.setData(Uri.parse("https://www.vendor.example/en/corporate/user-experience"));
        startActivity(openURL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are refreshed before the listener hears of the resume.
        refreshVersionInfo();
        listener.onFragmentResumed();
        // On a phone the shared action bar is hidden; on a tablet, or when MainActivity has no
        // instance, it is left as it is.
        if (MainActivity.getInstance() != null)
            if (!MainActivity.getInstance().isTablet())
                FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.GONE);

    }


    private void refreshVersionInfo() {
        updateAppVersion();
        updateRadeonVersion();
    }

    /**
     * Both app-version rows are made visible on every refresh. The installed version is the
     * literal text, and the latest version comes from Utils.getAppVersion().
     */
    private void updateAppVersion(){
        clAMDLinkVersionWrapper.setVisibility(View.VISIBLE);
        clGooglePlay.setVisibility(View.VISIBLE);

        appVer.setText("2.0.190227");
        newAppVer.setText(Utils.getAppVersion().GetLatestAppVersion());

        // A negative comparison result selects the new-version label; zero or positive selects the
        // up-to-date label.
        if (Utils.versionCompare("2.0.190227", Utils.getAppVersion().GetLatestAppVersion()) < 0) {
            clNewAmdVersionCollapseBtn.setCollapseLabel(getResources().getString(R.string.new_app_version_available));
        } else {
            clNewAmdVersionCollapseBtn.setCollapseLabel(getResources().getString(R.string.latest_app_software));
        }
    }

    private void updateRadeonVersion(){
        // The driver request is made only when the gRPC link is up and the current service reports
        // driver-update support; otherwise the whole driver section is hidden and nothing is
        // requested.
        if(GRPCHelper.INSTANCE.isConnected() && Service.Current.getDriverUpdateSupported()) {
            clAmdRadeonVersionWrapper.setVisibility(View.VISIBLE);
            
            try {
                // The callback carries no data; it signals that DriverInfoHelper now holds fresh
                // values, which the runnable reads.
                GRPCHelper.INSTANCE.getDriverInfo(new GRPCHelper.OnDriverInfoListener() {
                    @Override
                    public void onInfoUpdated() {
                        // Views may only be changed on the main thread, so the update is posted to
                        // MainActivity's UI thread.
                        MainActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The user may have left the screen before the reply came; a
                                // detached fragment has no resources, and onResume asks again.
                                if (!isAdded())
                                    return;
                                // The installed version is shown whether or not an update exists.
                                tvInstalledRadeonVersion.setText(DriverInfoHelper.getInstance().getInstalledVersion());
                                
                                // Both a non-null latest version and isUpdateAvailable are needed.
                                // Only then is the latest number shown and the express-upgrade
                                // block made visible; in every other case that block is hidden.
                                if(DriverInfoHelper.getInstance().getLatestVersion() != null && DriverInfoHelper.getInstance().isUpdateAvailable()) {
                                    tvNewRadeonVersion.setText(DriverInfoHelper.getInstance().getLatestVersion());
                                    clNewRadeonVersionCollapseBtn.setCollapseLabel(getResources().getString(R.string.new_radeon_software_available));
                                    clExpressUpgrade.setVisibility(View.VISIBLE);
                                } else {
                                    tvNewRadeonVersion.setText(R.string.have_recommanded_version);
                                    clNewRadeonVersionCollapseBtn.setCollapseLabel(getResources().getString(R.string.latest_radeon_software));
                                    clExpressUpgrade.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // An exception while starting the request is only printed, and the driver section
                // stays visible with whatever text it already had.
                e.printStackTrace();
            }
            
            
        } else {
            clAmdRadeonVersionWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same phone-only hiding is applied on pause as on resume.
        listener.onFragmentPaused();
        if (MainActivity.getInstance() != null)
            if (!MainActivity.getInstance().isTablet())
                FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.GONE);

    }

    /**
     * Takes no arguments; the fragment reads all of its state from the singletons when it resumes.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new NotificationFragment();
        return fragment;
    }
    
    /**
     * A null latestVer sends nothing. Otherwise the request carries the given driver details, the
     * version and the EULA flag exactly as passed in.
     */
    private void startDriverUpdate(Metrics.DriverDetails driverDetails, String latestVer, boolean isChecked) {
        if(latestVer != null) {
            Metrics.SetUpdateDriverRequest request = Metrics.SetUpdateDriverRequest.newBuilder()
                    .setDriverDetails(driverDetails)
                    .setVersion(latestVer)
                    .setEulaAccepted(isChecked)
                    .build();
            
            GRPCHelper.INSTANCE.SetUpdateDriver(request, new GRPCHelper.OnSetUpdateDriverResponse() {
                @Override
                public void onResponse(Metrics.SetUpdateDriverResponse response) {
                    Log.i("GRPC SetUpdateDriver ", response.getSuccess() ? "Success" : "Failure");
                    // Only a successful reply changes the screen. A failure is only logged, and
                    // onError only prints the throwable.
                    if(response.getSuccess() == true) {
                        MainActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply may arrive off the main thread, so the text change is
                                // posted to the UI thread.
                                tvNewRadeonVersion.setText(R.string.installation_in_progress);
                            }
                        });
                    }
                }
                
                @Override
                public void onError(Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

}
