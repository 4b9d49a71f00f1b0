package uni.UNIEE3DDE7.widght.textview;

import android.content.Context;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose touchable spans get the touches that hit them, while touches elsewhere are not
 * consumed and reach the parent.
 */
public class SpanTouchFixTextView extends AppCompatTextView implements ISpanTouchFix {
    private boolean mTouchSpanHit;

    public SpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开启事件触发: routes touches on the text through a LinkTouchDecorHelper.
     */
    public void setMovementMethodDefault() {
        final LinkTouchDecorHelper helper = new LinkTouchDecorHelper();
        setMovementMethod(new BaseMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
                return helper.onTouchEvent(widget, text, event);
            }
        });
        // setMovementMethod made the view focusable and clickable; undo that so touches that
        // miss every span are left to the parent.
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    @Override
    public void setTouchSpanHit(boolean hit) {
        mTouchSpanHit = hit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchSpanHit = false;
        boolean handled = super.onTouchEvent(event);
        // With the helper installed, only a touch that hit a span counts as handled.
        return getMovementMethod() == null ? handled : mTouchSpanHit;
    }
}
