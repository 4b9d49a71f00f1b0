/*
 * Binds DrawAdsdkActivity's container, countdown and back-arrow fields by finding each id under a
 * root view and casting it to the field's type, and clears those same fields in unbind.
 */
package uni.UNIEE3DDE7.activity.adsdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.widght.adsdk.CountdownView;

public class DrawAdsdkActivity_ViewBinding implements Unbinder {
    private DrawAdsdkActivity target;

    public DrawAdsdkActivity_ViewBinding(DrawAdsdkActivity target) {
        // Uses the window's decor view as the root, so ids resolve anywhere in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public DrawAdsdkActivity_ViewBinding(DrawAdsdkActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'mCountdownView'", CountdownView.class);
        target.navBack = Utils.findRequiredViewAsType(source, R.id.nav_back, "field 'navBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        DrawAdsdkActivity target = this.target;
        // unbind works only once: target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.mCountdownView = null;
        target.navBack = null;
    }
}
