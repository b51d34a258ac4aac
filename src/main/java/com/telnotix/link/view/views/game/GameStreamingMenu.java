/*
 * A streaming overlay menu that inflates its layout into itself, binds its icons and passes each
 * icon click to one Listener supplied by the host. The constructor runs init, which inflates the
 * layout, binds the views, fetches the RemoteStreamService singleton and then sets icon visibility
 * from the GrpcConnectionService singleton. Remote connections lose the display-cycle and
 * fullscreen icons. Local connections show fullscreen, and show display cycling only when the
 * stream reports more than one desktop. Setters let the host change the title, description,
 * spectator icon and visibility later, and display cycling is the one click checked here before it
 * reaches the listener.
 */
package com.telnotix.link.view.views.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.RemoteStreamService;

public class GameStreamingMenu extends ConstraintLayout
{

    // views
    TextView gameNameText;
    TextView descriptionText;
    ImageView cycleDisplayIcon;
    ImageView fullscreenIcon;
    ImageView chatIcon;
    ImageView stopStreamingIcon;
    ImageView spectatorIcon;
    ImageView usersIcon;
    /**
     * Receives every icon click, and the handlers call it with no null check, so setListener must
     * be called before the menu can be tapped.
     */
    private Listener listener;
    /**
     * Source of the streaming state used to count desktops; init sets it before
     * hasMultipleDisplays first reads it.
     */
    private RemoteStreamService server;

    public GameStreamingMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    /**
     * Looks up ids inside the inflated layout, so it only works after init has inflated
     * game_streaming_menu into this view. The back, controller and streaming-options icons get
     * click handlers but no fields, because nothing else here changes them.
     */
    private void bindViews() {
        gameNameText        = findViewById(R.id.tvCurrentGameName);
        spectatorIcon       = findViewById(R.id.ivSpectatorMode);
        descriptionText     = findViewById(R.id.tvDescription);
        cycleDisplayIcon    = findViewById(R.id.ivCycleDisplay);
        fullscreenIcon      = findViewById(R.id.ivToggleFullscreen);
        usersIcon        = findViewById(R.id.ivUsers);
        chatIcon            = findViewById(R.id.ivChat);
        stopStreamingIcon   = findViewById(R.id.ivStopStreaming);

        findViewById(R.id.ivBack).setOnClickListener(this::handleBack);
        findViewById(R.id.ivController).setOnClickListener(this::handleController);
        findViewById(R.id.ivStreamingOptions).setOnClickListener(this::handleStreamingOptions);
        spectatorIcon.setOnClickListener(this::handleSpectatorMode);
        stopStreamingIcon.setOnClickListener(this::handleStopStreaming);
        chatIcon.setOnClickListener(this::handleChat);
        usersIcon.setOnClickListener(this::handleUsers);
        fullscreenIcon.setOnClickListener(this::handleFullscreen);
        cycleDisplayIcon.setOnClickListener(this::handleCycleDisplay);

    }

    /**
     * True when the server's streaming state reports two or more desktops; for example, 1 desktop
     * gives false and 2 give true.
     */
    private boolean hasMultipleDisplays()
    {
        boolean result = false;

        result = (server.getStreamingState().getNumOfDesktops() > 1);

        return result;
    }

    /**
     * Holds the result of View.inflate with this view as parent, which returns the parent, so it
     * refers to this menu itself rather than to a child.
     */
    public View rootView;

    public View getView()
    {
        return rootView;
    }

    public void setDescription(String str)
    {
         descriptionText.setText(str);
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void setTitle(String text)
    {
        gameNameText.setText(text);
    }

    private void init(Context context)
    {
        // Inflate the Streaming Menu view
        rootView = View.inflate(context, R.layout.game_streaming_menu, this);
        // Binding must follow inflation, because the ids exist only once the layout has been added
        // to this view.
        bindViews();

        // server must be assigned before hasMultipleDisplays runs in the local-connection branch
        // below.
        if(server == null) {
            server = RemoteStreamService.getInstance();
        }

        // Hide display cycling and fullscreen for remote connections
        if (GrpcConnectionService.getInstance().isRemoteConnection())
        {
            cycleDisplayIcon.setVisibility(GONE);
            fullscreenIcon.setVisibility(GONE);
        } else
        {
            fullscreenIcon.setVisibility(VISIBLE);

            if (hasMultipleDisplays())
            {
                cycleDisplayIcon.setVisibility(VISIBLE);
                cycleDisplayIcon.setImageResource(R.drawable.ic_display_grey);
            } else
            {
                cycleDisplayIcon.setVisibility(GONE);
            }
        }
        // A TextView runs a marquee only while selected, so this lets a long game name scroll if
        // the layout enables marquee.
        gameNameText.setSelected(true);

        // Chat visibility is applied last; with chat enabled on a remote connection it also hides
        // the stop-streaming icon.
        updateChatButton();
    }

    /**
     * A remote connection hides the display-cycle icon whatever hasDesktops says, as init does;
     * unlike init, showing the icon here leaves its image unchanged.
     */
    public void setHasDesktops(boolean hasDesktops)
    {

        if(hasDesktops && !GrpcConnectionService.getInstance().isRemoteConnection())
        {
            cycleDisplayIcon.setVisibility(VISIBLE);
        }
        else
        {
            cycleDisplayIcon.setVisibility(GONE);
        }
    }

    /**
     * Swaps between two drawables from the application resources: true selects ic_spectator_grey,
     * false selects ic_playback_spectator_grey.
     */
    public void setSpectatorIcon(boolean spectatorMode)
    {
        if(spectatorMode)
        {
            spectatorIcon.setImageDrawable(RSApp.getInstance().getResources().getDrawable(R.drawable.ic_spectator_grey));
        }
        else
        {
            spectatorIcon.setImageDrawable(RSApp.getInstance().getResources().getDrawable(R.drawable.ic_playback_spectator_grey));
        }
    }

    /**
     * Re-checks the desktop count at click time instead of relying on the icon's visibility: with
     * one desktop it shows the only_one_display toast and the listener is not called.
     */
    public void cycleDisplay()
    {
        if (hasMultipleDisplays())
        {
            listener.onCycleDisplay();
        } else
        {
            Toast.makeText(getContext(), RSApp.getInstance().getString(R.string.only_one_display), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the chat setting on each call, so the host can call it again after that setting
     * changes. When chat is enabled on a remote connection the stop-streaming icon is hidden, and
     * nothing here makes it visible again.
     */
    public void updateChatButton()
    {
        if (GrpcConnectionService.getInstance().isChatEnabled())
        {
            chatIcon.setVisibility(VISIBLE);
            if (GrpcConnectionService.getInstance().isRemoteConnection()) {
                stopStreamingIcon.setVisibility(GONE);
            }
        } else
        {
            chatIcon.setVisibility(GONE);
        }
    }

    public void setSpectatorVisible(boolean visible)
    {
        if(visible)
        {
            spectatorIcon.setVisibility(VISIBLE);
        }
        else
        {
            spectatorIcon.setVisibility(GONE);
        }
    }


    /**
     * Implemented by the host to act on menu clicks; each method matches one icon, and
     * onCycleDisplay is reached only when more than one desktop exists.
     */
    public interface Listener
    {
        void onBack();
        void onStreamingOptions();
        void onStopStreaming();
        void onCycleDisplay();
        void onController();
        void onToggleFullscreen();
        void onSpectatorMode();
        void onChat();
        void onUsers();
    }

    /* View Handlers */
    void handleBack(View view) {
        listener.onBack();
    }

    void handleController(View view) {
        listener.onController();
    }

    void handleStreamingOptions(View view) {
        listener.onStreamingOptions();
    }

    void handleSpectatorMode(View view) {
        listener.onSpectatorMode();
    }

    void handleStopStreaming(View view) {
        listener.onStopStreaming();
    }

    void handleChat(View view) {
        listener.onChat();
    }

    void handleUsers(View view) {
        listener.onUsers();
    }

    void handleFullscreen(View view) {
        listener.onToggleFullscreen();
    }

    void handleCycleDisplay(View view) {
        cycleDisplay();
    }

}
