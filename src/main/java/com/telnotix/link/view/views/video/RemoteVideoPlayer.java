package com.telnotix.link.view.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telnotix.link.R;

import app.video.VideoPlayerLayout;

/**
 * Video player whose only own behaviour is choosing the standard layout; the click hook only
 * forwards to the base class.
 */
public class RemoteVideoPlayer  extends VideoPlayerLayout {

    public RemoteVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_layout_standard;
    }
}
