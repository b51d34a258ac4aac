/*
 * A bottom sheet for editing a hotkey mapping, with four modifier buttons (Ctrl, Win, Shift, Alt)
 * and a tabbed pager of further keys. Everything works on the MappingProfileViewModel owned by
 * CustomHotkeyActivity. Clicking a button adds or removes its key in the view model, and the view
 * model's profile list flows back through an observer that sets each button's on or off state. The
 * sheet marks the view model dirty in onStart and clears the mark when its view is destroyed or
 * the sheet is dragged hidden. setupDialog runs before onCreateView, so the behavior it stores is
 * ready when sizeSheet uses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.CustomHotkeyActivity;
import com.telnotix.link.view.views.HotkeyButtonView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.HotkeyPagerAdapter;
import app.game.HotkeyItem;
import app.util.UiUtils;
import app.viewmodel.MappingProfileViewModel;

public class HotkeyBottomSheet extends BottomSheetDialogFragment {

    /**
     * The modifier button ids; bindHotkeyButtons walks them in this order, so hotkeyButtons
     * follows the same order.
     */
    List<Integer> hotkeyIds = Arrays.asList(
            R.id.hbvCtrl,
            R.id.hbvWin,
            R.id.hbvShift,
            R.id.hbvAlt
    );

    /**
     * Filled by bindHotkeyButtons and read by updateButtonStates on each change to the profile
     * list.
     */
    List<HotkeyButtonView> hotkeyButtons;
    /**
     * Scoped to CustomHotkeyActivity's instance, not to this sheet's host, so the sheet shares
     * that activity's mapping list and dirty flag with everything else using the same owner.
     */
    MappingProfileViewModel viewModel;
    private ServerStatusManager server;

    Context context;
    /**
     * Stored by setupDialog, which also attaches sheetCallback to it; sizeSheet then sets its
     * state and offsets.
     */
    BottomSheetBehavior behavior;

    /**
     * Both heights are filled by sizeSheet. screenHeight comes from the resources' display metrics
     * and sizes the scroll container; heightPixels comes from the default display and feeds the
     * peek height in setupDialog.
     */
    int screenHeight;
    NestedScrollView scrollContainer;
    Display display;
    DisplayMetrics metrics;
    int heightPixels;

    public HotkeyBottomSheet() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotkey_bottom_dialog, container, false);
        context = view.getContext();
        ViewPager vpViewPager = view.findViewById(R.id.vpHotkeyViewPager);
        TabLayout tlLayout = view.findViewById(R.id.tlHotkeyTabLayout);
        scrollContainer = view.findViewById(R.id.nsBottomSheetContainer);
        // Needs an attached activity, since its window manager supplies the display that sizeSheet
        // measures.
        display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        metrics = new DisplayMetrics();
        viewModel = new ViewModelProvider(CustomHotkeyActivity.getInstance()).get(MappingProfileViewModel.class);
        // Binding must come first: it sets the buttons from the list already in the view model and
        // registers the observer on the view lifecycle for later changes.
        bindHotkeyButtons(view);
        sizeSheet();

        // The adapter gets the child fragment manager, so the tab pages belong to this sheet, and
        // it works on the same view model as the modifier buttons.
        vpViewPager.setAdapter(new HotkeyPagerAdapter(getChildFragmentManager(), context, viewModel));
        tlLayout.setupWithViewPager(vpViewPager);

        if(server == null)
            server = ServerStatusManager.getInstance();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exit that destroys the sheet's view clears the dirty flag set in onStart.
        viewModel.setDirtyState(false);
    }

    @Override
    public void onStart() {
        // The flag is set before super.onStart shows the dialog.
        viewModel.setDirtyState(true);
        super.onStart();
    }

    /**
     * Runs during dialog creation, before onCreateView. It gives the dialog a content view, so the
     * bottom sheet frame wrapping that view carries the behavior stored here.
     */
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View view = View.inflate(getContext(), R.layout.hotkey_bottom_dialog, null);

        dialog.setContentView(view);

        // The behavior belongs to the view's parent, the sheet frame that setContentView placed it
        // in.
        behavior = BottomSheetBehavior.from((View) view.getParent());

        if (behavior != null) {
            behavior.setBottomSheetCallback(sheetCallback);

            // Both orientations get the same peek height, dpToPx(heightPixels - 330); with
            // heightPixels at 1330, for example, that is dpToPx(1000).
            if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                behavior.setPeekHeight((int) UiUtils.dpToPx((heightPixels - 330)));
            }
            else {
                behavior.setPeekHeight((int) UiUtils.dpToPx((heightPixels - 330)));
            }


            view.requestLayout();
        }
    }

    /**
     * Dragging the sheet to hidden clears the dirty flag and dismisses it; every other state
     * change is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // React to dragging events

            if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                viewModel.setDirtyState(false);
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens the sheet fully expanded, never stopping at the collapsed state, and sets its top
     * offSet pixels below the top of the window. The scroll container is given the rest of the
     * screen height.
     */
    private void sizeSheet() {
        int orientation = getActivity().getResources().getConfiguration().orientation;

        screenHeight = getResources().getDisplayMetrics().heightPixels;

        behavior.setState((BottomSheetBehavior.STATE_EXPANDED));
        display.getMetrics(metrics);
        heightPixels = metrics.heightPixels;
        // The landscape threshold is tested against the display height read just above.
        int expandedHeight = heightPixels;

        // Short landscape screens get a smaller top offset
        int offSet = (int) (orientation == Configuration.ORIENTATION_PORTRAIT ? UiUtils.dpToPx(330) : expandedHeight < UiUtils.dpToPx(600) ? UiUtils.dpToPx(180) : UiUtils.dpToPx(330));


        behavior.setSkipCollapsed(true);
        behavior.setFitToContents(true);
        behavior.setExpandedOffset(offSet);

        // Example: for a landscape screen 1080 pixels tall, with screenHeight also 1080, if
        // dpToPx(600) is 1200 and dpToPx(180) is 360, then 1080 < 1200 picks 360 as offSet and the
        // container is 1080 - 360 = 720 pixels tall.
        scrollContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        screenHeight - offSet
                ));
    }


    /**
     * A button ends up on when some item's hotkey equals the button key's hotkey, and off
     * otherwise. The inner loop sets it off for each non-matching item before a match and stops at
     * the match. An empty list leaves every button as it was.
     */
    private void updateButtonStates(List<HotkeyItem> items) {
        for (HotkeyButtonView button: hotkeyButtons) {
            for (HotkeyItem item:items) {
                if(item.getHotkey().equals(button.getKey().getHotkey())){
                    button.setBtnState(true);
                    break;
                }
                button.setBtnState(false);
            }
        }
    }

    /**
     * Each button is looked up by id, and its click handler reads the button's state at click
     * time: on adds the button's key to the view model, off removes it.
     */
    private void bindHotkeyButtons(View view) {
        hotkeyButtons = new ArrayList<>();

        for (Integer id: hotkeyIds) {
            HotkeyButtonView button = view.findViewById(id);
            hotkeyButtons.add(button);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(button.getBtnState())
                        viewModel.addItem(button.getKey());
                    else
                        viewModel.removeItem(button.getKey());

                }
            });
        }


        // A list the LiveData already holds is applied at once; the observer below covers later
        // changes.
        if(viewModel.getProfileItems().getValue() != null)
            updateButtonStates(viewModel.getProfileItems().getValue());

        // The observer is bound to this fragment's view lifecycle, so it ends with the sheet's view.
        viewModel.getProfileItems().observe(getViewLifecycleOwner(), list -> onHotkeysChanged(list));
    }


    /**
     * The raw List from the observer goes straight to updateButtonStates, which treats it as a
     * list of HotkeyItem.
     */
    private void onHotkeysChanged(List list) {
        updateButtonStates(list);
    }
}
