package com.telnotix.link.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telnotix.link.R;

/**
 * Video player whose only own behaviour is choosing the standard layout; attach, click and init
 * hooks only forward to the base class.
 */
public class RemoteVideoPlayer  extends VideoPlayerBase {

    public RemoteVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_layout_standard;
    }
}
