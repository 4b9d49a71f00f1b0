/*
 * Turns the touch stream on a TextView with Spannable text into press highlighting and clicks on
 * ITouchableSpan spans. mPressedSpan carries the span hit at ACTION_DOWN across the gesture:
 * moving off it cancels the press, ACTION_UP fires its onClick, and any other action clears the
 * pressed look. Views implementing ISpanTouchFix are told after each event whether a span is being
 * touched.
 */
package uni.UNIEE3DDE7.widght.textview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchDecorHelper {
    /**
     * Span pressed at ACTION_DOWN. Null means the gesture started off any span or has since left
     * it.
     */
    private ITouchableSpan mPressedSpan;


    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(textView, spannable, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                // Selecting the span's start-to-end range makes the text show the pressed link as
                // selected.
                Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan),
                        spannable.getSpanEnd(mPressedSpan));
            }
            if (textView instanceof ISpanTouchFix) {
                ((ISpanTouchFix) textView).setTouchSpanHit(mPressedSpan != null);
            }
            return mPressedSpan != null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ITouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
            // A move can only release the press. Moving back onto the span, or onto another one,
            // does not press it again.
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
            if (textView instanceof ISpanTouchFix) {
                ((ISpanTouchFix) textView).setTouchSpanHit(mPressedSpan != null);
            }
            return mPressedSpan != null;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean ret = false;
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                // setPressed(false) runs before onClick, so the span is no longer marked pressed
                // when its click handler runs.
                mPressedSpan.onClick(textView);
                ret = true;
            }
            mPressedSpan = null;
            Selection.removeSelection(spannable);
            if (textView instanceof ISpanTouchFix) {
                ((ISpanTouchFix) textView).setTouchSpanHit(ret);
            }
            return ret;
        } else {
            if (null != mPressedSpan) {
                mPressedSpan.setPressed(false);
            }
            if (textView instanceof ISpanTouchFix) {
                ((ISpanTouchFix) textView).setTouchSpanHit(false);
            }
            Selection.removeSelection(spannable);
            return false;
        }
    }

    public ITouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Event coordinates are relative to the view, so removing total padding and adding scroll
        // gives layout coordinates. For example, x 50 with left padding 10 and scrollX 0 becomes
        // 40.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        try {
            int off = layout.getOffsetForHorizontal(line, x);

            // a touch outside the line's text hits no span
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                off = -1;
            }


            ITouchableSpan[] link = spannable.getSpans(off, off, ITouchableSpan.class);

            ITouchableSpan touchedSpan = null;
            if (link.length > 0) {
                // When several spans cover the offset, only the first one returned is used.
                touchedSpan = link[0];
            }
            return touchedSpan;
        } catch (IndexOutOfBoundsException e) {
            // An offset the layout cannot handle is treated as touching no span.
            e.fillInStackTrace();
            return null;
        }
    }
}
