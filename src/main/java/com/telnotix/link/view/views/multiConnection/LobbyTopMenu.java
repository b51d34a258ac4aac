/*
 * Provides a lobby toolbar that inflates its layout and forwards each icon tap to a single
 * LobbyTopMenuListener. A tap goes from its click handler to a notify method and then to the
 * matching listener callback, so setListener must be called before any icon is tapped. Setters
 * swap the spectator icon's drawable and show or hide the spectator and start-streaming icons.
 */
package com.telnotix.link.view.views.multiConnection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;

public class LobbyTopMenu extends ConstraintLayout {


    public View rootView;

    public LobbyTopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * Runs after inflation; only the two icons whose look or visibility changes later are kept as
     * fields, and the others get click listeners directly.
     */
    private void bindViews() {

        startStreamingIcon = findViewById(R.id.ivStartStreaming);
        spectatorIcon = findViewById(R.id.ivSpectatorMode);


        startStreamingIcon.setOnClickListener(this::onStartStreamingClicked);
        spectatorIcon.setOnClickListener(this::onSpectatorClicked);
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
        findViewById(R.id.ivLobbyChat).setOnClickListener(this::onChatClicked);
        findViewById(R.id.ivLobbyUsers).setOnClickListener(this::onUsersClicked);
        findViewById(R.id.ivLobbyController).setOnClickListener(this::onControllerClicked);
        findViewById(R.id.ivLobbyOptions).setOnClickListener(this::onOptionsClicked);


    }

    ImageView startStreamingIcon;
    ImageView spectatorIcon;


    private void initView(Context context) {
        this.rootView = inflate(context, R.layout.lobby_top_menu, this);
        this.bindViews();
    }

    /**
     * true selects the spectator drawable and false the playback spectator drawable; visibility is
     * not changed.
     */
    public void setSpectatorIcon(boolean value) {
        if (value) {
            this.spectatorIcon.setImageDrawable(RSApp.getInstance().getResources().getDrawable(R.drawable.ic_spectator_grey));
        } else {
            this.spectatorIcon.setImageDrawable(RSApp.getInstance().getResources().getDrawable(R.drawable.ic_playback_spectator_grey));
        }
    }

    public void setSpectatorVisible(boolean value) {
        if (value) {
            this.spectatorIcon.setVisibility(VISIBLE);
        } else {
            this.spectatorIcon.setVisibility(GONE);
        }
    }

    public void setStartStreamingVisible(boolean value) {
        if (value) {
            this.startStreamingIcon.setVisibility(VISIBLE);
        } else {
            this.startStreamingIcon.setVisibility(GONE);
        }
    }


    /**
     * Has the same effect as setStartStreamingVisible.
     */
    public void showStartStreaming(boolean value) {
        this.setStartStreamingVisible(value);
    }


    /**
     * Each notify method calls the listener directly, so a non-null listener must be set first;
     * code can also call these methods to fire a callback without a tap.
     */
    public void notifyStartStreaming() {


        this.listener.onStartStreaming();

    }

    public void notifySpectator() {
        this.listener.onSpectator();
    }

    public void notifyBack() {
        this.listener.onBack();
    }

    public void notifyChat() {
        this.listener.onChat();
    }

    public void notifyOptions() {
        this.listener.onOptions();
    }

    public void notifyController() {
        this.listener.onController();
    }

    public void notifyUsers() {
        this.listener.onUsers();
    }

    void onSpectatorClicked(View view) {
        this.notifySpectator();
    }

    void onControllerClicked(View view) {
        this.notifyController();
    }

    void onOptionsClicked(View view) {
        this.notifyOptions();
    }

    void onUsersClicked(View view) {
        this.notifyUsers();
    }

    void onChatClicked(View view) {
        this.notifyChat();
    }
    void onBackClicked(View view) {
        this.notifyBack();
    }

    void onStartStreamingClicked(View view) {
        this.notifyStartStreaming();
    }


    private LobbyTopMenuListener listener;

    public void setListener(LobbyTopMenuListener listener) {
        this.listener = listener;
    }


    /**
     * Returns the inflated root, which is this layout itself, because inflate was given this as
     * its root.
     */
    public View getView() {
        return this.rootView;
    }


    /**
     * Declares one callback per toolbar icon, each fired from that icon's click handler through
     * its notify method.
     */
    public interface LobbyTopMenuListener {
        void onBack();

        void onStartStreaming();

        void onSpectator();

        void onChat();

        void onOptions();

        void onUsers();

        void onController();

    }
}
