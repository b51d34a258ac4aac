/*
 * Top bar of the controller editor, holding a horizontal list of controller elements, a name label
 * and four icons. Each icon click passes through an onXClicked method to the public requestX
 * method and on to the ControllerMenuListener, so a listener must be set before any icon is
 * tapped. setViewModel must run before setControllerElements, because the adapter receives the
 * view model when it is built.
 */
package com.telnotix.link.view.views.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import java.util.List;

import adapter.ControllerButtonAdapter;
import app.controller.ControllerElement;
import app.viewmodel.ProfileViewModel;

public class GameControllerMenu extends ConstraintLayout {

    public View rootView;

    RecyclerView buttonList;
    TextView nameText;

    ControllerButtonAdapter adapter;
    private ProfileViewModel viewModel;

    /**
     * One callback per icon: back, options, edit name and opacity.
     */
    public interface ControllerMenuListener {
        void onBack();
        void onOptions();
        void onEditName();
        void onOpacity();
    }

    private ControllerMenuListener listener;

    public GameControllerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void bindViews() {
        buttonList = findViewById(R.id.rvGameControllerBtns);
        nameText = findViewById(R.id.tvControllerName);

        // Each icon forwards through its onXClicked method, and the clicked view is not used
        // further.
        findViewById(R.id.ivOpacity).setOnClickListener(v -> onOpacityClicked(v));
        findViewById(R.id.ivControllerOptions).setOnClickListener(v -> onOptionsClicked(v));
        findViewById(R.id.ivEditControllName).setOnClickListener(v -> onEditNameClicked(v));
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackClicked(v));
    }

    private void init(Context context, AttributeSet attrs) {
        // inflate layout
        rootView = inflate(getContext(), R.layout.game_controller_menu, this);
        bindViews();

        // setup buttons list
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        buttonList.setLayoutManager(layoutManager);
    }

    /**
     * Each call builds a new adapter and replaces the old one. A view model set later does not
     * reach an adapter that already exists.
     */
    public void setControllerElements(List<ControllerElement> controllerElements) {
        adapter = new ControllerButtonAdapter(controllerElements, this.viewModel);
        buttonList.setAdapter(adapter);
    }

    void onOpacityClicked(View v) {
        requestOpacity();
    }

    void onOptionsClicked(View v) {
        requestOptions();
    }

    void onEditNameClicked(View v) {
        requestEditName();
    }

    void onBackClicked(View v) {
        requestBack();
    }

    public void setControllerName(String name) {
        nameText.setText(name);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Public, so other code can raise the same callbacks as the icons without a click.
     */
    public void requestBack() {listener.onBack(); }
    public void requestEditName() {listener.onEditName(); }
    public void requestOpacity() {listener.onOpacity(); }
    public void requestOptions() {listener.onOptions(); }

    public void setListener(ControllerMenuListener controllerListener) {
        listener = controllerListener;
    }

    public void setViewModel(ProfileViewModel profileViewModel) {
        this.viewModel = profileViewModel;
    }
}
