// Stand-in for the Mob video-feed SDK (com.mob.videosdk.VideoSdk), a vendor library no registry serves.
package com.mob.videosdk;

import android.content.Context;

/**
 * Entry point and listener types of the video feed; the feed itself is {@link DrawVideoFragment}.
 */
public class VideoSdk {

    private static final VideoSdk INSTANCE = new VideoSdk();

    public static VideoSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    /**
     * The signed-in user the rewards are for; null after logout. Nothing is reported anywhere.
     */
    public void setUserId(String userId) {
    }

    public interface OnLikeClickListener {
        boolean onLikeClick(String videoId, int pos, boolean liked);
    }

    public interface OnShareClickListener {
        boolean onShareClick(String videoId, int pos, String title, String desc, String shareUrl);
    }

    public interface ProgressListener {
        void onProgressUpdate(String videoId, int type, int currentPosition, int duration);
    }

    public interface VideoListener {
        void onVideoShow(String videoId, int type);

        void onVideoStart(String videoId, int type);

        void onVideoPause(String videoId, int type);

        void onVideoResume(String videoId, int type);

        void onVideoComplete(String videoId, int type);

        void onVideoError(String videoId, int type);
    }
}
