// Stand-in for DrawVideoFragment of the Mob video-feed SDK (com.mob.videosdk), a vendor library no registry serves.
package com.mob.videosdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * A video feed that plays nothing: while the fragment is resumed its one (empty) video counts as
 * playing, reported through the video listener on the main looper.
 */
public class DrawVideoFragment extends Fragment {

    /** Type of a feed video; 2 would be an ad. */
    private static final int TYPE_VIDEO = 1;
    private static final String VIDEO_ID = "video-1";

    private final Handler main = new Handler(Looper.getMainLooper());
    private VideoSdk.VideoListener videoListener;
    private boolean shown;

    public static DrawVideoFragment newInstance() {
        return new DrawVideoFragment();
    }

    public void setOnLikeClickListener(VideoSdk.OnLikeClickListener listener) {
    }

    public void setOnShareClickListener(VideoSdk.OnShareClickListener listener) {
    }

    public void setProgressListener(VideoSdk.ProgressListener listener) {
    }

    public void setVideoListener(VideoSdk.VideoListener listener) {
        videoListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        main.post(() -> {
            if (videoListener == null) return;
            if (shown) {
                videoListener.onVideoResume(VIDEO_ID, TYPE_VIDEO);
            } else {
                shown = true;
                videoListener.onVideoShow(VIDEO_ID, TYPE_VIDEO);
                videoListener.onVideoStart(VIDEO_ID, TYPE_VIDEO);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoListener != null && shown) {
            videoListener.onVideoPause(VIDEO_ID, TYPE_VIDEO);
        }
    }
}
