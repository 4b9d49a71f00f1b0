package uni.UNIEE3DDE7.widght.tiktok;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {

    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * The page at position left the screen; isNext is true when scrolling forward.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * Scrolling stopped on position; isNext is true when it is the last item loaded.
     */
    void onPageSelected(int position, boolean isNext);
}
