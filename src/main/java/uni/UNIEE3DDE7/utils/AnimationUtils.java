/*
 * Expands or collapses a view by animating its layout height over 300 ms. visibleAnimator makes
 * the view visible, measures its full height against the parent's width and grows it from 0;
 * invisibleAnimator shrinks it from its current height to 0. Both end by restoring WRAP_CONTENT,
 * and the collapse also sets GONE.
 */
package uni.UNIEE3DDE7.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 文件名：AnimationUtils
 * 描    述：布局展开/收起动画（高度渐变）
 */
public final class AnimationUtils {

    /**
     * 展开：显示并把高度从 0 渐变到内容高度
     */
    public static void visibleAnimator(View view) {
        view.setVisibility(View.VISIBLE);
        int width = ((View) view.getParent()).getWidth();
        // A parent width of 0, when it is not yet laid out, is measured UNSPECIFIED; the height is
        // always UNSPECIFIED, so the view reports its whole content height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animateHeight(view, 0, view.getMeasuredHeight(), false);
    }

    /**
     * 收起：高度渐变到 0 后隐藏(GONE)
     */
    public static void invisibleAnimator(View view) {
        animateHeight(view, view.getHeight(), 0, true);
    }

    private static void animateHeight(final View view, int from, int to, final boolean hide) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hide) {
                    view.setVisibility(View.GONE);
                }
                // Restoring WRAP_CONTENT lets later content changes resize the expanded view,
                // instead of it staying fixed at the last animated height.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.setDuration(300).start();
    }
}
