/*
 * Builds one page of the welcome and connection-setup flow inside WelcomeActivity. The page number
 * comes from an "ID" argument and a text variant from a "TYPE" argument, both set by newInstance.
 * onCreateView inflates and binds the layout and reads both arguments. setupViews then stores the
 * host activity and runs the update methods, which switch on the page number to set the
 * background, the toolbar and navigation bars, the activity's shared button, the icon and the
 * text. Page 0 also lists known PCs; when the list's adapter reports a selection, the button shows
 * as connected and MainActivity restarts after a short delay.
 */
package com.telnotix.link.fragments;

import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.activities.WelcomeActivity;
import com.telnotix.link.adapters.KnownDevicesAdapter;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.KnownDevicesHelper;
import com.lb.auto_fit_textview.AutoResizeTextView;

public class WelcomeFragment extends BaseFragment {
    public static final String TAG = WelcomeFragment.class.getName();

    @BindView(R.id.welcome)
    TextView welcome;

    @BindView(R.id.chooseWayToConnect)
    ViewGroup chooseWayToConnect;

    @BindView(R.id.tutorialLayout)
    LinearLayout tutorialLayout;

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.text)
    TextView text;

    @BindView (R.id.rlManualInput)
    View rlManualInput;

    @BindView (R.id.rlScanQR)
    View rlScanQR;

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.rvKnownPCs)
    RecyclerView rvKnownPCs;

    @BindView(R.id.tvPleaseConnect)
    AutoResizeTextView tvPleaseConnect;

    /**
     * Assigned in setupViews and used by both click handlers, every update method and the adapter
     * callbacks.
     */
    private WelcomeActivity activity;
    private View rootView;
    /**
     * Page number: 0 is the landing page with known PCs, 1 the choice between QR scan and manual
     * input, and 2 to 5 the tutorial steps; each update method switches on it.
     */
    private int pageId;
    /**
     * Read only on pages 4 and 5, where 0 selects the first string resource and any other value
     * the second.
     */
    private int welcomeType;

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_welcome_one, container, false);
        // Binding must come before setupViews, because every update method writes to the bound
        // view fields, which stay null until this call.
        ButterKnife.bind(this, rootView);

        // getArguments() is non-null only when a bundle was set, as newInstance does; a missing
        // key reads as 0, which shows the landing page.
        pageId = getArguments().getInt("ID");
        welcomeType = getArguments().getInt("TYPE");

        setupViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The page number and type travel as arguments rather than fields, so the framework can
     * restore them when it recreates the fragment.
     */
    public static BaseFragment newInstance(final int ID, final int welcomeType) {
        final Bundle bundle = new Bundle();
        bundle.putInt("ID", ID);
        bundle.putInt("TYPE", welcomeType);

        final WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @OnClick(R.id.rlScanQR)
    public void onGoToScan(){
        // Records method 0 for the QR path before advancing; onGoManual records 1 for manual
        // input.
        activity.setConnectionMethod(0);
        activity.goToNextPage();
    }

    @OnClick(R.id.rlManualInput)
    public void onGoManual(){
        activity.setConnectionMethod(1);
        activity.goToNextPage();
    }

    private void setupViews() {
        // Must run before the update calls below, since all of them call into activity; the cast
        // throws ClassCastException if any other activity hosts this fragment.
        activity = (WelcomeActivity) getActivity();

        updateBackground();
        updateActivityBars();
        updateButtons();
        updateIcon();
        updateText();

        // Only the landing page lists known PCs; every other page sets the list and its heading to
        // GONE so they take no layout space.
        if(pageId == 0){
            setupKnownPCs();
        }
        else {
            rvKnownPCs.setVisibility(View.GONE);
            tvPleaseConnect.setVisibility(View.GONE);
        }
    }

    private void setupKnownPCs() {
        // Adjust the welcome text alignment.
        PercentRelativeLayout.LayoutParams welcomeLayoutParams =
                (PercentRelativeLayout.LayoutParams) welcome.getLayoutParams();
        // The count decides the layout once per view creation: with 0 devices the welcome text is
        // centred and the list hidden, otherwise the text moves to the top and the list is shown.
        if (KnownDevicesHelper.getInstance().getDeviceCount() == 0) {
            // No known PCs to display. Center the welcome text and get rid of the "PC list".
            rvKnownPCs.setVisibility(View.GONE);
            tvPleaseConnect.setVisibility(View.GONE);
            welcome.setGravity(Gravity.TOP);
            welcomeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // CENTER_IN_PARENT and ALIGN_PARENT_TOP are swapped together in both branches, so the
            // params never hold both rules at once.
            welcomeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            welcomeLayoutParams.topMargin = 0;
        } else {
            // We have 1+ known PCs to display. Push the welcome text to the
            // upper part of the screen.
            welcome.setGravity(Gravity.CENTER);
            welcomeLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            welcomeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Converts 10 dp to pixels: density 2.0 gives 20 px and 3.0 gives 30; the cast
            // truncates, so 1.75 gives 17 px.
            welcomeLayoutParams.topMargin = (int) (10 * getContext().getResources().getDisplayMetrics().density);
            tvPleaseConnect.setVisibility(View.VISIBLE);
            rvKnownPCs.setVisibility(View.VISIBLE);
        }
        // The list and adapter are set up in both branches, even when the list is hidden, so the
        // activity receives an adapter either way.
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvKnownPCs.setLayoutManager(layoutManager);
        final KnownDevicesAdapter adapter = new KnownDevicesAdapter(
                activity, new KnownDevicesAdapter.KnownDevicesListener() {
            @Override
            public void onDeviceSelected() {
                onConnectionSucceeded();
            }

            @Override
            public void hideLoading() {
                activity.setLoadingVisibility(View.GONE);
            }
        });
        // The same adapter instance is shared between the activity and this list.
        activity.setKnownDevicesAdapter(adapter);
        rvKnownPCs.setAdapter(adapter);
        // Keeps up to 50 off-screen rows as built views instead of rebinding them when they scroll
        // back into view.
        rvKnownPCs.setItemViewCacheSize(50);
    }

    /**
     * Reached from the adapter's onDeviceSelected. It hides loading, gives the activity's button
     * its connected look, logs the device count and restarts MainActivity 300 ms later.
     */
    private void onConnectionSucceeded() {
        // Hide dialogs and other disruptions (like loading), since we are set to move to the
        // main activity.
        activity.setLoadingVisibility(View.GONE);

        // Update button to show connected status.
        activity.updateButtonState();
        // Posting through runOnUiThread lets the button changes run on the main thread even if the
        // adapter callback arrives on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setButtonIcon(R.drawable.yes);
                activity.setButtonText(activity.getString(R.string.pc_connected));
                activity.setButtonBackground(R.color.green);
            }
        });

        // log number of PC's
        GRPCHelper.INSTANCE.SetGenericAthenaInfoAsString("", "DEVICELISTCOUNT:"+Integer.toString(KnownDevicesHelper.getInstance().getDeviceCount()));
        // Wait 300ms and then change to main act.
        rvKnownPCs.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 300 ms after posting, so the green connected button is
                // visible for that time before the restart.
                MainActivity.restartActivity(activity);
            }
        },300L);
    }

    /**
     * Page 0 gets a transparent background and pages 1 to 5 the default one; any other page number
     * leaves the image as the layout set it.
     */
    private void updateBackground() {
        switch (pageId) {
            case 0:
                background.setImageResource(android.R.color.transparent);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                background.setImageResource(R.drawable.bg_default);
                break;
        }
    }

    /**
     * Pages 0 and 1 keep the layout's text. On pages 4 and 5 the type picks the string: page 5
     * with type 0 shows point_to_qr, and with any other type fill_next_screen.
     */
    private void updateText() {
        switch (pageId) {
            case 2:
                text.setText(getString(R.string.openradeon_settings_on_your_pc));
                break;
            case 3:
                text.setText(R.string.go_to_amd_link_sett);
                break;
            case 4:
                text.setText(welcomeType == 0 ? R.string.generate_qr : R.string.information_displayed );
                break;
            case 5:
                text.setText(welcomeType == 0 ? R.string.point_to_qr : R.string.fill_next_screen);
                break;
        }
    }

    private void updateIcon() {
        // Exactly one section shows per page: welcome on 0, the connection choice on 1, and the
        // tutorial on 2 and above; a negative page number hides all three.
        tutorialLayout.setVisibility(pageId > 1 ? View.VISIBLE : View.GONE);
        welcome.setVisibility(pageId == 0 ? View.VISIBLE : View.GONE);
        chooseWayToConnect.setVisibility(pageId == 1 ? View.VISIBLE : View.GONE);

        switch (pageId) {
            case 2:
                icon.setImageResource(R.drawable.comp);
                break;
            case 3:
                icon.setImageResource(R.drawable.applicktw);
                break;
            case 4:
                icon.setImageResource(welcomeType == 0 ? R.drawable.applicnkpc : R.drawable.applicnkpc);
                break;
            case 5:
                icon.setImageResource(R.drawable.comphone);
                break;
        }
    }

    /**
     * The activity's button is shared across pages, so its background is reset to red before each
     * page sets the icon and text.
     */
    private void updateButtons() {
        activity.setButtonBackground(R.drawable.red_button);

        switch (pageId) {
            case 0:
                // Page 0 leaves the button's whole setup to the activity.
                activity.setupWelcomeButton();
                break;
            case 1:
                activity.setButtonVisibility(View.GONE); // first screen is choose to scan or type. Next button not needed.
                break;
            case 2:
            case 3:
            case 4:
                activity.setButtonIcon(R.drawable.continue_arrow);
                activity.setButtonText(getString(R.string.next));
                break;
            case 5:
                activity.setButtonIcon(R.drawable.continue_arrow);
                activity.setButtonText(getString(R.string.continue_s));
                break;
        }
    }

    /**
     * The landing page hides both the toolbar and navigation, while pages 1 to 5 show both.
     */
    private void updateActivityBars () {
        switch (pageId) {
            case 0:
                activity.setToolbarVisible(false);
                activity.setNavigationVisible(false);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                activity.setToolbarVisible(true);
                activity.setNavigationVisible(true);
                break;
        }
    }
}
