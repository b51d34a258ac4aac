package com.telnotix.link.view.views.video;

import android.content.Context;
import android.util.AttributeSet;

import com.telnotix.link.R;

import app.video.VideoPlayerLayout;

/** The gallery video player of PlaybackActivity: VideoPlayerLayout with the standard controls. */
public class RemoteVideoPlayer extends VideoPlayerLayout {
    public RemoteVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_layout_standard;
    }
}
