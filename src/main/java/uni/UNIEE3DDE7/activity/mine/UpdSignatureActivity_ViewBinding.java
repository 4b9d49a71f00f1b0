/*
 * Fills the signature screen's three bound fields from the view tree and nulls them on unbind; the
 * one-argument constructor searches from the window's decor view.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class UpdSignatureActivity_ViewBinding implements Unbinder {
    private UpdSignatureActivity target;

    public UpdSignatureActivity_ViewBinding(UpdSignatureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdSignatureActivity_ViewBinding(UpdSignatureActivity target, View source) {
        this.target = target;

        // Throws if an id is absent or holds a different view type, with the quoted field name in
        // the message.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvSignatureUpd = Utils.findRequiredViewAsType(source, R.id.tv_signature_upd, "field 'tvSignatureUpd'", TextView.class);
        target.editUpdSignature = Utils.findRequiredViewAsType(source, R.id.edit_upd_signature, "field 'editUpdSignature'", EditText.class);
    }

    @Override
    public void unbind() {
        UpdSignatureActivity target = this.target;
        // Clearing target first makes any second unbind fail here rather than null the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvSignatureUpd = null;
        target.editUpdSignature = null;
    }
}
