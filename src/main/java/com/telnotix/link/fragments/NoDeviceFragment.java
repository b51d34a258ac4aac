/*
 * Shown when no device is connected: it titles the shared action bar, inflates the layout, binds
 * its views and builds the list of known devices. The add-device button opens WelcomeActivity with
 * the NO_WELCOME flag set, but only when Wi-Fi is connected; otherwise it shows a toast. When the
 * list adapter reports a connection, the footer switches to its connected look, and 300 ms later
 * MainActivity is asked to show the home screen. The order in onCreateView matters:
 * ButterKnife.bind must run before setupRecyclerView, because setupRecyclerView reads the bound
 * fields.
 */
package com.telnotix.link.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.activities.WelcomeActivity;
import com.telnotix.link.adapters.KnownDevicesAdapter;
import com.telnotix.link.tools.DensityUtils;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.KnownDevicesHelper;
import com.telnotix.link.helpers.Utils;
import com.lb.auto_fit_textview.AutoResizeTextView;

public class NoDeviceFragment extends BaseFragment {
    /**
     * Returned by getFragmentName; being public and static, it is shared by every instance of this
     * fragment.
     */
    public static String className = NoDeviceFragment.class.getName();

    @Override
    public String getFragmentName(){

        return className;
    }

    @BindView
    AutoResizeTextView tvPleaseConnect;
    @BindView
    RecyclerView rvKnownPCs;
    @BindView
    ImageView icon;




    /**
     * Replaced by a new adapter on each setupRecyclerView call, which means once per onCreateView.
     */
    KnownDevicesAdapter adapter;
    @BindView
    ConstraintLayout addDeviceButton;
    @BindView
    ImageView footerIcon;
    @BindView
    TextView footerText;

    /**
     * Calls super first so the base setup runs before this screen overrides the title and hides
     * both the back and menu buttons.
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();
        FragmentBootstrapHelper.Instance.getActionBarView().setText(R.string.you_have_not_connected_a_device);
        FragmentBootstrapHelper.Instance.getActionBarView().setBackButtonVisible(false);
        FragmentBootstrapHelper.Instance.getActionBarView().setMenuButtonVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation because it touches only the shared action bar, not this fragment's
        // view.
        setupActionBar();
        View v = inflater.inflate(R.layout.no_device, container, false);

        // Fills the @BindView fields from v; setupRecyclerView below reads icon, rvKnownPCs and
        // tvPleaseConnect, so this call must come first.
        ButterKnife.bind(this, v);
        v.findViewById(R.id.addDeviceButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without Wi-Fi nothing is launched and only the message is shown; String.format
                // with "%s" returns the resource string unchanged.
                if(!DensityUtils.isWifiConnected(RSApp.getAppContext())){
                    Utils.showToast(String.format("%s", RSApp.getAppContext().getString(R.string.wifi_is_required)));

                } else {
                    Intent intent = new Intent(getActivity(), WelcomeActivity.class);
                    // The extra is read by WelcomeActivity, which decides what the true value
                    // means.
                    intent.putExtra("NO_WELCOME", true);
                    startActivity(intent);
                }

            }
        });

        // Runs on every view creation, so the list's visibility reflects the device count at that
        // moment.
        setupRecyclerView();

        return v;
    }

    /**
     * Returns null when MainActivity has no instance, and some callers below dereference the result
     * without a check.
     */
    private AppCompatActivity getHostActivity() {
        if (MainActivity.getInstance() != null) {
            return MainActivity.getInstance();
        } else {
            return null;
        }
    }

    /**
     * Sets the visibility of the list and its prompt, installs a vertical layout manager and
     * attaches a new KnownDevicesAdapter whose listener drives the connected footer and the move
     * to home.
     */
    private void setupRecyclerView(){

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)icon.getLayoutParams();

        // With zero known devices both the list and its "please connect" text are hidden; with one
        // or more both are shown. This method is private and is only called from onCreateView, so
        // visibility is not recomputed while the view lives.
        if (KnownDevicesHelper.getInstance().getDeviceCount() == 0)
        {
            rvKnownPCs.setVisibility(View.GONE);
            tvPleaseConnect.setVisibility(View.GONE);
        }
        else
        {
            tvPleaseConnect.setVisibility(View.VISIBLE);
            rvKnownPCs.setVisibility(View.VISIBLE);
        }

        // Vertical and not reversed, so the first adapter item appears at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvKnownPCs.setLayoutManager(layoutManager);

        // getHostActivity is evaluated here, at adapter creation, and may be null when
        // MainActivity has no instance.
        adapter = new KnownDevicesAdapter(getHostActivity(), new KnownDevicesAdapter.KnownDevicesListener() {
            @Override
            public void onConnected() {
                // runOnUiThread makes the footer change run on the main thread whichever thread
                // calls onConnected; if it is already on the main thread, the runnable runs at
                // once.
                getHostActivity().runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        footerIcon.setImageResource(R.drawable.yes);
                        footerText.setText(R.string.pc_connected);
                        addDeviceButton.setBackgroundResource(R.color.green);
                    }
                });

                // Switch to the home screen shortly after showing the connected state
                rvKnownPCs.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The host is fetched again when the 300 ms delay ends, because the
                        // MainActivity instance can change or be gone by then; a null host skips
                        // the switch.
                        AppCompatActivity host = getHostActivity();
                        if (host == null) {
                            return;
                        }
                        host.runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                // showHome is called only if the host is still a MainActivity and
                                // the static instance is still set at the moment the runnable
                                // runs.
                                if(getHostActivity() instanceof MainActivity && MainActivity.getInstance() != null){
                                    MainActivity.getInstance().showHome();

                                }
                            }
                        });
                    }
                }, 300);






            }
            // Nothing happens on disconnect, so the footer keeps whatever state it last showed.
            @Override
            public void onDisconnected() {
            }
        });
        rvKnownPCs.setAdapter(adapter);
        // Keeps up to 50 off-screen item views before they go back to the shared recycled pool.
        rvKnownPCs.setItemViewCacheSize(50);
    }

}
