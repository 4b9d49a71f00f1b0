/*
 * Bottom-anchored comment-list dialog whose close and send areas call a CommentsSendListener. Its
 * AutoSize adaptation is tied to screen height rather than width.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import me.jessyan.autosize.internal.CustomAdapt;

import uni.UNIEE3DDE7.R;

/**
 * 视频页评论列表
 */
public class VideoCommentsDialog extends BaseDialog implements View.OnClickListener,CustomAdapt {
    private final Context mContext;
    private RelativeLayout iv_video_comments_close,rl_comments_send;
    private CommentsSendListener mListener;

    public VideoCommentsDialog(Context context) {
        // Gravity.BOTTOM with full width and content height makes it sit along the lower edge of
        // the screen.
        super(context, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.mContext = context;
    }

    @Override
    public void setView() {
        getWindow().setWindowAnimations(0);//设置窗口弹出动画

        iv_video_comments_close = findViewById(R.id.iv_video_comments_close);
        rl_comments_send = findViewById(R.id.rl_comments_send);

        iv_video_comments_close.setOnClickListener(this);
        // Both targets are RelativeLayout containers, so the container is the tap target. If
        // either id is missing from the content view, these calls throw NullPointerException.
        rl_comments_send.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only forwards taps, and closing the dialog is left to the listener's commentsClose.
        switch (v.getId()) {
            case R.id.iv_video_comments_close://关闭评论列表
                if (null != mListener) mListener.commentsClose();
                break;
            case R.id.rl_comments_send://发送评论
                if (null != mListener) mListener.commentsSend();
                break;
        }
    }

    public void setOnCommentsSendListente(CommentsSendListener listener) {
        this.mListener = listener;
    }


    @Override
    public float getSizeInDp() {
        // Paired with isBaseOnWidth returning false, AutoSize treats the screen height as 640dp
        // for this dialog.
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public int layoutID() {
        return (R.layout.dialog_video_comments);
    }

    public interface CommentsSendListener {

        void commentsSend();

        void commentsClose();
    }

}
