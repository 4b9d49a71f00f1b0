package uni.UNIEE3DDE7.widght.textview;

import android.view.View;

/*
 Allow span to deal with selection
 */
public interface ITouchableSpan {
    /**
     * Set true on press, false on release or cancel.
     */
    void setPressed(boolean isPressed);

    /**
     * Runs only on release over the pressed span.
     */
    void onClick(View widget);
}
