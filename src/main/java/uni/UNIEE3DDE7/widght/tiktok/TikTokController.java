package uni.UNIEE3DDE7.widght.tiktok;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Controller of the short-video feed: no UI of its own (TikTokView is added per page), play and
 * pause for the feed, and playback progress for a ProgressListener.
 */
public class TikTokController extends BaseVideoController {
    private ProgressListener mProgressListener;

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void setOnProressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public boolean isPlaying() {
        return mControlWrapper != null && mControlWrapper.isPlaying();
    }

    @Override
    public void togglePlay() {
        super.togglePlay();
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // The progress runnable stops by itself once playback pauses.
        if (playState == VideoView.STATE_PLAYING) {
            startProgress();
        }
    }

    @Override
    protected void setProgress(int duration, int position) {
        if (mProgressListener != null) {
            mProgressListener.onProgressUpdate(position, duration);
        }
    }

    public interface ProgressListener {
        void onProgressUpdate(int progress, int duration);
    }
}
