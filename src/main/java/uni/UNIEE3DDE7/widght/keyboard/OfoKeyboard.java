/*
 * Builds a number pad in code as nested LinearLayouts and adds it to the bottom of the activity's
 * content FrameLayout in place of the system keyboard. attachTo stores the target EditText,
 * suppresses the system keyboard and swaps in a freshly built pad. Every key click goes to onKey,
 * which edits the text at the current selection or calls a listener. onKey reads mEditText, so
 * attachTo must run first; the listener setters can be called at any time.
 */
package uni.UNIEE3DDE7.widght.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自定义数字键盘: a number pad laid over the bottom of the activity in place of the system
 * keyboard. Keys type into the attached EditText (through its input filters), 完成 calls
 * OnOkClick and 收起 hides the pad and calls OnCancelClcik.
 */
public class OfoKeyboard {
    /**
     * Rows of 4, 4, 4 and 2 keys. Each key in a row gets the same weight, so the two bottom keys
     * are twice as wide. A label starting with a digit only marks a slot: createKeyboard fills it
     * from its digit list. The remaining labels are the function keys matched in onKey.
     */
    private static final String[][] KEYS = {{"1", "2", "3", "删除"}, {"4", "5", "6", "."},
            {"7", "8", "9", "0"}, {"收起", "完成"}};
    private final Activity mActivity;
    private EditText mEditText;
    private LinearLayout mKeyboardView;
    private OnOkClick mOnOkClick;
    /**
     * May be null; onKey checks it before calling.
     */
    private OnCancelClcik mOnCancelClick;

    public OfoKeyboard(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shows the pad for editText; with isRandom the digit keys are shuffled.
     */
    public void attachTo(EditText editText, boolean isRandom) {
        mEditText = editText;
        // Stops the system keyboard from opening on focus. The next call closes one that is
        // already showing.
        editText.setShowSoftInputOnFocus(false);
        editText.requestFocus();
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        FrameLayout content = mActivity.findViewById(android.R.id.content);
        // The previous pad is removed so repeated attaches do not stack. A pad hidden by 收起 is
        // replaced by a visible one.
        if (mKeyboardView != null) {
            content.removeView(mKeyboardView);
        }
        // A new pad is built on every attach, so with isRandom the digit order changes each time.
        mKeyboardView = createKeyboard(isRandom);
        // Added as the last child, so the pad draws over the content at the bottom.
        content.addView(mKeyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private LinearLayout createKeyboard(boolean isRandom) {
        List<String> digits = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // (i + 1) % 10 gives 1 to 9 and then 0, which matches KEYS's own order when the list
            // is not shuffled.
            digits.add(String.valueOf((i + 1) % 10));
        }
        if (isRandom) {
            Collections.shuffle(digits);
        }
        int gap = dp(1);
        LinearLayout keyboard = new LinearLayout(mActivity);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#E5E5E5"));
        keyboard.setPadding(gap, gap, gap, gap);
        // Clickable, so taps on the gaps between keys are absorbed instead of reaching the views
        // below.
        keyboard.setClickable(true);
        int next = 0;
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(mActivity);
            for (String label : row) {
                // Digit slots take the list in row order. KEYS has exactly ten digit slots, one
                // per digit.
                if (Character.isDigit(label.charAt(0))) {
                    label = digits.get(next++);
                }
                TextView key = new TextView(mActivity);
                key.setText(label);
                key.setGravity(Gravity.CENTER);
                // Single-character labels (digits and ".") use 22 sp. Two-character labels such as
                // 删除 use 16 sp.
                key.setTextSize(label.length() == 1 ? 22 : 16);
                boolean ok = label.equals("完成");
                key.setTextColor(ok ? Color.WHITE : Color.parseColor("#222222"));
                key.setBackgroundColor(ok ? Color.parseColor("#1E6FE8") : Color.WHITE);
                // The key passes its own text, so a shuffled digit sends the value it shows.
                key.setOnClickListener(v -> onKey(((TextView) v).getText().toString()));
                // Width 0 with weight 1 splits each row equally; every key is 50 dp tall.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(50), 1);
                params.setMargins(gap, gap, gap, gap);
                line.addView(key, params);
            }
            keyboard.addView(line);
        }
        return keyboard;
    }

    private void onKey(String label) {
        Editable editable = mEditText.getText();
        // Selection offsets are -1 when there is no cursor; they are clamped to 0.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        switch (label) {
            case "删除":
                // A selection is deleted whole, using min and max because a selection made
                // backwards has start after end. Otherwise the character before the cursor is
                // deleted. At position 0 nothing happens.
                if (start != end) {
                    editable.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
                break;
            case "收起":
                // Only hidden, not removed. The next attachTo removes it and adds a new one.
                mKeyboardView.setVisibility(View.GONE);
                if (mOnCancelClick != null) {
                    mOnCancelClick.onCancelClick();
                }
                break;
            case "完成":
                if (mOnOkClick != null) {
                    mOnOkClick.onOkClick();
                }
                break;
            default:
                // Digits and "." replace the selection or insert at the cursor. Example: "12" with
                // the cursor at 1, then pressing 5, gives "152". Nothing here limits the count of
                // ".".
                editable.replace(Math.min(start, end), Math.max(start, end), label);
                break;
        }
    }

    private int dp(int value) {
        // Converts dp to px, rounding to nearest. Example: at density 2.75, dp(50) = 137.5 + 0.5 =
        // 138 and dp(1) = 3.
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        mOnOkClick = onOkClick;
    }

    public void setOnCancelClick(OnCancelClcik onCancelClick) {
        mOnCancelClick = onCancelClick;
    }

    public interface OnOkClick {
        void onOkClick();
    }

    public interface OnCancelClcik {
        void onCancelClick();
    }
}
