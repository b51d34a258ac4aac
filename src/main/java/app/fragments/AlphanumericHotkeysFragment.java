/*
 * Turns 36 key buttons, the digits 0 to 9 and the letters A to Z, into toggles for a
 * MappingProfileViewModel taken from the CustomHotkeyActivity instance, so it is shared with the
 * other hotkey fragment on that activity. Each click adds the button's key to the profile or
 * removes it, based on the state the button reports. The profile items LiveData then flows back
 * through updateButtonStates to set every button's selected state, so the buttons always mirror
 * the shared list.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.CustomHotkeyActivity;
import com.telnotix.link.view.views.HotkeyButtonView;

import app.game.HotkeyItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.viewmodel.MappingProfileViewModel;

public class AlphanumericHotkeysFragment extends Fragment {

    MappingProfileViewModel viewModel;
    List<HotkeyButtonView> hotkeyButtons;

    /**
     * The id order sets the order of hotkeyButtons. Each id must resolve to a HotkeyButtonView in
     * fragment_alphanumeric, otherwise findViewById returns null and setting the click listener
     * fails.
     */
    List<Integer> hotkeyIds = Arrays.asList(
            R.id.hbvONE, R.id.hbvTWO, R.id.hbvTHREE, R.id.hbvFOUR,
            R.id.hbvFIVE, R.id.hbvSIX, R.id.hbvSEVEN, R.id.hbvEIGHT,
            R.id.hbvNINE, R.id.hbvZERO, R.id.hbvA,R.id.hbvB,R.id.hbvC
            , R.id.hbvD,R.id.hbvE,R.id.hbvF,R.id.hbvG,R.id.hbvH, R.id.hbvI
            ,R.id.hbvJ, R.id.hbvK,R.id.hbvL, R.id.hbvM,R.id.hbvN,R.id.hbvO,
            R.id.hbvP, R.id.hbvQ, R.id.hbvR, R.id.hbvS,R.id.hbvT, R.id.hbvU,
            R.id.hbvV,R.id.hbvW,R.id.hbvX,R.id.hbvY,R.id.hbvZ
            );


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_alphanumeric, container, false);

        // Scoped to the activity, so selections made here persist across this fragment's view
        // recreation and are seen by sibling fragments.
        viewModel = new ViewModelProvider(CustomHotkeyActivity.getInstance()).get(MappingProfileViewModel.class);

        setupButtons(view);
        return view;
    }

    private void setupButtons(View view) {
        hotkeyButtons = new ArrayList<>();
        for (Integer id : hotkeyIds) {
            HotkeyButtonView button = view.findViewById(id);
            hotkeyButtons.add(button);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Adds the key when the button reports a selected state after the click, and
                    // removes it otherwise.
                    if(button.getBtnState()) {
                        viewModel.addItem(button.getKey());
                    } else {
                        viewModel.removeItem(button.getKey());
                    }
                }
            });
        }


        // Applies the current items right away when they exist; the observer below also delivers
        // the stored value once the view lifecycle starts.
        if(viewModel.getProfileItems().getValue() != null) {
            updateButtonStates(viewModel.getProfileItems().getValue());
        }

        // Observed with this fragment's view lifecycle as owner, so the observer is removed when
        // the view is destroyed.
        viewModel.getProfileItems().observe(getViewLifecycleOwner(), list -> {
            onHotkeysChanged(list);
        });

    }

    private void onHotkeysChanged(List list) {
        updateButtonStates(list);
    }

    // A button is selected when its key appears in the profile items
    private void updateButtonStates(List<HotkeyItem> list) {
        for (HotkeyButtonView button : hotkeyButtons) {
            // On a match the button is set true and the loop stops; each non-matching item before
            // that sets it false. The end state is true only when some item matches. Example:
            // items [A, B] with button B sets false on A, then true on B.
            for (HotkeyItem item : list) {
                if (item.getHotkey().equals(button.getKey().getHotkey())) {
                    button.setBtnState(true);
                    break;
                } else {
                    button.setBtnState(false);
                }
            }
        }
    }

}
