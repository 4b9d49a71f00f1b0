/*
 * Looks up each view that AuthenticationStateActivity marks with @BindView, by id and expected
 * type, and stores it in the matching field; unbind clears those fields again.
 */
package uni.UNIEE3DDE7.activity.mine.realname;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class AuthenticationStateActivity_ViewBinding implements Unbinder {
    private AuthenticationStateActivity target;

    /**
     * Uses the activity's decor view as the search root, so the content view must already be set
     * when this runs.
     */
    public AuthenticationStateActivity_ViewBinding(AuthenticationStateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuthenticationStateActivity_ViewBinding(AuthenticationStateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted field name goes into that error message.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
        target.tvColumnRight = Utils.findRequiredViewAsType(source, R.id.tv_column_right, "field 'tvColumnRight'", TextView.class);
        target.ivAuthenticationState = Utils.findRequiredViewAsType(source, R.id.iv_authentication_state, "field 'ivAuthenticationState'", ImageView.class);
        target.tvAuthenticationState = Utils.findRequiredViewAsType(source, R.id.tv_authentication_state, "field 'tvAuthenticationState'", TextView.class);
        target.btnAuthenticationState = Utils.findRequiredViewAsType(source, R.id.btn_authentication_state, "field 'btnAuthenticationState'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthenticationStateActivity target = this.target;
        // unbind may be called once: the target reference is cleared before the fields, so a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvColumnTitle = null;
        target.tvColumnRight = null;
        target.ivAuthenticationState = null;
        target.tvAuthenticationState = null;
        target.btnAuthenticationState = null;
    }
}
