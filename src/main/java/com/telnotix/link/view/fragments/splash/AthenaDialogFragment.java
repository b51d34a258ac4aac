/*
 * Shows a subscription choice during the splash flow: each of the two buttons writes SUBSCRIBED or
 * NOT_SUBSCRIBED to SettingsStore and then asks the shared SplashViewModel to move to the next
 * screen. A third control opens an external web page in a browser.
 */
package com.telnotix.link.view.fragments.splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;

import app.game.SettingsStore;

import app.util.ReviewStatus;

import app.viewmodel.SplashViewModel;

public class AthenaDialogFragment extends Fragment {

    Button subscribeButton;
    Button dontSubscribeButton;
    TextView learnMoreLink;

    SplashViewModel viewModel;

    private void bindViews(View view){
        dontSubscribeButton = view.findViewById(R.id.btnDontSubscribe);
        subscribeButton = view.findViewById(R.id.btnSubscribe);
        learnMoreLink = view.findViewById(R.id.tvAthenaLearnMoreLink);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_athena_dialog, container, false);
        bindViews(view);

        // Activity-scoped, so updateScreen acts on the same view model as the other splash
        // fragments.
        viewModel = new ViewModelProvider(getActivity()).get(SplashViewModel.class);

        subscribeButton.setOnClickListener( new  View.OnClickListener(){
            @Override
            public void onClick(View view){
                // The status is stored before updateScreen, so the screen change runs only after
                // the choice is saved.
                SettingsStore.getInstance().setAthenaSubscribeStatus(ReviewStatus.SUBSCRIBED);
                viewModel.updateScreen();
            }
        });

        dontSubscribeButton.setOnClickListener( new  View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Declining is also stored, as NOT_SUBSCRIBED, so both choices finish this step
                // the same way.
                SettingsStore.getInstance().setAthenaSubscribeStatus(ReviewStatus.NOT_SUBSCRIBED);
                viewModel.updateScreen();
            }
        });

        learnMoreLink.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // ACTION_VIEW throws ActivityNotFoundException when no app can open the link; the
                // catch turns that into a short toast instead of a crash.
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://vendor.example/en/corporate/user-experience"));
                    startActivity(webIntent);
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(learnMoreLink.getContext(),
                            "No application can handle this request. Please install a web browser",
                            Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            }
        });

        return view;
    }
}
