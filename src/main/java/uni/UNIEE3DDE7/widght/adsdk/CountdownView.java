/*
 * Draws a round reward countdown: a translucent dark disc, a faint full ring, and an arc that
 * sweeps clockwise from the top by mFraction of a turn. After a rewarded end it adds a centred
 * "+count" label. The driver calls onStart, then onProgressUpdate repeatedly, then onEnd. Those
 * calls and setAdMode store state and invalidate, so onDraw repaints.
 */
package uni.UNIEE3DDE7.widght.adsdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 观看视频奖励倒计时: a ring that fills as a watch cycle advances and shows "+n" when a cycle
 * ends with a reward. In ad mode the ring is drawn grey.
 */
public class CountdownView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Share of the ring to draw, in turns. It is used directly as 360 × fraction degrees, so 0.25
     * draws a quarter arc.
     */
    private float mFraction;
    private boolean mAdMode;
    /**
     * Null hides the label. It is cleared by onStart and by an unrewarded onEnd.
     */
    private String mRewardText;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdMode(boolean adMode) {
        mAdMode = adMode;
        invalidate();
    }

    public void onStart() {
        mFraction = 0;
        mRewardText = null;
        invalidate();
    }

    public void onProgressUpdate(float fraction) {
        mFraction = fraction;
        invalidate();
    }

    public void onEnd(boolean rewarded, int count) {
        mFraction = 1;
        // The ring is always drawn full at the end. Example: onEnd(true, 5) shows "+5".
        mRewardText = rewarded ? "+" + count : null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the smaller side so the circle fits. Example: a 200×120 view gives size 120 and
        // stroke 12.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The oval is inset by one stroke width. Example: with size 120, the disc radius is 60 and
        // the ring's centre line has radius 48, so the 12-px band spans 42 to 54 and stays inside
        // the disc.
        mOval.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x66000000);
        canvas.drawCircle(cx, cy, size / 2, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0x4DFFFFFF);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(mAdMode ? Color.GRAY : 0xFFE07800);
        // -90 degrees starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(mOval, -90, 360 * mFraction, false, mPaint);
        if (mRewardText != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(size / 3);
            // Moving the baseline by -(descent + ascent) / 2 centres the text vertically on cy.
            canvas.drawText(mRewardText, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }
}
