// Stand-in for VideoView of ArtPlayer (org.salient.artplayer), which no registry serves.
package org.salient.artplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * A video view that plays one URL with Android's media player.
 */
public class VideoView extends FrameLayout {

    private final android.widget.VideoView player;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUp(String url) {
        player.setVideoPath(url);
    }

    public void start() {
        player.start();
    }

    public void release() {
        player.stopPlayback();
    }
}
