package uni.UNIEE3DDE7.widght.textview;

/*
Fixing onTouch conflict between Links
 */
public interface ISpanTouchFix {
    /**
     * Receives, after every touch event, whether a span currently holds the press.
     */
    void setTouchSpanHit(boolean hit);
}
