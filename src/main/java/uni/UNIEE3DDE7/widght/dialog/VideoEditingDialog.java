/*
 * Bottom sheet offering four video actions: edit, release, delete and cancel. Each action maps
 * one-to-one to a VideoEditingListener method. Unlike the password and comments dialogs, it does
 * not implement CustomAdapt, so it has no per-dialog size override.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import uni.UNIEE3DDE7.R;

/**
 * 视频编辑Dialog
 */
public class VideoEditingDialog extends BaseDialog implements View.OnClickListener {

    private final Context mContext;
    private TextView video_editing, video_release, video_delete,video_cancel;
    private VideoEditingListener mListener;

    public VideoEditingDialog(Context context) {
        super(context, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.mContext = context;
    }

    @Override
    public void setView() {
        getWindow().setWindowAnimations(0);
        video_editing = findViewById(R.id.video_editing);
        video_release = findViewById(R.id.video_release);
        video_delete = findViewById(R.id.video_delete);
        video_cancel = findViewById(R.id.video_cancel);

        // All four ids must resolve in the dialog's content view. A missing one leaves its field
        // null, and the matching setOnClickListener throws.
        video_editing.setOnClickListener(this);
        video_release.setOnClickListener(this);
        video_delete.setOnClickListener(this);
        video_cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Even the cancel button only calls closeDialog, so the dialog stays open unless the
        // listener dismisses it. Without a listener, every tap is ignored.
        switch (v.getId()) {
            case R.id.video_editing:
                if (null != mListener) mListener.editingVideo();
                break;
            case R.id.video_release:
                if (null != mListener) mListener.releaseVideo();
                break;
            case R.id.video_delete:
                if (null != mListener) mListener.deleteVideo();
                break;
            case R.id.video_cancel:
                if (null != mListener) mListener.closeDialog();
                break;
        }
    }

    /**
     * Setting a new listener replaces the previous one, and passing null turns all four buttons
     * into no-ops.
     */
    public void setOnVideoEditingListener(VideoEditingListener listener) {
        this.mListener = listener;
    }


    @Override
    public int layoutID() {
        return (R.layout.dialog_video_editing);
    }

    public interface VideoEditingListener {
        void editingVideo();

        void releaseVideo();

        void deleteVideo();

        void closeDialog();
    }

}
