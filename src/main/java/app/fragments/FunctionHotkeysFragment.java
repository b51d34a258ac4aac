/*
 * Provides the same toggle behaviour for 18 keys: F1 to F12, Tab, Caps Lock, Backspace, Enter, Num
 * Lock and Space. It shares a MappingProfileViewModel taken from the CustomHotkeyActivity
 * instance. Clicks add a key to or remove it from the profile items, and the observed items set
 * each button's selected state, so both hotkey pages stay consistent with one shared list.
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

public class FunctionHotkeysFragment extends Fragment {

    MappingProfileViewModel viewModel;

    List<HotkeyButtonView> hotkeyButtons;
    /**
     * Every id must resolve to a HotkeyButtonView in fragment_fn_other; the list order becomes the
     * order of hotkeyButtons.
     */
    List<Integer> functionKeyIds = Arrays.asList(
            R.id.hbvF1,R.id.hbvF2,R.id.hbvF3
            ,R.id.hbvF4, R.id.hbvF5, R.id.hbvF6
            ,R.id.hbvF7,R.id.hbvF8,R.id.hbvF9
            ,R.id.hbvF10,R.id.hbvF11,R.id.hbvF12
            ,R.id.hbvTAB,R.id.hbvCAPS_LOCK,R.id.hbvBACKSPACE
            ,R.id.hbvENTER, R.id.hbvNUM_LOCK, R.id.hbvSPACE
    );

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_fn_other, container, false);

        // Scoped to the activity, not to this fragment, so it is the same instance the
        // alphanumeric page edits.
        viewModel = new ViewModelProvider(CustomHotkeyActivity.getInstance()).get(MappingProfileViewModel.class);

        setupButtons(view);
        return view;
    }


    private void setupButtons(View view) {
        hotkeyButtons = new ArrayList<>();
        for (Integer id : functionKeyIds) {
            HotkeyButtonView button = view.findViewById(id);
            hotkeyButtons.add(button);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A button reporting a selected state after the click adds its key; otherwise
                    // the key is removed.
                    if(button.getBtnState()) {
                        viewModel.addItem(button.getKey());
                    } else {
                        viewModel.removeItem(button.getKey());
                    }
                }
            });
        }


        // Syncs the buttons immediately when items are already present, before the observer's
        // first delivery.
        if(viewModel.getProfileItems().getValue() != null) {
            updateButtonStates(viewModel.getProfileItems().getValue());
        }

        // The observer is tied to this fragment's view lifecycle, so it ends with the view.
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
            // Keys are compared by their hotkey value. A match sets the button true and breaks;
            // earlier non-matching items set it false, so it ends true only if some item matches.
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
