/*
 * Bottom share sheet with three share targets and a cancel row. Taps are routed by view id to one
 * VideoShareListener method each, and the dialog itself performs no sharing.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import uni.UNIEE3DDE7.R;

/**
 * 短视频分享
 */
public class VideoShareDialog extends BaseDialog implements View.OnClickListener {

    private final Context mContext;
    /**
     * The three targets are LinearLayouts and cancel is a RelativeLayout. Listeners go on these
     * containers, so a tap anywhere on an entry counts.
     */
    private LinearLayout ll_wechat_share, ll_pyq_share, ll_weibo_share;
    private RelativeLayout rl_cancel_share;
    private VideoShareListener mListener;

    public VideoShareDialog(Context context) {
        // Same full-width, content-height, bottom-gravity shape as the other sheets in this
        // package.
        super(context, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.mContext = context;
    }

    @Override
    public void setView() {
        getWindow().setWindowAnimations(0);//设置窗口弹出动画
        ll_wechat_share = findViewById(R.id.ll_wechat_share);
        ll_pyq_share = findViewById(R.id.ll_pyq_share);
        ll_weibo_share = findViewById(R.id.ll_weibo_share);
        rl_cancel_share = findViewById(R.id.rl_cancel_share);

        ll_wechat_share.setOnClickListener(this);
        ll_pyq_share.setOnClickListener(this);
        ll_weibo_share.setOnClickListener(this);
        rl_cancel_share.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A view id outside the four cases falls through the switch silently. Each case checks the
        // listener first because it may never have been set.
        switch (v.getId()) {
            case R.id.ll_wechat_share:
                if (null != mListener) mListener.shareWechat();
                break;
            case R.id.ll_pyq_share:
                if (null != mListener) mListener.sharePYQ();
                break;
            case R.id.ll_weibo_share:
                if (null != mListener) mListener.shareWeibo();
                break;
            case R.id.rl_cancel_share:
                if (null != mListener) mListener.shareCancel();
                break;
        }
    }

    /**
     * Stores the single listener used by every button, and a later call replaces it.
     */
    public void setOnVideoShareListente(VideoShareListener listener) {
        this.mListener = listener;
    }


    @Override
    public int layoutID() {
        return (R.layout.dialog_share_video);
    }

    public interface VideoShareListener {

        void shareWechat();

        void sharePYQ();

        void shareWeibo();

        void shareCancel();

    }

}
