/*
 * Shows a grid of hotkey toggle buttons and keeps them in sync with the hotkey list in a
 * MappingProfileViewModel. The view model is scoped to the activity returned by
 * CustomHotkeyActivity.getInstance(). onCreateView inflates the layout and fetches the view model,
 * then bindHotkeyButtons looks up each button by id. It wires clicks to add or remove that
 * button's key, applies the current list once, and observes later changes. updateButtonStates
 * turns a button on when a profile item carries the same hotkey as the button's key.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.CustomHotkeyActivity;
import com.telnotix.link.view.views.HotkeyButtonView;

import app.game.HotkeyItem;

import app.viewmodel.MappingProfileViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotkeyFragment extends Fragment {
    MappingProfileViewModel viewModel;
    List<HotkeyButtonView> hotkeyButtons;
    /**
     * Arrays.asList gives a fixed-size list. Each id must exist in fragment_nav_simbols; otherwise
     * findViewById returns null and setting the click listener on it throws. This order also sets
     * the order of hotkeyButtons.
     */
    List<Integer> hotkeyIds = Arrays.asList(R.id.hbvBACKTICK, R.id.hbvMINUS ,
            R.id.hbvEQUAL , R.id.hbvLEFT_SQUARE_BRACKET , R.id.hbvRIGHT_SQUARE_BRACKET ,
            R.id.hbvBACKSLASH , R.id.hbvSEMICOLON , R.id.hbvAPOSTROPHE , R.id.hbvCOMA ,
            R.id.hbvDOT , R.id.hbvESC , R.id.hbvPRT_SC , R.id.hbvSCRLK , R.id.hbvPAUSE ,
            R.id.hbvASTERISK ,R.id.hbvPLUS ,R.id.hbvINS , R.id.hbvHOME , R.id.hbvARROW_UP , R.id.hbvEND ,
            R.id.hbvPGUP , R.id.hbvDEL , R.id.hbvARROW_LEFT , R.id.hbvARROW_DOWN , R.id.hbvARROW_RIGHT, R.id.hbvPGDN );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_nav_simbols, container, false);
        // The view model must be fetched before bindHotkeyButtons, which reads and observes it.
        // Other callers using the same activity as owner get this same instance.
        viewModel = new ViewModelProvider(CustomHotkeyActivity.getInstance()).get(MappingProfileViewModel.class);
        bindHotkeyButtons(root);
        return root;
    }

    private void bindHotkeyButtons(View view) {
        hotkeyButtons = new ArrayList<>();

        for ( int id : hotkeyIds ) {
            HotkeyButtonView button = view.findViewById(id);
            hotkeyButtons.add(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's state is read when the click arrives: its key is added when the
                    // button reports on and removed otherwise.
                    if (button.getBtnState()) {
                        viewModel.addItem(button.getKey());
                    } else {
                        viewModel.removeItem(button.getKey());
                    }
                }
            });
        }
        // The LiveData value is null until first set. When a list already exists, the buttons are
        // set from it at once, before the observer is registered.
        if(viewModel.getProfileItems().getValue() != null)
            updateButtonStates(viewModel.getProfileItems().getValue());

        // Observed with this fragment's view lifecycle as owner, so the observer ends with this view.
        viewModel.getProfileItems().observe(getViewLifecycleOwner(), newItems -> { onHotkeysChanged(newItems); });
    }

    private void onHotkeysChanged(List<HotkeyItem> newButtons) {
        updateButtonStates(newButtons);
    }

    private void updateButtonStates(List<HotkeyItem> newButtons) {
        for (HotkeyButtonView button: hotkeyButtons ) {
            for (HotkeyItem item: newButtons) {
                // Matching compares hotkey values, not item objects. Each non-matching item before
                // a match sets the button off, and the first equal item sets it on and stops the
                // inner loop. For example, with items [A, B], a button whose key is B is set off
                // by A and then on by B.
                if(item.getHotkey().equals(button.getKey().getHotkey())) {
                    button.setBtnState(true);
                    break;
                } else {
                    button.setBtnState(false);
                }
            }
        }
    }
}
