/*
 * Turns a RecyclerView into a pager that reports page events to an OnViewPagerListener. When the
 * manager joins its RecyclerView, it attaches a PagerSnapHelper so each scroll settles on one
 * item, and it registers a child attach/detach listener. The scroll overrides store the last step
 * in mDrift, and the detach callback reads its sign to report which way a released page left.
 * onInitComplete fires when a child attaches while it is the only child. onPageSelected fires only
 * once scrolling is idle and a single child is laid out.
 */
package uni.UNIEE3DDE7.widght.tiktok;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that snaps one full item per page and reports page events to an
 * OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Used in two places: onAttachedToWindow attaches it, and onScrollStateChanged asks it which
     * view the scroll settled on.
     */
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    /**
     * May stay null; every callback checks it before calling, so events are simply dropped without
     * a listener.
     */
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Last scroll step: positive when moving forward.
     */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // The count is 1 when the first page of the initial layout attaches; it is
                    // also 1 whenever a child attaches after all others have left.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener != null) {
                        // A zero drift counts as forward. getPosition gives the adapter position
                        // of the page that was released.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        // Removing before adding keeps the listener registered once if the same RecyclerView is
        // attached again, which would otherwise double every callback.
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        View snapView = mPagerSnapHelper.findSnapView(this);
        // With two pages partly on screen, nothing is reported. Example: with 5 items, settling on
        // position 4 reports the last page, because 4 == 5 - 1.
        if (snapView != null && getChildCount() == 1) {
            int position = getPosition(snapView);
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before delegating; only its sign is read later.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Horizontal counterpart of the vertical override, so direction works for either
        // orientation.
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
