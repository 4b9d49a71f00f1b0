/*
 * Shows an app update prompt with release notes, a version label and buttons, and forwards each
 * button tap to one registered UpdateBtnClickListener. The layout holds an update panel and a
 * progress panel. This class only looks the views up and wires the clicks; UpdateAppManager swaps
 * the panels and drives the progress bar. setView fills the view fields, so it has to run before
 * setContent, setHideBtnCancel or setBtnConfirmText. Cancel, close and manual download dismiss the
 * dialog before they notify the listener.
 */
package uni.UNIEE3DDE7.widght.version;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.widght.dialog.BaseDialog;

/**
 * apk更新对话框
 */
public class DialogAppUpdate extends BaseDialog implements View.OnClickListener {
    TextView mBtnCancel;
    TextView mBtnConfirm;
    TextView mVersion;
    /**
     * 内容
     */
    private TextView mContent;

    /**
     * 点击事件
     */
    private UpdateBtnClickListener mListener;

    private TextView progressValue;
    private ProgressBar progressUpdate;
    private LinearLayout progressLinearLayout;
    private RelativeLayout dialogLinearLayout;
    private TextView bt_progressClose;
    private TextView bt_download;
    private Context mContext;


    /**
     * The window is full width, as tall as its content and centred on screen.
     */
    public DialogAppUpdate(Context context) {
        super(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);//实现居中
        mContext = context;
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_update_vision;
    }

    @Override
    public void setView() {
        // Passing 0 sets no animation style for the window, so it appears and disappears without
        // enter or exit animations.
        getWindow().setWindowAnimations(0);
        mBtnCancel = findViewById(R.id.btn_update_cancel);
        mContent = findViewById(R.id.tv_content);
        mBtnConfirm = findViewById(R.id.btn_update_confirm);//开始下载

        progressUpdate = findViewById(R.id.progressUpdate);
        progressValue = findViewById(R.id.tv_progress_value);
        progressLinearLayout = findViewById(R.id.ll_progress);
        dialogLinearLayout = findViewById(R.id.ll_update_dialog);

        bt_progressClose = findViewById(R.id.bt_progress_close);
        bt_download = findViewById(R.id.bt_download);

        mVersion = findViewById(R.id.tv_vision);


        // All four buttons share this class's onClick, which tells them apart by view id.
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        bt_progressClose.setOnClickListener(this);
        bt_download.setOnClickListener(this);
    }


    /**
     * 设置更新内容
     *
     * @param content  content
     * @param version  版本号
     */
    public void setContent(String content, String version) {
        if (!CheckUtil.isEmpty(content)) {
            // The server text carries line breaks as the two characters backslash and n, and these
            // become real newlines. For example, the literal text a\nb shows as a and b on two
            // lines.
            String replaceString = content.replace("\\n", "\n");
            mContent.setText(replaceString);
        } else {
            mContent.setText("");
        }
        if (!TextUtils.isEmpty(version)) {
            // "-debug" (six characters) is cut off: "1.2.3-debug" shows as "V1.2.3".
            if (version.endsWith("-debug")) {
                String substring = version.substring(0, version.length() - 6);
                mVersion.setText("V" + substring);
            } else {
                mVersion.setText("V" + version);
            }
        } else {
            mVersion.setText("");
        }
    }

    /**
     * 隐藏 取消或关闭
     *
     * @param isHide true为隐藏，false为显示
     */
    public void setHideBtnCancel(Boolean isHide) {
        // Cancel and close are hidden or shown together, so a forced update leaves neither button
        // on screen.
        if (isHide == true) {
            mBtnCancel.setVisibility(View.GONE);
            bt_progressClose.setVisibility(View.GONE);
        } else {
            mBtnCancel.setVisibility(View.VISIBLE);//取消显示
            bt_progressClose.setVisibility(View.VISIBLE);//关闭显示
        }
    }

    /**
     * 设置确定按鈕文字
     *
     * @param name  name
     * @param isUse isUse
     */
    public void setBtnConfirmText(String name, Boolean isUse) {
        // UpdateAppManager passes false while a download runs, so a second tap cannot start
        // another download.
        mBtnConfirm.setEnabled(isUse);
        mBtnConfirm.setText(name);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_cancel:
                dismiss(); //dialog消失
                if (mListener != null) {
                    mListener.onCancerClicked(); //取消
                }
                break;

            // Confirm does not dismiss, so the dialog stays up and can show download progress in
            // its progress panel.
            case R.id.btn_update_confirm:
                if (mListener != null) {
                    mListener.onConfirmBtnClicked(); //开始下载
                }
                break;

            case R.id.bt_progress_close:
                dismiss();
                if (mListener != null) {
                    mListener.onCloseClicked(); //关闭
                }

                break;
            // Ids that match no case fall through and do nothing.
            case R.id.bt_download:
                dismiss();
                if (mListener != null) {
                    mListener.manuallyDownload();  //手动下载
                }

                break;
        }
    }


    /**
     * 点击事件监听
     */
    public interface UpdateBtnClickListener {
        void onCancerClicked(); //取消

        void onConfirmBtnClicked(); //开始下载

        void onCloseClicked(); //关闭

        void manuallyDownload(); //手动下载
    }

    /**
     * Only one listener is held, and a new call replaces the previous one. With null, taps still
     * dismiss the dialog but notify nobody.
     */
    public void setPicBtnOnClickListener(UpdateBtnClickListener listener) {
        this.mListener = listener;
    }


}
