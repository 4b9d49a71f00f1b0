/*
 * A FrameLayout inflated from XML and used as one feed page's control component. onFinishInflate
 * adds a centred play icon after the inflated children, and the player hands over its
 * ControlWrapper through attach. A tap on the page toggles playback through that wrapper.
 * onPlayStateChanged shows or hides the iv_thumb cover and the play icon. It needs onFinishInflate
 * to have run first, so the view has to be inflated from a layout.
 */
package uni.UNIEE3DDE7.widght.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import uni.UNIEE3DDE7.R;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Overlay of one feed page. Its layout children (the cover iv_thumb, the title and the text) stay
 * on top of the player; the cover shows until playback starts, a tap plays or pauses, and a play
 * icon shows while paused.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    /**
     * Null until attach, so taps before then are ignored.
     */
    private ControlWrapper mControlWrapper;
    private ImageView mPlayBtn;

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (mControlWrapper != null) {
                mControlWrapper.togglePlay();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children so it draws on top of the cover.
        mPlayBtn = new ImageView(getContext());
        mPlayBtn.setImageResource(android.R.drawable.ic_media_play);
        mPlayBtn.setVisibility(GONE);
        addView(mPlayBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        // Returns itself, so the view the player adds is this overlay.
        return this;
    }

    /**
     * Visibility, player size, progress and lock callbacks are ignored; only the play state
     * changes this overlay.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Looked up on every state change, so the inflated layout must contain iv_thumb.
        View thumb = findViewById(R.id.iv_thumb);
        switch (playState) {
            // Idle shows the cover with no icon.
            case VideoView.STATE_IDLE:
                thumb.setVisibility(VISIBLE);
                mPlayBtn.setVisibility(GONE);
                break;
            // Playing hides both, so the video shows without the icon.
            case VideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                break;
            // Paused hides the cover and shows the icon over the last frame.
            case VideoView.STATE_PAUSED:
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            // Any other state leaves both views as they were.
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
