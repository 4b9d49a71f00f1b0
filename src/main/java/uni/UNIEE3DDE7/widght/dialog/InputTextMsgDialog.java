/*
 * A full-width comment input bar anchored to the bottom of the screen. The constructor lays out
 * the window, then sends both the send button's click and the keyboard's send action to send. send
 * hands the trimmed text to OnTextSendListener. The dialog does not check the text or close
 * itself.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import uni.UNIEE3DDE7.R;

/**
 * 评论输入框: an input bar at the bottom of the screen. 发送 (or the keyboard's send key) hands the
 * typed text to the listener, which checks it and dismisses the dialog.
 */
public class InputTextMsgDialog extends Dialog {
    private final EditText editText;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // STATE_VISIBLE opens the keyboard when the dialog shows. ADJUST_RESIZE shrinks the window
        // so the bar stays above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Touching outside cancels the dialog.
        setCanceledOnTouchOutside(true);
        editText = findViewById(R.id.edit_video_comments);
        findViewById(R.id.tv_send_comments).setOnClickListener(v -> send());
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Other IME actions return false, so the editor's default handling applies.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
    }

    private void send() {
        if (mOnTextSendListener != null) {
            // The text is trimmed: "  hi  " becomes "hi", and whitespace alone becomes "", which
            // is still delivered. With no listener set, nothing happens.
            mOnTextSendListener.onTextSend(editText.getText().toString().trim());
        }
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
