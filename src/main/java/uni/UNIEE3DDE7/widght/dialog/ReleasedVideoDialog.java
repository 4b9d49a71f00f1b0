/*
 * Shows a full-width dialog at the bottom of the screen, with a close image and the
 * ll_release_video layout both tappable, and passes those taps to an optional
 * ReleaseVideoListener. BaseDialog's constructor inflates the layout and calls setView to bind
 * both views before mContext is set. The listener is attached afterwards through
 * setOnReleaseVideoListener.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import uni.UNIEE3DDE7.R;

/**
 * 发布视频
 */
public class ReleasedVideoDialog extends BaseDialog implements View.OnClickListener {

    private final Context mContext;

    private ImageView iv_release_video_close;
    private LinearLayout ll_release_video;

    private ReleaseVideoListener mListener;

    public ReleasedVideoDialog(Context mContext) {
        super(mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.mContext = mContext;
    }

    @Override
    public void setView() {
        // The zero overrides the animation set in BaseDialog, which ran just before setView.
        getWindow().setWindowAnimations(0);
        iv_release_video_close = findViewById(R.id.iv_release_video_close);
        ll_release_video = findViewById(R.id.ll_release_video);
        iv_release_video_close.setOnClickListener(this);
        ll_release_video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener each tap is ignored. The dialog stays open until the listener closes
        // it or the user cancels it.
        switch (v.getId()) {
            case R.id.iv_release_video_close:
                if (mListener != null)
                    mListener.closeDialog();
                break;
            case R.id.ll_release_video:
                if (mListener != null)
                    mListener.releaseVideo();
                break;
        }
    }

    public void setOnReleaseVideoListener(ReleaseVideoListener listener) {
        this.mListener = listener;
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_release_video;
    }

    public interface ReleaseVideoListener {
        void closeDialog();
        void releaseVideo();
    }

}
